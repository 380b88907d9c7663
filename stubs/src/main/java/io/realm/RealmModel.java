/* Stand-in for Realm Java's RealmModel (see Realm.java): marks a class the store can hold. */
package io.realm;

public interface RealmModel {
}
