/* Stand-in for the interface the Realm annotation processor generates for RealmTargetView. */
package io.realm;

public interface renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxyInterface {
    boolean realmGet$targetMenu();
    boolean realmGet$targetShift();
    void realmSet$targetMenu(boolean targetMenu);
    void realmSet$targetShift(boolean targetShift);
}
