package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Stand-in for Realm Java's RealmQuery (see io.realm.Realm): filters and sorts stored objects by
 * their field values.
 */
public class RealmQuery<E> {
    final Class<E> clazz;
    final Realm.Store store;
    private final Supplier<List<E>> source;
    private Predicate<E> filter = e -> true;
    private Comparator<E> order;

    RealmQuery(Class<E> clazz, Realm.Store store, Supplier<List<E>> source) {
        this.clazz = clazz;
        this.store = store;
        this.source = source;
    }

    private static Object value(Object object, String fieldName) {
        Field f = Realm.Store.field(object.getClass(), fieldName);
        return Realm.Store.get(f, object);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            boolean whole = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            return whole ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private RealmQuery<E> and(String fieldName, Predicate<Object> test) {
        // The name is checked here only when the class is known; a query from a RealmList has no
        // class, so a wrong name throws only when a row is tested and never on an empty list,
        // while the library rejects it at once.
        if (clazz != null) Realm.Store.field(clazz, fieldName);
        Predicate<E> previous = filter;
        filter = e -> previous.test(e) && test.test(value(e, fieldName));
        return this;
    }

    private RealmQuery<E> equal(String fieldName, Object value) {
        return and(fieldName, v -> v == null || value == null ? v == value : Objects.equals(v, value) || (v instanceof Number && value instanceof Number && compare(v, value) == 0));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return and(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        if (clazz != null) Realm.Store.field(clazz, fieldName);
        Comparator<E> c = Comparator.comparing(e -> value(e, fieldName), Comparator.nullsFirst(RealmQuery::compare));
        order = sortOrder == Sort.DESCENDING ? c.reversed() : c;
        return this;
    }

    List<E> run() {
        List<E> result = new ArrayList<>();
        for (E e : source.get()) if (filter.test(e)) result.add(e);
        if (order != null) result.sort(order);
        return result;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, run());
    }

    public E findFirst() {
        List<E> result = run();
        return result.isEmpty() ? null : result.get(0);
    }
}
