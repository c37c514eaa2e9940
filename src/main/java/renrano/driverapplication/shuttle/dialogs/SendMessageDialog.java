/*
 * Shows a list of predefined message texts in a dialog and hands the tapped text to an
 * OnSendMessage callback. The texts are loaded while the view is created. A RealmFeature record is
 * looked up by the id held in the messages integer resource, and its feature values are parsed
 * into a string list. That list backs an adapter that draws each row centred in black. showDialog
 * stores the callback before showing, and the click handler reads messageList at the clicked
 * position, so the array and the adapter must stay in step.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.entities.features.FeatureParser;
import renrano.driverapplication.common.entities.features.ParseValues;
import renrano.driverapplication.common.interfaces.OnSendMessage;

public class SendMessageDialog extends DialogFragment implements AdapterView.OnItemClickListener
{
    private ListView messageListView;
    /**
     * Filled by initMessageList before the adapter is built. The adapter and onItemClick both
     * index into this same array, so a list position maps directly to an entry here.
     */
    private String[] messageList;
    private OnSendMessage sendMessageListener;

    public static SendMessageDialog newInstance()
    {
        SendMessageDialog fragment = new SendMessageDialog();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_send_message, container, false);
        messageListView = view.findViewById(R.id.messageListView);
        // Must run before the adapter is created, because the adapter is constructed over
        // messageList and would otherwise receive null.
        initMessageList(view);
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_list_item_1, messageList)
        {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
            {
                // simple_list_item_1 inflates a single TextView, which is why the result of super
                // can be cast directly; the override only restyles that row.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.BLACK);

                return textView;
            }
        };

        messageListView.setAdapter(arrayAdapter);
        messageListView.setOnItemClickListener(this);
        return view;
    }

    /**
     * Reads the messages feature from the local Realm store, matching the resource integer against
     * the "Id" field. getFeatureValues is read without a null check, so a record with that id is
     * expected to exist.
     */
    private void initMessageList(View view)
    {
        Realm realm = new RealmDb().getRealm();

        FeatureAction action = new FeatureAction(realm);
        RealmFeature realmMessageFeatures = (RealmFeature) action.findObject(view.getResources().getInteger(R.integer.messages), RealmFeature.class,
                "Id");

        List<String> resultMessages = FeatureParser.getStringList(realmMessageFeatures.getFeatureValues(), ParseValues.MESSAGES);

        // Converts the List into a typed String[] of the same length as the list; for example,
        // three parsed messages give a three-element String[].
        messageList = Arrays.copyOf(resultMessages.toArray(), resultMessages.toArray().length, String[].class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_accept_ride);
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        super.show(manager, tag);
    }

    /**
     * Stores the listener before show, so it is in place by the time any item can be clicked; the
     * fragment is added under the tag "message".
     */
    public void showDialog(FragmentManager fragmentManager, OnSendMessage listener)
    {
        sendMessageListener = listener;
        this.show(fragmentManager, "message");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A dialog shown through plain show, or one the system recreated, has no listener, and a
        // tap then does nothing.
        if (sendMessageListener != null)
        {
            sendMessageListener.SendMessage(messageList[position]);
        }
    }
}
