// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox.exception;

/** A relation of an object that is attached to no store cannot be resolved. */
public class DbDetachedException extends DbException {
    public DbDetachedException() {
        this("Cannot perform this action on a detached entity. Ensure it was loaded by ObjectBox,"
                + " or attach it manually.");
    }

    public DbDetachedException(String message) {
        super(message);
    }
}
