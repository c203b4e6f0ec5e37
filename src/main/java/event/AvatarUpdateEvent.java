/*
 * Carries the new avatar address and its verify flag, both filled in through setters.
 */
package event;

/**
 * Posted when the user's avatar changes.
 */
public class AvatarUpdateEvent {
    private String avatar;
    private int isAvatarVerify;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsAvatarVerify(int isAvatarVerify) {
        this.isAvatarVerify = isAvatarVerify;
    }
}
