/*
 * Callback through which FeatureAction.findObject hands back the found object, or null.
 */
package renrano.driverapplication.common.database.realm_interfaces;

import io.realm.RealmObject;

public interface OnFindObjectListener {
  void FindObject(RealmObject object);
}
