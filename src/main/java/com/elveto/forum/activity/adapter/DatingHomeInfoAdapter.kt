/*
 * Builds the single info card of a dating home page, showing the profile's VIP state, gift count,
 * tags and dating details, and wires the taps that open the gift, popularity, payment and report
 * screens. The init block copies the constructor arguments and works out isVip and username once,
 * so bindData reads only those captured values. Whether the details and tags are shown depends on
 * the login_vip and chat_unlock flags, or on the viewer owning the profile. A fresh nested adapter
 * is built for each section on every bind. Any exception during binding is caught and printed,
 * leaving the views partly bound.
 */
package com.elveto.forum.activity.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool

import dialog.ReportDialog

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.elveto.forum.R
import com.elveto.forum.activity.DatingGiftActivity
import com.elveto.forum.activity.DatingGiftPopularityActivity
import com.elveto.forum.activity.My.PayMakeFriendsActivity
import com.elveto.forum.entity.home.DatingHomeHeaderEntity
import com.elveto.forum.entity.home.ExtItemEntity
import com.elveto.forum.wedgit.AutoLineFeedLayoutManager
import com.qianfanyun.base.module.base.QfModuleAdapter
import com.qianfanyun.qfui.rlayout.RLinearLayout
import com.wangjing.utilslibrary.ClickThrottle
import com.wangjing.utilslibrary.StringUtil

import account.UserManager

class DatingHomeInfoAdapter(mContext: Context, extEntity: ExtItemEntity, headEntity: DatingHomeHeaderEntity, pool: RecycledViewPool) : QfModuleAdapter<ExtItemEntity, DatingHomeInfoAdapter.NormalHolder>() {
    private val context: Context
    private val extEntity: ExtItemEntity
    /**
     * Public and reassignable, but bindData never reads it, and isVip and username are not
     * recomputed when it changes.
     */
    var headerEntity: DatingHomeHeaderEntity
    private var recycledPool: RecycledViewPool
    /**
     * True only when the header's is_vip() equals 1; null or any other value counts as not VIP.
     */
    private var isVip = false
    private var username = ""

