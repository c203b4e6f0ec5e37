/*
 * Builds an intent for BaiduMapActivity that carries the latitude, longitude, optional address and
 * show-only flag as string and boolean extras, and starts it from the given context.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import callback.PhotoDataCallback
import com.elveto.forum.activity.Chat.BaiduMapActivity
import com.qianfanyun.base.entity.MapAddressResultData

/**
 * Opens the map screen on a point and its address.
 */
class MapNavigator {
    companion object {
        @JvmStatic
        fun openMap(context: Context, lat: String, lng: String, address: String?, showOnly: Boolean,
                    callback: PhotoDataCallback<MapAddressResultData>?) {
            val intent = Intent(context, BaiduMapActivity::class.java)
                .putExtra("latitude", lat).putExtra("longitude", lng)
                .putExtra("address", address).putExtra("show_only", showOnly)
            // A context that is not an Activity, such as the application context, has no task to
            // start into, so Android requires FLAG_ACTIVITY_NEW_TASK; without it startActivity
            // throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
