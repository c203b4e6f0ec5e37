/*
 * Loads one live by id, or the room's current live when no liveId extra is given, then show starts
 * the stream, opens the websocket and makes the first bullet request. The live returned by that
 * first call fills live, liveId and roomId, and the later bullet, leave and float calls read them.
 * Gift events come in through the application bus while the activity is registered, from init
 * until onDestroy. A main-looper handler scrolls the chat when it gets message 100. On destroy the
 * player is released and the server is told of the leave, unless watching has moved to the
 * floating player.
 */
package com.elveto.forum.activity.live

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import api.LiveApi
import callback.HttpCallback
import com.aliyun.player.IPlayer
import com.elveto.forum.MyApplication
import com.elveto.forum.R
import com.elveto.forum.activity.adapter.LiveBarrageAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.databinding.ActivityLookliveBinding
import com.elveto.forum.entity.live.LiveBarrageEntity
import com.elveto.forum.entity.live.LiveBean
import com.elveto.forum.entity.live.LiveBulletEntity
import com.elveto.forum.entity.live.LiveEntity
import com.elveto.forum.entity.live.LiveGiftEntity
import com.elveto.forum.entity.live.LiveUserEntity
import com.elveto.forum.service.FloatViewService
import com.qianfanyun.base.entity.BaseEntity
import http.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import liveutil.ApiParams
import liveutil.PermissionHelper
import liveutil.PlayerManager
import liveutil.SocketManager
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import retrofit2.Call
import util.DialogUtils

/**
 * A live room (extras liveId and roomId, ints; without liveId the room's latest live): the live,
 * its chat (bullets fetched from the server every 10 s, gifts from the room's socket) and the
 * senders of gifts. 小窗 goes on watching in the floating player.
 */
