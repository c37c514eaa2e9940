/* Stand-in for Realm Java's RealmModel (see Realm.java in this folder). */
package io.realm;

public interface RealmModel {
}