    override fun bindData(holder: NormalHolder, position: Int, offsetTotal: Int) {
        try {
            // Compares both ids as strings; a null chat_info or user_id turns the right side into
            // the text "null".
            val isSelf = UserManager.getInstance().getUid().toString() == extEntity.chat_info?.user_id.toString()
            if (isVip) {
                holder.vipIcon.setImageResource(R.mipmap.ic_crown_yellow)
                // The speed-up value from achievement is turned into text and placed before the
                // localized suffix.
                holder.vipText.text = extEntity.achievement?.vip_speed_up.toString() + context.getString(R.string.vip_speed)
            } else {
                holder.vipIcon.setImageResource(R.mipmap.ic_crown_grey)
                holder.vipText.text = context.getString(R.string.not_vip)
            }
            // && binds tighter than ||, so the details unlock when either flag is 1; for example,
            // login_vip = 0 with chat_unlock = 1 still shows them.
            if (extEntity.login_vip != null && extEntity.login_vip == 1 || extEntity.chat_unlock != null && extEntity.chat_unlock == 1) {
                holder.datingInfoLayout.visibility = View.VISIBLE
                // Only a null tag list hides the tags row here, so an empty list leaves it visible
                // with no items. The owner branch below uses isNullOrEmpty instead.
                if (extEntity.tags == null) holder.tagsLayout.visibility = View.GONE else {
                    val adapter = TagsAdapter(context)
                    holder.tagsRecycler.adapter = adapter
                    adapter.setData(extEntity.tags!!.toList())
                    holder.tagsLayout.visibility = View.VISIBLE
                }
                // In the unlocked case, the hint icon appears only when vip_alert has text.
                if (!StringUtil.isEmpty(extEntity.vip_alert)) {
                    holder.noVipHintIcon.visibility = View.VISIBLE
                    holder.noVipHintIcon.setImageResource(R.mipmap.ic_xu_novip)
                } else {
                    holder.noVipHintIcon.visibility = View.GONE
                }
            } else {
                // Locked card: the owner still sees their own details and tags, while other
                // viewers have both sections hidden.
                if (isSelf) {
                    holder.datingInfoLayout.visibility = View.VISIBLE
                    if (extEntity.tags.isNullOrEmpty()) holder.tagsLayout.visibility = View.GONE else {
                        val adapter = TagsAdapter(context)
                        holder.tagsRecycler.adapter = adapter
                        adapter.setData(extEntity.tags!!.toList())
                        holder.tagsLayout.visibility = View.VISIBLE
                    }
                } else {
                    holder.datingInfoLayout.visibility = View.GONE
                    holder.tagsLayout.visibility = View.GONE
                }
                // In the locked case, the hint icon is always shown, but with a different image
                // from the unlocked case.
                holder.noVipHintIcon.visibility = View.VISIBLE
                holder.noVipHintIcon.setImageResource(R.mipmap.ic_hint_novip)
            }
            // When jiaoyou_info is null, this branch hides the details layout even if the lock
            // checks above made it visible.
            if (extEntity.jiaoyou_info != null) {
                val baseInfoAdapter = DatingHomeBaseInfoAdapter(context, extEntity.jiaoyou_info!!.base)
                holder.baseRecycler.adapter = baseInfoAdapter
                val assetsInfoAdapter = DatingHomeBaseInfoAdapter(context, extEntity.jiaoyou_info!!.assets)
                holder.assetsRecycler.adapter = assetsInfoAdapter
                val incomeInfoAdapter = DatingHomeBaseInfoAdapter(context, extEntity.jiaoyou_info!!.income)
                holder.incomeRecycler.adapter = incomeInfoAdapter
                // Only the first note's text is shown. If there are no notes, bakText keeps
                // whatever text it already had.
                if (extEntity.jiaoyou_info!!.note != null && extEntity.jiaoyou_info!!.note!!.isNotEmpty()) {
                    holder.bakText.text = extEntity.jiaoyou_info!!.note!!.get(0)?.text
                }
            } else {
                holder.datingInfoLayout.visibility = View.GONE
            }
            // A null achievement or gift_num counts as 0. The gift click listener is attached only
            // when the count is positive.
            if (extEntity.achievement?.gift_num?:0 > 0) {
                holder.giftsIcon.setImageResource(R.mipmap.ic_gifts)
                holder.giftLayout.setOnClickListener {
                    if(ClickThrottle.isFastClick()){
                        return@setOnClickListener
                    }
                    // On the owner's profile, DatingGiftActivity opens with no extras. For anyone
                    // else, the popularity screen gets the viewed user's id under "uid".
                    if (isSelf) {
                        context.startActivity(Intent(context, DatingGiftActivity::class.java))
                    } else {
                        val intent = Intent(context, DatingGiftPopularityActivity::class.java)
                        intent.putExtra("uid", extEntity.chat_info?.user_id)
                        context.startActivity(intent)
                    }
                }
            } else {
                holder.giftsIcon.setImageResource(R.mipmap.ic_no_gift)
            }
            // A null achievement or gift_num shows as zero.
            holder.giftNumText.text = context.getString(R.string.gift) + (extEntity.achievement?.gift_num ?: 0).toString() + context.getString(R.string.individual)
            // Unlike the gift row, the rank row always opens the popularity screen with the viewed
            // user's id, whoever is viewing.
            holder.rankLayout.setOnClickListener {
                if(ClickThrottle.isFastClick()){
                    return@setOnClickListener
                }
                val intent = Intent(context, DatingGiftPopularityActivity::class.java)
                intent.putExtra("uid", extEntity.chat_info?.user_id)
                context.startActivity(intent)
            }
            holder.vipLayout.setOnClickListener {
                if(ClickThrottle.isFastClick()){
                    return@setOnClickListener
                }
                context.startActivity(Intent(context, PayMakeFriendsActivity::class.java))
            }
            // The hint icon leads to the same payment screen as the VIP row.
            holder.noVipHintIcon.setOnClickListener {
                if(ClickThrottle.isFastClick()){
                    return@setOnClickListener
                }
                context.startActivity(Intent(context, PayMakeFriendsActivity::class.java))
            }
            // The report entry is hidden on the viewer's own profile.
            if (isSelf) {
                holder.reportLayout.visibility = View.GONE
            } else {
                holder.reportLayout.visibility = View.VISIBLE
                holder.reportLayout.setOnClickListener {
                    if(ClickThrottle.isFastClick()){
                        return@setOnClickListener
                    }
                    // A null user id falls back to "0", which is parsed to the number 0 for the
                    // dialog. The parse runs at tap time, outside the try block around binding.
                    ReportDialog(context, (extEntity.chat_info?.user_id ?: "0").toInt()).show()
                }
            }

        } catch (ex: Exception) {
            // Steps that ran before the exception stay applied to the holder.
            ex.printStackTrace()
        }
    }

