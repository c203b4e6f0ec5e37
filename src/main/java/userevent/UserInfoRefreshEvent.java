package userevent;

/**
 * Posted when the user's data should be shown again.
 */
public class UserInfoRefreshEvent {
}
