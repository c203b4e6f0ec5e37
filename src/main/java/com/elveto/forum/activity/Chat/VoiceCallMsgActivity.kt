/*
 * Shows an incoming voice-call invitation built from the intent's JSON and plays a looping
 * ringtone while the screen is visible. It records how the call ended by rewriting the stored chat
 * message. A background timer posts a message to timeoutHandler on each tick, and the handler
 * counts elapsed time on the main thread and cancels the call after about fifty seconds. Refusing,
 * answering, timing out, pressing back and destruction all go through saveMsg. The msgSaved flag
 * keeps back press and onDestroy from overwriting a result that refuse, answer or timeout already
 * wrote.
 */
package com.elveto.forum.activity.Chat

import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.elveto.forum.MyApplication
import com.elveto.forum.R
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityVoicecallBinding
import com.elveto.forum.webviewlibrary.SystemWebviewActivity
import com.qianfan.qfim.core.QfImCore
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent
import com.qianfanyun.base.util.ImageLoader
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import timer.TimerCallback
import timer.TimerUtil
import image.ImageOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import messagestore.MessageStore
import java.util.Timer

/**
 * 语音通话邀请
 */
class VoiceCallMsgActivity : BaseActivity() {
    /**
     * Milliseconds counted by timeoutHandler, 1000 per tick; it stays null until the first tick
     * and is read as 0.
     */
    private var elapsedTime: Long? = null
    /**
     * Set once the limit passes so that onTick stops posting further messages.
     */
    private var timedOut = false
    private var timer: Timer? = null
    private var toEaseId = ""
    /**
     * Set by saveMsg; onBackPressed and onDestroy check it so they don't replace a result already
     * written.
     */
    private var msgSaved = false
    private var msgId = ""
    /**
     * Created in init and released in onDestroy; onResume starts it and onPause pauses it.
     */
    private lateinit var mediaPlayer: MediaPlayer;

    private val binding: ActivityVoicecallBinding by binding()
    /**
     * Built on the thread that creates the activity, so messages sent from the timer's onTick are
     * handled there. After 50 ticks elapsedTime is 50000, which is not over the limit; the 51st
     * tick makes it 51000 and the call is cancelled.
     */
    val timeoutHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                elapsedTime = (elapsedTime ?: 0L) + 1000
                if ((elapsedTime ?: 0L) > 50000) {
                    timedOut = true
                    // Cancelling stops further ticks, and timedOut already blocks any tick that is
                    // still in flight.
                    timer?.cancel()
                    saveMsg(msgId, "对方已取消呼叫", toEaseId)
                    finish()
                }
            }
        }
    }

    override fun setAppTheme() {
        setStatusBarIconDark(false)
    }

    override fun init(savedInstanceState: Bundle?) {
        try {
            mediaPlayer = MediaPlayer.create(
                this, R.raw.outgoing
            )
            // Looping keeps the ringtone going until onPause or onDestroy; playback starts in
            // onResume, not here.
            mediaPlayer.isLooping = true
            msgId = intent.getStringExtra("msgId") ?: ""
            // Each onTick only sends what 1 to the handler, so the counting state is touched only
            // on the handler's thread.
            timer = TimerUtil.schedule(1000, object : TimerCallback {
                override fun onTick() {
                    if (!timedOut) {
                        timeoutHandler.sendEmptyMessage(1)
                    }
                }
            })
            // The top level holds the caller's uid, nickname and avatar, while showData holds
            // title, no_url and yes_url. A parse or lookup failure jumps to the catch below and
            // leaves the screen partly filled.
            val ext: JSONObject = JSON.parseObject(intent.getStringExtra("data") ?: "")
            val showData = ext.getJSONObject("showData")
            val avatar = ext.getString("from_avatar")
            // A blurred copy of the caller's avatar becomes the screen background once it loads.
            Glide.with(this)
                .load(avatar ?: "")
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(BlurTransformation(8)))
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        binding.bgVoiceCallChat.background = resource
                    }
                })


            binding.titleVoiceCallChat.text = showData.getString("title")
            ImageLoader.display(binding.avatarVoiceCallChat, avatar ?: "", ImageOptions.newBuilder().placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).build())
            binding.nicknameVoiceCallChat.text = ext.getString("from_nickname")
            toEaseId = intent.getStringExtra("toEaseId") ?: ""
            // Refusing opens no_url when it is set, otherwise a chat with the caller using
            // chatType 1, and then records the refusal.
            binding.refuseVoiceCallChat.setOnClickListener {
                if (!TextUtils.isEmpty(showData.getString("no_url"))) {
                    SystemWebviewActivity.jump(
                        this,
                        showData.getString("no_url"), "", false, false, true, 0, false, ""
                    )
                } else {
                    val intent = Intent(mContext, ChatActivity::class.java)
                    intent.putExtra("uid", ext.getString("from_uid"))
                    intent.putExtra("nickname", ext.getString("from_nickname"))
                    intent.putExtra("headimagename", avatar)
                    intent.putExtra("chatType", 1)
                    startActivity(intent)
                }
                saveMsg(msgId, "已拒绝对方呼叫", toEaseId)
                finish()
            }
            // Answering opens yes_url only when it is present, but the answer text is saved either
            // way.
            binding.answerVoiceCallChat.setOnClickListener {
                if (!TextUtils.isEmpty(showData.getString("yes_url"))) {
                    SystemWebviewActivity.jump(this, showData.getString("yes_url"), "", false, false, true, 0, false, "")
                }
                saveMsg(msgId, "已接听对方呼叫", toEaseId)
                finish()
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // When nothing is saved yet, back counts as a cancel. super then finishes the activity,
        // and onDestroy finds msgSaved already set.
        if (!msgSaved) {
            saveMsg(msgId, "对方已取消呼叫", toEaseId)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        if (timer != null) {
            timer!!.cancel()
        }
        if (!msgSaved) {
            saveMsg(msgId, "对方已取消呼叫", toEaseId)
        }
        mediaPlayer.stop()
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer.start()
    }

    /**
     * Loads the stored message by id, replaces its content with the outcome text and saves it. It
     * then tells the IM core the message changed and posts RefreshChatEvent so the chat with
     * to_uid reloads. msgSaved is set before the store is touched.
     */
    fun saveMsg(msgId: String, content: String, to_uid: String) {
        msgSaved = true
        val message = MessageStore.INSTANCE.getMessageById(msgId)
        message.content = content
        MessageStore.INSTANCE.saveMessage(message)
        QfImCore.INSTANCE.notifyMessageChanged(message)
        MyApplication.getBus().post(RefreshChatEvent(to_uid, msgId))
    }
}
