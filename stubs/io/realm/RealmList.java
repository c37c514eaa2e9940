/* Stand-in for Realm Java's RealmList, unmanaged form (see Realm.java in this folder). */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
