/*
 * Binds one reply (PaiReplyEntity) into a one-row vlayout module that uses the item_video_comment
 * layout. bindData fills in the avatar, tags, reward icon, name, time, location, formatted content
 * and like state. It also wires a reply tap that posts a ReplyInfoEvent on the app bus, and when
 * comeFrom is 0 it attaches a ReplyLongClickListener to three views. A long click works out the
 * anchor centre, picks menuType and the labels, and calls showReplyMenu, where the tapped index
 * chooses copy, delete through deleteReply, chat, or opening the reply URL. deleteReply reports
 * success through ReplyUtil, using the static ids held by VideoCommentAdapter and
 * VideoAllReplyView.
 */
package com.elveto.forum.wedgit.video

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.elveto.forum.MyApplication
import com.elveto.forum.R
import com.elveto.forum.activity.LoginActivity
import com.elveto.forum.util.JumpUtil
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.event.pai.ReplyInfoEvent
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity
import com.qianfanyun.base.module.base.QfModuleAdapter
import com.qianfanyun.base.util.ChatUtil
import com.qianfanyun.base.util.PermissionUtil
import com.qianfanyun.base.util.ReplyUtil
import com.qianfanyun.base.util.TextUtil
import com.qianfanyun.base.wedgit.LayerIconsAvatar
import com.qianfanyun.base.wedgit.ActionPopup
import com.qianfanyun.base.wedgit.video.CommentExpandTextView
import com.qianfanyun.skinlibrary.helper.ConfigHelper
import com.wangjing.utilslibrary.ColorUtils
import com.wangjing.utilslibrary.DensityUtils

import config.AppConfig
import manage.ManageConfig

import api.DeleteReplyApi

import http.HttpClient
import account.UserManager
import drawables.DrawableUtil

import callback.HttpCallback

import retrofit2.Call

