package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.qianfanyun.base.entity.LocationResultEntity;

/**
 * The device's location, from the newest fix of its enabled location providers. The map SDK's
 * locating is not available here, so this asks the platform's LocationManager; under Robolectric
 * the fix is the one the run or test gives.
 */
public class LocationHelper {

    /**
     * Answers on the calling thread before it returns.
     */
    public void startLocation(Context context, LocationCallback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            // Uses only enabled providers and their last known fixes; no new fix is requested.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by time wins, whatever its accuracy.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the platform throws SecurityException, and its message
            // goes to the callback.
            callback.locationError(e.getMessage());
            return;
        }
        if (newest == null) {
            callback.locationError("定位失败");
        } else {
            callback.locationSuccess(new LocationResultEntity(newest.getLatitude(), newest.getLongitude()));
        }
    }
}
