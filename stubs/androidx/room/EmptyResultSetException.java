// Stand-in for androidx.room.EmptyResultSetException of room-rxjava2 2.3.0 (not served by Maven Central).
package androidx.room;

/** Thrown by a Single query that found no row to return. */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
