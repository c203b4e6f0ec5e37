package com.elveto.forum.meet

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wangjing.utilslibrary.DensityUtils

/**
 * Lays the cards out as a deck: the first card on top, the next ones under it, each a little
 * smaller and lower, SHOW_COUNT of them at most.
 */
class CardSwipeLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Every layout pass rebuilds the deck from scratch.
        detachAndScrapAttachedViews(recycler)
        // Deepest card is added first, so position 0 is added last and drawn on top.
        for (position in minOf(itemCount, SHOW_COUNT) - 1 downTo 0) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val left = (width - getDecoratedMeasuredWidth(view)) / 2
            layoutDecoratedWithMargins(view, left, 0, left + getDecoratedMeasuredWidth(view), getDecoratedMeasuredHeight(view))
            // Position 1 is drawn at 0.95 scale, 12 dp lower; position 2 at 0.90 scale, 24 dp
            // lower.
            view.scaleX = 1 - position * SCALE_GAP
            view.scaleY = 1 - position * SCALE_GAP
            view.translationY = (position * translateGap).toFloat()
        }
    }

    companion object {
        const val SHOW_COUNT = 3
        const val SCALE_GAP = 0.05f
        /**
         * Stays 0 until setup runs, and then the cards stack with no vertical offset.
         */
        var translateGap = 0

        /** Sets the gap between the cards for the screen's density. */
        fun setup(context: Context) {
            translateGap = DensityUtils.dp2px(context, 12f)
        }
    }
}
