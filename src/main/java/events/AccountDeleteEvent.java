package events;

/**
 * Posted when the saved account at position is deleted.
 */
public class AccountDeleteEvent {
    /**
     * An index into the saved account list, not a user id.
     */
    private final int position;

    public AccountDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
