/*
 * Shows a match result between the logged-in user and another user whose details arrive as intent
 * extras. init copies the extras into fields, loads both avatars and builds a tip with the other
 * user's name in bold. The chat button requires login. In chat mode 1 it sends a greeting through
 * MeetService.sayHi; otherwise it opens ChatActivity and forwards the stored fields.
 */
package com.elveto.forum.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.widget.Toast
import com.elveto.forum.R
import com.elveto.forum.activity.Chat.ChatActivity
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityPairsuccessBinding
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.util.ImageLoader
import com.wangjing.utilslibrary.ClickThrottle
import callback.HttpCallback
import account.UserManager
import api.MeetService
import config.AppConfig
import http.HttpClient
import retrofit2.Call
import net.UrlUtil

class PairSuccessActivity : BaseActivity() {
    private val binding: ActivityPairsuccessBinding by binding()

    override fun setAppTheme() {
    }

    /**
     * These fields are filled from the intent in init and read later by the chat button to forward
     * to ChatActivity.
     */
    private var userId = 0 //配对成功的userId
    private var joinFlag = 0
    private var nickname: String? = null
    private var userAvater: String? = null
    private var age: String? = null
    private var distance: String? = null
    private var height: String? = null

    //初始化
    override fun init(savedInstanceState: Bundle?) {
        // A missing "uid" extra leaves userId at 0, which is then sent to sayHi or ChatActivity as
        // is.
        userId = intent.getIntExtra("uid", 0)
        nickname = intent.getStringExtra("name")
        userAvater = intent.getStringExtra("avatar")
        joinFlag = intent.getIntExtra("isJoin", 0)
        age = intent.getStringExtra("age")
        distance = intent.getStringExtra("distance")
        height = intent.getStringExtra("height")
        // The own avatar comes from UserManager and the other user's from the intent; both URLs go
        // through UrlUtil.relpaceJING before loading.
        ImageLoader.loadImage(binding.ivMyPairsuccess, UrlUtil.relpaceJING(UserManager.getInstance().faceurl))
        ImageLoader.loadImage(binding.ivOtherPairsuccess, UrlUtil.relpaceJING(userAvater))

        // The nickname is escaped with Html.escapeHtml so markup inside a name is shown as text
        // and not parsed by fromHtml.
        val text = resources.getString(R.string.you_and) + " <b><font>" + nickname?.let { Html.escapeHtml(it) } + "</font></b> " + resources.getString(R.string.double_like)
        val spanned: Spanned = Html.fromHtml(text)
        binding.tvPairTip.text = spanned

        binding.btnBack.setOnClickListener { finish() }
        //聊天
        binding.btnChat.setOnClickListener {
            // Repeated taps within the throttle window are ignored, so one tap cannot send several
            // greetings or open several chat screens.
            if (ClickThrottle.isFastClick()) return@setOnClickListener
            if (UserManager.getInstance().isLogin()) {
                if (AppConfig.getInstance().getChatMode() == 1) {
                    sendMsg()
                } else {
                    val intent = Intent(mContext, ChatActivity::class.java)
                    // userId is read as an Int but passed on as a String extra.
                    intent.putExtra("uid", userId.toString())
                    intent.putExtra("nickname", nickname)
                    intent.putExtra("headimagename", userAvater)
                    intent.putExtra("isFromPaiFriend", true)
                    intent.putExtra("is_join", joinFlag)
                    intent.putExtra("age", age)
                    intent.putExtra("distance", distance)
                    intent.putExtra("height", height)
                    startActivity(intent)
                }
            } else {
                startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }
        binding.btnClose.setOnClickListener { finish() }
    }

    /**
     * 发送一条消息
     */
    private fun sendMsg() {

        // Only success gives feedback, as a toast; other server codes and failures are handled
        // silently.
        HttpClient.getInstance().create(MeetService::class.java).sayHi(userId)?.enqueue(object : HttpCallback<BaseEntity<Any>>() {

            override fun onSuc(response: BaseEntity<Any>?) {
                Toast.makeText(mContext, resources.getString(R.string.sayhi_success), Toast.LENGTH_SHORT).show()
            }

            override fun onOtherRet(response: BaseEntity<Any>?, ret: Int) {
            }

            override fun onFail(call: Call<BaseEntity<Any>>?, t: Throwable?, httpCode: Int) {
            }

            override fun onAfter() {
            }
        })
    }

}