    /**
     * A linear helper stacks this module's single row vertically inside the vlayout page.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalHolder {
        return NormalHolder(LayoutInflater.from(context).inflate(R.layout.item_datinghome_info, parent, false))
    }

    /**
     * The module always renders exactly one card.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Returns the same ExtItemEntity passed to the constructor.
     */
    override fun getData(): ExtItemEntity {
        return extEntity
    }

    /**
     * Looks up every view once per holder. Each list gets its layout manager here, so bindData
     * only has to swap adapters.
     */
    inner class NormalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var datingInfoLayout: RLinearLayout = itemView.findViewById(R.id.ll_dating_info)
        var tagsLayout: RLinearLayout = itemView.findViewById(R.id.ll_tags_info)
        internal var noVipHintIcon: ImageView = itemView.findViewById(R.id.iv_hint_novip_info)
        internal var rankLayout: LinearLayout = itemView.findViewById(R.id.ll_rank_datinghome)
        internal var giftLayout: LinearLayout = itemView.findViewById(R.id.ll_gift_datinghome)
        internal var vipLayout: LinearLayout = itemView.findViewById(R.id.ll_vip_datinghome)
        internal var giftsIcon: ImageView = itemView.findViewById(R.id.iv_gifts_datinghome)
        internal var giftNumText: TextView = itemView.findViewById(R.id.tv_gift_num_datinghome)
        internal var vipIcon: ImageView = itemView.findViewById(R.id.iv_vip_datinghome)
        internal var vipText: TextView = itemView.findViewById(R.id.tv_vip_datinghome)

        internal var baseRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_base_dating_info).apply {
            // AutoLineFeedLayoutManager is used for each chip-style list: base, assets, income and
            // tags.
            layoutManager = AutoLineFeedLayoutManager()
        }
        internal var assetsRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_assets_dating_info).apply {
            layoutManager = AutoLineFeedLayoutManager()
        }
        internal var incomeRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_income_dating_info).apply {
            layoutManager = AutoLineFeedLayoutManager()
        }
        /**
         * The note list scrolls horizontally, but bindData never gives it an adapter. Notes appear
         * only through bakText.
         */
        internal var noteRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_note_dating_info).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        var bakText: TextView = itemView.findViewById(R.id.tv_bak_dating_info)
        internal var tagsRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_tags_dating_info).apply {
            layoutManager = AutoLineFeedLayoutManager()
        }

        var reportLayout: LinearLayout = itemView.findViewById(R.id.ll_report_info)
        var userIdText: TextView = itemView.findViewById(R.id.tv_userid_info)
    }

    /**
     * Fills the non-null properties declared without initializers. A missing username becomes an
     * empty string.
     */
    init {
        username = headEntity.username ?: ""
        isVip = headEntity.is_vip() != null && headEntity.is_vip() == 1
        context = mContext
        this.extEntity = extEntity
        headerEntity = headEntity
        recycledPool = pool
    }
}
