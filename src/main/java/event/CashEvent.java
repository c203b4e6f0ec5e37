package event;

/**
 * Posted after a gift income cash-out: balances shown elsewhere are out of date.
 */
public class CashEvent {
}
