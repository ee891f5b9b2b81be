// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** Conditions (all must hold) and orders of a query on one box. */
public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();
    private Comparator<T> comparator;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /** Objects whose integer (or boolean, as 1 and 0) property equals the value. */
    public QueryBuilder<T> equal(Property<T> property, long value) {
        conditions.add(entity -> {
            Object v = box.internalValue(entity, property);
            return v != null && asLong(property, v) == value;
        });
        return this;
    }

    /** Orders by the property, ascending; later orders break ties of earlier ones. */
    public QueryBuilder<T> order(Property<T> property) {
        return addOrder(property, false);
    }

    /** Orders by the property, descending. */
    public QueryBuilder<T> orderDesc(Property<T> property) {
        return addOrder(property, true);
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), comparator);
    }

    private QueryBuilder<T> addOrder(Property<T> property, boolean descending) {
        Comparator<T> order = (a, b) -> compareValues(box.internalValue(a, property),
                box.internalValue(b, property));
        if (descending) {
            order = order.reversed();
        }
        comparator = comparator == null ? order : comparator.thenComparing(order);
        return this;
    }

    private static long asLong(Property<?> property, Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Character) {
            return (Character) value;
        }
        if (value instanceof Number && !(value instanceof Float) && !(value instanceof Double)) {
            return ((Number) value).longValue();
        }
        throw new IllegalArgumentException(property + " is not an integer property");
    }

    /** Nulls first; strings ignoring case, as ObjectBox orders by default. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            return ((String) a).compareToIgnoreCase((String) b);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }
}
