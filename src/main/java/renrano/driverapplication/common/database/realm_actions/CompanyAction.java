/*
 * Reads, writes and deletes a single stored object of a given Realm class on the Realm passed to
 * the constructor. Writes run in an asynchronous transaction and only log failures, while deletes
 * run synchronously on the calling thread.
 */
package renrano.driverapplication.common.database.realm_actions;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;

import renrano.driverapplication.common.database.realm_interfaces.IRealmActionObject;

public class CompanyAction implements IRealmActionObject {

  private Realm realm;

  public CompanyAction(Realm realm) {
    this.realm = realm;

  }

  @Override
  public void write(RealmObject obj) {
    realm.executeTransactionAsync(realm -> realm.insert(obj), () -> {},
        error -> Log.e("CompanyAction", "Company insert failed", error));

  }

  @Override
  public <E extends RealmObject> RealmObject read(Class<E> obj) {

    return realm.where(obj).findFirst();
  }

  @Override
  public <E extends RealmObject> void delete(Class<E> obj) {
    // Only the first object of the class is removed; when none is stored, nothing happens and no
    // transaction is opened.
    RealmObject objDelete = realm.where(obj).findFirst();
    if (objDelete != null) {
      realm.beginTransaction();
      objDelete.deleteFromRealm();
      realm.commitTransaction();
    }
  }
}
