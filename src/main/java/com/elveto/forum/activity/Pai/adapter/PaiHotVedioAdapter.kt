/*
 * Shows hot posts in a waterfall grid. It turns ModuleItemEntity JSON payloads into
 * InfoFlowPaiHotEntity rows, sizes each cover image from the screen width and the image's aspect
 * ratio, and binds author, like state and click jumps. The items list is shared by the bulk
 * loaders (addData, setData, clear), the like setters that find rows by id or position, and
 * convert, which reads a row on each bind. A like tap plays a press animation, flips the row's
 * flag and count locally, then sends the request. The failure callbacks restore the saved count
 * and flip the flag back, and onAfter unlocks the button.
 */
package com.elveto.forum.activity.Pai.adapter

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elveto.forum.R
import com.elveto.forum.activity.LoginActivity
import com.elveto.forum.activity.My.PersonHomeActivity
import com.elveto.forum.util.JumpUtil
import com.qianfanyun.base.BaseView
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.common.CommonAttachEntity
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowPaiHotEntity
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity
import com.qianfanyun.base.util.ImageLoader
import com.qianfanyun.base.util.TextUtil
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter
import com.qianfanyun.skinlibrary.helper.ConfigHelper
import com.wangjing.utilslibrary.ClickThrottle
import com.wangjing.utilslibrary.DensityUtils
import callback.HttpCallback
import account.UserManager
import config.AppConfig
import m9.LikeService
import ra.JsonUtil
import http.HttpClient
import retrofit2.Call
import drawables.DrawableUtil
import java.util.ArrayList
import java.util.Random

/**
 * 热门的适配器
 */
