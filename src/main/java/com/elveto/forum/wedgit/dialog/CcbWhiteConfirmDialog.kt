/*
 * Bottom-sheet dialog that shows the signed-in user's avatar, name and formatted phone, a
 * caller-supplied name and description, a privacy toggle, and a link to an agreement page bundled
 * in assets. The constructor runs setupViews, whose first binding access inflates and installs the
 * layout; only after that is the sheet container looked up and its behavior kept. onContentChanged
 * widens the window to the display width, and onStart sets the peek height and writes the stored
 * text, so setContent must be called before show(). This class puts no listeners on the OK and
 * cancel buttons, so callers attach them through the getters.
 */
package com.elveto.forum.wedgit.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elveto.forum.R
import com.elveto.forum.databinding.DialogCcbWhiteConfirmBinding
import com.elveto.forum.webviewlibrary.SystemWebviewActivity
import com.elveto.forum.wedgit.Button.VariableStateButton
import com.qianfanyun.base.util.ImageLoader
import com.wangjing.utilslibrary.DensityUtils
import com.wangjing.utilslibrary.ResUtil
import com.wangjing.utilslibrary.StringUtil
import account.UserManager

class CcbWhiteConfirmDialog(context: Context) : BottomSheetDialog(context) {

    private val peekHeight: Int = DensityUtils.dp2px(context, 375f)
    /**
     * Throws ClassCastException unless the dialog is built from an Activity, whose window manager
     * onContentChanged reads.
     */
    private val activity: Activity = context as Activity
    @get:JvmName("lazyBinding") // getBinding() below is the public getter
    private val binding: DialogCcbWhiteConfirmBinding by lazy {
        // Inflates the layout and calls setContentView on first access. setupViews reads binding
        // before it looks up design_bottom_sheet, which can be found only after content has been
        // set.
        DialogCcbWhiteConfirmBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    private var h5Name = ""
    private var description = ""
    private var privacyChecked = false

    /**
     * Sits below the property initializers so that activity, peekHeight and the text fields are
     * assigned before setupViews and the onContentChanged callback it triggers use them.
     */
    init {
        setupViews()
    }

    fun getBinding(): DialogCcbWhiteConfirmBinding = binding
    fun getCancelButton(): VariableStateButton = this.binding.btnCancel
    fun getOkButton(): VariableStateButton = this.binding.btnOk
    fun setupViews() {
        ImageLoader.loadImage(this.binding.imvAvatar, UserManager.getInstance().faceurl)
        this.binding.tvUsername.text = UserManager.getInstance().userName
        this.binding.tvPhone.text = StringUtil.formatPhone(UserManager.getInstance().phone)
        this.binding.tvTitle.text = ResUtil.getString(R.string.app_name) + "用户信息"
        // The cast fails if the container is missing. Making it transparent lets the layout's own
        // background show.
        val bottomSheet = delegate.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        bottomSheet.setBackgroundColor(context.resources.getColor(R.color.transparent))
        this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Taps outside the sheet no longer dismiss it.
        setCanceledOnTouchOutside(false)
        getBinding().imvPrivacyCheck.setOnClickListener {
            // The icon is picked from the old state before the flag flips: when the flag is false,
            // the selected icon is shown and the flag becomes true.
            if (isPrivacyChecked()) {
                getBinding().imvPrivacyCheck.setImageResource(R.mipmap.ic_privacy_noselected)
            } else {
                getBinding().imvPrivacyCheck.setImageResource(R.mipmap.ic_privacy_selected)
            }
            setPrivacyChecked(!isPrivacyChecked())
        }
        getBinding().tvAgreement.setOnClickListener {
            SystemWebviewActivity.jump(
                context,
                "file:///android_asset/ccbagreement.html",
                "",
                false,
                false,
                true,
                0,
                false,
                ""
            )
        }

    }

    fun isPrivacyChecked(): Boolean {
        return privacyChecked
    }

    /**
     * Changes only the flag; only the click listener above updates the icon.
     */
    fun setPrivacyChecked(checked: Boolean) {
        privacyChecked = checked
    }

    fun setContent(h5Name: String, des: String) {
        this.h5Name = h5Name
        this.description = des
    }

    override fun onContentChanged() {
        super.onContentChanged()
        val defaultDisplay = activity.windowManager.defaultDisplay
        // Makes the dialog span the full display width instead of the default sheet width.
        window?.attributes = window?.attributes?.apply {
            this.width = defaultDisplay.width
        }
    }

    override fun onStart() {
        super.onStart()
        // Uses the pixel value of 375 dp computed at construction, and is applied again each time
        // the dialog is shown.
        bottomSheetBehavior?.peekHeight = peekHeight
        getBinding().apply {
            // The text is copied on every onStart, so a setContent call made while the dialog is
            // showing appears only the next time it is shown.
            tvH5Name.text = h5Name
            tvDescription.text = description
        }
    }
}
