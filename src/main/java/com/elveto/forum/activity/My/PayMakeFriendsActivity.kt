/*
 * Shows a purchase screen with two plans, a time-based VIP and a pack of unlock cards, and turns
 * the user's picks into a paid order. init checks login, registers on the app bus, wires the click
 * handlers and starts getData, which loads the price entity into priceData and fills the labels.
 * The style and option handlers write styleIndex, priceIndex and unlockCardCount and restyle the
 * views. buyVip turns those three fields into the two createOrder arguments and hands the returned
 * value to PayActivity. A PayResultEvent whose resultCode is 9000 posts RewardSuccessEvent and
 * closes the screen.
 */
package com.elveto.forum.activity.My

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager

import com.elveto.forum.MyApplication
import com.elveto.forum.R
import com.elveto.forum.activity.My.adapter.PrivilegesDetailAdapter
import com.elveto.forum.activity.My.wallet.PayActivity
import com.elveto.forum.activity.PrivilegeDescripActivity
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.databinding.ActivityPayDatingBinding
import com.elveto.forum.util.JumpUtil
import com.elveto.forum.util.LoginHelper
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.event.my.PayResultEvent
import com.qianfanyun.base.entity.event.pai.RewardSuccessEvent
import com.qianfanyun.base.entity.wallet.PrivilegesPayPriceEntity
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog
import com.wangjing.utilslibrary.ClickThrottle
import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.StringUtil
import com.wangjing.utilslibrary.ViewBackgroundUtils
import callback.HttpCallback
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions
import account.UserManager
import m4.PayApi
import api.ApiService
import config.AppConfig
import http.HttpClient
import retrofit2.Call
import dateutil.DateUtil

/**
 * The screen's state is spread over three selection fields and the nullable priceData, which every
 * purchase path reads. No handler checks whether getData has finished.
 */
class PayMakeFriendsActivity : BaseActivity() {

    /**
     * Inflates the layout on first access, which happens in init through binding?.let.
     * initExtraViews runs before setContentView, so it works on views that are not yet attached.
     * Every later binding read returns this same instance.
     */
    val binding: ActivityPayDatingBinding by lazy {
        ActivityPayDatingBinding.inflate(layoutInflater).apply {
            initExtraViews()
            setContentView(this.root)
            val owner: Any = this@PayMakeFriendsActivity
            if (owner is ViewDataBinding) {
                owner.lifecycleOwner = this@PayMakeFriendsActivity
            }
        }
    }
    /**
     * Selected plan layout: 0 is the time-VIP layout (the default) and 1 is the unlock-card
     * layout. buyVip reads it to choose which kind of order to create.
     */
    var styleIndex = 0
    /**
     * Chosen VIP duration: 0 means nothing picked yet, 1 is month, 2 is quarter and 3 is year. The
     * value is sent directly as createOrder's first argument.
     */
    var priceIndex = 0
    /**
     * Chosen unlock-card pack size (1, 5 or 10), or 0 when none is picked. It is sent as
     * createOrder's second argument when styleIndex is 1.
     */
    var unlockCardCount = 0

    /**
     * Stays null until getData succeeds. While it is null, join_status_me != 1 holds, so the buy
     * button shows the profile dialog instead of ordering, and the protocol link does nothing.
     */
    var priceData: PrivilegesPayPriceEntity.PriceData? = null

    override fun setAppTheme() {
    }

    /**
     * A user who is not logged in is sent to login and the screen finishes before the bus
     * registration and binding setup run.
     */
    override fun init(savedInstanceState: Bundle?) {
        if (!UserManager.getInstance().isLogin) {
            LoginHelper.goLogin()
            finish()
            return
        }
        MyApplication.getBus().register(this)
        binding?.let {
            // The privileges grid has four columns. Nested scrolling is turned off so the outer
            // layout handles scrolling.
            it.recycle.layoutManager = GridLayoutManager(mContext, 4)
            it.recycle.setHasFixedSize(true)
            val adapter = PrivilegesDetailAdapter(this)
            it.recycle.adapter = adapter //设置adapter
            it.recycle.isNestedScrollingEnabled = false
            // The request is asynchronous, so the listeners below are attached before any price
            // data arrives.
            getData()
            adapter.setOnRuleClick {
                openPrivilegeDescrip()
            }
            it.closeView.setOnClickListener { view -> onCloseClick(view) }
            it.yearStyleLayout.setOnClickListener { view -> onYearStyleClick(view) }
            it.meetStyleLayout.setOnClickListener { view -> onMeetStyleClick(view) }
            it.timeMonthBackLayout.setOnClickListener { view -> onMonthPriceClick(view) }
            it.timeSeasonBackLayout.setOnClickListener { view -> onQuarterPriceClick(view) }
            it.timeYearBackLayout.setOnClickListener { view -> onYearPriceClick(view) }
            it.timeCard10BackLayout.setOnClickListener { view -> onTenCardClick(view) }
            it.timeCard5BackLayout.setOnClickListener { view -> onFiveCardClick(view) }
            it.timeCard1BackLayout.setOnClickListener { view -> onOneCardClick(view) }
            it.buttonIcon.setOnClickListener { view -> onVipButtonClick(view) }
            it.protocolView.setOnClickListener { view -> onProtocolClick(view) }
        }

    }

