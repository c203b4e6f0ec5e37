/*
 * Lets the user edit a dating nickname, prefilled from the "name" intent extra, with suggested
 * names from the "list" extra shown in a wrapping RecyclerView whose picks overwrite the text. A
 * TextWatcher re-checks the length after every edit and keeps nameValid and the save button's
 * enabled state in step. Saving, from the save button or the back-press dialog, sends the text
 * through MeetService.updateNickname. On success, UpdateNameCallback posts a ProfileUpdateEvent
 * with the new nickname on the application bus and closes the screen.
 */
package com.elveto.forum.activity.My

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import com.elveto.forum.MyApplication
import com.elveto.forum.R
import com.elveto.forum.activity.adapter.EditDatingNameAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityEditDatingnameBinding
import com.elveto.forum.entity.my.BasicInfoEntity
import com.elveto.forum.wedgit.AutoLineFeedLayoutManager
import com.qianfanyun.base.entity.BaseEntity
import com.wangjing.utilslibrary.ClickThrottle

import event.ProfileUpdateEvent
import callback.HttpCallback
import api.MeetService
import http.HttpClient
import retrofit2.Call
import com.elveto.forum.wedgit.TipDialog

class EditDatingNameActivity: BaseActivity() {
    private val binding: ActivityEditDatingnameBinding by binding()
    private lateinit var mAdapter: EditDatingNameAdapter
    /**
     * True while the text has passed the length check. onBackPressed uses it to choose between
     * finishing at once and offering to save.
     */
    private var nameValid = false

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // The watcher is attached only below, so this initial text does not run the length check.
        binding.etEditDatingname.setText(intent?.getStringExtra("name") ?: "")
        binding.rvNickname.layoutManager = AutoLineFeedLayoutManager()
        // The clicked suggestion sets nameValid first, but setText then fires afterTextChanged.
        // That recomputes nameValid from length, so a 13-character suggestion still ends up
        // invalid.
        mAdapter = EditDatingNameAdapter(this) {
            nameValid = true
            binding.etEditDatingname.setText(it)
        }
        binding.rvNickname.adapter = mAdapter
        binding.etEditDatingname.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
               //调用次方法时，显示原始字符的字符串s中，第start个开始的count个字将会被长度为after的新字符串替换
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                //当输入框内的文字发生变化后，调用的方法
                if (s.isNullOrEmpty()) {
                    nameValid = false
                    binding.etEditDatingname.hint = resources.getString(R.string.set_dating_nickname)
                    canEnabled(false)
                } else if (s.length < 2) {
                    nameValid = false
                    Toast.makeText(mContext, resources.getString(R.string.low_limit), Toast.LENGTH_SHORT).show()
                    canEnabled(false)

                } else if (s.length > 12) {
                    nameValid = false
                    Toast.makeText(mContext, resources.getString(R.string.most_limit), Toast.LENGTH_SHORT).show()
                    canEnabled(false)
                } else {
                    nameValid = true
                    canEnabled(true)
                }
            }

        })
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.tvSave.setOnClickListener {
            updateName()
        }
        binding.btnCopy.setOnClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("username", "${binding.etEditDatingname.text}"))
            Toast.makeText(mContext, resources.getString(R.string.dating_nickname_copy), Toast.LENGTH_SHORT).show()
        }
        // Suggestions are loaded after the listener is set; a missing extra leaves the list empty.
        intent?.getStringArrayListExtra("list")?.let {
            mAdapter.setData(it)
        }

    }

    override fun onBackPressed() {
        if (!nameValid) {
            finish()
        } else {
            val dialog = TipDialog(this)
            dialog.setContent(resources.getString(R.string.dialog_nearby_hint_hint), resources.getString(R.string.dating_nickname_save),
                    resources.getString(R.string.save), resources.getString(R.string.cancel))
            dialog.confirmButton.setOnClickListener {
                dialog.dismiss()
                updateName()
            }
            dialog.cancelButton.setOnClickListener {
                dialog.dismiss()
                finish()
            }
        }
    }


    fun updateName() {
        // Rapid repeat taps return early. If updateNickname returns null, the safe call means
        // nothing is sent.
        if (ClickThrottle.isFastClick()) return
        val newNickname = binding.etEditDatingname.text.toString()
        HttpClient.getInstance().create(MeetService::class.java).updateNickname(newNickname)?.enqueue(UpdateNameCallback(newNickname, this))
    }

    /**
     * Enables save with one text color or disables it with another, so the button's look follows
     * the validation result.
     */
    fun canEnabled(canClick: Boolean) {
        if (canClick) {
            binding.tvSave.setEnabled(true)
            binding.tvSave.setTextColor(Color.parseColor("#666666"))
        } else {
            binding.tvSave.setEnabled(false)
            binding.tvSave.setTextColor(Color.parseColor("#80666666"))
        }
    }

    /**
     * Captures the nickname at send time, so the posted event carries exactly what was sent even
     * if the field changes afterwards.
     */
    private class UpdateNameCallback(private val nickname: String, private val activity: EditDatingNameActivity) : HttpCallback<BaseEntity<Any>>() {
        override fun onSuc(entity: BaseEntity<Any>?) {
            val event = ProfileUpdateEvent()
            event.type = 23
            // A freshly created event may have no data, so a BasicInfoEntity is created before the
            // nickname is written into it.
            if (event.data == null) {
                event.data = BasicInfoEntity()
            }
            event.data.nickname = nickname
            MyApplication.getBus().post(event)
            activity.finish()
        }

        /**
         * Failures and other return codes do nothing, so the activity stays open with the text
         * unchanged.
         */
        override fun onFail(call: Call<BaseEntity<Any>>?, t: Throwable?, httpCode: Int) {
        }

        override fun onOtherRet(entity: BaseEntity<Any>?, ret: Int) {
        }

        override fun onAfter() {
            // Dismisses the base activity's loading view through the held activity reference.
            activity.mLoadingView.dismissLoadingView()
        }

    }


}
