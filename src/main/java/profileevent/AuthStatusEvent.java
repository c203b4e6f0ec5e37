package profileevent;

/**
 * Posted when the user's identity verification status changes.
 */
public class AuthStatusEvent {
    private final int status;

    public AuthStatusEvent(int status) {
        // The status is fixed when the event is built and cannot change afterwards.
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
