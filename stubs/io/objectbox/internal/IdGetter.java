// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox.internal;

/** Reads the key of an entity. */
public interface IdGetter<T> {
    long getId(T object);
}
