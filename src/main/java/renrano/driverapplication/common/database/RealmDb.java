/*
 * Opens the app's Realm database with one fixed name, schema version and module, and hands the
 * opened instance to callers through getRealm.
 */
package renrano.driverapplication.common.database;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmDb {

  private static final String RealmDbName = "realm_db_driver";
  private static int Realm_Version = 5;

  public int getRealm_Version() {
    return Realm_Version;
  }

  public Realm RealmInstace;

  public RealmDb() {
    // deleteRealmIfMigrationNeeded means that a schema change with no matching migration wipes the
    // stored data instead of failing to open.
    RealmConfiguration realmConfiguration =
        new RealmConfiguration.Builder().name(RealmDbName).schemaVersion(Realm_Version).modules(new RealmModule()).deleteRealmIfMigrationNeeded().build();

    RealmInstace = Realm.getInstance(realmConfiguration);
  }

  public Realm getRealm() {
    return RealmInstace;
  }

}
