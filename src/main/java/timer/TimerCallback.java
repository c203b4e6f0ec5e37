package timer;

/**
 * Hears each tick of a TimerUtil timer, on the timer's thread.
 */
public interface TimerCallback {
    /**
     * This runs off the main thread, so view updates must be posted to it.
     */
    void onTick();
}
