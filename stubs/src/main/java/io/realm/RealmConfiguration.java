/*
 * Stand-in for Realm Java's RealmConfiguration (see Realm.java). The in-memory store is never of
 * an older schema version, so the version and the migration are accepted and not needed.
 */
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
