// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox;

import io.objectbox.exception.DbException;
import java.io.Serializable;

/** One stored property of an entity; {@code name} is the Java field that holds it. */
public class Property<ENTITY> implements Serializable {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;

    private transient boolean idVerified;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
            boolean isId, String dbName) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName != null ? dbName : name;
    }

    public int getId() {
        return id;
    }

    boolean isIdVerified() {
        return idVerified;
    }

    /** Checks the id against the one the store's model gives this property. */
    void verifyId(int idInModel) {
        if (idInModel != id) {
            throw new DbException("Property ID mismatch for " + name + ": " + id
                    + " in the generated code, " + idInModel + " in the model");
        }
        idVerified = true;
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (ID: " + id + ")";
    }
}
