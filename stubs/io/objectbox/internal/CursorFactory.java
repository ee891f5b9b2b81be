// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** Creates the generated cursor of an entity for a transaction. */
public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
