/*
 * Shows a dialog offering two external navigation apps, or a warning when neither availability
 * flag is set. newInstance packs both flags and a destination string for each app into the
 * arguments bundle. onCreateView reads them back, sets button visibility and binds each button to
 * the googleMaps or Waze callback with its own string. showDialog stores the listener before
 * showing. Clicks only forward the string and leave the dialog open.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import renrano.driverapplication.R;

public class ExternalNavigationDialog extends DialogFragment {

    /**
     * Bundle keys shared by newInstance and onCreateView; a key that does not match reads back as
     * false for the flags and null for the stations.
     */
    private static String GOOGLEMAP_KEY = "google_map";
    private static String WAZE_KEY = "waze";
    private static String STATIONS_GOOGLE_KEY = "stations_google";
    private static String STATION_WAZE_KEY = "station_waze";

    public ExternalNavigationDialog() {
    }

    /**
     * Each station string is handed unchanged to the matching callback, so it must already be in
     * the form that callback expects; null passes through as null.
     */
    public static ExternalNavigationDialog newInstance(boolean googleMapApp, boolean wazeApp,String stationGoogleMaps, String stationWaze) {
        ExternalNavigationDialog f = new ExternalNavigationDialog();
        Bundle args = new Bundle();
        args.putBoolean(GOOGLEMAP_KEY, googleMapApp);
        args.putBoolean(WAZE_KEY, wazeApp);
        args.putString(STATIONS_GOOGLE_KEY, stationGoogleMaps);
        args.putString(STATION_WAZE_KEY, stationWaze);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_choose_external_navigation, container, false);

        TextView warning = (TextView)rootView.findViewById(R.id.dialog_choose_external_navigation_not_have_navigation);
        LinearLayout btnGoogleMap = (LinearLayout) rootView.findViewById(R.id.dialog_choose_external_navigation_btn_google);
        LinearLayout btnWaze = (LinearLayout) rootView.findViewById(R.id.dialog_choose_external_navigation_btn_waze);
        Bundle bundle = this.getArguments();

        // Without arguments the layout keeps its default visibility and neither button gets a
        // click listener.
        if (bundle!=null) {
            final boolean isGoogleMap = bundle.getBoolean(GOOGLEMAP_KEY);
            final boolean isWaze = bundle.getBoolean(WAZE_KEY);
            final String stationGoogleMap = bundle.getString(STATIONS_GOOGLE_KEY);
            final String stationWaze = bundle.getString(STATION_WAZE_KEY);

            // Each button shows only when its app is flagged. The warning shows when neither
            // app is flagged.
            if (!isGoogleMap && !isWaze) {
                btnWaze.setVisibility(View.GONE);
                btnGoogleMap.setVisibility(View.GONE);
                warning.setVisibility(View.VISIBLE);
            }  else {
                warning.setVisibility(View.GONE);
                btnGoogleMap.setVisibility(isGoogleMap ? View.VISIBLE : View.GONE);
                btnWaze.setVisibility(isWaze ? View.VISIBLE : View.GONE);
            }


            // The listener field is read at click time rather than bind time; with none set the
            // click does nothing and the dialog stays open.
            btnGoogleMap.setOnClickListener(v -> {
                if (onClickNavigationListener != null) {
                    onClickNavigationListener.googleMaps(stationGoogleMap);
                }
            });

            btnWaze.setOnClickListener(v -> {
                if (onClickNavigationListener != null) {
                    onClickNavigationListener.Waze(stationWaze);
                }
            });
        }

        return rootView;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        if ( dialog != null && dialog.getWindow() != null ) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // ColorDrawable(0) has alpha 0, so the window draws no default background behind the
            // layout.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            setStyle(STYLE_NO_TITLE, R.style.dialog_accept_ride);
        }
        return dialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    /**
     * The listener is stored before show so it is in place once the view exists; a dialog the
     * system recreated without this call has a null listener.
     */
    public void showDialog(FragmentManager fragmentManager, OnClickNavigationListener onClickListener) {
        this.onClickNavigationListener = onClickListener;
        this.show(fragmentManager,"");
    }

    /**
     * googleMaps receives the value passed as stationGoogleMaps, Waze the value passed as
     * stationWaze.
     */
    public interface OnClickNavigationListener {
        void googleMaps(String station);
        void Waze(String station);
    }

    OnClickNavigationListener onClickNavigationListener;

}
