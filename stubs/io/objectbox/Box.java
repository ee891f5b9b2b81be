// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * The objects of one entity, by id. A put goes through the entity's generated cursor, which gets
 * the id (a new one, from 1 up, for id 0) and writes it back to the object; the box keeps a copy
 * of the stored properties. Every read hands out new objects, attached to the store.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final Property<T>[] properties;
    private final Field[] fields;
    private final Field idField;
    private final Field boxStoreField;
    private final Constructor<T> constructor;
    private final TreeMap<Long, T> objects = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        Class<T> entityClass = info.getEntityClass();
        properties = info.getAllProperties();
        fields = new Field[properties.length];
        for (int i = 0; i < properties.length; i++) {
            fields[i] = findField(entityClass, properties[i].name);
            if (fields[i] == null) {
                throw new DbException("No field " + properties[i].name + " in " + entityClass);
            }
        }
        idField = findField(entityClass, info.getIdProperty().name);
        boxStoreField = findField(entityClass, "__boxStore");
        try {
            constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new DbException(entityClass + " has no constructor without arguments", e);
        }
    }

    static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        return null;
    }

    /**
     * Stores the object: inserts it when its id is 0 (and writes the new id into it), replaces the
     * stored object of that id otherwise.
     *
     * @return the object's id
     */
    public long put(T entity) {
        synchronized (store) {
            Transaction tx = store.beginTx();
            Cursor<T> cursor = info.getCursorFactory().createCursor(tx, Cursor.open(this), store);
            try {
                long id = cursor.put(entity);
                if (id == 0) {
                    throw new DbException("The cursor of " + info.getEntityName()
                            + " completed no put");
                }
                if (info.getIdGetter().getId(entity) != id) {
                    setField(idField, entity, id);
                }
                objects.put(id, copy(entity));
                return id;
            } finally {
                cursor.close();
                tx.close();
            }
        }
    }

    /** Stores each object in one go. */
    public void put(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        synchronized (store) {
            for (T entity : new ArrayList<>(entities)) {
                put(entity);
            }
        }
    }

    /** The object of that id, or null. */
    public T get(long id) {
        synchronized (store) {
            T stored = objects.get(id);
            return stored != null ? read(stored) : null;
        }
    }

    /** All objects, by id. */
    public List<T> getAll() {
        synchronized (store) {
            List<T> all = new ArrayList<>(objects.size());
            for (T stored : objects.values()) {
                all.add(read(stored));
            }
            return all;
        }
    }

    public long count() {
        synchronized (store) {
            return objects.size();
        }
    }

    /** Removes the object of that id; false if there was none. */
    public boolean remove(long id) {
        synchronized (store) {
            store.checkOpen();
            if (objects.remove(id) == null) {
                return false;
            }
            store.removeRelationsOfSource(info, id);
            return true;
        }
    }

    /** Removes the objects of these ids. */
    public void remove(long... ids) {
        if (ids == null) {
            return;
        }
        synchronized (store) {
            for (long id : ids) {
                remove(id);
            }
        }
    }

    /** Removes the stored object with this object's id. */
    public void remove(T entity) {
        if (entity != null) {
            remove(info.getIdGetter().getId(entity));
        }
    }

    public void remove(Collection<? extends T> entities) {
        if (entities == null) {
            return;
        }
        synchronized (store) {
            for (T entity : new ArrayList<T>(entities)) {
                remove(entity);
            }
        }
    }

    public void removeAll() {
        synchronized (store) {
            store.checkOpen();
            for (Long id : new ArrayList<>(objects.keySet())) {
                remove(id.longValue());
            }
        }
    }

    public QueryBuilder<T> query() {
        store.checkOpen();
        return new QueryBuilder<>(this);
    }

    // ---- used by Cursor, ToMany and the query package ----

    /** The id a completed put gets: a new one for 0, else the given one. */
    long assignId(long key) {
        if (key == 0) {
            return ++lastId;
        }
        if (key > lastId) {
            throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: "
                    + key + " (vs. " + (lastId + 1) + "). Use ID 0 (zero) to insert new objects.");
        }
        return key;
    }

    /** The stored objects that still exist among these ids, in that order. */
    @Internal
    public List<T> internalGetByIds(List<Long> ids) {
        synchronized (store) {
            List<T> found = new ArrayList<>(ids.size());
            for (Long id : ids) {
                T stored = objects.get(id);
                if (stored != null) {
                    found.add(read(stored));
                }
            }
            return found;
        }
    }

    /** The lock of every box of the store. */
    @Internal
    public Object internalLock() {
        return store;
    }

    /** The stored copies by id (not handed out; read them with internalRead). */
    @Internal
    public List<T> internalStored() {
        return new ArrayList<>(objects.values());
    }

    @Internal
    public T internalRead(T stored) {
        return read(stored);
    }

    @Internal
    public long internalIdOf(T entity) {
        return info.getIdGetter().getId(entity);
    }

    /** The value of a property of an object. */
    @Internal
    public Object internalValue(T entity, Property<T> property) {
        for (int i = 0; i < properties.length; i++) {
            if (properties[i] == property || properties[i].name.equals(property.name)) {
                try {
                    return fields[i].get(entity);
                } catch (IllegalAccessException e) {
                    throw new DbException("Cannot read " + property.name, e);
                }
            }
        }
        throw new IllegalArgumentException(property + " is no property of "
                + info.getEntityName());
    }

    private T read(T stored) {
        T entity = copy(stored);
        if (boxStoreField != null) {
            setField(boxStoreField, entity, store);
        }
        return entity;
    }

    private T copy(T source) {
        try {
            T copy = constructor.newInstance();
            for (Field field : fields) {
                field.set(copy, field.get(source));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new DbException("Cannot copy " + info.getEntityName(), e);
        }
    }

    private static void setField(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new DbException("Cannot set " + field.getName(), e);
        }
    }
}
