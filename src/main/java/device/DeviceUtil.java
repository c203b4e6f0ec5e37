package device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceUtil {

    /** Maker, model, Android version and screen size, e.g. "Google Pixel 5, Android 13, 1080x2340". */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height are in pixels as the screen is turned now, so they swap on rotation.
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", " + metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
