package fling;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/**
 * The distance a fling of some velocity travels, and the velocity that travels some distance,
 * by the spline deceleration that Android's scrollers use.
 */
public class FlingHelper {
    private static final float INFLEXION = 0.35f;
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);
    private final double friction;

    public FlingHelper(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160f;
        // Deceleration in pixels per second squared: friction times gravity, inches per metre
        // (39.37), pixels per inch, and a 0.84 factor, as the platform scroller works it out.
        friction = ViewConfiguration.getScrollFriction() * SensorManager.GRAVITY_EARTH * 39.37f * ppi * 0.84f;
    }

    /**
     * Velocity 0 gives distance 0, since the log is negative infinity.
     */
    public double splineFlingDistance(int velocity) {
        double l = Math.log(INFLEXION * Math.abs(velocity) / friction);
        return friction * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l);
    }

    public int velocityForDistance(double distance) {
        // Inverse of splineFlingDistance; a distance of zero or less gives 0.
        double l = Math.log(distance / friction) * (DECELERATION_RATE - 1.0) / DECELERATION_RATE;
        return (int) Math.abs(Math.exp(l) * friction / INFLEXION);
    }
}