class PaiHotVedioAdapter(
    var layoutResId: Int,
    var items: ArrayList<InfoFlowPaiHotEntity>,
) : BaseQuickAdapter<InfoFlowPaiHotEntity, BaseView>(layoutResId, items) {
    /**
     * Colour resource ids, not colour ints; convert hands the chosen id unchanged to both the
     * placeholder and the error slot of the image options.
     */
    private val colors = intArrayOf(
        R.color.color_1,
        R.color.color_2,
        R.color.color_3,
        R.color.color_4,
        R.color.color_5,
        R.color.color_6,
        R.color.color_7,
        R.color.color_8
    )


    /**
     * The inserted range starts at the old size, so only new rows are bound: with 10 rows and 4
     * new items, positions 10 to 13 are announced. convertEntities runs twice, so each payload is
     * parsed twice, and the count comes from the second parse. Null or empty input announces a
     * range of zero rows.
     */
    fun addData(newItems: List<ModuleItemEntity>?) {
        val startPos = items.size
        items.addAll(convertEntities(newItems))
        notifyItemRangeInserted(startPos, convertEntities(newItems).size)
    }

    /**
     * 清空数据
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole list and redraws it, whatever its new size.
     */
    fun setData(newItems: List<ModuleItemEntity>?) {
        items.clear()
        items.addAll(convertEntities(newItems))
        notifyDataSetChanged()
    }

    /**
     * 根据id行为设置喜欢
     *
     * @param postId
     * @param isLike true 喜欢 false 取消喜欢
     */
    fun setLikedById(postId: Int,isLike:Boolean) {
        // Only the first row with a matching id changes, and an unknown id is ignored. The count
        // moves by one on every call, whatever the row's current is_liked: like_num 5 with isLike
        // true gives is_liked 1 and like_num 6, and a second true call gives 7.
        val index = indexOfId(postId)
        if (index < 0) {
            return
        }
        var likeNum = items[index].like_num
        if (isLike){
            items[index].is_liked=1
            likeNum++
        }else{
            items[index].is_liked=0
            likeNum--
        }
        items[index].like_num=likeNum
        notifyDataSetChanged()
    }

    /**
     * 根据索引设置喜欢
     *
     * @param position
     * @param isLike 0 取消喜欢 1喜欢
     */
    fun setLikedAt(position: Int, isLike: Int) {
        // Position must lie inside items. Only the flag changes here; like_num keeps its value.
        items[position].is_liked=isLike
        notifyDataSetChanged()
    }


    /**
     * Runs on every bind of a recycled view, so each branch below sets visibility and listeners
     * again for the current item.
     */
    override fun convert(helper: BaseView, item: InfoFlowPaiHotEntity) {
        val zanLl = helper.getView<LinearLayout>(R.id.ll_zan)
        val contentTv = helper.getView<TextView>(R.id.tv_content)
        val zanNumTv = helper.getView<TextView>(R.id.tv_zan_num)
        val zanIv = helper.getView<ImageView>(R.id.imv_zan)
        val imageView =
            helper.getView<ImageView>(R.id.riv_content)
        val random = Random()
        // The placeholder and error colour is any of the eight, varying from cell to cell.
        val i = random.nextInt(colors.size)
        val color = colors[i]
        if (item.attaches != null && item.attaches.size > 0) {
            val commentAttachEntity: CommonAttachEntity = item.attaches[0]
            //根据屏幕宽度和图片宽高比，定高
            val rate = commentAttachEntity.width * 1f / commentAttachEntity.height
            //最大宽高比
            var maxShowRate = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(
                mContext,
                35f
            )) / 2 * 1f / DensityUtils.dp2px(mContext, 116f)
            //瀑布流图片展示比例
            val showRate = if (rate > maxShowRate) maxShowRate else rate
            // Example at 1080 px screen width and density 3: the column width is (1080 - 105) / 2,
            // about 487, and the cap is 487 / 348, about 1.40. A 1920×1080 image (rate 1.78) is
            // capped at 1.40. A 300×1200 image (rate 0.25) is raised to the floor of 0.33.
            val realShowRate = if (showRate < 0.33f) 0.33f else showRate
            val realWidth =
                (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(
                    mContext,
                    35f
                )) / 2 * 1f//默认间距
            val params = imageView.layoutParams
            // Height is column width divided by the clamped ratio. In the example above, the
            // capped image gets about 487 / 1.40 = 348 px, which is the 116 dp cap height. The
            // floored image gets about 487 / 0.33 = 1475 px.
            params.height =
                (realWidth / realShowRate).toInt()
            imageView.layoutParams = params
            ImageLoader
                .display(
                    imageView,
                    "" + commentAttachEntity.url,
                    image.ImageOptions.newBuilder().placeholder(color).error(color)
                        .cornerRadius(4).build()
                )
            // Only an attachment of type 2 shows the tv_video badge, filled with item.video_time;
            // otherwise the badge is hidden, so a recycled view never keeps a stale badge.
            if (commentAttachEntity.type == 2) {
                helper.setText(R.id.tv_video, item.video_time)
                helper.setVisible(R.id.tv_video, true)
            } else {
                helper.setVisible(R.id.tv_video, false)
            }
        } else {
            helper.setVisible(R.id.tv_video, false)
            ImageLoader.display(
                imageView,
                "",
                image.ImageOptions.newBuilder().placeholder(color).error(color)
                    .cornerRadius(4).build()
            )
        }

        val head = helper.getView<ImageView>(R.id.sdv_head)
        // Avatar, name, like count, like icon and friend badge are all bound only inside this
        // branch.
        if (item.author != null) {
            ImageLoader
                .loadAvatarUri(
                    head,
                    Uri.parse("" + item.author.avatar)
                )
            head.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(mContext, PersonHomeActivity::class.java)
                    // The author uid is passed to the profile screen as a string extra, not a
                    // number.
                    intent.putExtra(
                        "uid", "" + item.author.uid
                    )
                    mContext.startActivity(intent)
                }

            })
            helper.setText(R.id.tv_name, item.author.username)
            zanNumTv.text = "" + item.like_num
            // An unliked row gets the plain white icon. A liked row gets the pressed icon tinted
            // with the theme's main colour, the same drawable the click handler builds.
            if (!item.hasLiked()) {
                zanIv.setImageResource(R.mipmap.icon_home_like_white)
            } else {
                val drawable: Drawable =
                    DrawableUtil.tint(
                        ContextCompat.getDrawable(
                            mContext,
                            R.mipmap.icon_like_small_pressed
                        ), ConfigHelper.getColorMainInt(
                            mContext
                        )
                    )
                zanIv.setImageDrawable(drawable)
            }
            // iv_friend shows only when the author's tags report is_join_meet as exactly 1.
            if (item.author.tags.is_join_meet == 1) {
                helper.setVisible(R.id.iv_friend, true)
            } else {
                helper.setVisible(R.id.iv_friend, false)
            }
        }
        helper.setVisible(R.id.ll_zan, true)
        helper.getView<LinearLayout>(R.id.ll_zan).setOnClickListener {
            // Clicks are blocked at once, so a second tap cannot start another animation and
            // request. onAfter, the login branch or a dropped fast tap restores clickability.
            helper.getView<LinearLayout>(R.id.ll_zan).setClickable(false)
            //如果已经登录了
            if (UserManager.getInstance().isLogin()) {
                //防快速点击
                if (!ClickThrottle.isFastClick()) {
                    // The row's enabled flag is switched back on right after the animation starts.
                    // The clickable flag stays off until sendLikeRequest's onAfter runs.
                    helper.getView<LinearLayout>(R.id.ll_zan).setEnabled(false)
                    // Captured at tap time, so onAnimationEnd decides the direction from the state
                    // before the animation, not from any change made while it runs.
                    val is_liked = item.is_liked
                    val animator = AnimatorInflater.loadAnimator(
                        mContext,
                        R.animator.btn_like_click
                    ) as AnimatorSet
                    animator.setTarget(zanIv)
                    animator.start()
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // Snapshot of the count before this tap changes it; both failure
                            // callbacks write it back to the item and the label.
                            val oldLikeNum: String = item.like_num.toString() + ""
                            try {
                                // The count is adjusted only when its text has no "w"; a parse
                                // failure is caught and printed, and the icon and flag below still
                                // flip. Example: is_liked 1 and like_num 8 give 7.
                                if (!(item.like_num.toString() + "").contains("w")) {
                                    var num: Int = (item.like_num.toString() + "").toInt()
                                    if (is_liked == 1) {
                                        num--
                                    } else if (is_liked == 0) {
                                        num++
                                    }
                                    item.like_num = num
                                    helper.setText(
                                        R.id.tv_zan_num,
                                        item.like_num.toString() + ""
                                    )
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Icon and flag flip opposite to the captured state. A captured value
                            // other than 0 or 1 leaves both as they were.
                            if (is_liked == 1) {
                                zanIv.setImageResource(R.mipmap.icon_home_like_white)
                                item.is_liked = 0
                            } else if (is_liked == 0) {
                                val drawable: Drawable =
                                    DrawableUtil.tint(
                                        ContextCompat.getDrawable(
                                            mContext,
                                            R.mipmap.icon_like_small_pressed
                                        ),
                                        ConfigHelper.getColorMainInt(mContext)
                                    )
                                zanIv.setImageDrawable(drawable)
                                item.is_liked = 1

                            }

                            // Sent after the local flip, so onSuc and the revert callbacks see the
                            // new is_liked, not the one captured at tap time.
                            sendLikeRequest(
                                item.id,
                                zanLl,
                                zanNumTv,
                                oldLikeNum,
                                item
                            )
                        }

                    })
                    zanLl.isEnabled = true
                } else {
                    // A tap dropped by the fast-click throttle does nothing else, so clickability
                    // is restored at once.
                    zanLl.isClickable = true
                }
            } else {
                // A guest is sent to login and the row's like state is left untouched.
                mContext.startActivity(Intent(
                    mContext,
                    LoginActivity::class.java
                ))
                zanLl.isClickable = true
            }
        }
        imageView.isClickable = true
        // The cover image and the whole row both open item.direct through JumpUtil, so either tap
        // reaches the same target.
        imageView.setOnClickListener {
            JumpUtil.jump(
                mContext,
                item.direct,
                false
            )
        }
        contentTv.text = TextUtil.buildSpannable(
            mContext,
            contentTv,
            item.content
        )
        // Replaces the text set just above; the view ends up showing the tagged spannable built
        // from item.content.
        contentTv.setText(
            TextUtil.buildSpannableWithTags(
                mContext,
                contentTv,
                "" + item.content,
                "" + item.content,
                false,
                null,
                0,
                0,
                false
            )
        )
        helper.itemView.setOnClickListener {
            JumpUtil.jump(
                mContext,
                item.direct,
                false
            )
        }

    }

    /**
     * Each module item's data string is parsed as JSON into one entity, keeping the input order.
     * Null or empty input gives a fresh empty list.
     */
    private fun convertEntities(newItems: List<ModuleItemEntity>?): List<InfoFlowPaiHotEntity> {
        if (newItems == null || newItems.isEmpty()) {
            return ArrayList()
        }
        val infoFlowPaiHotEntities: MutableList<InfoFlowPaiHotEntity> = ArrayList()
        for (moduleItem in newItems) {
            infoFlowPaiHotEntities.add(
                JsonUtil.fromJson(
                    moduleItem.data,
                    InfoFlowPaiHotEntity::class.java
                )
            )
        }
        return infoFlowPaiHotEntities
    }


    /**
     * Linear scan from the front that returns the first matching index. With ids [7, 3, 3] and id
     * 3 it returns 1; with an empty list or no match it returns -1.
     */
    private fun indexOfId(id: Int): Int {
        val size = items.size - 1
        if (size >= 0) {
            var i = 0
            while (true) {
                if (id == items.get(i).id) {
                    return i
                }
                if (i + 1 > size) {
                    break
                }
                i++
            }
        }
        return -1
    }

    private fun sendLikeRequest(
        id: Int,
        llZan: LinearLayout,
        tvZanNum: TextView,
        oldLikeNum: String,
        infoFlowPaiHotEntity: InfoFlowPaiHotEntity
    ) {
        // Keeps the row locked while the request is in flight; onAfter undoes this.
        llZan.setEnabled(false)
        HttpClient.getInstance().create(LikeService::class.java).like(id.toString() + "", 0, 2)
            .enqueue(
                object : HttpCallback<BaseEntity<Void>>() {
                    override fun onSuc(response: BaseEntity<Void>?) {
                        // is_liked is already flipped here, so 0 means the tap removed a like. The
                        // track call gets 1 for that case and 2 otherwise.
                        if (infoFlowPaiHotEntity.is_liked == 0) {
                            AppConfig.getInstance()
                                .track(
                                    UserManager.getInstance().uid.toString(),
                                    id.toString(),
                                    infoFlowPaiHotEntity.title,
                                    1
                                )
                        } else {
                            AppConfig.getInstance()
                                .track(
                                    UserManager.getInstance().uid.toString(),
                                    id.toString(),
                                    infoFlowPaiHotEntity.title,
                                    2
                                )
                        }
                    }

                    // A non-success reply or a network failure reverts is_liked and the old count,
                    // and redraws the rows, so the item and its icon match the server again.
                    override fun onOtherRet(response: BaseEntity<Void>?, ret: Int) {
                        tvZanNum.text = oldLikeNum
                        if (infoFlowPaiHotEntity.hasLiked()) {
                            infoFlowPaiHotEntity.is_liked = 0
                        } else {
                            infoFlowPaiHotEntity.is_liked = 1
                        }
                        infoFlowPaiHotEntity.like_num = oldLikeNum.toInt()
                        notifyDataSetChanged()
                    }

                    // Runs after success and after both failure callbacks, and ends the lock that
                    // the click handler began by clearing clickable.
                    override fun onAfter() {
                        llZan.isEnabled = true
                        llZan.isClickable = true
                    }

                    // Takes the same steps as onOtherRet. It flips is_liked against its current
                    // value rather than restoring the captured one.
                    override fun onFail(
                        call: Call<BaseEntity<Void>>?,
                        t: Throwable?,
                        httpCode: Int
                    ) {
                        tvZanNum.text = oldLikeNum
                        if (infoFlowPaiHotEntity.hasLiked()) {
                            infoFlowPaiHotEntity.is_liked = 0
                        } else {
                            infoFlowPaiHotEntity.is_liked = 1
                        }
                        infoFlowPaiHotEntity.like_num = oldLikeNum.toInt()
                        notifyDataSetChanged()
                    }
                })
    }


}
