package com.elveto.forum.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elveto.forum.R;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.entity.chat.ChatAdminDirectEntity;
import com.elveto.forum.util.SmileUtils;
import com.elveto.forum.util.JumpUtil;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.util.ImageLoader;
import com.qianfanyun.base.util.ImageSaveUtil;
import com.qianfanyun.base.util.RedirectLinkUtils;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ChatActivityAdapter";


    /**
     * Static and shared by every adapter instance; the render methods dereference it directly, so
     * it must be set before the first bind.
     */
    public static Context appContext;  // 声明一个静态变量来保存上下文



    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_13 = 13;

    public static final int TYPE_RECALL = 20;
    public static final int TYPE_SYSTEM2 = 21;
    public static final int TYPE_RED_PACKET = 22;
    public static final int TYPE_RED_PACKET_SELF = 23;
    public static final int MAX_ITEM_TYPE_B = 24;
    public static final int TYPE_SHARE_SELF = 25;

    public static final int TYPE_VOICE2 = 26;

    public static final int MESSAGE_TYPE_32 = 32;
    public static final int MESSAGE_TYPE_33 = 33;

    public final Activity activity;

    public final String conversationId;
    public final String headUrl;
    public final LayoutInflater inflater;

    public ProgressDialog progressDialog; //加载动画对话框
    public final float maxBubbleWidth;
    public final float leftBubbleWidth;

    public final String chatId;

    public final String avatarUrl;

    public final String chatId2;

    public final Handler handler;
    /**
     * Hashtable keeps these per message timers synchronized, since timers fire on their own
     * threads.
     */
    public final Map<String, Timer> timers = new Hashtable<String, Timer>();
    public final List<String> messageIds = new ArrayList<String>();
    public final List<String> failedIds = new ArrayList<String>();
    public Custom2btnDialog confirmDialog;
    public Map<String, ItemVoice_ReceivedViewHolder> receivedVoiceHolders = new HashMap<String, ItemVoice_ReceivedViewHolder>();


    // 显示回撤消息的ViewHolder
    public class RecallViewHolder extends BaseView {

        public TextView timeText;
        public TextView recallText;

        public RecallViewHolder(@NonNull View itemView) {
            super(itemView);
            this.timeText = itemView.findViewById(R.id.tv_time);
            this.recallText = itemView.findViewById(R.id.tv_recall);
        }
    }

    public static class GroupNoticeViewHolder2 extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView groupNotice;

        public GroupNoticeViewHolder2(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            groupNotice = itemView.findViewById(R.id.tv_group_notice);
        }
    }

    // 显示撤回消息
    public final void renderRecall(RecyclerView.ViewHolder holder, final int position, QfMessage message) {

        // The cast assumes the view type for this position created a RecallViewHolder; a mismatch
        // throws ClassCastException because there is no catch here.
        RecallViewHolder viewHolder = (RecallViewHolder) holder;
        bindTimestamp2(viewHolder.timeText, position);

        // Only direct value 1 shows the fixed "send_recall" string; every other value shows the
        // message content as the recall text.
        if (message.getDirect() != 1) {
            String nick = message.getContent();
            viewHolder.recallText.setText(nick);
        } else {
            viewHolder.recallText.setText(appContext.getString(R.string.send_recall));
        }

    }

    // 保存图片的方法
    public final void saveImage(Uri uri) {

        ImageSaveUtil.saveImage(uri.toString(), new ImageSaveUtil.SaveCallback() {
            @Override
            public void onError(String msg) {
                // These toasts go through the static application context, because the callback may
                // run after the holder's view has been recycled.
                Toast.makeText(ChatActivityAdapter.getAppContext(), msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String msg) {
                Toast.makeText(ChatActivityAdapter.getAppContext(), "保存成功", Toast.LENGTH_LONG).show();
            }
        });


    }

    public final void renderSystemMsg(RecyclerView.ViewHolder holder, int position, QfMessage message) {

        try {
            GroupNoticeViewHolder2 viewHolder = (GroupNoticeViewHolder2) holder;
            bindTimestamp2(viewHolder.timeView, position);
            String msgContent = message.getContent();
            JSONArray m;
            int type = 0;
            try {
                // The "sys_msg" extension overrides the plain content; if it is missing or
                // unparsable, type stays 0 and msgContent keeps message.getContent(), so the
                // notice still shows, just without an icon.
                if (message.containsKey("sys_msg")) {
                    JSONObject m1 = message.getJsonObjectExt("sys_msg");
                    type = m1.getInt("type");
                    msgContent = m1.getString("text");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //设置系统消息的图标
            if (type == 0) {//没有图标

                viewHolder.groupNotice.setCompoundDrawables(null, null, null, null);
            } else if (type == 1) {//红包图标
                Drawable drawable = appContext.getResources().getDrawable(R.mipmap.icon_chat_red_packet);//得到drawable对象，即所要插入的图片
                // setCompoundDrawables draws nothing for a drawable with empty bounds, so the
                // bounds must be set before the call.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//给上下左右都设置大小，适应imageview宽和高
                viewHolder.groupNotice.setCompoundDrawables(drawable, null, null, null);
                viewHolder.groupNotice.setCompoundDrawablePadding(14);
            }
            // Emoji spans are applied first so that the redirect links below are laid over the
            // smiled text rather than replaced by it.
            SpannableStringBuilder content = SmileUtils.getSmiledText(appContext, msgContent, viewHolder.groupNotice, R.color.color_15bfff);

            // "redirct" is spelled as the message extension key and must match it exactly;
            // renaming it here would silently drop every link.
            if (message.containsKey("redirct")) {
                try {
                    m = message.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    m = null;
                    e.printStackTrace();
                }
            } else {
                m = null;
            }

            if (m != null) {
                // Each entry adds a link span to the same builder, so the text must be built
                // before this loop and set on the view only afterwards, or the spans would not
                // appear.
                List<ChatAdminDirectEntity> list = JSON.parseArray(m.toString(), ChatAdminDirectEntity.class);
                for (ChatAdminDirectEntity model : list) {
                    RedirectLinkUtils.setRedirectLink(appContext, viewHolder.groupNotice, content, model.getRedirect_name(), model.getRedirct_url(), R.color.color_15bfff);
                }
            }
            // Any exception anywhere above lands in the empty outer catch, in which case this line
            // is never reached and the view keeps the previous item's text.
            viewHolder.groupNotice.setText(content);
        } catch (Exception e) {
        }
    }

    // *************** 红包消息 我接收
    public final void renderRedPacket(RecyclerView.ViewHolder holder, int position, final QfMessage message) {
        try {
            ReceivedPacketViewHolder viewHolder = (ReceivedPacketViewHolder) holder;

            bindTimestamp2(viewHolder.timestamp, position);

            // If "red_packet" is absent this object may be null and getString throws; the outer
            // catch then skips the rest of the bind, so a recycled holder keeps the text and
            // listeners of its previous message.
            com.alibaba.fastjson.JSONObject redPacketObj = message.getFastJsonObjectExt("red_packet");
            String redPacketMsg = redPacketObj.getString("red_packet_msg");
            int redPacketStatus = 0;
            if (redPacketObj.containsKey("red_packet_status")) {
                redPacketStatus = redPacketObj.getIntValue("red_packet_status");

            }
            viewHolder.message.setText(redPacketMsg);
            switch (redPacketStatus) {
                case 4:
                    viewHolder.statusText.setText("红包已失效");
                    // Statuses 4, 3 and 2 all use the faded 40 tint, and only status 1 or an
                    // unknown value gets the full colour; a missing "red_packet_status" counts as
                    // 0 and so lands in the default "查看红包" branch.
                    viewHolder.packetLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 3:
                    viewHolder.statusText.setText("红包已领完");
                    viewHolder.packetLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 2:
                    viewHolder.statusText.setText("已领取");
                    viewHolder.packetLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 1:
                default:
                    viewHolder.statusText.setText("查看红包");
                    viewHolder.packetLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f)));
                    break;
            }

            viewHolder.packetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatActivityAdapter.openRedPacket(ChatActivityAdapter.this, message);
                }
            });
            viewHolder.packetLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The 5 passed here is the menu kind used for red packet rows, both received
                    // and sent; share rows pass 2.
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this, viewHolder.packetLayout, null, 5, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // *************** 红包消息 end

    // 发送时将红包数据传递到view里面，用于显示
    public final void renderRedPacketSelf(RecyclerView.ViewHolder holder, int position, final QfMessage message) {
        try {

            RedPacketSelfViewHolder viewHolder = (RedPacketSelfViewHolder) holder;

            bindTimestamp2(viewHolder.timestamp, position);

            bindSelfAvatar(viewHolder.avatar);

            // Send progress is bound before the content is parsed, so the spinner and status still
            // update even if the red packet data is bad.
            bindSendProgress(position, viewHolder.progressBar, viewHolder.status);
            String redPacketMsg = "";
            int redPacketStatus = 0;

            JSONObject m = null;
            try {
                // If the message has no "red_packet" key, m stays null and the next line throws a
                // NullPointerException; that is not a JSONException, so it escapes to the outer
                // catch and the whole bind is silently abandoned.
                if (message.containsKey("red_packet")) {
                    m = message.getJsonObjectExt("red_packet");
                }
                if (m.has("red_packet_msg")) {
                    redPacketMsg = m.getString("red_packet_msg");
                }
                if (m.has("red_packet_status")) {
                    redPacketStatus = m.getInt("red_packet_status");
                }
                LogUtil.debug("绑定红包状态 -->" + m.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewHolder.message.setText(redPacketMsg);
            switch (redPacketStatus) {
                case 4:
                    viewHolder.statusText.setText("红包已失效");
                    viewHolder.sentPictureRow.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 3:
                    viewHolder.statusText.setText("红包已领完");
                    viewHolder.sentPictureRow.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 2:
                    viewHolder.statusText.setText("已领取");
                    viewHolder.sentPictureRow.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 1:
                default:
                    viewHolder.statusText.setText("查看红包");
                    viewHolder.sentPictureRow.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f)));
                    break;
            }
            viewHolder.sentPictureRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatActivityAdapter.openRedPacket(ChatActivityAdapter.this, message);
                }
            });
            viewHolder.sentPictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this, viewHolder.sentPictureRow, null, 5, position);
                    return true;
                }
            });
        } catch (Exception e) {

        }
    }
    // *************** 红包消息 end

    // 加载自己的头像，点击进入自己的主页
    public final void bindSelfAvatar(ImageView userAvatarView) {
        // Prefixing "" turns a null avatarUrl into the string "null" rather than passing null to
        // Uri.parse.
        ImageLoader.INSTANCE.loadAvatar(userAvatarView, Uri.parse("" + avatarUrl));

        userAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivityAdapter.getAppContext(), PersonHomeActivity.class);
                // The uid extra is passed as a String, not a number, built from the signed-in
                // user.
                intent.putExtra("uid", "" + UserManager.getInstance().getUid());
                ChatActivityAdapter.getAppContext().startActivity(intent);
            }
        });

    }

    // 接收方 \ 分享消息

    public final void renderShare(RecyclerView.ViewHolder holder, final int position, QfMessage message) {
        try {
            ReceivedShareViewHolder viewHolder = (ReceivedShareViewHolder) holder;

            bindTimestamp2(viewHolder.timestamp, position);

            bindAvatar(message, viewHolder.avatar);

            bindNickname(message, viewHolder.userName);


            JSONObject m = null;
            try {
                if (message.containsKey("shareInfo")) {
                    m = message.getJsonObjectExt("shareInfo");
                }
                if (m != null) {
                    String shareTitle = m.has("shareTitle") ? m.getString("shareTitle") : "";
                    String shareContent = m.has("shareContent") ? m.getString("shareContent") : "";
                    String shareImageUrl = m.has("shareImageURL") ? m.getString("shareImageURL") : "";
                    String shareDirect = m.has("shareDirect") ? m.getString("shareDirect") : "";
                    String shareURL = m.has("shareURL") ? m.getString("shareURL") : "";

                    // An empty or missing share body falls back to "点击查看详情" so the card never
                    // shows a blank line.
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "点击查看详情";
                    }

                    viewHolder.shareTitle.setText(shareTitle);
                    viewHolder.shareContent.setText(shareContent);

                    // With no image URL, the launcher icon is loaded instead; both paths use the
                    // grey placeholder so a recycled card does not briefly show another message's
                    // picture.
                    if (!TextUtils.isEmpty(shareImageUrl)) {
                        imageloader.ImageLoader.INSTANCE.loadImage(viewHolder.shareImage, shareImageUrl, imageloader.ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                    } else {
                        imageloader.ImageLoader.INSTANCE.loadResource(viewHolder.shareImage, R.mipmap.ic_launcher, imageloader.ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                    }

                    // The click listener is set only when shareInfo parsed; a message without it
                    // keeps the listener from the holder's previous item.
                    viewHolder.receivedPictureRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // shareDirect takes priority over shareURL and is used whenever it is
                            // non-empty. If both are empty an empty string is passed to openUrl.
                            JumpUtil.openUrl(ChatActivityAdapter.getAppContext(), TextUtils.isEmpty(shareDirect) ? shareURL : shareDirect, false);
                        }
                    });


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The long click menu is attached outside the inner try, so it is still set when
            // shareInfo fails to parse.
            viewHolder.receivedPictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this, viewHolder.receivedPictureRow, null, 2, position);
                    return true;
                }
            });


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // 接收方 \ 分享消息 end

    // 发送方 \ 分享消息
    public final void renderShareSelf(RecyclerView.ViewHolder holder, final int position, QfMessage message) {
        try {
            SentShareViewHolder viewHolder = (SentShareViewHolder) holder;

            bindTimestamp2(viewHolder.timestamp, position);

            bindAvatar(message, viewHolder.avatar);

            // Sent shares show sender name and tag through bindSenderInfo instead of the plain
            // nickname used on received shares.
            bindSenderInfo(viewHolder.senderName, viewHolder.senderTag, message);

            bindSendProgress(position, viewHolder.progressBar, viewHolder.status);

            JSONObject m = null;
            try {
                if (message.containsKey("shareInfo")) {
                    m = message.getJsonObjectExt("shareInfo");
                }
                if (m != null) {
                    String shareTitle = m.has("shareTitle") ? m.getString("shareTitle") : "";
                    String shareContent = m.has("shareContent") ? m.getString("shareContent") : "";
                    String shareImageUrl = m.has("shareImageURL") ? m.getString("shareImageURL") : "";
                    String shareDirect = m.has("shareDirect") ? m.getString("shareDirect") : "";
                    String shareURL = m.has("shareURL") ? m.getString("shareURL") : "";

                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "点击查看详情";
                    }

                    viewHolder.shareTitle.setText(shareTitle);
                    viewHolder.shareContent.setText(shareContent);

                    if (!TextUtils.isEmpty(shareImageUrl)) {
                        imageloader.ImageLoader.INSTANCE.loadImage(viewHolder.shareImage, shareImageUrl, imageloader.ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    } else {
                        imageloader.ImageLoader.INSTANCE.loadResource(viewHolder.shareImage, R.mipmap.ic_launcher, imageloader.ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    }

                    viewHolder.sentPictureRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtil.openUrl(ChatActivityAdapter.getAppContext(), TextUtils.isEmpty(shareDirect) ? shareURL : shareDirect, false);
                        }
                    });


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sent shares open the current user's page no matter what avatar bindAvatar loaded for
            // the message.
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivityAdapter.getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", UserManager.getInstance().getUid() + "");
                    ChatActivityAdapter.getAppContext().startActivity(intent);
                }
            });
            viewHolder.sentPictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this, viewHolder.sentPictureRow, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
