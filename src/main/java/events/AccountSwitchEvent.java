package events;

/**
 * Posted when the signed-in user is switched to the saved account at position.
 */
public class AccountSwitchEvent {
    /**
     * An index into the saved account list, valid only for that list's current order.
     */
    private final int position;

    public AccountSwitchEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
