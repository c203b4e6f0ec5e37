package com.elveto.forum.activity.Chat.adapter;

import account.UserManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.ChatActivity;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.util.JumpUtil;
import com.elveto.forum.util.TimeFormatUtil;
import com.qianfan.qfim.core.QfImManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfanyun.base.entity.chat.ChatRedPacketEntity;
import com.qianfanyun.base.entity.packet.SendPacketEntity;
import com.qianfanyun.base.util.ImageLoader;
import com.qianfanyun.base.util.RedPacketUtil;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.AppContextHolder;
import com.wangjing.utilslibrary.ClickThrottle;
import com.wangjing.utilslibrary.StringUtil;
import config.AppConfig;
import imstore.MessageStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import msgcompat.MessageCompat;
import org.json.JSONException;
import org.json.JSONObject;
import timeutil.DateUtil;

// Adapter for the chat message list: binds the encounter rows, the long-press menu,
// the resend dialog, the send status views and the timestamps.
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "ChatActivityAdapter";
    public final LayoutInflater inflater;
    public static Context appContext;
    public final Activity activity;
    public final String encounterId;
    public final String avatarUrl;
    public final String headUrl;
    public ProgressDialog progressDialog;
    public String currentUserId;
    public final String chatId;
    public final String conversationId;
    public final ClipboardManager clipboardManager;
    public final String chatId2;
    public boolean showMeetTips;
    public Custom2btnDialog confirmDialog;

    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_13 = 13;
    public static final int VIEW_TYPE_15 = 15;
    public static final int VIEW_TYPE_16 = 16;
    public static final int VIEW_TYPE_17 = 17;

    public static final int MESSAGE_TYPE_18 = 18;
    public static final int TYPE_MAP_SENT = 19;
    public static final int MESSAGE_TYPE_32 = 32;
    public final Handler handler;

    public final Map<String, Timer> timerMap = new Hashtable<>();
    public final List<String> idList = new ArrayList<>();
    public final List<String> extraIdList = new ArrayList<>();
    public int currentPosition = -1;
    public Map<String, ItemVoice_ReceivedViewHolder> voiceHolders = new HashMap<>();
    public Map<String, ItemVoice_ReceivedViewHolder> pendingVoiceHolders = new HashMap<>();
    public List<QfMessage> messages2 = new ArrayList<>();
    public final Drawable cornerBackground = AppContextHolder.getContext().getDrawable(R.drawable.corner_3_c3c3c3);
    public final float scaleFactor;
    public int mode;

    /**
     * Binds a sent "mutual like" row. Any exception, including a missing JSON key, aborts the rest
     * of the binding and is only logged.
     */
    public final void bindEncounterSent(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        try {
            SentPairViewHolder holder2 = ((SentPairViewHolder) holder);
            String name = headUrl;
            bindTimestamp2(holder2.tvTimestamp, position);
            bindSenderInfo(holder2.tvRead, holder2.tvUnread, message);
            bindSendProgress(position, holder2.progressBar, holder2.ivMsgStatus);
            // JSONObject.getString throws when "age", "distance" or "height" is missing, so such
            // an extra leaves the row partly bound.
            JSONObject ext = message.getJsonObjectExt("encounter");

            String age = "";
            String height = "";
            String redirect_url = "";
            if (ext != null) {
                age = ext.getString("age");
                // Distance is read, but its value is not displayed.
                ext.getString("distance"); // 距离不显示
                height = ext.getString("height");
                if (ext.has("redirect_url")) {
                    redirect_url = ext.getString("redirect_url");
                }
                if (age == null) {
                    age = "";
                }
                if (height == null) {
                    height = "";
                }
            }

            String to_avatar = message.getStringExt("to_avatar"); //对方头像

            ImageLoader imageLoader = ImageLoader.INSTANCE;
            // The extra "" makes a null value parse as the text "null" instead of throwing in
            // Uri.parse.
            imageLoader.loadImage(holder2.ivUserhead, Uri.parse(conversationId + ""));
            imageLoader.loadImage(holder2.ivMyAvatar, Uri.parse(conversationId + ""));
            imageLoader.loadImage(holder2.ivOtherAvatar, Uri.parse(to_avatar + ""));

            holder2.ivUserhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", UserManager.getInstance().getUid() + "");
                    getAppContext().startActivity(intent);
                }
            });

            final String redirectLink = redirect_url;
            holder2.encounterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With no redirect URL, a tap opens the other user's profile. Otherwise
                        // the URL is followed.
                        if (StringUtil.isEmpty(redirectLink)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                            intent.putExtra("uid", getChatId(ChatActivityAdapter.this));
                            intent.putExtra("enter_type", "enter_jiayou");
                            getAppContext().startActivity(intent);
                        } else {
                            JumpUtil.jumpByUrl(getAppContext(), redirectLink, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            //age
            if ("0岁".equals(age) || StringUtil.isEmpty(age)) {
                holder2.tvAge.setVisibility(View.GONE);
                holder2.ageLabel.setVisibility(View.GONE);
            } else {
                holder2.tvAge.setVisibility(View.VISIBLE);
                holder2.ageLabel.setVisibility(View.VISIBLE);
                holder2.tvAge.setText(age);
            }
            // The name is HTML-encoded before it goes into Html.fromHtml, so any markup in it is
            // shown as text instead of being interpreted.
            Spanned string = Html.fromHtml("你和 <b><font>" + TextUtils.htmlEncode(String.valueOf(name)) + "</font></b> 互相喜欢了对方");
            holder2.tvEncounter.setText(string);
            holder2.tvHeight.setText(height);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a received "mutual like" row. Nickname and avatar from the encounter extra, when
     * present, override the defaults set above.
     */
    public final void bindEncounterReceived(RecyclerView.ViewHolder holder, int position, QfMessage message) {

        try {
            ReceivedPairViewHolder holder2 = ((ReceivedPairViewHolder) holder);
            // Defaults to headUrl and is replaced by "from_nickname" if the extra has one.
            String name = headUrl;
            bindTimestamp2(holder2.tvTimestamp, position);
            JSONObject ext = message.getJsonObjectExt("encounter");

            String fromAvatar = message.getStringExt("from_avatar");

            String age = "";
            String height = "";
            String redirect_url = "";
            if (ext != null) {
                age = ext.getString("age");
                ext.getString("distance"); // 距离不显示
                height = ext.getString("height");
                // The has() check avoids the JSONException that getString would throw for this
                // optional key.
                if (ext.has("from_nickname")){
                    name = ext.getString("from_nickname");
                }
                if (ext.has("from_avatar")){
                    fromAvatar = ext.getString("from_avatar");
                }
                if (ext.has("redirect_url")) {
                    redirect_url = ext.getString("redirect_url");
                }
                if (age == null) {
                    age = "";
                }
                if (height == null) {
                    height = "";
                }
            }

            ImageLoader imageLoader = ImageLoader.INSTANCE;
            imageLoader.loadImage(holder2.ivMyAvatar, Uri.parse(conversationId + ""));
            imageLoader.loadImage(holder2.ivOtherAvatar, Uri.parse(fromAvatar + ""));
            imageLoader.loadImage(holder2.ivUserhead, Uri.parse(avatarUrl + ""));

            holder2.ivUserhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", getChatId(ChatActivityAdapter.this) + "");
                    getAppContext().startActivity(intent);
                }
            });

            final String redirectLink = redirect_url;
            holder2.encounterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (StringUtil.isEmpty(redirectLink)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                            intent.putExtra("uid", getChatId(ChatActivityAdapter.this));
                            intent.putExtra("enter_type", "enter_jiayou");
                            getAppContext().startActivity(intent);
                        } else {
                            JumpUtil.jumpByUrl(getAppContext(), redirectLink, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            //age
            if ("0岁".equals(age) || StringUtil.isEmpty(age)) {
                holder2.tvAge.setVisibility(View.GONE);
                holder2.ageLabel.setVisibility(View.GONE);
            } else {
                holder2.tvAge.setVisibility(View.VISIBLE);
                holder2.ageLabel.setVisibility(View.VISIBLE);
                holder2.tvAge.setText(age);
            }
            Spanned string = Html.fromHtml("你和 <b><font>" + TextUtils.htmlEncode(String.valueOf(name)) + "</font></b> 互相喜欢了对方");
            holder2.tvEncounter.setText(string);
            holder2.tvHeight.setText(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts refresh code 2. The handler decides what it does, and multiple calls queue multiple
     * messages.
     */
    public final void notifyRefresh() {
        handler.sendEmptyMessage(2);
    }

    /**
     * Opens a red packet from a chat message, filling in the sender as either the current user or
     * the other party.
     */
    public final void saveRedPacketRecord(QfMessage message) {
        // This handler message is posted before the fast-click check, so it goes out even when the
        // tap itself is then ignored.
        handler.sendEmptyMessage(4);
        if (ClickThrottle.isFastClick()) {
            return;
        }
        try {
            JSONObject redPacketJsonObject = null;
            if (message.containsKey("red_packet")) {
                redPacketJsonObject = message.getJsonObjectExt("red_packet");
            }
            // No "red_packet" extra, or an unreadable one, means nothing is shown.
            if (redPacketJsonObject == null) {
                return;
            }
            // Each missing field keeps its default: id 0, status 0 and empty strings.
            int pid = 0;
            if (redPacketJsonObject.has("red_packet_id")) {
                pid = redPacketJsonObject.getInt("red_packet_id");
            }

            String msg = "";
            if (redPacketJsonObject.has("red_packet_msg")) {
                msg = redPacketJsonObject.getString("red_packet_msg");
            }
            int status = 0;
            if (redPacketJsonObject.has("red_packet_status")) {
                status = redPacketJsonObject.getInt("red_packet_status");
            }

            String failure_msg = "";
            if (redPacketJsonObject.has("red_packet_failure_msg")) {
                failure_msg = redPacketJsonObject.getString("red_packet_failure_msg");
            }

            ChatRedPacketEntity entity = new ChatRedPacketEntity();
            entity.setEmMessageId(message.getId());
            entity.setEid(encounterId);
            // Chat type 1 is a one-to-one chat and anything else is handled as a group. Direct 1
            // means the current user sent the packet.
            if (message.getChat_type() == 1) { //单聊会话
                entity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);
                if (message.getDirect() == 1) { //我发出的红包
                    entity.setUid(UserManager.getInstance().getUid()); //我的uid
                    entity.setUserName(UserManager.getInstance().getUserName());
                    entity.setUserAvatar(conversationId);
                } else { //对方发出的红包
                    // The uid comes from a string. A non-numeric value throws
                    // NumberFormatException, which the catch below only logs, so no packet is
                    // shown.
                    entity.setUid(Integer.parseInt(ChatActivity.toUserUid)); //对方uid
                    entity.setUserName(headUrl);
                    entity.setUserAvatar(avatarUrl);
                }
            } else {  //当前在群聊会话
                entity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP);
                if (message.getDirect() == 1) { //我发出的红包
                    //当前是群聊 当前发出的红包
                    entity.setUid(UserManager.getInstance().getUid());
                    entity.setUserName(UserManager.getInstance().getUserName());
                    entity.setUserAvatar(conversationId);
                } else { //对方发出的红包
                    //当前是群聊 别人发出的红包
                    entity.setUid(Integer.parseInt(message.getStringExt("from_uid")));
                    entity.setUserName(message.getStringExt("from_nickname"));
                    entity.setUserAvatar(message.getStringExt("from_avatar"));
                }
            }

            entity.setPid(pid);
            entity.setStatus(status);
            entity.setMsg(msg);
            entity.setFailureMsg(failure_msg);
            RedPacketUtil.showRedPacket(entity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read and unread marks appear only when read-status mode is 1, the chat is one-to-one and the
     * send status is 2. In every other case both stay INVISIBLE, which keeps their layout space.
     */
    public final void updateSendStatusViews(TextView readView, TextView unreadView, QfMessage message) {
        if (AppConfig.getInstance().getReadStatusMode() == 1 && message.getChat_type() == 1 && message.getSend_status() == 2) {
            // Status 2 shows the read mark. Any other status shows the unread mark.
            if (message.getStatus() == 2) {
                //对方已读
                if (unreadView != null) {
                    unreadView.setVisibility(View.INVISIBLE);
                }
                if (readView != null) {
                    readView.setVisibility(View.VISIBLE);
                }
            } else {
                //未读
                if (readView != null) {
                    readView.setVisibility(View.INVISIBLE);
                }
                if (unreadView != null) {
                    unreadView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (readView != null) {
                readView.setVisibility(View.INVISIBLE);
            }
            if (unreadView != null) {
                unreadView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the long-press popup. The type decides what the first button does: 1 copies text, 3
     * saves an image, 4 saves a video, 5 hides it, and everything else turns it into a cancel
     * button.
     */
    public final void showMessageMenu(View view, Uri imageUri, int type, int position) {
        refreshActiveItems();
        // The message is read by position before the popup opens. Its listeners keep that message
        // and position for later clicks.
        QfMessage message = messages2.get(position);
        View menuView = LayoutInflater.from(appContext).inflate(R.layout.chat_popwindow_choose, null);
        TextView copyView = menuView.findViewById(R.id.tv_copy);
        TextView deleteView = menuView.findViewById(R.id.tv_delete);
        View splitView = menuView.findViewById(R.id.divier);

        final PopupWindow menuPopup = new PopupWindow(menuView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow外部区域是否可触摸
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        // A transparent background lets outside touches dismiss the popup.
        menuPopup.setBackgroundDrawable(new ColorDrawable(0));
        final int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        switch (type) {
            case 1:
                //文本
                copyView.setVisibility(View.VISIBLE);
                splitView.setVisibility(View.VISIBLE);
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        if (getClipboardManager(ChatActivityAdapter.this) != null) {
                            try {
                                if (message != null) {
                                    // Copies the content as plain text. The extra "" turns a null
                                    // content into the text "null" instead of failing.
                                    getClipboardManager(ChatActivityAdapter.this).setPrimaryClip(ClipData.newPlainText(null, message.getContent() + ""));
                                    Toast.makeText(copyView.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        menuPopup.dismiss();
                    }
                });
                break;
            case 4:
                //视频
                copyView.setVisibility(View.VISIBLE);
                splitView.setVisibility(View.VISIBLE);
                copyView.setText("保存");
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        menuPopup.dismiss();
                        // The cast assumes the menu was opened with type 4 only for video
                        // messages.
                        QfVideoMessageContent qfVideoMessageContent = (QfVideoMessageContent) message.getContentObject();
                        String videoURL = qfVideoMessageContent.getUrl();
                        // The current time in milliseconds gives each saved video a distinct file
                        // name.
                        String videoFileName = "qf_im_video_" + System.currentTimeMillis();
                        downloadFile(ChatActivityAdapter.this, videoURL, videoFileName, position);
                    }
                });
                break;
            case 3:
                //图片
                copyView.setVisibility(View.VISIBLE);
                splitView.setVisibility(View.VISIBLE);
                copyView.setText("保存");
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        saveImage(ChatActivityAdapter.this, imageUri);
                        menuPopup.dismiss();
                    }
                });
                break;
            case 5:
                copyView.setVisibility(View.GONE);
                splitView.setVisibility(View.GONE);
                break;
            case 2:
                copyView.setVisibility(View.VISIBLE);
                splitView.setVisibility(View.VISIBLE);
                copyView.setText("取消");
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        menuPopup.dismiss();
                    }
                });
                break;
            default:
                copyView.setVisibility(View.VISIBLE);
                splitView.setVisibility(View.VISIBLE);
                copyView.setText("取消");
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        menuPopup.dismiss();
                    }
                });
                break;
        }
        View splitView_recall = menuView.findViewById(R.id.divier_recall);
        TextView recallView = menuView.findViewById(R.id.tv_recall);
        // Only the sender (direct 1) gets the recall entry.
        if (message.getDirect() == 1) {
            //发起者
            splitView_recall.setVisibility(View.VISIBLE);
            recallView.setVisibility(View.VISIBLE);
            recallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // Conversation type 1 recalls through the one-to-one call. Any other type uses
                    // the group call.
                    if (getConversation(ChatActivityAdapter.this).getType() == 1) {
                        QfImManager.INSTANCE.recallChatMessage(message);
                    } else {
                        QfImManager.INSTANCE.recallGroupMessage(message);
                    }
                    menuPopup.dismiss();
                }
            });
        } else {
            //接收方
            splitView_recall.setVisibility(View.GONE);
            recallView.setVisibility(View.GONE);
        }

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (message != null) {
                        // Removes the item by position from the conversation list first and then
                        // from the store. This relies on the position still matching the
                        // conversation list when the button is clicked.
                        getConversation(ChatActivityAdapter.this).getMessageList().remove(position);
                        MessageStore.INSTANCE.delete(message);
                    }
                    // Posts 0 and then 2, with arg1 set to the last index after removal, to
                    // messageHandler. Any exception in this block is only logged and the popup
                    // stays open.
                    messageHandler.sendEmptyMessage(0);
                    Message msg2 = messageHandler.obtainMessage(2);
                    msg2.arg1 = getItemCount() - 1;
                    messageHandler.sendMessage(msg2);
                    menuPopup.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The popup is placed at the view's left edge, with its y offset by the popup height above
        // the view's top on screen.
        menuPopup.showAtLocation(view, Gravity.NO_GRAVITY,
                loc[0], loc[1] - menuPopup.getHeight());
    }

    /**
     * Only sent messages (direct 1) are touched. Received rows keep whatever visibility their
     * views already had.
     */
    public final void updateSendStatus(int position, ProgressBar progressBar, ImageView statusBtn) {
        QfMessage message = messages2.get(position);
        if (1 == message.getDirect()) { //发送的消息
            switch (message.getSend_status()) {
                // Send status 2 hides both the spinner and the retry icon, 3 shows the retry icon,
                // and any other value shows the spinner.
                case 2: {
                    progressBar.setVisibility(View.GONE);
                    statusBtn.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    progressBar.setVisibility(View.GONE);
                    statusBtn.setVisibility(View.VISIBLE);
                    // The listener captures this message and position, so it is set again on every
                    // bind to match a recycled row.
                    statusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onResendClick(ChatActivityAdapter.this, message, position);
                        }
                    });
                    break;
                }
                default: {
                    progressBar.setVisibility(View.VISIBLE);
                    statusBtn.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }


    /**
     * 重发消息
     */
    public final void showResendDialog(QfMessage message, int position) {
        // One dialog is created lazily and then reused. Both button listeners are replaced on
        // every call, so only the latest message and position are resent.
        if (confirmDialog == null) {
            confirmDialog = new Custom2btnDialog(appContext);
        }
        confirmDialog.showInfo("重发该消息？", "重发", "取消");
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConfirmDialog(ChatActivityAdapter.this).dismiss();
                resendMessage(ChatActivityAdapter.this, message, position);
            }
        });

        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConfirmDialog(ChatActivityAdapter.this).dismiss();
            }
        });
    }


    public Context getContext() {
        return appContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages2 == null ? 0 : messages2.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The checks below run in a fixed order and the first match wins. Reordering them changes
        // which row layout a message gets.
        QfMessage message = messages2.get(position);
        // A null entry gets view type -1.
        if (message == null) {
            return -1;
        }

        // A non-empty "meet_tips" extra outranks every other rule and always gives type 41. A
        // failure while reading it is only logged, and classification goes on.
        try {
            String meetTips = message.getStringExt("meet_tips");
            if (!StringUtil.isEmpty(meetTips)) {
                return 41;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Anything MessageCompat reports as plain text becomes a text row here (0 received, 1
        // sent), whatever its type or extras.
        if (MessageCompat.isShownAsText(message)) {
            if (message.getDirect() == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        // Types 2 to 5 and -1 map straight to their rows. Only types 0 and 1 break out and go on
        // to the extra-key checks below. Any other type falls back to a text row.
        switch (message.getType()) {
            case -1:
                return 40;
            case 0:
                if (message.containsKey("sys_msg")) {
                    return 27;
                }
                break;
            case 1:
                break;
            case 2:
                if (message.getDirect() == 0) {
                    return 3;
                }
                return 2;
            case 3:
                if (message.getDirect() == 0) {
                    return 7;
                }
                return 6;
            case 4:
                if (message.getDirect() == 0) {
                    return 9;
                }
                return 8;
            case 5:
                if (message.getDirect() == 0) {
                    return 5;
                }
                return 4;
            default:
                if (message.getDirect() == 0) {
                    return 0;
                }
                return 1;
        }
        // 文本类消息按扩展字段区分
        if (message.containsKey("red_packet")) {
            if (message.getDirect() == 0) {
                return 25;
            }
            return 26;
        }
        if (message.containsKey("card")) {
            if (message.getDirect() == 0) {
                return 23;
            }
            return 24;
        }
        if (message.containsKey("sayHi") && !TextUtils.isEmpty(message.getStringExt("sayHi"))) {
            if (message.getDirect() == 0) {
                return 20;
            }
            return 21;
        }
        // An encounter extra that is present but empty does not match here, so such a message
        // falls through to the later rules.
        if (message.containsKey("encounter") && message.getJsonObjectExt("encounter") != null && message.getJsonObjectExt("encounter").length()>0) {
            if (message.getDirect() == 0) {
                return MESSAGE_TYPE_18;
            } else {
                return TYPE_MAP_SENT;
            }
        }
        if (message.containsKey("sys_msg")) {
            return 27;
        }
        // In a group chat, a message with no "from_uid" is treated as a notice row (22). This
        // check comes before showType and share handling.
        if (message.getChat_type() == 2
                && TextUtils.isEmpty(message.getStringExt("from_uid"))) {
            //群聊中没有发送者的消息
            return 22;
        }
        // Only showType values 100, 101, 200, 201 and 300 have dedicated rows. Any other value
        // falls through to the remaining checks.
        if (message.containsKey("showType")) {
            int showType = message.getIntExt("showType");
            if (showType == 100) {
                return 35;
            } else if (showType == 101) {
                return 37;
            } else if (showType == 200) {
                return 36;
            } else if (showType == 201) {
                return 38;
            } else if (showType == 300) {
                return 39;
            }
        }
        if (message.containsKey("classify_temp")) {
            return 34;
        }
        if (message.containsKey("classify_info")) {
            if (message.getDirect() == 0) {
                return 33;
            }
            return 32;
        }
        if (message.containsKey("shareInfo")) {
            boolean isGAType = false;
            // shareType 5 selects the 30/31 share rows. Every other share type uses 28/29.
            Integer shareType = message.getFastJsonObjectExt("shareInfo").getInteger("shareType");
            if (shareType == 5) {
                isGAType = true;
            }
            if (isGAType) {
                if (message.getDirect() == 0) {
                    return 30;
                }
                return 31;
            } else {
                if (message.getDirect() == 0) {
                    return 28;
                }
                return 29;
            }
        }
        if (message.getChat_type() == 2
                && message.getIntExt("group_notice") == 1) {
            return 22;
        }
        // Default: direct 0 is a received text row and anything else is a sent one.
        if (message.getDirect() == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * 时间戳判断
     * @param tv_timestamp
     * @param position
     */
    public final void bindTimestamp(TextView tv_timestamp, int position) {
        // The first row always shows its time. Any later row hides it when DateUtil.isCloseTime
        // judges it close to the previous message, so a burst of messages shares one header.
        long timestamp = messages2.get(position).getSend_time();
        if (position == 0) {
            tv_timestamp.setText(TimeFormatUtil.formatChatTime(new Date(timestamp)));
            tv_timestamp.setVisibility(View.VISIBLE);
        } else {
            QfMessage prevMessage = messages2.get(position - 1);
            // A null previous entry counts as "not close", so the time is shown.
            if (prevMessage != null && DateUtil.isCloseTime(timestamp, prevMessage.getSend_time())) {
                tv_timestamp.setVisibility(View.GONE);
            } else {
                tv_timestamp.setText(TimeFormatUtil.formatChatTime(new Date(timestamp)));
                tv_timestamp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sorts in place by send time, oldest first. Collections.sort is stable, so messages with the
     * same send time keep their current relative order.
     */
    public void sortMessages(List<QfMessage> messages) {
        Collections.sort(messages, new Comparator<QfMessage>() {
            @Override
            public int compare(QfMessage lhs, QfMessage rhs) {
                if (lhs.getSend_time() > rhs.getSend_time()) {
                    return 1;
                } else if (lhs.getSend_time() == rhs.getSend_time()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

}
