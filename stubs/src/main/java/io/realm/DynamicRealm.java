/*
 * Stand-in for Realm Java's DynamicRealm (see Realm.java): the schema a migration edits. The
 * in-memory store is never of an older version, so no migration runs here.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
