package com.qianfanyun.base.util;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.base.entity.chat.ChatRedPacketEntity;
import com.qianfanyun.base.router.QfRouterClass;
import com.wangjing.utilslibrary.ActivityStack;

import route.QfRouter;

/**
 * Opens a red packet of a chat: its details page, with the packet's record (extra "red_packet",
 * the entity as JSON).
 */
public class RedPacketUtil {

    public static void showRedPacket(ChatRedPacketEntity entity) {
        Intent intent = new Intent(ActivityStack.getContext(), QfRouter.getActivityClass(QfRouterClass.RedPacketDetailsActivity));
        // Serialized with fastjson; the details screen must parse the same JSON.
        intent.putExtra("red_packet", JSON.toJSONString(entity));
        // The top context may not be an Activity, so a new task is asked for.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStack.getContext().startActivity(intent);
    }
}
