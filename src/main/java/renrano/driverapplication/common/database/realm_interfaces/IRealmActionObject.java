/*
 * Contract for stores that keep one object per Realm class, implemented by CompanyAction and
 * TargetViewAction.
 */
package renrano.driverapplication.common.database.realm_interfaces;

import io.realm.RealmObject;

public interface IRealmActionObject {

  public void write(final RealmObject obj);

  public <E extends RealmObject> RealmObject read(Class<E> obj);

  public <E extends RealmObject> void delete(Class<E> obj);
}
