package com.elveto.forum.meet

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.elveto.forum.activity.adapter.NewFriendMeetAdapter
import com.elveto.forum.entity.pai.PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList
import com.wangjing.utilslibrary.DensityUtils

/**
 * The top card can be swiped away sideways: it leaves the deck, and onSwiped gets the direction
 * (LEFT, a pass, or RIGHT, a like; the same codes as the row tag the adapter's buttons set) and
 * the card. A card turns a little as it is dragged.
 */
class CardSwipeCallback(
    private val context: Context,
    private val adapter: NewFriendMeetAdapter,
    private val onSwiped: (direction: Int, item: PaiFriendMeetList?) -> Unit
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.adapterPosition == 0) makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) else 0

    /**
     * Cards can't be reordered by dragging.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Removed before notifying, so the deck relayouts without it. item is null when the
        // adapter has no list.
        val item = adapter.getItems()?.removeAt(viewHolder.adapterPosition)
        val code = if (direction == ItemTouchHelper.LEFT) LEFT else RIGHT
        // The tag tells SwipeItemAnimator which side the card flies out to.
        viewHolder.itemView.tag = code
        adapter.notifyDataSetChanged()
        onSwiped(code, item)
    }

    /**
     * A fling must reach 300 dp per second, in pixels, to count as a swipe.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float) = DensityUtils.dp2px(context, 300f).toFloat()

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        // Rotation follows the drag. Half the list's width tilts the card 7.5 degrees; the full
        // width tilts it 15. A width of at least 1 avoids dividing by zero before layout.
        viewHolder.itemView.rotation = MAX_ROTATION * dX / recyclerView.width.coerceAtLeast(1)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Recycled views must come back upright.
        viewHolder.itemView.rotation = 0f
    }

    companion object {
        const val LEFT = 1
        const val RIGHT = 2
        const val MAX_ROTATION = 15f
    }
}
