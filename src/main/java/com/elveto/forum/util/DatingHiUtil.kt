/*
 * Wraps three asynchronous requests for the greeting and dating feature: fetching a hi list,
 * checking whether the user's meet name must change, and sending a hi. Each request is queued
 * through HttpClient with an HttpCallback, and the outcome arrives in its onSuc, onOtherRet or
 * onFail hook. loadHiList hands the outcome to a caller-supplied lambda. checkNameChange and
 * sayHiDating act on the top activity themselves, with dialogs, toasts or new screens. The
 * "needChangeMeetName" preference defaults to true and links checkNameChange to NameCheckCallback:
 * either dialog button sets it to false, so later checks return before making any request.
 */
package com.elveto.forum.util

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.elveto.forum.R
import com.elveto.forum.activity.My.EditDatingNameActivity
import com.elveto.forum.activity.My.PayMakeFriendsActivity
import com.elveto.forum.entity.home.NameInfoEntity
import com.elveto.forum.entity.pai.PaiHiEntity
import com.qianfan.qfim.core.MessageSender
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.pai.PaiChatEntity
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog
import com.wangjing.utilslibrary.StringUtil
import dialog.TipDialog
import ea.ChatMessageHelper
import callback.HttpCallback
import api.HiService
import api.MeetService
import config.AppConfig
import http.HttpClient
import retrofit2.Call
import prefs.PrefsUtil

object DatingHiUtil {

    /**
     * The lambda receives the entity and a type code from HiResultCallback: 0 for success, 1 for
     * any other server ret with the entity kept, and 2 for a failed request with a null entity.
     */
    fun loadHiList(mUid: Int, successResult: (baseEntity: BaseEntity<MutableList<PaiHiEntity.PaiHiData>>?, type: Int) -> Unit) {
        HttpClient.getInstance().create(HiService::class.java).getHiList(mUid).enqueue(HiResultCallback(successResult))
    }

    fun checkNameChange() {
        // Outside meet mode 1, nothing is requested and no prompt can appear.
        if (AppConfig.getInstance().getMeetMode() == 1) {
            if (!PrefsUtil.getInstance().getBoolean("needChangeMeetName",true)) return//是否仍需提示改名
            // The activity is captured before the request, so the dialog later attaches to
            // whatever was on top at call time, even if the user has moved on.
            val currentActivity = com.wangjing.utilslibrary.ActivityStack.getTopActivity()

            val call = HttpClient.getInstance().create(MeetService::class.java).getNameInfo()
            // If getNameInfo returns null, the safe call skips the request silently.
            call?.enqueue(NameCheckCallback(currentActivity))
        }
    }

    fun sayHiDating(uid:Int,notifytext_id:Int){
        val mContext = com.wangjing.utilslibrary.ActivityStack.getTopActivity()
        HttpClient.getInstance().create(HiService::class.java).sayHi(uid, notifytext_id, 1).enqueue(object : HttpCallback<BaseEntity<PaiChatEntity.PaiChatData>>(){
            override fun onAfter() {

            }

            override fun onOtherRet(baseEntity: BaseEntity<PaiChatEntity.PaiChatData>?, ret: Int) {

            }

            override fun onSuc(baseEntity: BaseEntity<PaiChatEntity.PaiChatData>?) {
                // A null or empty say_hi_alert leaves this empty, which skips the tip dialog
                // below.
                var sayHiAlert = ""
                baseEntity?.data?.let {
                    if (it.say_hi_alert != null) {
                        sayHiAlert = it.say_hi_alert
                    }
                }
                //展示提示弹窗
                if (!StringUtil.isEmpty(sayHiAlert)) {
                    // Tapping the dialog's button opens PayMakeFriendsActivity from the activity
                    // captured before the request.
                    val transFormDialog = TipDialog(
                        mContext,
                        3,
                        sayHiAlert,
                        { _: Int ->
                            mContext.startActivity(Intent(mContext, PayMakeFriendsActivity::class.java))
                        }
                    )
                    transFormDialog.show()
                }

                // The returned hi message goes to ChatMessageHelper only outside meet mode 1 and
                // only when it is non-empty; the send result is ignored.
                if (AppConfig.getInstance().getMeetMode() != 1) {
                    // 处理Hi消息
                    baseEntity?.data?.let {
                        if (it.message != null && it.message.isNotEmpty()) {
                            ChatMessageHelper.handleHiMessage(it, object : MessageSender.SendCallback {
                                override fun onSendSuccess(message: QfMessage) {}
                                override fun onSendFailed(message: QfMessage, code: Int, reason: String) {}
                            })
                        }
                    }
                }

                // The success toast shows on every onSuc, whether or not the tip dialog appeared.
                Toast.makeText(mContext, mContext.getString(R.string.sayhi_success), Toast.LENGTH_SHORT).show()
            }

            // Failures and other ret codes give the user no feedback.
            override fun onFail(call: Call<BaseEntity<PaiChatEntity.PaiChatData>>?, t: Throwable?, httpCode: Int) {

            }

        })
    }

