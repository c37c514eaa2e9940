/* Stand-in for Realm Java's RealmObject (see Realm.java in this folder). */
package io.realm;

public abstract class RealmObject implements RealmModel {

    Realm realm;

    public final void deleteFromRealm() {
        if (realm != null) {
            realm.remove(this);
            realm = null;
        }
    }
}
