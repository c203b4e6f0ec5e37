package event;

/**
 * Posted when the signed-in user changes.
 */
public class LoginEvent {
}
