package com.elveto.forum.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elveto.forum.R;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.util.JumpUtil;
import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfanyun.base.entity.chat.ServicePushImageEntity;
import com.qianfanyun.base.util.AvatarLoader;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.ContextHolder;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.StringUtil;

import account.UserManager;
import chat.ChatItemRefresher;
import image.ImageLoader;
import image.ImageOptions;
import imageurl.ImageUrlHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds chat messages to one view holder per message kind. The bind methods cast the holder to the
 * class matching the view type, so each holder must come from the matching view type. Any failure
 * inside a bind, including a wrong cast, is caught and only printed, which leaves the row partly
 * bound instead of crashing the list.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ChatActivityAdapter";

    public static final int TYPE_CARD = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_SAY_HI = 4;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_GROUP_NOTICE = 6;
    public static final int TYPE_VOICE = 7;
    public static final int VIEW_TYPE_13 = 13;
    public static final int MAX_ITEM_TYPE_B = 24;
    public static final int MESSAGE_TYPE_32 = 32;
    public static final int MESSAGE_TYPE_33 = 33;

    /**
     * Static, so the list is shared by every adapter instance and outlives any one chat screen.
     */
    public static List<ChatItemRefresher> activeItems = new ArrayList<>();
    public String currentUserId;
    public Custom2btnDialog confirmDialog;
    public ProgressDialog progressDialog;
    public final Handler handler;
    public final float bubbleMaxWidth;
    public final float maxBubbleWidth;
    public final Activity activity;
    public final LayoutInflater inflater;
    public final String chatId;
    public final String encounterId;
    public final String chatId2;
    public final String myAvatarUrl;
    public final QfConversation conversation;
    public final ImClient.SendCallback sendCallback;
    public final ClipboardManager clipboardManager;

    public final String avatarUrl;

    public final String headUrl;

    /**
     * A Hashtable, so single get and put calls on these timers are synchronized, unlike the
     * HashMap fields below.
     */
    public final Map<String, Timer> timers = new Hashtable<>();


    public final List<String> messageIds = new ArrayList<>();
    public final List<String> failedIds = new ArrayList<>();

    public boolean showMeetTips;


    /**
     * 已接受的语音消息
     */
    public Map<String, ItemVoice_ReceivedViewHolder> receivedVoiceHolders = new HashMap<>();


    public List<QfMessage> messages2 = new ArrayList<>();


    /**
     * Reads the drawable from the application context when the adapter is built, so it must not be
     * created before ContextHolder holds a context.
     */
    public final Drawable placeholderDrawable = ContextHolder.getContext().getDrawable(R.drawable.corner_3_c3c3c3);

    /**
     * Fully transparent, so an icon that is still loading leaves its area empty rather than grey.
     */
    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));

    /**
     * 图片宽高
     */
    public class ImageSize {
        public float width;
        public float height;
    }

    /**
     * 单聊中未读的消息发送已读回执
     */
    public final void sendReadReceipt(QfMessage message) {
        // Only chat type 1 (single chat) messages whose status is not 2 get a receipt; a null
        // message is ignored.
        if (message != null && message.getStatus() != 2 && message.getChat_type() == 1) {
            ImClient.INSTANCE.sendReadReceipt(message);
        }
    }

    public void scheduleUpdate() {
        // Coalesces refreshes: while a what-0 message is still queued, further calls add nothing,
        // so a burst of updates causes one refresh.
        if (messageHandler.hasMessages(0)) {
            return;
        }
        Message message = messageHandler.obtainMessage(0);
        messageHandler.sendMessage(message);
    }

    public void notifyAndScroll(int position) {
        // Unlike scheduleUpdate, this always queues a refresh, even if one is pending. The scroll
        // message is queued after it, so the refresh is handled first and the scroll works on the
        // updated list.
        messageHandler.sendMessage(messageHandler.obtainMessage(0));
        Message message = messageHandler.obtainMessage(2);
        message.arg1 = position;
        messageHandler.sendMessage(message);
    }

    public void restartUpdates() {
        // Drops queued what-0 and what-1 messages and re-queues both 50 ms later, so repeated
        // calls keep pushing the work back until calls stop for 50 ms.
        messageHandler.removeMessages(0);
        messageHandler.removeMessages(1);
        messageHandler.sendEmptyMessageDelayed(0, 50L);
        messageHandler.sendEmptyMessageDelayed(1, 50L);
    }

    public void removeMeetTips() {
        // The tips entry is looked up only when the flag is set, so with the flag off any tips
        // entry in the list stays.
        if (!showMeetTips) {
            return;
        }
        // This throwaway message carries only the meet_tips ext. contains and remove can only find
        // the real tips entry if QfMessage equality matches on that ext; with identity equality
        // nothing would ever be removed.
        QfMessage message = new QfMessage();
        message.putExt("meet_tips", "tips");
        if (messages2 != null) {
            if (messages2.contains(message)) {
                messages2.remove(message);
            }
        }
    }

    /**
     * 重发消息
     */
    public final void resendMessage(QfMessage message, int position) {
        // Send status is set to 1 before the sender is called, so the row shows the in-progress
        // state on the refresh below.
        message.setSend_status(1);
        int type = message.getType();
        // Maps message type 1 to 5 onto text, image, voice, video and file senders. Any other type
        // is not resent, yet its send status is still changed and the row is still refreshed.
        if (type == 1) {
            ImClient.INSTANCE.getMessageSender().sendText(conversation.getType(), message, sendCallback);
        } else if (type == 2) {
            ImClient.INSTANCE.getMessageSender().sendImage(conversation.getType(), message, sendCallback);
        } else if (type == 3) {
            ImClient.INSTANCE.getMessageSender().sendVoice(conversation.getType(), message, sendCallback);
        } else if (type == 4) {
            ImClient.INSTANCE.getMessageSender().sendVideo(conversation.getType(), message, sendCallback);
        } else if (type == 5) {
            ImClient.INSTANCE.getMessageSender().sendFile(conversation.getType(), message, sendCallback);
        }
        // Runs even when no sender was called, so the row always redraws with the new send status.
        notifyAndScroll(position);
    }

    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView groupNotice;

        public GroupNoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            groupNotice = (TextView) itemView.findViewById(R.id.tv_group_notice);
        }
    }

    public final void bindGroupNotice(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage) {
        try {
            GroupNoticeViewHolder viewHolder = (GroupNoticeViewHolder) holder;
            // The timestamp is bound first, so a bad content value can still only leave the notice
            // text unset.
            bindTimestamp2(viewHolder.timestamp, position);
            String content = qfMessage.getContent();
            viewHolder.groupNotice.setText(content);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 收到的卡片消息
     */
    public final void bindReceivedCard(RecyclerView.ViewHolder holder, int position, final QfMessage qfMessage) {
        try {
            ReceivedCardViewHolder viewHolder = (ReceivedCardViewHolder) holder;
            bindTimestamp2(viewHolder.timestamp, position);
            bindAvatar(qfMessage, viewHolder.avatar);
            String icon = "";
            String title = "";
            String rightInfo = "";
            String desc = "";
            String appName = "";
            String link = "";
            int type = 0;
            // A missing key keeps its empty or zero default. A value of the wrong kind throws, and
            // that field and every field after it keep their defaults, because the remaining reads
            // are skipped.
            try {
                JSONObject jsonObjectExt = qfMessage.getJsonObjectExt("card");
                if (jsonObjectExt.has("icon")) {
                    icon = jsonObjectExt.getString("icon");
                }
                if (jsonObjectExt.has("title")) {
                    title = jsonObjectExt.getString("title");
                }
                if (jsonObjectExt.has("desc")) {
                    desc = jsonObjectExt.getString("desc");
                }
                if (jsonObjectExt.has("right")) {
                    rightInfo = jsonObjectExt.getString("right");
                }
                if (jsonObjectExt.has("bottom")) {
                    appName = jsonObjectExt.getString("bottom");
                }
                if (jsonObjectExt.has("url")) {
                    link = jsonObjectExt.getString("url");
                }
                if (jsonObjectExt.has("type")) {
                    type = jsonObjectExt.getInt("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //卡片图
            ImageLoader.INSTANCE.loadUrl(
                    viewHolder.cardIcon,
                    icon,
                    ImageOptions.Companion.builder().placeholderRes(R.color.color_c3c3c3).errorRes(R.color.color_c3c3c3).build());
            //卡片标题
            viewHolder.cardTitle.setText(title);
            //卡片描述
            viewHolder.cardDesc.setText(desc);
            //卡片右侧
            viewHolder.cardRight.setText(rightInfo);
            //卡片底部app name
            if (!TextUtils.isEmpty(appName)) {
                viewHolder.cardAppName.setVisibility(View.VISIBLE);
                viewHolder.cardAppName.setText(appName);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cardAppName.setVisibility(View.GONE);
                viewHolder.bottomLine.setVisibility(View.GONE);
            }
            // Copied to a final local because the click listener captures it. An empty link is
            // still passed to openUrl.
            final String finalLink = link;
            viewHolder.cardContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //卡片点击事件
                    JumpUtil.openUrl(getAppContext(), finalLink, false);
                }
            });
            // Only card type 1 shows the bottom button. For other types the button view's
            // visibility is not changed here, only its label is hidden.
            if (type == 1) {
                //卡片底部按钮
                viewHolder.cardButtonName.setVisibility(View.VISIBLE);
                viewHolder.cardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //卡片底部按钮点击事件
                        onCardButtonClick(ChatActivityAdapter.this);
                    }
                });
            } else {
                viewHolder.cardButtonName.setVisibility(View.GONE);
            }

            // Consumes the long press by returning true, so the click listener above does not also
            // fire. The position captured here can go stale if rows are inserted before this one
            // without a rebind.
            viewHolder.cardContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongClickMenu(ChatActivityAdapter.this, viewHolder.cardContent, null, TYPE_CARD, position);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送的卡片消息
     */
    public final void bindSentCard(RecyclerView.ViewHolder holder, int position, final QfMessage qfMessage) {
        try {
            SentCardViewHolder viewHolder = (SentCardViewHolder) holder;
            bindTimestamp2(viewHolder.timestamp, position);
            bindMyAvatar(viewHolder.avatar);
            // Sent rows also show send progress and status; received cards do not.
            bindSendProgress(position, viewHolder.sendProgress, viewHolder.sendStatus);
            String icon = "";
            String title = "";
            String rightInfo = "";
            String desc = "";
            String appName = "";
            String link = "";
            try {
                JSONObject jsonObjectExt = qfMessage.getJsonObjectExt("card");
                if (jsonObjectExt.has("icon")) {
                    icon = jsonObjectExt.getString("icon");
                }
                if (jsonObjectExt.has("title")) {
                    title = jsonObjectExt.getString("title");
                }
                if (jsonObjectExt.has("desc")) {
                    desc = jsonObjectExt.getString("desc");
                }
                if (jsonObjectExt.has("right")) {
                    rightInfo = jsonObjectExt.getString("right");
                }
                if (jsonObjectExt.has("bottom")) {
                    appName = jsonObjectExt.getString("bottom");
                }
                if (jsonObjectExt.has("url")) {
                    link = jsonObjectExt.getString("url");
                }
                // The type is read but its value is dropped, so sent cards never show the bottom
                // button.
                if (jsonObjectExt.has("type")) {
                    jsonObjectExt.getInt("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //卡片图
            ImageLoader.INSTANCE.loadUrl(
                    viewHolder.cardIcon,
                    icon,
                    ImageOptions.Companion.builder().errorRes(R.color.color_c3c3c3).placeholderRes(R.color.color_c3c3c3).build());
            //卡片标题
            viewHolder.cardTitle.setText(title);
            //卡片描述
            viewHolder.cardDesc.setText(desc);
            //卡片右侧标签
            viewHolder.cardRight.setText(rightInfo);
            //卡片底部应用名
            if (!TextUtils.isEmpty(appName)) {
                viewHolder.cardAppName.setVisibility(View.VISIBLE);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
                viewHolder.cardAppName.setText(appName);
            } else {
                viewHolder.cardAppName.setVisibility(View.GONE);
                viewHolder.bottomLine.setVisibility(View.GONE);
            }
            final String finalLink = link;
            viewHolder.cardContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //卡片点击事件
                    JumpUtil.openUrl(getAppContext(), finalLink, false);
                }
            });
            viewHolder.cardContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongClickMenu(ChatActivityAdapter.this, viewHolder.cardContent, null, TYPE_CARD, position);
                    return true;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到的图片消息
     */
    public static class ReceivedPictureViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView receiverName;
        public ImageView avatar;
        public ImageView receivePicture;
        public ProgressBar progressBar;
        public TextView percentage;

        public ReceivedPictureViewHolder(@NonNull View itemView) {
            super(itemView);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            receiverName = (TextView) itemView.findViewById(R.id.tv_receive_name);
            avatar = (ImageView) itemView.findViewById(R.id.iv_userhead);
            receivePicture = (ImageView) itemView.findViewById(R.id.iv_receive_Picture);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            percentage = (TextView) itemView.findViewById(R.id.percentage);
        }
    }

    public final void bindReceivedPicture(RecyclerView.ViewHolder holder, int position, final QfMessage qfMessage) {
        ReceivedPictureViewHolder viewHolder = (ReceivedPictureViewHolder) holder;
        try {
            bindTimestamp2(viewHolder.timestamp, position);
            bindAvatar(qfMessage, viewHolder.avatar);
            bindNickname(qfMessage, viewHolder.receiverName);
            // The position tag lets progress updates find the bar that belongs to this row; a
            // recycled view gets the new position on rebind.
            viewHolder.progressBar.setTag(Integer.valueOf(position));
            int width;
            int height;
            String cover;
            String url;
            // View type 3 is a normal IM image. Any other type reaching this method is read as a
            // service push image from the showData ext.
            if (getItemViewType(position) == 3) {
                QfImageMessageContent content = (QfImageMessageContent) qfMessage.getContentObject();
                width = content.getWidth();
                height = content.getHeight();
                cover = content.getCover();
                url = content.getUrl();
                //没有封面时用原图
                if (StringUtil.isEmpty(cover)) {
                    cover = url;
                }
            } else {
                //服务推送的图片
                ServicePushImageEntity entity = JSON.parseObject(qfMessage.getStringExt("showData"),
                        ServicePushImageEntity.class);
                width = entity.getWidth();
                height = entity.getHeight();
                cover = entity.getIcon();
                // Push images have one address, so the icon serves as both thumbnail and full
                // image.
                url = entity.getIcon();
            }
            ImageSize size = new ImageSize();
            size.width = width;
            size.height = height;
            // Width and height are scaled by fitImageSize before being truncated to int pixels for
            // the layout params; for example a fitted width of 120.7 becomes 120.
            ImageSize fitted = fitImageSize(size);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) fitted.width, (int) fitted.height);
            viewHolder.receivePicture.setLayoutParams(params);
            // Concatenating with an empty string turns a null cover into the text "null" instead
            // of passing null to Uri.parse.
            Uri uri = Uri.parse("" + cover);
            ImageLoader.INSTANCE.loadUri(viewHolder.receivePicture, uri,
                    ImageOptions.Companion.builder().roundCorner(3).placeholderDrawable(placeholderDrawable).errorRes(R.color.color_c3c3c3).build());
            final String pictureUrl = url;
            viewHolder.receivePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPictureClick(ChatActivityAdapter.this, pictureUrl, qfMessage);
                }
            });
            viewHolder.receivePicture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtil.e("setOnLongClickListener", "iv_receive_Picture");
                    // Uri.parse here throws if the URL is null. That happens inside the listener,
                    // outside the bind's try block.
                    showLongClickMenu(ChatActivityAdapter.this, viewHolder.receivePicture, Uri.parse(pictureUrl), 3, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送的打招呼消息
     */
    public final void bindSentSayHi(RecyclerView.ViewHolder holder, int position, final QfMessage qfMessage) {
        SentSayHiViewHolder viewHolder = (SentSayHiViewHolder) holder;
        try {
            bindTimestamp2(viewHolder.timestamp, position);
            bindSendProgress(position, viewHolder.sendProgress, viewHolder.sendStatus);
            bindSenderInfo(viewHolder.senderName, viewHolder.senderTime, qfMessage);
            // If there is no sayHi ext, the icon and link stay empty, and tapping the card opens a
            // profile page.
            JSONObject jsonObjectExt = qfMessage.getJsonObjectExt("sayHi");
            String icon = "";
            String redirect_url = "";
            if (jsonObjectExt != null) {
                // These values are read only so that a missing key throws. getString throws on a
                // missing key, which skips the rest of the bind through the outer catch, so every
                // one of these keys must be present.
                jsonObjectExt.getString("age");
                jsonObjectExt.getString("distance");
                jsonObjectExt.getString("height");
                icon = jsonObjectExt.getString("image");
                jsonObjectExt.getString("msg");
                if (jsonObjectExt.has("redirect_url")) {
                    redirect_url = jsonObjectExt.getString("redirect_url");
                }
                // Makes sure an empty string, never null, reaches ImageUrlHelper.format.
                if (icon == null) {
                    icon = "";
                }
            }

            AvatarLoader.INSTANCE.loadAvatar(
                    viewHolder.avatar,
                    Uri.parse("" + myAvatarUrl));
            //sayHi icon
            ImageLoader.INSTANCE.loadUrl(
                    viewHolder.sayHiIcon,
                    ImageUrlHelper.format(icon),
                    ImageOptions.Companion.builder().placeholderDrawable(transparentDrawable).errorRes(R.mipmap.icon_pai_friend_failure).build());
            final String link = redirect_url;
            viewHolder.addContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With no redirect link, the sender's card opens the current user's own
                        // profile page.
                        if (StringUtil.isEmpty(link)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                            // For sent hellos the uid is the logged-in user, because this row
                            // shows the current user's own message.
                            intent.putExtra("uid", String.valueOf(UserManager.getInstance().getUid()));
                            intent.putExtra("enter_type", "enter_jiayou");
                            getAppContext().startActivity(intent);
                        } else {
                            JumpUtil.openUrl(getAppContext(), link, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", String.valueOf(UserManager.getInstance().getUid()));
                    getAppContext().startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到的打招呼消息
     */
    public final void bindReceivedSayHi(RecyclerView.ViewHolder holder, int position, final QfMessage qfMessage) {
        ReceivedSayHiViewHolder viewHolder = (ReceivedSayHiViewHolder) holder;
        try {
            bindTimestamp2(viewHolder.timestamp, position);
            bindAvatar(qfMessage, viewHolder.avatar);
            JSONObject jsonObjectExt = qfMessage.getJsonObjectExt("sayHi");
            // Only read; the nickname is not shown anywhere in this row.
            qfMessage.getStringExt("from_nickname");
            String icon = "";
            String msg = "";
            String redirect_url = "";
            if (jsonObjectExt != null) {
                jsonObjectExt.getString("age");
                jsonObjectExt.getString("distance");
                jsonObjectExt.getString("height");
                icon = jsonObjectExt.getString("image");
                msg = jsonObjectExt.getString("msg");
                if (jsonObjectExt.has("redirect_url")) {
                    redirect_url = jsonObjectExt.getString("redirect_url");
                }
                if (icon == null) {
                    icon = "";
                }
                if (msg == null) {
                    msg = "";
                }
            }

            //sayHi icon
            ImageLoader.INSTANCE.loadUrl(viewHolder.sayHiIcon, ImageUrlHelper.format(icon), ImageOptions.Companion.builder().placeholderDrawable(transparentDrawable).errorRes(R.mipmap.icon_pai_friend_failure).build());

            final String link = redirect_url;

            viewHolder.addContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (StringUtil.isEmpty(link)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                            // For received hellos the uid comes from getChatId, so tapping opens
                            // the other party's profile rather than the current user's.
                            intent.putExtra("uid", getChatId(ChatActivityAdapter.this));
                            intent.putExtra("enter_type", "enter_jiayou");
                            getAppContext().startActivity(intent);

                        } else {
                            JumpUtil.openUrl(getAppContext(), link, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    // The empty-string prefix turns a null chat id into the text "null" rather
                    // than a null extra.
                    intent.putExtra("uid", "" + getChatId(ChatActivityAdapter.this));
                    getAppContext().startActivity(intent);
                }
            });
            // The position tag lets the action view's handler find which row was tapped.
            viewHolder.actionView.setTag(Integer.valueOf(position));
            viewHolder.sayHiText.setText(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
