/*
 * Stores two boolean flags, targetShift and targetMenu, as a Realm model. The public is/set
 * accessors never touch the fields directly but call the realmGet$/realmSet$ methods, so on a
 * RealmObjectProxy the proxy's overrides handle every read and write. Both constructors inject the
 * proxy context first, and the two-argument one then sets both flags.
 */
package renrano.driverapplication.common.database.realm_modules;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxyInterface;

public class RealmTargetView extends RealmObject
        implements renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxyInterface {

    private boolean targetShift;
    private boolean targetMenu;

    public RealmTargetView() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmTargetView(boolean targetShift, boolean targetMenu) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$targetShift(targetShift);
        realmSet$targetMenu(targetMenu);
    }

    /**
     * Goes through realmGet$targetShift rather than the field so a managed proxy answers from its
     * own override.
     */
    public boolean isTargetShift() {
        return realmGet$targetShift();
    }

    public void setTargetShift(boolean targetShift) {
        realmSet$targetShift(targetShift);
    }

    public boolean isTargetMenu() {
        return realmGet$targetMenu();
    }

    public void setTargetMenu(boolean targetMenu) {
        realmSet$targetMenu(targetMenu);
    }

    @Override
    public boolean realmGet$targetMenu() {
        return targetMenu;
    }

    @Override
    public boolean realmGet$targetShift() {
        return targetShift;
    }

    @Override
    public void realmSet$targetMenu(boolean targetMenu) {
        this.targetMenu = targetMenu;
    }

    @Override
    public void realmSet$targetShift(boolean targetShift) {
        this.targetShift = targetShift;
    }
}
