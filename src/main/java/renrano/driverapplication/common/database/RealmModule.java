/*
 * Declares the schema of the Realm that RealmDb opens: only the six model classes listed in the
 * annotation are stored in it, so a new model class must be added here before it can be saved or
 * queried.
 */
package renrano.driverapplication.common.database;

import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.database.realm_modules.RealmLocationSettings;
import renrano.driverapplication.common.database.realm_modules.RealmMessages;
import renrano.driverapplication.common.database.realm_modules.RealmTargetView;
import renrano.driverapplication.shuttle.model.RealmLatLng;

@io.realm.annotations.RealmModule(
    classes = {
        RealmLocationSettings.class, RealmCompany.class, RealmFeature.class, RealmLatLng.class, RealmMessages.class, RealmTargetView.class
    })
class RealmModule {
  public RealmModule() {
  }
}
