// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox.exception;

/** Any failure of the store. */
public class DbException extends RuntimeException {
    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
