package userevent;

/**
 * Posted when the user's phone number changes.
 */
public class PhoneChangedEvent {
}
