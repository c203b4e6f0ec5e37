package userevent;

/**
 * Posted when the user's name changes, with the rename cards left.
 */
public class UsernameChangedEvent {
    private final String username;
    private final int renameCard;

    /**
     * The name and the card count are fixed when the event is made. Neither can change after it is
     * posted.
     */
    public UsernameChangedEvent(String username, int renameCard) {
        this.username = username;
        this.renameCard = renameCard;
    }

    public String getUsername() {
        return username;
    }

    public int getRenameCard() {
        return renameCard;
    }
}
