/*
 * A banner that asks the user to turn on push notifications. Its button opens the system
 * notification settings, and its close button hides it and saves today's date under a preferences
 * key. The layout is inflated and its three views bound in the init block, which runs after the
 * superclass constructor in every constructor. setNotiLocation must then be called to set the text
 * and the close handling.
 */
package com.elveto.forum.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elveto.forum.R
import com.qianfanyun.base.util.NotificationUtil
import prefs.PrefsUtil
import dateutil.DateUtil

class GuidePushLine : RelativeLayout {
    private var guideText: TextView
    private var openPushButton: TextView
    private var closeButton: ImageView

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun onOpenPushClick() {
        NotificationUtil.openNotificationSetting(context)
    }

    fun setNotiLocation(location: String) {
        // The date is taken when this is called, not when close is tapped, and is stored as
        // yyyy-MM-dd under the same key that was passed in.
        val date = DateUtil.getCurrentDate("yyyy-MM-dd")
        // Only these two keys are recognised; any other value leaves the text as the layout set it
        // and the close button without a click listener.
        if (location == "notification_chathistory_dialog_close_date") {
            guideText.text = "打开推送，接收重要信息"
            closeButton.setOnClickListener {
                visibility = GONE
                PrefsUtil.getInstance().putString("notification_chathistory_dialog_close_date", date)
            }
        } else if (location == "notification_chatactivity_dialog_close_date") {
            guideText.text = "不要错过TA给您发的重要信息"
            closeButton.setOnClickListener {
                visibility = GONE
                PrefsUtil.getInstance().putString("notification_chatactivity_dialog_close_date", date)
            }
        }
    }
    init {
        val contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_push_line, this, true)
        guideText = contentView.findViewById<TextView>(R.id.tv_guide_text)
        openPushButton = contentView.findViewById<TextView>(R.id.tv_open_push)
        closeButton = contentView.findViewById<ImageView>(R.id.iv_guide_push_close)
        openPushButton.setOnClickListener {
            onOpenPushClick()
        }
    }
}
