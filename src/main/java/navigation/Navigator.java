package navigation;

import android.content.Context;

/**
 * The page navigator; it keeps the application context that pages are opened from.
 */
public class Navigator {
    private static final Navigator INSTANCE = new Navigator();
    private Context context;

    public static Navigator getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the application context is kept, so an Activity passed here is not held after it
        // ends.
        this.context = context.getApplicationContext();
    }
}
