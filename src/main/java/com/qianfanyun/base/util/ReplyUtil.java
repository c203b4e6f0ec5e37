package com.qianfanyun.base.util;

/**
 * Tells the list that shows a reply that the reply was deleted.
 */
public class ReplyUtil {
    /**
     * One listener at a time; setting another replaces it, and null stops notifications.
     */
    private static Listener listener;

    public interface Listener {
        /**
         * @param adapter the adapter that showed the reply
         */
        void onReplyDeleted(int type, int targetId, int commentId, int replyId, Object adapter);
    }

    public static void setListener(Listener listener) {
        ReplyUtil.listener = listener;
    }

    public static void notifyReplyDeleted(int type, int targetId, int commentId, int replyId, Object adapter) {
        // With no listener set, the deletion is dropped.
        if (listener != null) {
            listener.onReplyDeleted(type, targetId, commentId, replyId, adapter);
        }
    }
}
