// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox.query;

import io.objectbox.Box;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** A built query: finds, counts or removes the matching objects of its box. */
public class Query<T> implements Closeable {
    private final Box<T> box;
    private final List<Predicate<T>> conditions;
    private final Comparator<T> comparator;

    Query(Box<T> box, List<Predicate<T>> conditions, Comparator<T> comparator) {
        this.box = box;
        this.conditions = conditions;
        this.comparator = comparator;
    }

    /** The matching stored objects, by id or in the query's order. Call under the box lock. */
    private List<T> matches() {
        List<T> found = new ArrayList<>();
        for (T stored : box.internalStored()) {
            boolean all = true;
            for (Predicate<T> condition : conditions) {
                if (!condition.test(stored)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                found.add(stored);
            }
        }
        if (comparator != null) {
            found.sort(comparator);
        }
        return found;
    }

    public List<T> find() {
        return find(0, 0);
    }

    /** The matching objects from offset on, at most limit of them (0: no limit). */
    public List<T> find(long offset, long limit) {
        synchronized (box.internalLock()) {
            List<T> matches = matches();
            List<T> result = new ArrayList<>();
            for (long i = offset; i < matches.size() && (limit == 0 || result.size() < limit); i++) {
                result.add(box.internalRead(matches.get((int) i)));
            }
            return result;
        }
    }

    public T findFirst() {
        List<T> first = find(0, 1);
        return first.isEmpty() ? null : first.get(0);
    }

    public long count() {
        synchronized (box.internalLock()) {
            return matches().size();
        }
    }

    /** Removes the matching objects; returns how many. */
    public long remove() {
        synchronized (box.internalLock()) {
            List<T> matches = matches();
            for (T stored : matches) {
                box.remove(box.internalIdOf(stored));
            }
            return matches.size();
        }
    }

    @Override
    public void close() {
    }
}
