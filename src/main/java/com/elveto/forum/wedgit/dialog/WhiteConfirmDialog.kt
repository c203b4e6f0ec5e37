/*
 * Bottom-sheet dialog that shows the signed-in user's avatar, name and formatted phone with a
 * caller-supplied name and description. The constructor runs setupViews, whose first binding
 * access inflates and installs the layout before the sheet container is looked up.
 * onContentChanged stretches the window to the display width, and onStart sets the peek height and
 * writes the stored text. Call setContent before show(), and attach the OK and cancel listeners
 * through the getters.
 */
package com.elveto.forum.wedgit.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elveto.forum.R
import com.elveto.forum.databinding.DialogWhiteConfirmBinding
import com.elveto.forum.wedgit.Button.VariableStateButton
import com.qianfanyun.base.util.ImageLoader
import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.ResUtil
import com.wangjing.utilslibrary.StringUtil
import account.UserManager

class WhiteConfirmDialog(context: Context) : BottomSheetDialog(context) {

    private val peekHeight: Int = DensityUtils.dp2px(context, 375f)
    /**
     * Throws ClassCastException unless constructed with an Activity.
     */
    private val activity: Activity = context as Activity
    @get:JvmName("lazyBinding") // getBinding() below is the public getter
    private val binding: DialogWhiteConfirmBinding by lazy {
        DialogWhiteConfirmBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    private var h5Name = ""
    private var description = ""

    /**
     * Kept below the property initializers so that activity and the text fields are set before
     * setupViews and the onContentChanged callback it triggers use them.
     */
    init {
        setupViews()
    }

    fun getBinding(): DialogWhiteConfirmBinding = binding
    fun getCancelButton(): VariableStateButton = this.binding.btnCancel
    fun getOkButton(): VariableStateButton = this.binding.btnOk

    fun setupViews() {
        ImageLoader.loadImage(this.binding.imvAvatar, UserManager.getInstance().faceurl)
        this.binding.tvUsername.text = UserManager.getInstance().userName
        this.binding.tvPhone.text = StringUtil.formatPhone(UserManager.getInstance().phone)
        this.binding.tvTitle.text = ResUtil.getString(R.string.app_name) + "用户信息"
        // The container is found only because the binding access above has already called
        // setContentView.
        val bottomSheet = delegate.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        bottomSheet.setBackgroundColor(context.resources.getColor(R.color.transparent))
        this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Taps outside the sheet no longer dismiss it.
        setCanceledOnTouchOutside(false)

    }

    fun setContent(h5Name: String, des: String) {
        this.h5Name = h5Name
        this.description = des
    }

    override fun onContentChanged() {
        super.onContentChanged()
        val defaultDisplay = activity.windowManager.defaultDisplay
        window?.attributes = window?.attributes?.apply {
            this.width = defaultDisplay.width
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied again on every show, using the pixel value of 375 dp computed at construction.
        bottomSheetBehavior?.peekHeight = peekHeight
        getBinding().apply {
            // Reads the values stored by setContent, which otherwise stay empty strings.
            tvH5Name.text = h5Name
            tvDescription.text = description
        }
    }
}
