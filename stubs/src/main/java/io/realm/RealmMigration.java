/* Stand-in for Realm Java's RealmMigration (see Realm.java): moves a store of an older schema on. */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