     /**
      * Maps the three callback outcomes onto the single lambda, distinguished by the type code.
      */
     class HiResultCallback(private val callback: (baseEntity: BaseEntity<MutableList<PaiHiEntity.PaiHiData>>?, type: Int) -> Unit)  :
            HttpCallback<BaseEntity<MutableList<PaiHiEntity.PaiHiData>>>() {
        override fun onAfter() {
        }

        override fun onFail(call: Call<BaseEntity<MutableList<PaiHiEntity.PaiHiData>>>?, t: Throwable?, httpCode: Int) {
            this.callback.invoke(null, 2)
        }

        override fun onOtherRet(baseEntity: BaseEntity<MutableList<PaiHiEntity.PaiHiData>>?, ret: Int) {
            this.callback.invoke(baseEntity, 1)
        }

        override fun onSuc(baseEntity: BaseEntity<MutableList<PaiHiEntity.PaiHiData>>?) {
            this.callback.invoke(baseEntity, 0)
        }

    }

     /**
      * Holds the activity captured in checkNameChange and uses it for the dialog, its strings and
      * the edit screen.
      */
     class NameCheckCallback(private val activity: Activity) :
            HttpCallback<BaseEntity<NameInfoEntity>>() {
        override fun onAfter() {
        }

        override fun onFail(call: Call<BaseEntity<NameInfoEntity>>?, t: Throwable?, httpCode: Int) {

        }

        override fun onOtherRet(baseEntity: BaseEntity<NameInfoEntity>?, ret: Int) {

        }

        override fun onSuc(baseEntity: BaseEntity<NameInfoEntity>?) {
            // Only a need_change of exactly 1 shows the prompt; null or any other value does
            // nothing.
            if (baseEntity?.data?.need_change != null && baseEntity.data?.need_change == 1) {//需要改名
                val dialog = Custom2btnDialog(activity)
                dialog.showInfo(
                    activity.getString(R.string.attention),
                    activity.getString(R.string.change_desc),
                    activity.getString(R.string.go_change),

                    activity.getString(R.string.countinue_use)
                )
                dialog.getOkButton().setOnClickListener {
                    // The flag is cleared before the edit screen opens, so the prompt never
                    // returns, even if the rename is left unfinished.
                    PrefsUtil.getInstance().putBoolean("needChangeMeetName",false)
                    dialog.dismiss()

                    val intent = Intent(activity, EditDatingNameActivity::class.java)
                    // The current nickname and the server's name list are passed as the "name" and
                    // "list" extras.
                    intent.putExtra("name", baseEntity.data?.nickname)
                    intent.putStringArrayListExtra("list", baseEntity.data?.list as ArrayList<String>?)
                    activity.startActivity(intent)
                }

                dialog.getCancelButton().setOnClickListener {
                    // Declining also clears the flag, so both buttons end future prompts.
                    PrefsUtil.getInstance().putBoolean("needChangeMeetName",false)
                    dialog.dismiss()
                }
            }

        }


    }
}
