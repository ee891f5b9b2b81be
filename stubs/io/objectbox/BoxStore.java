// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.exception.DbException;
import io.objectbox.relation.RelationInfo;
import java.io.Closeable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The store: one box per registered entity, all kept in memory. Only one store may be open per
 * directory at a time, as with ObjectBox.
 */
public class BoxStore implements Closeable {
    private static final Set<String> OPEN_DIRECTORIES = new HashSet<>();

    /** Entity name to property name to property id, from the model. */
    private final Map<String, Map<String, Integer>> modelProperties = new HashMap<>();
    /** Entity name to relation id to target entity id, from the model. */
    private final Map<String, Map<Integer, Integer>> modelRelations = new HashMap<>();
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new LinkedHashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    /** Relation id to source id to the target ids in order. */
    private final Map<Integer, Map<Long, List<Long>>> relations = new HashMap<>();
    private final String directory;
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        Map<String, Integer> entityIds = readModel(builder.model);
        for (EntityInfo<?> info : builder.entityInfoList) {
            Integer idInModel = entityIds.get(info.getDbName());
            if (idInModel == null) {
                throw new DbException("Entity " + info.getDbName() + " is not in the model");
            }
            if (idInModel != info.getEntityId()) {
                throw new DbException("Entity ID mismatch for " + info.getDbName() + ": "
                        + info.getEntityId() + " in the generated code, " + idInModel
                        + " in the model");
            }
            entityInfos.put(info.getEntityClass(), info);
        }
        File dir = builder.directory;
        directory = dir.getAbsolutePath();
        synchronized (OPEN_DIRECTORIES) {
            if (!OPEN_DIRECTORIES.add(directory)) {
                throw new DbException("Another BoxStore is still open for this directory: "
                        + directory);
            }
        }
    }

    private Map<String, Integer> readModel(byte[] model) {
        Map<String, Integer> entityIds = new HashMap<>();
        String entity = null;
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split(" ");
            switch (parts[0]) {
                case "E":
                    entity = parts[1];
                    entityIds.put(entity, Integer.parseInt(parts[2]));
                    modelProperties.put(entity, new HashMap<>());
                    modelRelations.put(entity, new HashMap<>());
                    break;
                case "P":
                    modelProperties.get(entity).put(parts[1], Integer.parseInt(parts[2]));
                    break;
                case "R":
                    modelRelations.get(entity).put(Integer.parseInt(parts[2]),
                            Integer.parseInt(parts[3]));
                    break;
                default:
                    break;
            }
        }
        return entityIds;
    }

    /** The box of an entity class registered with the builder. */
    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        checkOpen();
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass
                        + " is not a known entity. Please add it and trigger generation again.");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    public boolean isClosed() {
        return closed;
    }

    public String getDirectoryPath() {
        return directory;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        synchronized (OPEN_DIRECTORIES) {
            OPEN_DIRECTORIES.remove(directory);
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }

    Transaction beginTx() {
        checkOpen();
        return new Transaction(this);
    }

    /** The model's id of a property, or 0 if the model has no such property. */
    int propertyIdInModel(EntityInfo<?> info, String dbName) {
        Map<String, Integer> properties = modelProperties.get(info.getDbName());
        Integer id = properties != null ? properties.get(dbName) : null;
        return id != null ? id : 0;
    }

    private void checkRelation(RelationInfo<?, ?> relation) {
        Map<Integer, Integer> known = modelRelations.get(relation.sourceInfo.getDbName());
        Integer target = known != null ? known.get(relation.relationId) : null;
        if (target == null || target != relation.targetInfo.getEntityId()) {
            throw new DbException("Relation " + relation.relationId + " of "
                    + relation.sourceInfo.getDbName() + " to "
                    + relation.targetInfo.getDbName() + " is not in the model");
        }
    }

    /** The stored target ids of a source object, in order. */
    @Internal
    public synchronized List<Long> internalRelationTargetIds(RelationInfo<?, ?> relation, long sourceId) {
        checkRelation(relation);
        Map<Long, List<Long>> links = relations.get(relation.relationId);
        List<Long> ids = links != null ? links.get(sourceId) : null;
        return ids != null ? new ArrayList<>(ids) : new ArrayList<>();
    }

    /** Replaces the stored targets of a source object. */
    @Internal
    public synchronized void internalSetRelationTargetIds(RelationInfo<?, ?> relation, long sourceId,
            List<Long> targetIds) {
        checkRelation(relation);
        relations.computeIfAbsent(relation.relationId, k -> new HashMap<>())
                .put(sourceId, new ArrayList<>(targetIds));
    }

    /** Drops the relation links of a removed object, of the relations where it is the source. */
    synchronized void removeRelationsOfSource(EntityInfo<?> sourceInfo, long sourceId) {
        Map<Integer, Integer> known = modelRelations.get(sourceInfo.getDbName());
        if (known == null) {
            return;
        }
        for (Integer relationId : known.keySet()) {
            Map<Long, List<Long>> links = relations.get(relationId);
            if (links != null) {
                links.remove(sourceId);
            }
        }
    }
}
