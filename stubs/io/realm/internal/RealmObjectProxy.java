/* Stand-in for Realm Java's generated-proxy interface; no object of the stand-in store is a proxy. */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
