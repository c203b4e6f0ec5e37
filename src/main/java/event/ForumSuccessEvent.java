package event;

/**
 * Posted after a thread is published: lists of one's threads are out of date.
 */
public class ForumSuccessEvent {
}
