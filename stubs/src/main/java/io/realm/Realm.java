/*
 * Stand-in for Realm Java (io.realm), whose native core loads only on Android, never on a JVM.
 * An in-memory object store with only the members this app calls. Every Realm instance shares one
 * store, which belongs to the application context given to init: a new application starts empty.
 * Rows keep their insertion order; created objects are live, so field writes are kept.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context application;
    private static Map<Class<?>, List<Object>> store;

    private final Map<Class<?>, List<Object>> tables;

    private Realm(Map<Class<?>, List<Object>> tables) {
        this.tables = tables;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != application) {
            application = app;
            store = new HashMap<>();
        }
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (store == null) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a Realm instance.");
        }
        return new Realm(store);
    }

    /** The shared store outlives every instance, so closing one leaves nothing to release. */
    public void close() {
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a public no-argument constructor", e);
        }
        table(clazz).add(object);
        return object;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, key -> new ArrayList<>());
    }
}
