package timer;

public interface TimerCallback {
    /** Called on the timer's own thread. */
    void onTick();
}
