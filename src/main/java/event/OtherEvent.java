package event;

/**
 * A general app event for the home columns.
 */
public class OtherEvent {
}
