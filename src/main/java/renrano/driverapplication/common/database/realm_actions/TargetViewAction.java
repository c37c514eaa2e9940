/*
 * Writes a single object of a Realm class in a background transaction and logs any failure. It
 * also reads back the first stored object of a class on the calling thread, or null when none
 * exists.
 */
package renrano.driverapplication.common.database.realm_actions;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;

import renrano.driverapplication.common.database.realm_interfaces.IRealmActionObject;

public class TargetViewAction implements IRealmActionObject {

  private Realm realm;

  public TargetViewAction(Realm realm) {
    this.realm = realm;
  }

  @Override
  public void write(RealmObject obj) {
    realm.executeTransactionAsync(realm -> realm.insert(obj), () -> {},
        error -> Log.e("TargetViewAction", "Realm insert failed", error));
  }

  @Override
  public <E extends RealmObject> RealmObject read(Class<E> obj) {

    return realm.where(obj).findFirst();
  }

  @Override
  public <E extends RealmObject> void delete(Class<E> obj) {

  }
}
