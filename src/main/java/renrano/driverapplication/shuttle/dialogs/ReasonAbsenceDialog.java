/*
 * Lets the user pick a reason from a list and reports the choice, together with the dialog, to a
 * ReasonInterface. The title and reasons are parsed from a RealmFeature found by the id in
 * R.integer.reasons_absence. showDialog builds the ReasonAdapter that holds the callback, and
 * onCreateView fills it with the parsed reasons and attaches it to the list. Picking a reason does
 * not close the dialog; the callback receives the dialog so it can dismiss it.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.entities.features.FeatureParser;
import renrano.driverapplication.common.entities.features.ParseValues;

public class ReasonAbsenceDialog extends DialogFragment {

    /**
     * Created in showDialog rather than onCreateView, because it needs the context and callback
     * passed there.
     */
    private ReasonAdapter customAdapter;
    private ListView listView;

    public ReasonAbsenceDialog() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_reason_absence, container, false);

        TextView title = (TextView)rootView.findViewById(R.id.dialog_reason_absence_title);
        listView = (ListView)rootView.findViewById(R.id.dialog_reason_absence_listReasons);

        RealmFeature feature = getRealmFeature();
        // Both values come from the same feature record: REPORTREASON yields the list entries and
        // REASONTITLE the heading.
        List<String> list = FeatureParser.getStringList(feature.getFeatureValues(), ParseValues.REPORTREASON);
        title.setText(FeatureParser.getString(feature.getFeatureValues(), ParseValues.REASONTITLE));

        // customAdapter exists only when the dialog is opened via showDialog(). A dialog the system
        // recreated has none and nothing to report to, so it closes once it is shown.
        if (customAdapter == null) {
            rootView.post(this::dismiss);
            return rootView;
        }
        customAdapter.addList(list);
        listView.setAdapter(customAdapter);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Opens a Realm through RealmDb and looks up the RealmFeature whose Id field equals the
     * reasons_absence integer resource.
     */
    private RealmFeature getRealmFeature() {
        FeatureAction action = new FeatureAction(new RealmDb().getRealm());
        RealmFeature realmFeature = (RealmFeature) action.findObject(getResources().getInteger(R.integer.reasons_absence),
                RealmFeature.class, "Id");
        return realmFeature;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void showDialog(FragmentManager fm, Context context, ReasonInterface reasonInterface) {
        // show only schedules the fragment transaction, so onCreateView runs after the next two
        // lines and finds customAdapter already set.
        this.show(fm,"");
        customAdapter = new ReasonAdapter(context, this);
        customAdapter.setListener(reasonInterface);
    }


    /**
     * mData is set by addList and read by getCount and getView, so addList must run before the
     * adapter is attached to the ListView.
     */
    private class ReasonAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<String> mData;
        private ReasonInterface reasonInterface;
        private ReasonAbsenceDialog dialog;

        /**
         * Keeps the owning dialog so each row click can hand it to the callback.
         */
        public ReasonAdapter(Context context, ReasonAbsenceDialog openDialog) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dialog = openDialog;
        }

        public void addList(List<String> list) {
            this.mData = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public String getItem(int position) {
            return  mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setListener(ReasonInterface reasonInterface) {
            this.reasonInterface = reasonInterface;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getItemViewType is not overridden, so BaseAdapter returns 0 for every row and the
            // single case inflates item_reason_list.
            final int type = getItemViewType(position);

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                switch (type) {
                    case 0:
                        convertView = mInflater.inflate(R.layout.item_reason_list, null);
                        holder.textView = (TextView) convertView.findViewById(R.id.item_reason_list_reason_name);
                        break;
                }
                // Storing the holder as the tag lets a recycled row reuse its TextView without
                // another lookup.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(mData.get(position));

            // rebind on every call so recycled rows report their current item
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the entry at this row, e.g. row 1 of three reports the second
                    // reason; this relies on setListener having run, as showDialog does.
                    reasonInterface.ReasonResultDialog(mData.get(position), dialog);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's TextView between getView calls.
     */
    public static class ViewHolder {
        public TextView textView;
    }
    /**
     * Receives the chosen reason and the open dialog, so the implementer decides when to dismiss
     * it.
     */
    public interface ReasonInterface {
        void ReasonResultDialog(String reason, ReasonAbsenceDialog dialog);
    }
}
