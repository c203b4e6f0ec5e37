package config;

/**
 * Implementations react once a base setting request ends; isHandled says whether AppConfig
 * changed.
 */
public interface BaseSettingListener {
    /** true when the base setting arrived and AppConfig now holds it. */
    void onBaseSettingReceived(boolean isHandled);
}
