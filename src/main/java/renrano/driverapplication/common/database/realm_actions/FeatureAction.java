/*
 * Stores and queries lists of feature records in the given Realm. convertToRealmList turns Feature
 * entities into unmanaged RealmFeature objects, write inserts such a list in a background
 * transaction, and read, findObject and updateObject work on what is already stored. Reads,
 * deletes and updates run on the calling thread, while write and the listener form of findObject
 * run asynchronously.
 */
package renrano.driverapplication.common.database.realm_actions;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

import renrano.driverapplication.common.database.realm_interfaces.IRealmActionsList;
import renrano.driverapplication.common.database.realm_interfaces.OnFindObjectListener;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.entities.Feature;

public class FeatureAction implements IRealmActionsList {
  private Realm realm;

  public FeatureAction(Realm realm) {
    this.realm = realm;
  }

  @Override
  public void write(final RealmList<RealmObject> objects) {
    realm.executeTransactionAsync(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        // All objects in the list are inserted in one transaction, so a failure stores none of
        // them and is only logged.
        realm.insert(objects);

      }
    }, new Realm.Transaction.OnSuccess() {
      @Override
      public void onSuccess() {

      }
    }, new Realm.Transaction.OnError() {
      @Override
      public void onError(Throwable error) {
        Log.e("FeatureAction", "Failed to store features", error);
      }
    });
  }

  @Override
  public <E extends RealmObject> RealmResults<E> read(Class<E> obj) {
    return realm.where(obj).findAll();
  }

  @Override
  public <E extends RealmObject> void delete(Class<E> obj) {
    // Removes every object of the class in one synchronous transaction on the calling thread.
    RealmResults<E> result = realm.where(obj).findAll();
    realm.beginTransaction();
    result.deleteAllFromRealm();
    realm.commitTransaction();

  }

  public RealmList<RealmObject> convertToRealmList(List<Feature> drivers) {
    // Order is kept, so the feature at index i becomes element i; an empty input gives an empty
    // list.
    RealmList<RealmObject> realmlist = new RealmList<>();
    for (int ii = 0; ii < drivers.size(); ii++) {
      Feature driver = drivers.get(ii);
      realmlist.add(new RealmFeature(driver.Id, driver.Name, driver.Active, driver.FeatureValues));
    }
    return realmlist;

  }

  /**
   * Get an object by an int column asynchronously and pass it to the listener.
   */
  public <E extends RealmObject> void findObject(int Id, Class<E> obj, String columnName, OnFindObjectListener onFindObjectListener) {
    // The query and the listener both run inside the background transaction, on its thread, and
    // the listener gets null when no object has the given Id in columnName.
    realm.executeTransactionAsync(realm -> {

      RealmObject objectResult = realm.where(obj).equalTo(columnName,Id).findFirst();
      onFindObjectListener.FindObject(objectResult);
    });
  }

  /**
   * Get an object by an int column synchronously.
   */
  public <E extends RealmObject> RealmObject findObject(int Id, Class<E> obj, String columnName) {

    return realm.where(obj).equalTo(columnName,Id).findFirst();
  }

  /**
   * Copy the non unique properties of the second object into the first one.
   */
  public void updateObject(RealmObject realmObjectUpdate, RealmObject object) {
    realm.beginTransaction();
    // Both arguments must be RealmFeature objects. Id and Name of the stored object stay
    // unchanged, and only Active and featureValues are taken from the second object.
    RealmFeature oldObject = (RealmFeature) realmObjectUpdate;
    RealmFeature newObject = (RealmFeature) object;
    oldObject.setActive(newObject.isActive());
    oldObject.setFeatureValues(newObject.getFeatureValues());
    realm.commitTransaction();
  }

}
