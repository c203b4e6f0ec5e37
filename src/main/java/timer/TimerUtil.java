package timer;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
    /** Ticks every period milliseconds, the first after one period, until the timer is cancelled. */
    public static Timer schedule(long period, TimerCallback callback) {
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                callback.onTick();
            }
        }, period, period);
        return timer;
    }
}
