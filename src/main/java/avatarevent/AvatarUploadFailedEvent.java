package avatarevent;

/**
 * Posted when an avatar upload fails, with the reason.
 */
public class AvatarUploadFailedEvent {
    /**
     * Set once at construction, so the event cannot change after it is posted.
     */
    private final String message;

    public AvatarUploadFailedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
