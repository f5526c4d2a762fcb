// Stand-in for ua.naiksoftware.stomp.dto.LifecycleEvent of StompProtocolAndroid 1.6.x (not served by Maven Central).
package ua.naiksoftware.stomp.dto;

/** A state change of the socket under a STOMP client: opened, closed, failed. */
public class LifecycleEvent {

    public enum Type { OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT }

    private final Type type;
    private Exception exception;
    private String message;

    public LifecycleEvent(Type type) {
        this.type = type;
    }

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public LifecycleEvent(Type type, String message) {
        this.type = type;
        this.message = message;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }
}
