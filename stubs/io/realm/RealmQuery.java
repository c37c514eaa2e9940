/* Stand-in for Realm Java's RealmQuery: filters the in-memory rows by field (see Realm.java). */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private Object value(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    private RealmQuery<E> match(String fieldName, Object expected) {
        // The field is looked up only when findAll runs, so a wrong name fails there; Realm Java
        // rejects it at once in equalTo.
        conditions.add(row -> Objects.equals(value(row, fieldName), expected));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer expected) {
        return match(fieldName, expected);
    }

    public RealmQuery<E> equalTo(String fieldName, String expected) {
        return match(fieldName, expected);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        conditions.add(row -> {
            Date date = (Date) value(row, fieldName);
            return date != null && !date.before(from) && !date.after(to);
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> rows = new ArrayList<>();
        synchronized (realm) {
            for (RealmModel row : realm.table(clazz)) {
                boolean match = true;
                for (Predicate<Object> condition : conditions) {
                    match &= condition.test(row);
                }
                if (match) {
                    rows.add((E) row);
                }
            }
        }
        // A fixed list of the matches, unlike the live, auto-updating results Realm Java returns.
        return new RealmResults<>(realm, rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
