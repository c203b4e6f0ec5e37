package settings;

import prefs.PrefsUtil;

/**
 * The user's chat display settings.
 */
public class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();

    public static SettingsManager getInstance() {
        return instance;
    }

    /** 1 when the chat shows its compact display mode. */
    public int getDisplayMode() {
        // Returns 0 when nothing was ever stored, so the compact mode starts off.
        return PrefsUtil.getInstance().getInt("chat_display_mode", 0);
    }
}
