package userevent;

/**
 * Posted when the user's birthday changes.
 */
public class BirthdayChangedEvent {
}