class VideoAllReplyAdapter(
    mContext: Context,
    entity: PaiReplyEntity,
    pid: Int,
    private var comeFrom: Int
) :
    QfModuleAdapter<PaiReplyEntity, VideoAllReplyAdapter.MainViewHolder>() {
    private var context: Context = mContext
    private val replyEntity: PaiReplyEntity = entity
    /**
     * Holds the constructor's pid, which is copied into ReplyInfoEvent.sideId when the reply
     * action is tapped.
     */
    private var sideId: Int = pid

    /**
     * A single LinearLayoutHelper is returned from onCreateLayoutHelper, so vlayout lays this
     * module out as a plain vertical list.
     */
    private val layoutHelper: LayoutHelper = LinearLayoutHelper()
    /**
     * Assigned in the init block at the end of the class. Kotlin runs property initializers and
     * init blocks in declaration order, and the inflater is only read later, in
     * onCreateViewHolder.
     */
    private var layoutInflater: LayoutInflater
    /**
     * Starts at 1 and is not reassigned here, so getItemCount reports one row: the reply held in
     * replyEntity.
     */
    private var itemCount = 1

    override fun getData(): PaiReplyEntity {
        return replyEntity
    }

    /**
     * Every position returns the same view type, so any MainViewHolder can be reused for the row.
     */
    override fun getItemViewType(position: Int): Int {
        return 123
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val itemView: View = layoutInflater.inflate(R.layout.item_video_comment, parent, false)
        return MainViewHolder(itemView)
    }

    override fun bindData(repholder: MainViewHolder, position: Int, offsetTotal: Int) {
        repholder.avatar.setAvatar(replyEntity.user.avatar, replyEntity.user.badges)
        repholder.avatar.setOnClickListener {
            JumpUtil.jump(
                context, replyEntity.user?.direct, false
            )
        }
        // The tag row shows only for gender values 0, 1 or 2. A null user or any other value hides
        // it, and GONE is set explicitly so a recycled holder does not keep showing old tags.
        val gender = replyEntity.user?.gender
        if (gender == 2 || gender == 0 || gender == 1) {
            repholder.levelLayout.visibility = View.VISIBLE
            repholder.levelLayout.bindTags(replyEntity.user.tags)
        } else {
            repholder.levelLayout.visibility = View.GONE
        }
        // Types 2 and 1 both show the reward icon, each with its own image, while 0 and any other
        // value hide it. The gift icon is hidden in every branch.
        when (replyEntity.type) {
            2 -> {
                repholder.rewardIcon.visibility = View.VISIBLE
                repholder.rewardIcon.setImageResource(R.mipmap.ic_have_reward_cash)
                repholder.giftIcon.visibility = View.GONE
            }
            1 -> {
                repholder.rewardIcon.visibility = View.VISIBLE
                repholder.rewardIcon.setImageResource(R.mipmap.ic_have_reward_gold)
                repholder.giftIcon.visibility = View.GONE
            }
            0 -> {
                repholder.giftIcon.visibility = View.GONE
                repholder.rewardIcon.visibility = View.GONE
            }
            else -> {
                repholder.rewardIcon.visibility = View.GONE
                repholder.giftIcon.visibility = View.GONE
            }
        }
        // Calling toString on a nullable value gives the text "null" rather than failing when the
        // user or the field is missing.
        repholder.nameView.text = replyEntity.user?.username.toString()
        repholder.tvTime.text = replyEntity.time.toString()
        //地理信息
        repholder.locationView.text = replyEntity.ip_location.toString()
        // formatContent is given the target username only when it differs from
        // VideoAllReplyView.commentAuthor, which is compared case-sensitively. Otherwise, or with no
        // target user, it gets null. Any exception here is swallowed, which leaves the previous
        // text in a recycled holder.
        try {
            repholder.contentView.text = TextUtil.formatContent(
                context, repholder.contentView, if (!VideoAllReplyView.commentAuthor.equals(
                        replyEntity.to_user?.username,
                        ignoreCase = false
                    )
                ) replyEntity.to_user?.username else null, replyEntity.content, true, true
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A reply tap needs a login and a passing permission check. It then posts a ReplyInfoEvent
        // to the app bus instead of opening an input here, so the reply itself is handled by
        // whichever subscriber receives the event.
        repholder.replyText.setOnClickListener {
            if (UserManager.getInstance().isLogin) {
                if(!PermissionUtil.checkPermission(context,3)){
                    return@setOnClickListener
                }
                val event = ReplyInfoEvent()
                event.type = "allReply"
                event.replyId = replyEntity.id
                event.sideId = sideId
                // The name is the user name, or an empty string when it is missing, followed by a
                // suffix only when is_author is 1. For example, a name with is_author 0 is sent
                // unchanged.
                event.replyUsername =
                    (replyEntity.user?.username ?: "") + if (replyEntity.is_author == 1) "(楼主)" else ""
                MyApplication.getBus().post(event)
            } else {
                // When the user is not logged in, this opens LoginActivity and posts no event.
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        // When liked, the icon is tinted with the main theme color; the count is set either way.
        if (replyEntity.is_liked == 1) {

            val drawable = DrawableUtil.tint(
                ContextCompat.getDrawable(context, R.mipmap.video_zan),
                ConfigHelper.getColorMainInt(context)
            )
            repholder.zanIcon.setImageDrawable(drawable)
            repholder.zanNum.text = replyEntity.liked_num
            repholder.zanNum.visibility = View.VISIBLE
        } else {
            repholder.zanIcon.setImageResource(R.mipmap.video_zan_black)
            repholder.zanNum.text = replyEntity.liked_num
            repholder.zanNum.visibility = View.VISIBLE
        }

        repholder.zanLayout.setOnClickListener {
        }

        // Long-press menus are attached only when comeFrom is 0. Each of the three views gets its
        // own listener instance, and all of them anchor to infoLayout, so the popup centres on the
        // same area whichever view is pressed.
        if (comeFrom == 0) {
            repholder.contentView.setOnLongClickListener(
                ReplyLongClickListener(
                    replyEntity,
                    position,
                    repholder.infoLayout
                )
            )
            repholder.infoRelativeLayout.setOnLongClickListener(
                ReplyLongClickListener(
                    replyEntity,
                    position,
                    repholder.infoLayout
                )
            )
            repholder.infoLayout.setOnLongClickListener(
                ReplyLongClickListener(
                    replyEntity,
                    position,
                    repholder.infoLayout
                )
            )
        }
        //高亮显示，1秒后恢复
        if (replyEntity.isHight) {
            // The highlight is the main theme colour blended at 0.2, so it stays a light tint of
            // that colour.
            repholder.rootLayout.setBackgroundColor(
                ColorUtils.blend(
                    ConfigHelper.getColorMainInt(context),
                    0.2F
                )
            )
            // After 1000 ms the background returns to white and isHight is cleared, so a later
            // rebind of the same entity does not highlight again.
            repholder.rootLayout.postDelayed({
                repholder.rootLayout.setBackgroundColor(Color.WHITE)
                replyEntity.isHight = false
            }, 1000)
        }
    }

    /**
     * Sends the delete request asynchronously and shows the outcome as a toast. On success,
     * VideoCommentAdapter.targetId and VideoAllReplyView.parentCommentId are read when the
     * response arrives, not when the request is made, and passed to ReplyUtil together with this
     * adapter.
     */
    fun deleteReply(replyId: Int, position: Int) {
        HttpClient.getInstance().create(DeleteReplyApi::class.java).deleteReply(replyId)
            .enqueue(object : HttpCallback<BaseEntity<Void?>>() {
                override fun onAfter() {}
                override fun onFail(call: Call<BaseEntity<Void?>>, t: Throwable, httpCode: Int) {
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show()
                }

                override fun onSuc(response: BaseEntity<Void?>) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                    ReplyUtil.notifyReplyDeleted(1, VideoCommentAdapter.targetId, VideoAllReplyView.parentCommentId, replyId, this@VideoAllReplyAdapter)
                }

                // Other return codes end silently, with no toast.
                override fun onOtherRet(response: BaseEntity<Void?>, ret: Int) {}
            })
    }

    /**
     * rawx and rawy are window coordinates passed as the popup offset. items and drawables are
     * paired by index, and the tapped index, not the label, picks the action, so callers must keep
     * the copy entry first and the delete or report entry second.
     */
    fun showReplyMenu(menuType: Int, itemView: View, position: Int, rawx: Int, rawy: Int,  items: Array<String>, drawables: Array<Int>) {
        ActionPopup.create(context).anchor.attachTo(itemView, position).setOffset(rawx, rawy).setSize(20, 20)
            .setItems(items).setIcons(drawables)
            .setIconSize(DensityUtils.dp2px(context, 18f)).setShowArrow(false).setAnimStyle(0).setTextSize(12)
            .setPadding(DensityUtils.dp2px(context, 17f), DensityUtils.dp2px(context, 8f), DensityUtils.dp2px(context, 17f), DensityUtils.dp2px(context, 8f))
            .setOnItemClickListener(object : ActionPopup.OnItemClickListener {
                override fun onItemClick(anchorView: View, anchorViewPosition: Int, which: Int) {
                    // Index 0 copies the reply content to the clipboard as plain text. Index 1
                    // deletes when menuType is 1 (the user's own reply), and otherwise opens a
                    // chat tied to targetId, the reply author's user id and the reply id. Any
                    // other index, which is the third, manage entry, opens the reply page.
                    when (which) {
                        0 -> {
                            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText("reply", replyEntity.content)
                            cm.setPrimaryClip(mClipData)
                            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
                        }
                        1 -> {
                            if (menuType == 1) {
                                deleteReply(replyEntity.id, position)
                            } else {
                                if(UserManager.getInstance().isLogin){
                                    ChatUtil.openChat(context, VideoCommentAdapter.targetId, replyEntity.user.user_id, replyEntity.id)
                                } else {
                                    context.apply {
                                        startActivity(Intent(this, LoginActivity::class.java))
                                    }
                                }
                            }
                        }
                        else -> {
                            // The URL is the built REPLY_PATH plus "?id=" and the reply id; for
                            // example, reply id 57 gives the built path followed by "?id=57".
                            val sb = StringBuilder()
                            sb.append(AppConfig.buildUrl(AppConfig.REPLY_PATH))
                                .append("?id=")
                                .append(replyEntity.id)
                            JumpUtil.openUrl(context, sb.toString(), false)
                        }
                    }
                }
            }).setOnDismissListener(EmptyReplyCallback()).show()
    }
    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    /**
     * An inner class so it can call the adapter's showReplyMenu. info, position and itemView are
     * fixed when bindData creates it.
     */
    inner class ReplyLongClickListener(
        var info: PaiReplyEntity,
        var position: Int,
        var itemView: View
    ) : View.OnLongClickListener {

        /**
         * The anchor point is the centre of itemView. Own replies (uid matches) get delete and everyone else's get report. A manage
         * item is added when manageLevel is non-zero. Icon arrays must stay in the same order and
         * length as the labels.
         */
        override fun onLongClick(v: View): Boolean {
            try {
                val location = IntArray(2)
                itemView.getLocationInWindow(location)
                // For example, a view at window location (100, 400) that is 300 wide and 80 high
                // gives an anchor of (250, 440).
                val rawx: Int = location[0] + itemView.width / 2
                val rawy: Int = location[1] + itemView.height / 2
                val menuType: Int
                // The comparison is against the logged-in uid. menuType records which menu was
                // built, and showReplyMenu reads it to decide what index 1 does.
                if (info.user.user_id != UserManager.getInstance().uid) {
                    menuType = 0
                    if (ManageConfig.getInstance().manageLevel != 0) {
                        showReplyMenu(menuType, itemView, position, rawx, rawy
                            ,arrayOf("复制", "举报", "管理") ,arrayOf( R.mipmap.ic_copy, R.mipmap.ic_report, R.mipmap.ic_manager))
                    } else {
                        showReplyMenu(menuType, itemView, position, rawx, rawy
                            ,arrayOf("复制", "举报"), arrayOf(R.mipmap.ic_copy, R.mipmap.ic_report))
                    }
                } else {
                    menuType = 1
                    if (ManageConfig.getInstance().manageLevel != 0) {
                        showReplyMenu(menuType, itemView, position, rawx, rawy
                            ,arrayOf("复制", "删除", "管理"), arrayOf(R.mipmap.ic_copy, R.mipmap.ic_delete, R.mipmap.ic_manager))
                    } else {
                        showReplyMenu(menuType, itemView, position, rawx, rawy
                            ,arrayOf("复制", "删除"), arrayOf(R.mipmap.ic_copy, R.mipmap.ic_delete))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returning true consumes the long press even if building the menu threw, so no normal
            // click follows it.
            return true
        }
    }

    inner class MainViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var avatar: LayerIconsAvatar = itemView.findViewById(R.id.avatar_item_video_comment)
        var nameView: TextView = itemView.findViewById(R.id.tv_name_item_video_comment)
        var  levelLayout: NewUserLevelLayout = itemView.findViewById(R.id.level_item_video_comment)
        var tvTime: TextView = itemView.findViewById(R.id.tv_time_item_video_comment)
        var locationView: TextView = itemView.findViewById(R.id.tv_location_address)
        var contentView: TextView = itemView.findViewById(R.id.tv_content_item_video_comment)
        var rewardIcon: ImageView = itemView.findViewById(R.id.iv_reward_item_video_comment)
        var giftIcon: ImageView = itemView.findViewById(R.id.iv_gift_item_video_comment)
        var zanLayout: LinearLayout = itemView.findViewById(R.id.layout_zan_item_video_comment)
        var zanIcon: ImageView = itemView.findViewById(R.id.iv_zan_item_video_comment)
        var zanNum: TextView = itemView.findViewById(R.id.tv_zannum_item_video_comment)
        var replyList: RecyclerView = itemView.findViewById(R.id.rv_reply_item_video_comment)
        var replyText: TextView = itemView.findViewById(R.id.tv_reply_item_video_comment)
        var infoLayout: LinearLayout = itemView.findViewById(R.id.ll_info_item_video_comment)
        var infoRelativeLayout: RelativeLayout = itemView.findViewById(R.id.rl_info_item_video_comment)
        var rootLayout: LinearLayout = itemView.findViewById(R.id.root_item_video_comment)
        /**
         * The shared comment layout also holds an expandable text view and a nested reply list.
         * This holder hides both, so only the flat reply shows.
         */
        init {
            itemView.findViewById<CommentExpandTextView>(R.id.extv_content_item_video_comment).visibility = View.GONE
            replyList.visibility = View.GONE
        }
    }

    init {
        this.layoutInflater = LayoutInflater.from(mContext)
    }
}
