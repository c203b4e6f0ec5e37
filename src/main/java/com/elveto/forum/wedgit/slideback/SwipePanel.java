package com.elveto.forum.wedgit.slideback;

/**
 * The edge swipe of a screen: the listener hears a finished swipe and marks it finished.
 */
public class SwipePanel {
    public static final int LEFT = 0;

    private boolean finish;

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public interface OnSwipeListener {
        void onSwipe(SwipePanel swipePanel, int direction);
    }
}