    /**
     * Opens the privilege description screen when the adapter reports a rule click.
     */
    private fun openPrivilegeDescrip() {
        val it = Intent(mContext, PrivilegeDescripActivity::class.java)
        startActivity(it)
    }


    /**
     * Requests the price details and fills the header, the validity line and every price label
     * from the response. Only onSuc changes anything: on failure or a non-success return code,
     * priceData stays null and the views keep their layout defaults.
     */
    fun getData() {
        val call = HttpClient.getInstance().create(ApiService::class.java).getPriceDetail()
        // If the service returns no call, nothing is requested and the screen keeps its static
        // content.
        if (call != null) {
            call.enqueue(object :HttpCallback<BaseEntity<PrivilegesPayPriceEntity.PriceData>>(){
                override fun onSuc(result: BaseEntity<PrivilegesPayPriceEntity.PriceData>?) {
                    // Stored first so the rest of this method and the later click handlers all
                    // read the same response.
                    priceData =result?.data
                    // When vipFlag is 1, the header uses the server's username and avatar and a
                    // drawable background. Otherwise it uses a white 15dp rounded background,
                    // hides the name row and shows the locally stored user name and face URL.
                    if (AppConfig.getInstance().vipFlag == 1) {
                        binding?.llVipPayDating?.setBackground(getDrawable(R.mipmap.bg_buyvip_meet1))
                        binding?.userNameLayout?.visibility = View.VISIBLE
                        binding?.userName?.text = "${priceData?.username}"
                        ImageLoader.display(
                            binding.ivAvatarPayDating,
                            priceData?.avatar ?: "",
                            ImageOptions.newBuilder()
                                .placeholder(R.mipmap.icon_default_avatar)
                                .error(R.mipmap.icon_default_avatar)
                                .build()
                        )
                    } else {
                        binding?.llVipPayDating?.let { view ->
                            ViewBackgroundUtils.setRoundBackground(
                                view, Color.WHITE,
                                DensityUtils.dp2px(mContext, 15f)
                            )
                        }
                        binding?.userNameLayout?.visibility = View.GONE
                        binding?.userName?.text = UserManager.getInstance().userName
                        ImageLoader.display(
                            binding.ivAvatarPayDating,
                            UserManager.getInstance().faceurl,
                            ImageOptions.newBuilder()
                                .placeholder(R.mipmap.icon_default_avatar)
                                .error(R.mipmap.icon_default_avatar)
                                .build()
                        )
                    }
                    // An is_meet_vip of 0 shows the not-afforded text. Any other value, including
                    // a null priceData, shows the validity date. The validity time is in seconds
                    // and is multiplied by 1000 for the formatter, so 86400 becomes 86,400,000 ms.
                    // A missing time falls back to 0.
                    if (priceData?.is_meet_vip == 0) {
                        binding?.userVipInfo?.text = getText(R.string.vip_not_afford)
                    } else {
                        binding?.userVipInfo?.text = resources.getString(R.string.current_validity) + "${
                            DateUtil.formatTime(
                                (priceData?.vip_validity_time ?: 0L) * 1000,
                                "yyyy-MM-dd"
                            )
                        }"
                    }
                    // The card-count line is filled but kept hidden here. Only changeStyle(1)
                    // makes it visible.
                    binding?.cardTime?.visibility = View.GONE
                    binding?.cardTime?.text = resources.getString(R.string.chat_card_residue) + "${
                        priceData?.unlock_card?.num ?: 0
                    }${resources.getString(R.string.ci)}"
                    // Each price string is a one-character prefix plus the value. The span covers
                    // only index 0 to 1, so just the prefix is drawn at 12dp and the number keeps
                    // the view's text size. One AbsoluteSizeSpan instance is reused for all six
                    // strings.
                    try {
                        val textSize = DensityUtils.dp2px(mContext, 12f)
                        val sizeSpan1 = AbsoluteSizeSpan(textSize)
                        var span = SpannableString("\uffe5" + priceData?.vip_year_price)
                        span.setSpan(sizeSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding?.timeYear?.text = span
                        span = SpannableString("\uffe5" + priceData?.vip_quarter_price)
                        span.setSpan(sizeSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding?.timeSeason?.text = span
                        span = SpannableString("\uffe5" + priceData?.vip_month_price)
                        span.setSpan(sizeSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding?.timeMonth?.text = span
                        // The per-day tags read the server's precomputed per-day fields instead of
                        // dividing the prices here.
                        binding?.monthPayTag?.text = resources.getString(R.string.day_average) + "${
                            priceData?.vip_month_day_price
                        }${resources.getString(R.string.red_packet_yuan)}"
                        binding?.seasonPayTag?.text = resources.getString(R.string.day_average) + "${
                            priceData?.vip_quarter_day_price
                        }${resources.getString(R.string.red_packet_yuan)}"
                        binding?.yearPayTag?.text = resources.getString(R.string.day_average) + "${
                            priceData?.vip_year_day_price
                        }${resources.getString(R.string.red_packet_yuan)}"
                        span = SpannableString("\uffe5" + priceData?.unlock_card?.ten_unlock_card)
                        span.setSpan(sizeSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding?.timeCard10Price?.text = span
                        span = SpannableString("\uffe5" + priceData?.unlock_card?.five_unlock_card)
                        span.setSpan(sizeSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding?.timeCard5Price?.text = span
                        span = SpannableString("\uffe5" + priceData?.unlock_card?.one_unlock_card)
                        span.setSpan(sizeSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding?.timeCard1Price?.text = span
                        binding?.timeCard1PayTag?.text = resources.getString(R.string.day_average) + "${
                            priceData?.unlock_card?.one_unlock_card
                        }${resources.getString(R.string.red_packet_yuan)}"
                        binding?.timeCard5PayTag?.text = resources.getString(R.string.day_average) + "${
                            priceData?.unlock_card?.five_one_price
                        }${resources.getString(R.string.red_packet_yuan)}"
                        binding?.timeCard10PayTag?.text = resources.getString(R.string.day_average) + "${
                            priceData?.unlock_card?.ten_one_price
                        }${resources.getString(R.string.red_packet_yuan)}"

                    } catch (e: Exception) {
                        // An exception anywhere in this block is only printed. Labels after the
                        // failing statement keep whatever text they had.
                        e.printStackTrace()
                    }
                }

                // The completion and failure callbacks are empty, so a failed load shows no
                // message to the user.
                override fun onAfter() {
                }

                override fun onFail(
                    call: Call<BaseEntity<PrivilegesPayPriceEntity.PriceData>>?,
                    t: Throwable?,
                    httpCode: Int
                ) {
                }

                override fun onOtherRet(result: BaseEntity<PrivilegesPayPriceEntity.PriceData>?, ret: Int) {
                }

            })
        }
    }
    /**
     * Only a resultCode of exactly 9000 counts. Any other value leaves the screen open and posts
     * nothing.
     */
    fun onEvent(event: PayResultEvent) {
        if (event.resultCode != 9000){
            return
        }
        // Announces the successful purchase on the shared bus before closing.
        MyApplication.getBus().post(RewardSuccessEvent())
        finish()
    }
    /**
     * Switches the header between the two plans by swapping each paired icon, text color and
     * typeface, and toggles the option panel, explanation block and status line. An index other
     * than 0 or 1 changes nothing.
     */
    fun changeStyle(index: Int){
        when (index) {
            0 -> {
                binding?.llVipPayDating?.setBackground(getDrawable(R.mipmap.bg_buyvip_meet1))
                binding?.avatarMeet?.setImageResource(R.mipmap.icon_vip_meet)
                binding?.vipText?.setTextColor(Color.parseColor("#4A043E"))
                binding?.vipText?.setTypeface(Typeface.DEFAULT_BOLD)
                binding?.iconChat?.setImageResource(R.mipmap.icon_chat_meet_white)
                binding?.loveText?.setTextColor(Color.WHITE)
                binding?.loveText?.setTypeface(Typeface.DEFAULT)
                // Only one option panel is visible at a time: the duration tiles for 0, the card
                // tiles for 1.
                binding?.vipTimeBackLayout?.visibility =View.VISIBLE
                binding?.meetFloatLayout?.visibility = View.GONE
                binding?.buttonIcon?.setImageResource(R.mipmap.ic_open_yearvip)
                binding?.vipExpose?.visibility = View.VISIBLE
                binding?.meetExpose?.visibility = View.GONE
                binding?.userVipInfo?.visibility = View.VISIBLE
                binding?.cardTime?.visibility = View.GONE
            }
            1 -> {
                binding?.llVipPayDating?.setBackground(getDrawable(R.mipmap.bg_buyvip_meet2))
                binding?.avatarMeet?.setImageResource(R.mipmap.icon_vip_meet_white)
                binding?.vipText?.setTextColor(Color.WHITE)
                binding?.vipText?.setTypeface(Typeface.DEFAULT)
                binding?.iconChat?.setImageResource(R.mipmap.icon_chat_meet)
                binding?.loveText?.setTextColor(Color.parseColor("#4A043E"))
                binding?.loveText?.setTypeface(Typeface.DEFAULT_BOLD)
                binding?.vipTimeBackLayout?.visibility =View.GONE
                binding?.meetFloatLayout?.visibility = View.VISIBLE
                binding?.buttonIcon?.setImageResource(R.mipmap.ic_open_timevip)
                binding?.vipExpose?.visibility = View.GONE
                binding?.meetExpose?.visibility = View.VISIBLE
                binding?.userVipInfo?.visibility = View.GONE
                binding?.cardTime?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Restyles the three option tiles of one panel. Type 0 is year, quarter and month; type 1 is
     * 10, 5 and 1 cards. Each flag selects the matching tile in that order, and callers pass
     * exactly one true flag. Tiles in the other panel are not touched, so a selection made there
     * keeps its look.
     */
    fun changePriceStyle(type: Int ,yearOrTime10Select:Boolean ,quarterOrTime5Select:Boolean ,monthOrTimeSelect:Boolean) {
        when (type) {
            0 -> {
                if (yearOrTime10Select) {
                    // A selected tile is widened to 110dp, with white text and a gradient tag. An
                    // unselected tile goes back to 94.5dp with dark text and no tag background.
                    binding?.timeYearBackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 110f)
                    binding?.timeYearBackLayout?.setBackground(getDrawable(R.mipmap.bg_yearpay_check))
                    binding?.yearPayTag?.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding?.timeYearTag?.setTextColor(Color.WHITE)
                    binding?.timeYear?.setTextColor(Color.WHITE)
                    binding?.yearPayTag?.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding?.timeYearBackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 94.5f)
                    binding?.timeYearBackLayout?.setBackground(getDrawable(R.mipmap.bg_yearpay_uncheck))
                    binding?.yearPayTag?.setBackground(null)
                    binding?.timeYearTag?.setTextColor(Color.parseColor("#222222"))
                    binding?.timeYear?.setTextColor(Color.parseColor("#222222"))
                    binding?.yearPayTag?.setTextColor(Color.parseColor("#222222"))
                }
                if (quarterOrTime5Select) {
                    binding?.timeSeasonBackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 110f)
                    binding?.timeSeasonBackLayout?.setBackground(getDrawable(R.mipmap.bg_yearpay_check))
                    binding?.seasonPayTag?.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding?.timeSeasonTag?.setTextColor(Color.WHITE)
                    binding?.timeSeason?.setTextColor(Color.WHITE)
                    binding?.seasonPayTag?.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding?.timeSeasonBackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 94.5f)
                    binding?.timeSeasonBackLayout?.setBackground(getDrawable(R.mipmap.bg_yearpay_uncheck))
                    binding?.seasonPayTag?.setBackground(null)
                    binding?.timeSeasonTag?.setTextColor(Color.parseColor("#222222"))
                    binding?.timeSeason?.setTextColor(Color.parseColor("#222222"))
                    binding?.seasonPayTag?.setTextColor(Color.parseColor("#222222"))
                }
                if (monthOrTimeSelect) {
                    binding?.timeMonthBackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 110f)
                    binding?.timeMonthBackLayout?.setBackground(getDrawable(R.mipmap.bg_yearpay_check))
                    binding?.monthPayTag?.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding?.timeMonthTag?.setTextColor(Color.WHITE)
                    binding?.timeMonth?.setTextColor(Color.WHITE)
                    binding?.monthPayTag?.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding?.timeMonthBackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 94.5f)
                    binding?.timeMonthBackLayout?.setBackground(getDrawable(R.mipmap.bg_yearpay_uncheck))
                    binding?.monthPayTag?.setBackground(null)
                    binding?.timeMonthTag?.setTextColor(Color.parseColor("#222222"))
                    binding?.timeMonth?.setTextColor(Color.parseColor("#222222"))
                    binding?.monthPayTag?.setTextColor(Color.parseColor("#222222"))
                }
            }
            // Same widths and colors as the duration tiles, but using the time-pay check and
            // uncheck backgrounds.
            1 -> {
                if (yearOrTime10Select) {
                    binding?.timeCard10BackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 110f)
                    binding?.timeCard10BackLayout?.setBackground(getDrawable(R.mipmap.bg_timepay_check))
                    binding?.timeCard10PayTag?.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding?.timeCard10Content?.setTextColor(Color.WHITE)
                    binding?.timeCard10Price?.setTextColor(Color.WHITE)
                    binding?.timeCard10PayTag?.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding?.timeCard10BackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 94.5f)
                    binding?.timeCard10BackLayout?.setBackground(getDrawable(R.mipmap.bg_timepay_uncheck))
                    binding?.timeCard10PayTag?.setBackground(null)
                    binding?.timeCard10Content?.setTextColor(Color.parseColor("#222222"));
                    binding?.timeCard10Price?.setTextColor(Color.parseColor("#222222"));
                    binding?.timeCard10PayTag?.setTextColor(Color.parseColor("#222222"));
                }
                if (quarterOrTime5Select) {
                    binding?.timeCard5BackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 110f)
                    binding?.timeCard5BackLayout?.setBackground(getDrawable(R.mipmap.bg_timepay_check))
                    binding?.timeCard5PayTag?.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding?.timeCard5Content?.setTextColor(Color.WHITE)
                    binding?.timeCard5Price?.setTextColor(Color.WHITE)
                    binding?.timeCard5PayTag?.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding?.timeCard5BackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 94.5f)
                    binding?.timeCard5BackLayout?.setBackground(getDrawable(R.mipmap.bg_timepay_uncheck))
                    binding?.timeCard5PayTag?.setBackground(null)
                    binding?.timeCard5Content?.setTextColor(Color.parseColor("#222222"));
                    binding?.timeCard5Price?.setTextColor(Color.parseColor("#222222"));
                    binding?.timeCard5PayTag?.setTextColor(Color.parseColor("#222222"));
                }
                if (monthOrTimeSelect) {
                    binding?.timeCard1BackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 110f)
                    binding?.timeCard1BackLayout?.setBackground(getDrawable(R.mipmap.bg_timepay_check))
                    binding?.timeCard1PayTag?.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding?.timeCard1Content?.setTextColor(Color.WHITE)
                    binding?.timeCard1Price?.setTextColor(Color.WHITE)
                    binding?.timeCard1PayTag?.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding?.timeCard1BackLayout?.getLayoutParams()?.width = DensityUtils.dp2px(mContext, 94.5f)
                    binding?.timeCard1BackLayout?.setBackground(getDrawable(R.mipmap.bg_timepay_uncheck))
                    binding?.timeCard1PayTag?.setBackground(null)
                    binding?.timeCard1Content?.setTextColor(Color.parseColor("#222222"));
                    binding?.timeCard1Price?.setTextColor(Color.parseColor("#222222"));
                    binding?.timeCard1PayTag?.setTextColor(Color.parseColor("#222222"));
                }
            }
        }
    }

    fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Switching plans only restyles the header. Selections already made in either panel are kept,
     * and buyVip uses those of the current plan.
     */
    fun onYearStyleClick(view: View){
        styleIndex = 0
        changeStyle(0)
    }
    fun onMeetStyleClick(view: View){
        styleIndex =1
        changeStyle(1)
    }

    /**
     * The priceIndex values 1, 2 and 3 map to month, quarter and year. buyVip sends them as the
     * order's first argument.
     */
    fun onMonthPriceClick(view: View){
        priceIndex = 1
        changePriceStyle(0 ,false ,false ,true)
    }

    fun onQuarterPriceClick(view: View){
        priceIndex = 2
        changePriceStyle(0 ,false ,true ,false)
    }

    fun onYearPriceClick(view: View){
        priceIndex = 3
        changePriceStyle(0 ,true ,false ,false)
    }

    /**
     * Stores the pack size that buyVip sends as the order's second argument when the unlock-card
     * plan is active.
     */
    fun onTenCardClick(view: View){
        unlockCardCount = 10
        changePriceStyle(1 ,true ,false ,false)
    }

    fun onFiveCardClick(view: View){
        unlockCardCount = 5
        changePriceStyle(1 ,false ,true ,false)
    }
    fun onOneCardClick(view: View){
        unlockCardCount = 1
        changePriceStyle(1 ,false ,false ,true)
    }

    /**
     * Handles the buy button: throttled taps are dropped, users without a completed profile get a
     * dialog, and everyone else goes to buyVip.
     */
    fun onVipButtonClick(view: View){
        if (ClickThrottle.isFastClick()) {
            return
        }
        // Any value other than 1, including a null priceData before the load finishes, blocks the
        // purchase.
        if (priceData?.join_status_me != 1) {
            //先弹个框，去填写资料
            val dialog = Custom2btnDialog(mContext)
            dialog.showInfo(resources.getString(R.string.no_enter), resources.getString(R.string.go_perfect),resources.getString(R.string.cancel))
            dialog.cancelButton.setOnClickListener {
                dialog.dismiss()
            }
            // Enterprise configurations get a toast instead of the profile editor.
            dialog.okButton.setOnClickListener {
                dialog.dismiss()
                if (AppConfig.getInstance().isEnterprise == 1) {
                    Toast.makeText(
                        mContext,
                        mContext.resources.getString(R.string.is_enterprise_message),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    val intent = Intent(mContext, EditPersonInfoActivity::class.java)
                    mContext.startActivity(intent)
                }
            }
            // Returns so that no order is created while the profile dialog is shown.
            return
        }
        buyVip()
    }
    /**
     * The link opens only when the server sent a non-empty protocol value.
     */
    fun onProtocolClick(view: View){
        if (!StringUtil.isEmpty(priceData?.vip_protocol)){
            JumpUtil.openUrl(mContext,priceData?.vip_protocol,false)
        }
    }

    /**
     * Turns the selections into createOrder(buyPrice, buyTime). The unlock-card plan always uses
     * 4, with the card count defaulting to 10. For example, picking the card plan without choosing
     * a pack gives (4, 10). The VIP plan keeps buyTime at 1 and uses priceIndex, falling back to 3
     * when nothing was picked. So an untouched screen orders (3, 1) and a month pick orders (1,
     * 1).
     */
    fun buyVip(){
        var buyPrice =3
        var buyTime = 1
        if (styleIndex ==1){
            buyPrice =4
            buyTime = if (unlockCardCount == 0){
                10
            }else{
                unlockCardCount
            }
        }else{
            buyPrice = if (priceIndex == 0){
                3
            }else{
                priceIndex
            }
        }
        // Each successful tap sends a new order request. Only the 1.5-second-style throttle in
        // onVipButtonClick limits repeats; no flag here blocks them.
        HttpClient.getInstance().create(PayApi::class.java).createOrder(buyPrice,buyTime).enqueue(object :HttpCallback<BaseEntity<Int>>(){
            override fun onSuc(result: BaseEntity<Int>) {
                val data = result.data
                val intent = Intent(mContext, PayActivity::class.java)
                // The order value returned by the server is passed to PayActivity under the
                // "pay_info" key. The payment result comes back through onEvent.
                intent.putExtra("pay_info",data)
                mContext.startActivity(intent)
            }

            override fun onAfter() {
            }

            // Order failures are silent: no message, and the user stays on this screen.
            override fun onFail(call: Call<BaseEntity<Int>>, t: Throwable, httpCode: Int) {
            }

            override fun onOtherRet(result: BaseEntity<Int>, ret: Int) {
            }
        })
    }

    /**
     * Unregisters from the bus that init registered with, so onEvent stops being called for this
     * finished screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getBus().unregister(this)
    }
}
