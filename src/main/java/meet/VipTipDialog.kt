package meet

import android.content.Context
import com.elveto.forum.R
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog

/**
 * Tells a viewer that what they asked for needs dating VIP; "go open" calls onOpen.
 */
class VipTipDialog(private val context: Context, private val type: Int, private val onOpen: () -> Unit) {

    fun show() {
        val dialog = Custom2btnDialog(context)
        dialog.showInfo(context.getString(R.string.vip_tip_chat), context.getString(R.string.go_open), context.getString(R.string.cancel))
        dialog.okButton.setOnClickListener {
            // This dialog is dismissed before onOpen runs, so onOpen may open another screen or
            // dialog with this one already gone.
            dialog.dismiss()
            onOpen()
        }
        dialog.cancelButton.setOnClickListener { dialog.dismiss() }
    }
}
