package event;

/**
 * Posted when the signed-in account has been cancelled (deleted) for good.
 */
public class AccountCancelEvent {
}
