/*
 * Writes a list of Realm objects in one background transaction, reads all stored objects of a
 * class as results, and deletes all of them in one synchronous transaction on the calling thread.
 */
package renrano.driverapplication.common.database.realm_actions;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import renrano.driverapplication.common.database.realm_interfaces.IRealmActionsList;

public class SettingsAction implements IRealmActionsList {
  private Realm realm;

  public SettingsAction(Realm realm) {
    this.realm = realm;
  }

  @Override
  public void write(final RealmList<RealmObject> objects) {
    realm.executeTransactionAsync(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        realm.insert(objects);

      }
    }, new Realm.Transaction.OnSuccess() {
      @Override
      public void onSuccess() {

      }
    });
  }

  @Override
  public <E extends RealmObject> RealmResults<E> read(Class<E> obj) {
    return realm.where(obj).findAll();
  }

  @Override
  public <E extends RealmObject> void delete(Class<E> obj) {
    // write only adds objects, so this is the step that removes earlier ones before a new list is
    // stored.
    RealmResults<E> result = realm.where(obj).findAll();
    realm.beginTransaction();
    result.deleteAllFromRealm();
    realm.commitTransaction();
  }

}
