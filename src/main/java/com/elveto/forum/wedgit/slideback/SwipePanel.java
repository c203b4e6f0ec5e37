package com.elveto.forum.wedgit.slideback;

/**
 * The swipe-back panel of a screen: it opens when a swipe from the left edge completes and tells its
 * listener, and stays open, taking no further swipes, until the listener closes it.
 */
public class SwipePanel {
    public static final int LEFT = 0;

    private final OnSwipeListener listener;
    private boolean open;

    public interface OnSwipeListener {
        void onSwipe(SwipePanel swipePanel, int direction);
    }

    public SwipePanel(OnSwipeListener listener) {
        this.listener = listener;
    }

    public void swiped(int direction) {
        // A swipe while open is ignored, so the listener hears each opening once.
        if (!open) {
            open = true;
            listener.onSwipe(this, direction);
        }
    }

    public void close(boolean animate) {
        open = false;
    }

    /**
     * A finished panel (the screen is leaving) takes no further swipes.
     */
    public void setFinish(boolean finish) {
        // false also lets swipes through again, as close does.
        open = finish;
    }
}
