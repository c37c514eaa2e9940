/*
 * Contract for list stores that read or delete every object of a class, implemented by
 * FeatureAction and SettingsAction.
 */
package renrano.driverapplication.common.database.realm_interfaces;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

public interface IRealmActionsList {

  public void write(final RealmList<RealmObject> obj);

  public <E extends RealmObject> RealmResults<E> read(Class<E> obj);

  public <E extends RealmObject> void delete(Class<E> obj);

}