class LookLiveActivity : BaseActivity() {
    lateinit var binding: ActivityLookliveBinding
    var barrageAdapter: LiveBarrageAdapter? = null
    val giftSenders: MutableList<LiveUserEntity> = ArrayList()
    /**
     * Stays -1 when the extra is absent, which makes init use the by-room request; show later
     * replaces it with the server's id.
     */
    var liveId = -1
    private var roomId = -1
    var liveType = 1
    var barrageIndex = 0
    val barrageMap = LinkedHashMap<Long, MutableList<LiveBarrageEntity?>>()
    var playTime = 0L
    var previousPlayTime = 0L
    var loadingDialog: Dialog? = null
    var mHandler: Handler? = null
    /**
     * True between onStop and onStart, that is, while the activity is not visible.
     */
    var isStopped = false
    private var live: LiveBean.LiveInfo? = null
    /**
     * Elapsed-realtime mark of when the current url started; startFloat turns it into seconds
     * watched.
     */
    private var urlTime = 0L
    private var socket: WebSocket? = null
    /**
     * Set just before the handoff, so onDestroy keeps the player and skips the leave call.
     */
    private var floating = false
    private val api = HttpClient.getInstance().create(LiveApi::class.java)
    /**
     * Read on each use, so it follows the current login; a null token is sent as an empty string.
     */
    private val token get() = account.UserManager.getInstance().token ?: ""

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        binding = initBinding()
        liveId = intent.getIntExtra("liveId", -1)
        roomId = intent.getIntExtra("roomId", -1)
        // 100: scroll the chat to its newest line
        mHandler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 100) binding.rvChatLooklive.scrollToPosition((barrageAdapter?.itemCount ?: 1) - 1)
            // Returning true marks every message as handled, including ones other than 100.
            true
        }
        // Starts with an empty list so the chat has an adapter before any bullets arrive.
        barrageAdapter = LiveBarrageAdapter(this).apply { setList(ArrayList()) }
        binding.rvChatLooklive.layoutManager = LinearLayoutManager(this)
        binding.rvChatLooklive.adapter = barrageAdapter
        binding.btnFloatLooklive.setOnClickListener { startFloat() }
        // Registration lets onEventMainThread receive gifts; onDestroy undoes it first.
        MyApplication.getBus().register(this)
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.live_loading))
        // With a liveId the exact live is requested; otherwise the room id alone selects it.
        val call = if (liveId != -1) api.getLiveStatus(ApiParams.liveParams(), token, roomId, liveId)
        else api.getLiveStatusByRoom(ApiParams.liveParams(), token, roomId)
        call.enqueue(object : HttpCallback<BaseEntity<LiveEntity>>() {
            override fun onSuc(entity: BaseEntity<LiveEntity>) {
                // Only a reply with live data at every level reaches show; a null at any level
                // ends here.
                entity.data?.live?.data?.let { show(it) }
            }

            override fun onOtherRet(entity: BaseEntity<LiveEntity>, ret: Int) {
                DialogUtils.dismiss(loadingDialog)
                Toast.makeText(this@LookLiveActivity, entity.text, Toast.LENGTH_SHORT).show()
            }

            override fun onFail(call: Call<BaseEntity<LiveEntity>>, t: Throwable, httpCode: Int) {
                DialogUtils.dismiss(loadingDialog)
            }

            override fun onAfter() {
            }
        })
    }

    private fun show(info: LiveBean.LiveInfo) {
        live = info
        // The server's ids replace those from the intent, so a by-room start gets a real liveId
        // for bullets, leaving and the float.
        liveId = info.id
        roomId = info.room_id
        liveType = info.type
        urlTime = SystemClock.elapsedRealtime()
        binding.tvTitleLooklive.text = "${info.username}：${info.title}"
        // The video is scaled to fit inside the surface with its aspect ratio kept, and the player
        // is given the progress view.
        PlayerManager.createPlayer(this, IPlayer.ScaleMode.SCALE_ASPECT_FIT, binding.progressLooklive)
            .setDisplay(binding.svVideoLooklive.holder)
        PlayerManager.startPlay(info.url)
        // Incoming socket text is only logged here; the socket is kept so onDestroy can close it.
        socket = SocketManager.connect(info.websocket_url, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                SocketManager.logMessage(text)
            }
        })
        // The first bullet request waits until here because it needs the live's id.
        getBulletData()
    }

    /** Fetches the bullets after playTime; they are shown and fetched again 10 s later. */
    fun getBulletData() {
        api.getBullets(liveId, playTime).enqueue(object : HttpCallback<BaseEntity<List<LiveBulletEntity>>>() {
            override fun onSuc(entity: BaseEntity<List<LiveBulletEntity>>) {
                // The bullets are added on the default dispatcher, off the main thread; a null
                // list counts as empty.
                GlobalScope.launch(Dispatchers.Default) { addBulletsToLiveData(entity.data ?: emptyList(), ArrayList()) }
            }

            override fun onOtherRet(entity: BaseEntity<List<LiveBulletEntity>>, ret: Int) {
            }

            override fun onFail(call: Call<BaseEntity<List<LiveBulletEntity>>>, t: Throwable, httpCode: Int) {
                DialogUtils.dismiss(loadingDialog)
            }

            override fun onAfter() {
            }
        })
    }

    fun onEventMainThread(gift: LiveGiftEntity) {
        // Receives each LiveGiftEntity posted on the application bus.
        handleGiftEvent(gift)
    }

    /** Shows the newest gift sender, who comes first. */
    fun scrollToLeft() {
        binding.hsvGiftSendersLooklive.scrollTo(0, 0)
    }

    /** Watching goes on in the floating player, which needs the permission to draw over other apps. */
    private fun startFloat() {
        // Does nothing before the live has loaded, since the service needs its url and details.
        val info = live ?: return
        if (!PermissionHelper.hasPermission(this)) {
            // Without the permission, the system settings page for this package opens and the tap
            // ends; the user taps again after granting it.
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
            return
        }
        // Set before finish, so the onDestroy that follows leaves the player running and skips the
        // leave call.
        floating = true
        // The service gets what it needs to keep playing without this activity. time is whole
        // seconds since show: 95,400 ms elapsed gives 95.
        startService(Intent(this, FloatViewService::class.java)
            .putExtra("liveId", liveId).putExtra("roomId", roomId)
            .putExtra("url", info.url).putExtra("websocketUrl", info.websocket_url)
            .putExtra("username", info.username).putExtra("avatar", info.avatar)
            .putExtra("looknum", info.looknum).putExtra("isfollow", info.is_follow).putExtra("uid", info.uid)
            .putExtra("time", ((SystemClock.elapsedRealtime() - urlTime) / 1000).toInt())
            .putExtra("expireTime", info.play_expire).putExtra("liveTitle", info.title))
        finish()
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    override fun onDestroy() {
        MyApplication.getBus().unregister(this)
        // Dropping pending messages keeps a scroll from running against destroyed views.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        // Code 1000 is the WebSocket normal closure.
        socket?.close(1000, "bye")
        DialogUtils.dismiss(loadingDialog)
        if (!floating) {
            PlayerManager.release()
            // The leave call is sent only when a live was loaded, and its result is ignored either
            // way.
            if (live != null) api.leaveLive(ApiParams.baseParams(), token, roomId, liveId).enqueue(object : retrofit2.Callback<BaseEntity<String>> {
                override fun onResponse(call: Call<BaseEntity<String>>, response: retrofit2.Response<BaseEntity<String>>) {
                }

                override fun onFailure(call: Call<BaseEntity<String>>, t: Throwable) {
                }
            })
        }
        super.onDestroy()
    }
}
