package meet

import android.app.AlertDialog
import android.content.Context
import com.elveto.forum.MyApplication
import com.elveto.forum.entity.pai.PaiHiEntity
import com.qianfanyun.base.entity.event.pai.PaiGreetEvent

/**
 * Shows the greetings that may be sent to a user; the one picked is posted as a PaiGreetEvent
 * with this helper's tag, for the screen that opened the list to send.
 */
class HiListHelper(private val context: Context, private val tag: String) {

    fun showHiList(uid: Int, list: List<PaiHiEntity.PaiHiData>?, avatar: String?, username: String?, isVip: Boolean) {
        // A null list shows the dialog with no choices instead of failing.
        val greetings = list ?: emptyList()
        // Which is the index of the tapped row, so the event's id is that of the greeting at the
        // same place in the list.
        AlertDialog.Builder(context)
            .setTitle(username)
            .setItems(greetings.map { it.text }.toTypedArray()) { dialog, which ->
                MyApplication.getBus().post(PaiGreetEvent(tag, uid, greetings[which].id))
                dialog.dismiss()
            }
            .show()
    }
}
