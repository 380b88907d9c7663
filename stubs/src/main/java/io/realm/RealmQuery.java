/*
 * Stand-in for Realm Java's RealmQuery (see Realm.java): filters the in-memory rows of one class
 * by field values, in insertion order.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * This stub matches only String values, while Realm Java's equalTo also has overloads for
     * numbers, booleans and dates.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(field(fieldName));
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (Object row : realm.table(clazz)) {
            if (matches(row)) {
                matches.add(clazz.cast(row));
            }
        }
        // These results are a fixed list, unlike Realm Java's live results.
        return new RealmResults<>(realm.table(clazz), matches);
    }

    public E findFirst() {
        for (Object row : realm.table(clazz)) {
            if (matches(row)) {
                return clazz.cast(row);
            }
        }
        return null;
    }

    private boolean matches(Object row) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (!Objects.equals(fields.get(i).get(row), values.get(i))) {
                    return false;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }
}
