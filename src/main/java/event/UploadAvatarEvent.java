package event;

/**
 * The result of an avatar upload: the screen type that asked for it, and the uploaded address.
 */
public class UploadAvatarEvent {
    /**
     * type tells which screen asked, so other screens can ignore the result.
     */
    private final String type;
    private final boolean success;
    private final String avatarUrl;

    public UploadAvatarEvent(String type, boolean success, String avatarUrl) {
        this.type = type;
        this.success = success;
        this.avatarUrl = avatarUrl;
    }

    public String getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
