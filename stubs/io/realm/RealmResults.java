/* Stand-in for Realm Java's RealmResults (see Realm.java in this folder). */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm, List<E> rows) {
        super(rows);
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        for (E row : this) {
            realm.remove(row);
        }
        boolean any = !isEmpty();
        clear();
        return any;
    }
}
