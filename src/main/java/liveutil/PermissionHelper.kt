package liveutil

import android.content.Context
import android.provider.Settings

/**
 * Settings.canDrawOverlays exists from API 23.
 */
object PermissionHelper {
    /** Whether the app may show windows over other apps (and so open screens from the background). */
    fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)
}
