package liveutil

import account.UserManager
import com.alibaba.fastjson.JSON
import com.elveto.forum.MyApplication
import com.elveto.forum.entity.live.LiveGiftEntity
import com.elveto.forum.entity.live.LiveOtherEntity
import com.wangjing.utilslibrary.LogUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * A live room's socket, signed in as the current user. Its messages are {"type", "data"}: a
 * "gift" or a "status" change, posted on the app's bus as LiveGiftEntity or LiveOtherEntity.
 */
object SocketManager {
    /**
     * One OkHttp client shared by all live sockets.
     */
    private val client = OkHttpClient()

    fun connect(url: String?, listener: WebSocketListener): WebSocket? {
        // A null or empty url opens nothing and returns null.
        if (url.isNullOrEmpty()) return null
        // Without a token, an empty Authorization header is sent.
        val request = Request.Builder().url(url).header("Authorization", UserManager.getInstance().token ?: "").build()
        return client.newWebSocket(request, listener)
    }

    /** Logs a message of the socket and posts the event it carries. */
    fun logMessage(text: String) {
        LogUtil.log("live socket", text)
        try {
            val message = JSON.parseObject(text)
            // Any other type is only logged.
            when (message.getString("type")) {
                "gift" -> MyApplication.getBus().post(JSON.parseObject(message.getString("data"), LiveGiftEntity::class.java))
                "status" -> MyApplication.getBus().post(JSON.parseObject(message.getString("data"), LiveOtherEntity::class.java))
            }
        } catch (e: Exception) {
            // Malformed text is only printed and is never thrown to the socket's thread.
            e.printStackTrace()
        }
    }
}
