package util

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.R
import com.elveto.forum.activity.adapter.LiveBarrageAdapter
import com.elveto.forum.activity.live.BarrageRefreshCallback
import com.elveto.forum.activity.live.LookLiveActivity
import com.elveto.forum.entity.live.LiveBarrageEntity
import com.elveto.forum.entity.live.LiveUserEntity
import com.qianfanyun.base.util.ImageLoader
import com.wangjing.utilslibrary.DensityUtils

/**
 * The live room's barrage, gift effect and gift senders.
 */
object LiveUtils {

    /** Shows who sent which gift how many times, over the room, for two seconds. */
    fun showGiftEffect(avatar: String?, hint: String?, username: String?, cover: String?, num: Int?, fragmentManager: FragmentManager) {
        // The values go in arguments so they survive the fragment being recreated.
        GiftEffectDialog().apply {
            arguments = Bundle().apply {
                putString("avatar", avatar)
                // A null num shows as x1. A null username or hint prints as the word null, for
                // example "null null x1".
                putString("text", "$username $hint x${num ?: 1}")
                putString("cover", cover)
            }
        }.show(fragmentManager, "gift_effect")
    }

    class GiftEffectDialog : DialogFragment() {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * dismissAllowingStateLoss is used because the delay may end after the activity saved its
         * state, when a plain dismiss would throw.
         */
        private val close = Runnable { dismissAllowingStateLoss() }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val row = LinearLayout(requireContext())
            // The avatar comes first, then the gift picture, each 40dp square. A null url is
            // passed to the loader as it is.
            for (url in listOf(args.getString("avatar"), args.getString("cover"))) {
                val image = ImageView(requireContext())
                ImageLoader.loadImage(image, url)
                row.addView(image, DensityUtils.dp2px(requireContext(), 40f), DensityUtils.dp2px(requireContext(), 40f))
            }
            // The two seconds start when the dialog is created. A recreated dialog starts them
            // again.
            handler.postDelayed(close, 2000)
            return AlertDialog.Builder(requireContext()).setMessage(args.getString("text")).setView(row).create()
        }

        /** The effect goes with the room: its close may not run after that. */
        override fun onDestroy() {
            handler.removeCallbacks(close)
            super.onDestroy()
        }
    }

    /** Puts the sender first among the room's gift senders (once each) and shows their avatars. */
    fun addGiftSender(activity: Activity, user: LiveUserEntity, senders: MutableList<LiveUserEntity>, liveId: Int) {
        // The caller's list is changed in place, so it keeps the new order and holds each uid
        // once.
        senders.removeAll { it.uid == user.uid }
        senders.add(0, user)
        val row = activity.findViewById<LinearLayout>(R.id.ll_gift_senders_looklive)
        // The row is rebuilt every time, so its avatars follow the list order exactly.
        row.removeAllViews()
        for (sender in senders) {
            val avatar = ImageView(activity)
            ImageLoader.loadAvatar(avatar, sender.avatar)
            row.addView(avatar, DensityUtils.dp2px(activity, 32f), DensityUtils.dp2px(activity, 32f))
        }
    }

    /** The barrage line of a gift: its sender, level, hint, count and picture. */
    fun createGiftBarrages(id: Int?, roomId: Int?, username: String?, level: String?, hint: String?, num: String?, cover: String?): List<LiveBarrageEntity> {
        // Always a list of exactly one barrage.
        return listOf(LiveBarrageEntity(id, 0, roomId, level, username, hint, giftNum = num, giftUrl = cover))
    }

    /**
     * Adds the barrages to the chat without duplicates; with refresh, the chat then scrolls to the
     * newest line (the adapter adds them after it has left out duplicates, so the scroll waits).
     */
    fun addBarrages(activity: LookLiveActivity, list: List<LiveBarrageEntity?>, adapter: LiveBarrageAdapter?, recyclerView: RecyclerView, handler: Handler?, refresh: Boolean = false) {
        // Null entries are dropped first. With a null adapter nothing is added, but the scroll is
        // still posted.
        adapter?.addList(list.filterNotNull())
        if (refresh) {
            // The 300 ms delay lets the adapter finish adding before the scroll. With a null
            // handler, no scroll happens.
            handler?.postDelayed({ BarrageRefreshCallback(activity).onRefresh() }, 300)
        }
    }
}
