package userevent;

/**
 * Posted when the user's gender changes.
 */
public class GenderChangedEvent {
}
