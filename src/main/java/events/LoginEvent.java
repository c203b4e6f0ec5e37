package events;

/**
 * Posted when a login signs in the saved account at position.
 */
public class LoginEvent {
    /**
     * A different class from event.LoginEvent, which carries no position; the import decides which
     * one is meant.
     */
    private final int position;

    public LoginEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
