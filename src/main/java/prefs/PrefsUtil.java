package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.wangjing.utilslibrary.ActivityStack;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's key/value store, backed by SharedPreferences.
 */
public class PrefsUtil {
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built instance; the
     * second check inside the lock stops two threads from each creating one.
     */
    private static volatile PrefsUtil instance;

    public static PrefsUtil getInstance() {
        if (instance == null) {
            synchronized (PrefsUtil.class) {
                if (instance == null) {
                    instance = new PrefsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Looks the store up again on every call from whatever context ActivityStack returns, always
     * under the name of the package followed by "_prefs" in private mode, so every accessor reads
     * and writes the same file.
     */
    private SharedPreferences sp() {
        Context context = ActivityStack.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        // Each put uses apply, so the value is seen by later reads at once while the disk write
        // happens in the background.
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putStringSet(String key, HashSet<String> value) {
        sp().edit().putStringSet(key, value).apply();
    }

    public HashSet<String> getStringSet(String key, HashSet<String> def) {
        // Null is passed as the default so that a missing key can be told apart; def is then
        // returned as given, while a stored set is copied, because the set SharedPreferences hands
        // out must not be modified.
        Set<String> set = sp().getStringSet(key, null);
        return set == null ? def : new HashSet<>(set);
    }
}
