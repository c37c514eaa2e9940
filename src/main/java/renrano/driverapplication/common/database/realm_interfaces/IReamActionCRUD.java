/*
 * Contract implemented by MessagesAction, adding update to write, delete and a read returning many
 * results.
 */
package renrano.driverapplication.common.database.realm_interfaces;

import io.realm.RealmObject;
import io.realm.RealmResults;

public interface IReamActionCRUD {

  void write(RealmObject obj);

  <E extends RealmObject> RealmResults<E> read(Class<E> obj);

  <E extends RealmObject> void delete(Class<E> obj);

  void update(RealmObject obj);
}
