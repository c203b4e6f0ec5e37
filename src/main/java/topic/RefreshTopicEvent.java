package topic;

/**
 * Asks the special topic page on top to reload its data.
 */
public class RefreshTopicEvent {
}
