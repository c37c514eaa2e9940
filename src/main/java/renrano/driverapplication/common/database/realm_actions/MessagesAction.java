/*
 * Stores and reads RealmMessages records. write inserts in the background, read returns those
 * stamped within the last seven days, update either rewrites the stored message with the same Id
 * or inserts it, and delete removes the first stored object of the class. Only write leaves the
 * calling thread.
 */
package renrano.driverapplication.common.database.realm_actions;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.Date;

import renrano.driverapplication.common.database.realm_interfaces.IReamActionCRUD;
import renrano.driverapplication.common.database.realm_modules.RealmMessages;

import org.joda.time.DateTime;

public class MessagesAction implements IReamActionCRUD {
  private Realm realm;

  public MessagesAction(Realm instance) {
    realm = instance;
  }

  @Override
  public void write(RealmObject obj) {

    realm.executeTransactionAsync(realm -> realm.insert(obj), () -> {},
        error -> Log.e("MessagesAction", "Failed to store message", error));
  }

  // messages of the last 7 days
  @Override
  public <E extends RealmObject> RealmResults<E> read(Class<E> obj) {

    // Window example: called at 10:00, this returns messages stamped from 10:00 seven days earlier
    // up to now. The field name "timeStamp" must match RealmMessages.
    Date startDate = DateTime.now().minusDays(7).toDate();
    Date endDate = DateTime.now().toDate();
    return realm.where(obj)
        .between("timeStamp", startDate, endDate)
        .findAll();
  }

  @Override
  public <E extends RealmObject> void delete(Class<E> obj) {
    RealmObject objDelete = realm.where(obj).findFirst();
    if (objDelete != null) {
      realm.beginTransaction();
      objDelete.deleteFromRealm();
      realm.commitTransaction();
    }
  }

  @Override
  public void update(RealmObject obj) {
    // Runs synchronously. It copies the fields onto the stored message with the same Id, and
    // stores the message when no such message exists yet.
    realm.executeTransaction(realm -> {
      RealmMessages result = (RealmMessages) obj;
      RealmMessages rlresult = realm.where(RealmMessages.class).equalTo("Id",result.getId()).findFirst();
      // The sender in from is not copied, so a stored message keeps its original sender.
      if(rlresult != null) {
        rlresult.setRead(result.isRead());
        rlresult.setContent(result.getContent());
        rlresult.setId(result.getId());
        rlresult.setTimeStamp(result.getTimeStamp());
      } else {
        realm.insert(result);
      }

      realm.addChangeListener(changedRealm -> {

      });
    });
  }
}
