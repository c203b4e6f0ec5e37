package timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeating timers.
 */
public class TimerUtil {

    /** Calls back every period milliseconds, the first time one period from now, until the timer is cancelled. */
    public static Timer schedule(long period, TimerCallback callback) {
        // The timer is a daemon, so its thread does not keep the process alive.
        Timer timer = new Timer(true);
        // At a fixed rate, late ticks run back to back to catch up. A period of zero or less
        // throws IllegalArgumentException.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                callback.onTick();
            }
        }, period, period);
        return timer;
    }
}
