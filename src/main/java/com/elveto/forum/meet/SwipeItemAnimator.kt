package com.elveto.forum.meet

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * A card that leaves the deck flies out to the side its row tag names (CardSwipeCallback LEFT
 * for a pass, RIGHT for a like) instead of fading.
 */
class SwipeItemAnimator : DefaultItemAnimator() {

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView
        // Any tag but LEFT, none included, sends the card to the right.
        val side = if (view.tag == CardSwipeCallback.LEFT) -1 else 1
        dispatchRemoveStarting(holder)
        view.animate().translationX(side * view.width.toFloat()).setDuration(removeDuration)
            .withEndAction {
                // Reset so the recycled view isn't drawn off to the side.
                view.translationX = 0f
                dispatchRemoveFinished(holder)
            }.start()
        // The animation has already started, so nothing waits for runPendingAnimations.
        return false
    }
}
