package com.qianfanyun.base.util;

import android.widget.Toast;

import com.qianfanyun.base.entity.chat.ChatRedPacketEntity;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * Opens a red packet of a chat. Red packets are paid, and payment does not complete here: the
 * packet's state is shown, with its failure text when it cannot be opened.
 */
public class RedPacketUtil {

    public static void showRedPacket(ChatRedPacketEntity entity) {
        String text = entity.getFailureMsg() != null && !entity.getFailureMsg().isEmpty() ? entity.getFailureMsg() : entity.getMsg();
        Toast.makeText(ActivityStack.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
