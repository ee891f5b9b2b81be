// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox.relation;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.exception.DbDetachedException;
import io.objectbox.internal.IdGetter;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The to-many list of a source object. Its targets are loaded from the store on first use (the
 * source object must then be attached, unless it is new, id 0); changes are stored when the
 * source object is put.
 */
public class ToMany<TARGET> extends AbstractList<TARGET> implements List<TARGET>, Serializable {
    private final Object entity;
    private final RelationInfo<Object, TARGET> relationInfo;
    private transient BoxStore boxStore;
    private List<TARGET> entities;
    private boolean changed;

    @SuppressWarnings("unchecked")
    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        if (sourceEntity == null) {
            throw new IllegalArgumentException("No source entity given (null)");
        }
        if (relationInfo == null) {
            throw new IllegalArgumentException("No relation info given (null)");
        }
        this.entity = sourceEntity;
        this.relationInfo = (RelationInfo<Object, TARGET>) relationInfo;
    }

    private long sourceId() {
        IdGetter<Object> idGetter = relationInfo.sourceInfo.getIdGetter();
        return idGetter.getId(entity);
    }

    private BoxStore ensureStore() {
        if (boxStore == null) {
            Field field = null;
            for (Class<?> c = entity.getClass(); c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField("__boxStore");
                } catch (NoSuchFieldException e) {
                    // look further up
                }
            }
            try {
                if (field != null) {
                    field.setAccessible(true);
                    boxStore = (BoxStore) field.get(entity);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (boxStore == null) {
                throw new DbDetachedException("Cannot resolve relation for detached objects, "
                        + "call box.attach(object) beforehand.");
            }
        }
        return boxStore;
    }

    private List<TARGET> ensureEntities() {
        if (entities == null) {
            long sourceId = sourceId();
            if (sourceId == 0) {
                entities = new ArrayList<>();
            } else {
                BoxStore store = ensureStore();
                Box<TARGET> targetBox = store.boxFor(relationInfo.targetInfo.getEntityClass());
                entities = targetBox.internalGetByIds(
                        store.internalRelationTargetIds(relationInfo, sourceId));
            }
        }
        return entities;
    }

    @Override
    public TARGET get(int location) {
        return ensureEntities().get(location);
    }

    @Override
    public int size() {
        return ensureEntities().size();
    }

    @Override
    public TARGET set(int location, TARGET object) {
        TARGET old = ensureEntities().set(location, object);
        changed = true;
        return old;
    }

    @Override
    public void add(int location, TARGET object) {
        ensureEntities().add(location, object);
        changed = true;
        modCount++;
    }

    @Override
    public TARGET remove(int location) {
        TARGET old = ensureEntities().remove(location);
        changed = true;
        modCount++;
        return old;
    }

    @Override
    public void clear() {
        List<TARGET> list = ensureEntities();
        if (!list.isEmpty()) {
            list.clear();
            changed = true;
            modCount++;
        }
    }

    /** A ToMany is a relation of one object, equal only to itself (as in ObjectBox). */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Internal
    public boolean internalCheckApplyToDbRequired() {
        return changed;
    }

    /** Puts the new targets and stores the relation as the list now holds it. */
    @Internal
    public void internalApplyToDb(Box<TARGET> targetBox) {
        List<TARGET> list = ensureEntities();
        BoxStore store = ensureStore();
        IdGetter<TARGET> targetIdGetter = relationInfo.targetInfo.getIdGetter();
        List<Long> targetIds = new ArrayList<>(list.size());
        for (TARGET target : list) {
            long id = targetIdGetter.getId(target);
            if (id == 0) {
                id = targetBox.put(target);
            }
            targetIds.add(id);
        }
        store.internalSetRelationTargetIds(relationInfo, sourceId(), targetIds);
        changed = false;
    }
}
