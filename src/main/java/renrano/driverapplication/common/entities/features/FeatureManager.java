/*
 * Shows or hides views, menu items and the pending-approval tab according to feature switches.
 * Offline methods read a feature's active flag from the local Realm store through a FeatureAction
 * built by init. Online methods take a state and code from the caller and act only when the code
 * matches the given id. The store is held in statics, so init must run before any offline lookup
 * or IsFeatureOn.
 */
package renrano.driverapplication.common.entities.features;

import android.os.Messenger;
import android.view.MenuItem;
import android.view.View;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.corporate.adapter.RidesTab_Adapter;
import renrano.driverapplication.corporate.fragment.Fragment_PendingApproval;

public class FeatureManager {
    /**
     * Built by init over the Realm instance and null until then, so offline calls made before init
     * throw NullPointerException.
     */
    private static FeatureAction featureAction;
    private static RealmDb realm;
    public static void init() {
        realm = new RealmDb();
        featureAction = new FeatureAction(realm.getRealm());
    }

    /**
     * When no stored feature matches id, the view keeps whatever visibility it already had; only a
     * found record decides between VISIBLE and GONE.
     */
    public static void InitOfflineView(int id, View view) {
        RealmFeature realmFeature = (RealmFeature) featureAction.findObject(id,RealmFeature.class,"Id");
        if (realmFeature != null)
            if(realmFeature.isActive())
            {
                view.setVisibility(View.VISIBLE);
            }
            else
                view.setVisibility(View.GONE);
    }

    /**
     * State 0 means on. Example: state 0, code 7, id 7 gives VISIBLE; state 1 with the same ids
     * gives GONE; code 7 with id 8 leaves the view untouched.
     */
    public static void InitOnlineView(int state, int code, int id, View view) {
        if(code == id)
            if(state == 0)
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
    }

    /**
     * Unlike the view and menu variants, a missing record counts as off and yields false.
     */
    public static boolean IsFeatureOn(int id ){
        RealmFeature realmFeature = (RealmFeature) featureAction.findObject(id,RealmFeature.class,"Id");
        if (realmFeature != null)
            return realmFeature.isActive();
        else
            return false;
    }
    /**
     * Same lookup as InitOfflineView, applied to the menu item; with no record the item keeps its
     * current visibility.
     */
    public static void InitOfflineMenu(int id, MenuItem menu) {
        RealmFeature realmFeature = (RealmFeature) featureAction.findObject(id,RealmFeature.class,"Id");
        if (realmFeature != null)
            if(realmFeature.isActive())
            {
                menu.setVisible(true);
            }
            else
                menu.setVisible(false);
    }

    public static void InitOnlineMenu(int state, int code, int id, MenuItem menu) {
        if(code == id)
            if(state == 0)
                menu.setVisible(true);
            else
                menu.setVisible(false);
    }

    /**
     * The tab is added only while the adapter holds exactly one page, so a repeated on-state does
     * not add a second copy; removal needs more than one page. The activity supplies only the tab
     * title, and the messenger goes to the new fragment.
     */
    public static void InitOnlineTabPendingApproval(int state, int code, int id, RidesTab_Adapter tabsAdapter, MainActivity activityContext, Messenger messenger) {
        if (code == id) {
            if (state == 0) {
                if (tabsAdapter != null)
                    if (tabsAdapter.getCount() == 1) {
                        Fragment_PendingApproval tab1 = (Fragment_PendingApproval) tabsAdapter.getFragment(1);
                        if (tab1 != null)
                        {
                            int size = tab1.orderList.size();
                         }
                        tabsAdapter.addFragment(Fragment_PendingApproval.newInstance(messenger), activityContext.getString(R.string.text_fragment_pending_trips_title));
                        tabsAdapter.notifyDataSetChanged();
                    }
            } else {
                if (tabsAdapter != null && tabsAdapter.getCount() > 1)
                    tabsAdapter.removeFragmentPendingApprove();
            }
        }
    }
}
