/*
 * Stand-in for Realm Java's RealmResults (see Realm.java): the rows a query found, in insertion
 * order; deleting removes the row from the in-memory store too.
 */
package io.realm;

import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmModel> implements Iterable<E> {

    private final List<Object> table;
    private final List<E> rows;

    RealmResults(List<Object> table, List<E> rows) {
        this.table = table;
        this.rows = rows;
    }

    public boolean deleteLastFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        E last = rows.remove(rows.size() - 1);
        table.removeIf(row -> row == last);
        return true;
    }

    @Override
    public Iterator<E> iterator() {
        return rows.iterator();
    }
}
