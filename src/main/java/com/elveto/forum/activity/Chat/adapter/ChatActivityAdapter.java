/*
 * Turns a chat conversation's messages into RecyclerView rows and wires each row's taps, long
 * presses, read marks and send-state views. Rows come only from shownMessages. A refreshHandler
 * message 0 reloads the conversation's list, sorts it by send time, copies it into shownMessages
 * through updateMessages (adding the safety-tip row when showMeetTips is set) and rebuilds
 * imageUrls for the picture preview. getItemViewType picks a row number from the message type,
 * direction and extras, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * dispatches on the holder's class to one bind method per row kind. Menu actions (copy, delete,
 * recall, save, resend) call the conversation, MessageStore or IM client and then post another
 * reload, while voice playback runs through VoiceClickListener's single static MediaPlayer and the
 * adapter's playingVoiceId.
 */
package com.elveto.forum.activity.Chat.adapter;

import account.UserManager;
import android.app.Activity;
import androidx.recyclerview.widget.DividerItemDecoration;
import android.media.MediaPlayer;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import appinfo.StorageConfig;
import callback.PhotoDataCallback;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.ChatActivity;
import com.elveto.forum.activity.Chat.ServiceDetailActivity;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.activity.Pai.VideoPlayActivity;
import com.elveto.forum.activity.photo.PhotoSeeAndSaveChatActivity;
import com.elveto.forum.entity.chat.ChatAdminDirectEntity;
import com.elveto.forum.util.JumpUtil;
import com.elveto.forum.util.LatLng;
import com.elveto.forum.util.SmileUtils;
import com.elveto.forum.util.TimeFormatUtil;
import com.elveto.forum.wedgit.Button.VariableStateButton;
import com.elveto.forum.wedgit.FullyLinearLayoutManager;
import com.elveto.forum.wedgit.MaxWidthRecyclerView;
import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.core.MessageSender;
import com.qianfan.qfim.core.QfImManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import com.qianfanyidong.bury_point.BuryPointManager;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.qianfanyun.base.entity.chat.ChatRedPacketEntity;
import com.qianfanyun.base.entity.chat.KeyWordReplyEntity;
import com.qianfanyun.base.entity.chat.ServicePushImageEntity;
import com.qianfanyun.base.entity.chat.ServicePushMixedEntity;
import com.qianfanyun.base.entity.chat.ServicePushTemplateEntity;
import com.qianfanyun.base.entity.chat.ServicePushTextEntity;
import com.qianfanyun.base.entity.event.chat.SendClassifyEvent;
import com.qianfanyun.base.entity.packet.SendPacketEntity;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;
import com.qianfanyun.base.util.ImageLoader;
import com.qianfanyun.base.util.ImageSaveUtil;
import com.qianfanyun.base.util.LinkSpanUtil;
import com.qianfanyun.base.util.RedPacketUtil;
import com.qianfanyun.base.util.RedirectLinkUtils;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ClickThrottle;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.ResUtil;
import com.wangjing.utilslibrary.StringUtil;
import com.wangjing.utilslibrary.video.VideoUtils;
import config.AppConfig;
import dateutil.DateUtil;
import dialog.DialogFactory;
import downloader.DownloadListener;
import downloader.FileDownloader;
import image.ImageOptions;
import imageurl.ImageUrlHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import messagedownload.MessageDownloadListener;
import messagedownload.MessageDownloader;
import messagestore.MessageStore;
import msgcheck.MessageChecker;
import msgcompat.MessageCompat;
import navigation.MapNavigator;
import okhttp3.Call;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import pathutil.PathUtil;
import selection.ChatItemRefresher;
import settings.SettingsManager;
import sizeutil.FileSizeUtil;

/**
 * Any change to the conversation's messages reaches the screen only after updateMessages copies
 * them into shownMessages, normally through a refreshHandler message 0 followed by
 * notifyDataSetChanged. Every position handed to the bind methods is an index into shownMessages.
 * bindTimestamp, updateSendStatus and showMessageMenu read that same list again by position, so
 * the list must not be replaced between a bind and the taps it sets up without a new bind.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the uid and nickname of a sender whose avatar was long-pressed. bindAvatar calls it
     * only in chats whose chat_type is not 1, and only when a listener has been set through
     * setMessageListener.
     */
    public interface ItemActionListener {
        void onResult(String uid, String nickname);
    }


    // 图像尺寸类
    public class ImageSize {
        /**
         * Sizes are in pixels. fitImageSize overwrites both fields in place and returns the same
         * object, so a caller that keeps a reference to its input sees the fitted values, not the
         * original ones.
         */
        public float width;
        public float height;
    }


    // 已接收分类 holder
    public static class ReceivedClassifyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for row 33, a received classify card: timestamp, sender avatar, the card's image
         * and text, and the layout that takes the tap and the long press.
         */
        public TextView timestamp;
        public ImageView avatar;
        public ImageView classifyImage;
        public TextView content;
        public LinearLayout classifyLayout;

        /**
         * Looks up the views of row_recv_classify_item, the layout onCreateViewHolder inflates for
         * row 33; bindReceivedClassify fills them.
         */
        public ReceivedClassifyViewHolder(View view) {
            super(view);
            this.timestamp = (TextView) view.findViewById(R.id.timestamp);
            this.avatar = (ImageView) view.findViewById(R.id.iv_userhead);
            this.classifyImage = (ImageView) view.findViewById(R.id.sdv_classify);
            this.content = (TextView) view.findViewById(R.id.tv_content);
            this.classifyLayout = (LinearLayout) view.findViewById(R.id.row_recv_classify);
        }
    }


    /**
     * Gets the text of a keyword reply the user tapped. bindKeywordReplyMessage routes every reply
     * tap through dispatchText, which calls this listener only when one has been set with
     * setSendTextListener.
     */
    public interface OnSendTextListener {
        void onSelected(String text);
    }


    public static final int VIEW_TYPE_38 = 38;

    public static final int VIEW_TYPE_39 = 39;

    public static final int VIEW_TYPE_40 = 40;

    public static final int VIEW_TYPE_41 = 41;


    public static final int STATUS_SENDING = 0;

    public static final int STATUS_SENT = 1;

    public static final int STATUS_FAILED = 2;


    /**
     * Static, so every adapter instance shares one context. Each constructor overwrites it with
     * the context it was given, and the static helpers, the listeners and VoiceClickListener read
     * whichever adapter was built last.
     */
    public static Context appContext;

    public static final String TAG = "ChatActivityAdapter";


    /**
     * Named row numbers. Some of them are read elsewhere in the adapter: TYPE_CARD is passed as
     * the long-press menu type for cards, TYPE_TEXT_RECEIVED and TYPE_RECEIVED_PICTURE are
     * compared with getItemViewType, and TYPE_PAIR_RECEIVED and TYPE_PAIR_SENT are returned for
     * encounter rows.
     */
    public static final int TYPE_RECEIVED_TEXT = 0;

    public static final int TYPE_SENT_TEXT = 1;

    public static final int TYPE_CARD = 2;

    public static final int TYPE_SENT_IMAGE = 3;

    public static final int TYPE_SAY_HI = 4;

    public static final int TYPE_TEXT = 5;

    public static final int TYPE_GROUP_NOTICE = 6;

    public static final int TYPE_VOICE = 7;

    public static final int TYPE_SENT_LOCATION = 8;

    public static final int TYPE_RECEIVED_LOCATION = 9;

    public static final int TYPE_SERVICE_PUSH = 10;

    public static final int TYPE_CLASSIFY = 11;

    public static final int VIEW_TYPE_12 = 12;

    public static final int VIEW_TYPE_13 = 13;

    public static final int VIEW_TYPE_14 = 14;

    public static final int VIEW_TYPE_15 = 15;

    public static final int VIEW_TYPE_16 = 16;

    public static final int VIEW_TYPE_17 = 17;

    public static final int VIEW_TYPE_18 = 18;

    public static final int VIEW_TYPE_19 = 19;

    public static final int VIEW_TYPE_20 = 20;

    public static final int VIEW_TYPE_21 = 21;

    public static final int VIEW_TYPE_22 = 22;

    public static final int VIEW_TYPE_23 = 23;

    public static final int VIEW_TYPE_24 = 24;

    public static final int VIEW_TYPE_25 = 25;

    public static final int VIEW_TYPE_26 = 26;

    public static final int VIEW_TYPE_27 = 27;

    public static final int VIEW_TYPE_28 = 28;

    public static final int VIEW_TYPE_29 = 29;

    public static final int VIEW_TYPE_30 = 30;

    public static final int VIEW_TYPE_31 = 31;

    public static final int VIEW_TYPE_32 = 32;

    public static final int VIEW_TYPE_33 = 33;

    public static final int VIEW_TYPE_34 = 34;

    public static final int VIEW_TYPE_35 = 35;

    public static final int VIEW_TYPE_36 = 36;

    public static final int VIEW_TYPE_37 = 37;


    // 当前活动的聊天项目列表
    public static List<ChatItemRefresher> activeItems = new ArrayList<>();


    /**
     * Null until setMessageListener is called; bindAvatar checks for null before it hands over a
     * long-pressed sender.
     */
    public ItemActionListener actionListener;

    /**
     * Created on first use by showResendDialog and then reused. Its ok and cancel listeners are
     * replaced on every call, so they always act on the message from the latest request.
     */
    public Custom2btnDialog confirmDialog;

    public String cachedText;

    /**
     * Created lazily by saveVideo and kept for later downloads. The download callbacks update its
     * text and dismiss it, each time on the UI thread.
     */
    public ProgressDialog progressDialog;

    /**
     * Id of the voice message VoiceClickListener is playing, or null when nothing plays. The voice
     * bind methods compare each row's id with it to choose the animated icon or the static frame.
     */
    public String playingVoiceId;

    // 未听过的语音消息
    public List<QfMessage> unreadVoiceMessages;

    /**
     * Null until setSendTextListener is called; dispatchText checks for null before using it.
     */
    public OnSendTextListener sendTextListener;

    public final Map<String, Timer> timers = new Hashtable<>();

    /**
     * Cleared at the start of every reload.
     */
    public final List<String> messageIds = new ArrayList<>();

    /**
     * Index i holds the URL or local path of the i-th picture in the loaded list. Each picture
     * message stores its index through setImagePosition during the reload, and showImagePreview
     * opens the preview at that index.
     */
    public final List<String> imageUrls = new ArrayList<>();


    // 语音播放相关
    public int playingPosition = -1;

    /**
     * Set together with playingVoiceId by VoiceClickListener and cleared together with it by stop.
     */
    public boolean voicePlaying = false;

    /**
     * Null until setPopupListener; getVoicePlayer returns whatever was set.
     */
    public AdapterPopupListener player = null;


    /**
     * getFirstMessage reads index 0 of this list, so it throws IndexOutOfBoundsException while the
     * list is empty.
     */
    public List<QfMessage> loadedMessages = new ArrayList<>();


    // 图片占位符
    public final Drawable placeholderDrawable = ActivityStack.getContext().getDrawable(R.drawable.corner_3_c3c3c3);

    /**
     * A fully transparent placeholder for the say-hi icons, so the icon area shows nothing until
     * the picture has loaded.
     */
    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));


    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the adapter; the UI work in handleMessage requires that thread to be the main
     * thread. what 0 reloads the messages, what 1 scrolls to the last row, what 2 scrolls to arg1,
     * and any other value is ignored.
     */
    public Handler refreshHandler = new Handler() {
        // 重新加载会话消息，整理图片地址和未听语音
        public final void reloadMessages() {
            // Any exception during the reload is printed and skips the final notifyDataSetChanged,
            // so the rows already on screen stay as they were.
            try {
                // Both lists and the unread-voice list are rebuilt from scratch below, so no index
                // from an earlier load survives into this one.
                ChatActivityAdapter.getMessageIds(ChatActivityAdapter.this).clear();
                ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).clear();
                ChatActivityAdapter.this.unreadVoiceMessages = new ArrayList<>();
                // Without a conversation, messages keeps the list that was set before this reload.
                if (ChatActivityAdapter.getConversationOf(ChatActivityAdapter.this) != null) {
                    ChatActivityAdapter adapter = ChatActivityAdapter.this;
                    // messages becomes the list the conversation returns, not a copy, so
                    // sortMessages below reorders that returned list in place.
                    ChatActivityAdapter.setMessages(adapter, ChatActivityAdapter.getConversationOf(adapter).getMessageList());
                    ChatActivityAdapter sortAdapter = ChatActivityAdapter.this;
                    sortAdapter.sortMessages(ChatActivityAdapter.getMessages(sortAdapter));
                    // Marking every message read is skipped once the activity has been destroyed.
                    if (!ChatActivityAdapter.getActivity(ChatActivityAdapter.this).isDestroyed()) {
                        ChatActivityAdapter.getConversationOf(ChatActivityAdapter.this)
                                .markAllMessageRead(MessageStore.INSTANCE.getCurrentUserId());
                    }
                }
                ChatActivityAdapter adapter = ChatActivityAdapter.this;
                // shownMessages becomes a copy of messages plus the tip row. The picture loop
                // below still walks messages, so the tip row never receives an image index.
                ChatActivityAdapter.updateMessages(adapter, ChatActivityAdapter.getMessages(adapter));
                for (QfMessage message : (List<QfMessage>) ChatActivityAdapter.getMessages(ChatActivityAdapter.this)) {
                    // Type 2 is a picture message; each one appends its source to imageUrls and
                    // records its own index.
                    if (message.getType() == 2) {
                        QfImageMessageContent contentObject = (QfImageMessageContent) message.getContentObject();
                        // Received pictures (direct 0) and sent ones with send_status 2 use the
                        // remote url; any other sent picture uses its local path. Example: a
                        // picture the user sent that is still at send_status 1 adds its
                        // local_path.
                        if (message.getDirect() != 0 && (message.getDirect() != 1 || message.getSend_status() != 2)) {
                            ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).add(contentObject.getLocal_path());
                        } else {
                            ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).add(contentObject.getUrl());
                        }
                        // The index of the entry just appended: with three pictures already
                        // collected, this message gets index 3.
                        message.setImagePosition(ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).size() - 1);
                    }
                    if (message.getType() == 1) {
                        // A service push picture (showType 200) adds its icon, so it joins the
                        // same preview sequence as ordinary pictures.
                        if (message.containsKey("showType") && message.getIntExt("showType") == 200) {
                            ServicePushImageEntity entity = JSON.parseObject(message.getStringExt("showData"),
                                    ServicePushImageEntity.class);
                            ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).add(entity.getIcon());
                        }
                        // Runs for every type-1 message. One without showType 200 therefore gets
                        // the index of the last URL added so far, or -1 when none has been added
                        // yet; showImagePreview skips messages whose index is below 0.
                        message.setImagePosition(ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).size() - 1);
                    }
                    // Received voices (direct 0) whose content is not yet marked listened are
                    // collected in unreadVoiceMessages.
                    if (message.getType() == 3 && message.getDirect() == 0
                            && !((QfVoiceMessageContent) message.getContentObject()).getListened()) {
                        ChatActivityAdapter.this.unreadVoiceMessages.add(message);
                    }
                }
                // Redraws every row only after both lists have been rebuilt.
                ChatActivityAdapter.this.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message message) {
            // Dispatch on what. 0 runs reloadMessages; 1 jumps to the last loaded message; 2 jumps
            // to the position in arg1. Scrolling exceptions are printed and otherwise ignored.
            int what = message.what;
            if (what != 0) {
                if (what != 1) {
                    if (what == 2) {
                        try {
                            int position = message.arg1;
                            // Scrolling needs ChatActivity's layout manager; when the adapter
                            // belongs to any other activity the message does nothing.
                            if (ChatActivityAdapter.getActivity(ChatActivityAdapter.this) instanceof ChatActivity) {
                                ((ChatActivity) ChatActivityAdapter.getActivity(ChatActivityAdapter.this)).getListView()
                                        .scrollToPosition(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        if (ChatActivityAdapter.getActivity(ChatActivityAdapter.this) instanceof ChatActivity) {
                            LinearLayoutManager listView = ((ChatActivity) ChatActivityAdapter.getActivity(ChatActivityAdapter.this))
                                    .getListView();
                            // An empty list skips the scroll, which would otherwise target index
                            // -1.
                            if (ChatActivityAdapter.getMessages(ChatActivityAdapter.this).size() > 0) {
                                // The target is the last index of messages; offset 0 aligns that
                                // row with the start edge of the list.
                                listView.scrollToPositionWithOffset(ChatActivityAdapter.getMessages(ChatActivityAdapter.this)
                                        .size() - 1, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                reloadMessages();
            }
        }
    };


    /**
     * The text chosen in the selection popup. onTextSelected writes it through setCopyText and
     * copySelectedText puts it on the clipboard.
     */
    public String copyText = "";

    /**
     * Bound to the constructor's context, so inflated rows take that context's theme.
     */
    public final LayoutInflater inflater;

    /**
     * The constructor casts its context to Activity, so building the adapter with a non-Activity
     * context throws ClassCastException.
     */
    public final Activity activity;


    // 聊天窗口标识
    public String chatId;

    /**
     * The other side's id as passed by the caller.
     */
    public final String peerId;

    /**
     * The other side's avatar. bindAvatar falls back to it when a message has no from_avatar
     * extra, and the received encounter and red-packet rows use it too.
     */
    public final String avatarUrl;

    /**
     * The current user's avatar, loaded by bindSelfAvatar and the sent rows; "" is prefixed before
     * use, so a null shows as the text "null".
     */
    public final String myAvatarUrl;

    /**
     * Owned by the caller. The adapter only posts to it: what 2 from notifyRefresh and what 4 from
     * saveRedPacketRecord.
     */
    public final Handler handler;

    /**
     * Used as the other side's name in the encounter rows and in single-chat red-packet records.
     */
    public final String peerNickname;

    /**
     * Copied into each red-packet record as its eid.
     */
    public final String encounterId;

    /**
     * May be null when ConversationManager has no conversation for the chat id and type; the
     * constructor and reloadMessages check for that before using it.
     */
    public final QfConversation conversation;
 // 会话对象
    public boolean showMeetTips;
 // 聚会邀约
    public final MessageSender.SendCallback sendCallback;
 // 发送回调函数
    public final ClipboardManager clipboardManager;


    // 图片显示尺寸
    public final float avatarSize;

    /**
     * Width given to landscape pictures wider than 2:1 in fitImageSize: 1.094 times avatarSize.
     */
    public final float bubbleMinWidth;

    /**
     * Height given to portrait pictures of 2:1 or taller in fitImageSize: 1.25 times avatarSize.
     */
    public final float bubbleMaxWidth;

    /**
     * Smallest height a picture wider than 2:1 receives, so a very thin panorama stays tappable.
     */
    public final float leftBubbleWidth;

    /**
     * Smallest width a picture 2:1 or taller receives, so a very thin strip stays tappable.
     */
    public final float maxBubbleWidth;


    /**
     * Size of the conversation's list at construction time. addMeetTips inserts the tip row at
     * this index, so it sits after the messages stored then and before any added later.
     */
    public int initialCount;


    // 初始化参数
    public ChatActivityAdapter(Context context, String chatId, String peerId, String peerNickname, String avatarUrl,
                               String myAvatarUrl, int chatType, String encounterId,
                               Handler handler, MessageSender.SendCallback sendCallback, boolean showMeetTips) {
        // Every field is assigned from the arguments before the conversation is looked up, since
        // the field initialisers above have already run with ActivityStack's context for the
        // placeholder drawable.
        this.inflater = LayoutInflater.from(context);
        // Overwrites the static context shared by every adapter instance.
        appContext = context;
        this.activity = (Activity) context;
        this.chatId = chatId;
        this.peerId = peerId;
        this.avatarUrl = avatarUrl;
        this.myAvatarUrl = myAvatarUrl;
        this.handler = handler;
        this.peerNickname = peerNickname;
        this.encounterId = encounterId;

        // 会话数据
        this.conversation = ConversationManager.INSTANCE.getConversation(chatId, chatType);
        this.showMeetTips = showMeetTips;
        // Opening the chat marks every message of the conversation as read for the current user.
        if (this.conversation != null) {
            // 设置所有消息是已读
            this.conversation.markAllMessageRead(MessageStore.INSTANCE.getCurrentUserId());
        }
        this.sendCallback = sendCallback;

        // May be null; copySelectedText and the copy menu entry check it before copying.
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // The picture sizes all derive from a 145 dp box. If dp2px turns 145 dp into 290 px, the
        // four sizes below come out as 317.3, 362.5, 126.9 and 145 px.
        this.avatarSize = DensityUtils.dp2px(context, 145.0F);
        // The long side of an extreme picture is 1.094 or 1.25 times avatarSize, and the minimum
        // short side is that value divided by 2.5.
        this.bubbleMinWidth = 1.094F * this.avatarSize;
        this.bubbleMaxWidth = this.avatarSize * 1.25F;
        this.leftBubbleWidth = this.bubbleMinWidth / 2.5F;
        this.maxBubbleWidth = this.bubbleMaxWidth / 2.5F;

        // The tip is added to the conversation's own list here. shownMessages stays empty until
        // updateMessages copies a list into it, so getItemCount is 0 until the first reload runs.
        List<QfMessage> chatMessages = this.conversation != null ? this.conversation.getMessageList() : null;
        if (chatMessages == null) {
            chatMessages = new ArrayList<>();
            this.initialCount = 0;
        } else {
            // The tip will be inserted after these many stored messages.
            this.initialCount = chatMessages.size();
        }
        // 聚会消息
        this.addMeetTips(chatMessages);
    }


    // 文本分发给监听者
    private void dispatchText(String text) {
        // Hands a tapped keyword reply to the chat screen; with no listener set the tap does
        // nothing.
        OnSendTextListener listener = this.sendTextListener;
        if (listener != null) {
            listener.onSelected(text);
        }
    }


    // 释放活动项目列表
    public void clearActiveItems() {
        // activeItems is static, so this clears the stored selections of every adapter instance,
        // not only this one.
        if (!activeItems.isEmpty()) {
            activeItems.clear();
        }
    }


    /**
     * 复制选中的内容
     */
    public final void copySelectedText() {
        // Copies copyText, the last selection reported by the popup; prefixing "" turns a null
        // selection into the text "null". Every stored selection is refreshed afterwards, whether
        // or not a clipboard was available.
        ClipboardManager manager = this.clipboardManager;
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, "" + this.copyText));
            Toast.makeText(appContext, "内容已复制", Toast.LENGTH_SHORT).show();
        }
        refreshActiveItems();
    }


    /**
     * 删除消息
     */
    public final void deleteMessage(QfMessage message, int pos) {
        // pos is the row position and is used as the index into the conversation's list; a null
        // message skips removal and storage but still reloads.
        try {
            if (message != null) {
                this.conversation.getMessageList().remove(pos);
                MessageStore.INSTANCE.deleteMessage(message);
            }

            // Posts a reload and then a scroll; both run later on the handler's thread, in that
            // order, so the scroll sees the reloaded list.
            this.refreshHandler.sendEmptyMessage(0);
            Message scrollMessage = this.refreshHandler.obtainMessage(2);
            // getItemCount is read now, before the reload runs, so it counts the rows shown before
            // the deletion; with 10 rows shown the target is 9.
            scrollMessage.arg1 = this.getItemCount() - 1;
            this.refreshHandler.sendMessage(scrollMessage);
            refreshActiveItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 下载视频并保存到相册
    public final void saveVideo(String url, String fileName, int position) {
        // The target path is VIDEO_DIR plus fileName plus .mp4. When a file already exists there,
        // the method only reports success and starts no download.
        String mp4Path = StorageConfig.VIDEO_DIR + fileName + ".mp4";
        if (new File(mp4Path).exists()) {
            Toast.makeText(appContext, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            // One dialog is created on the first save and reused afterwards.
            if (this.progressDialog == null) {
                this.progressDialog = DialogFactory.createProgressDialog(appContext);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }

            // Reset to 0% before each download, since the reused dialog keeps the text of the
            // previous one.
            this.progressDialog.setMessage("正在下载中0%");

            // FileDownloader reports start, progress, success, failure and cancel; each callback
            // that touches the dialog or shows a toast first switches to the UI thread with
            // runOnUiThread.
            FileDownloader.getInstance().download(url, new DownloadListener() {
                @Override
                public void onDownloadFailure(String error) {
                    ChatActivityAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed only when it is showing, so a failure
                            // reported before onStartDownload has shown it still only toasts.
                            if (ChatActivityAdapter.this.progressDialog != null && ChatActivityAdapter.this.progressDialog.isShowing()) {
                                ChatActivityAdapter.this.progressDialog.dismiss();
                            }

                            Toast.makeText(appContext, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onDownloadProgress(long current, long total, boolean done) {
                    ChatActivityAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Percent done, truncated to an int: 512 of 2048 bytes shows 25%, 2047
                            // of 2048 shows 99%.
                            ChatActivityAdapter.this.progressDialog.setMessage("正在下载中" + (int) (current * 1.0F / total * 100.0F) + "%");
                        }
                    });
                }

                @Override
                public void onDownloadSuccess(String savePath) {
                    ChatActivityAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The downloaded file at savePath is then copied into the gallery; the
                            // outcome of that copy, not of the download, chooses the toast.
                            VideoUtils.saveToAlbum(appContext, savePath, new VideoUtils.SaveCallback() {
                                @Override
                                public void onFail() {
                                    if (ChatActivityAdapter.this.progressDialog != null && ChatActivityAdapter.this.progressDialog.isShowing()) {
                                        ChatActivityAdapter.this.progressDialog.dismiss();
                                    }

                                    Toast.makeText(appContext, "保存失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess() {
                                    if (ChatActivityAdapter.this.progressDialog != null && ChatActivityAdapter.this.progressDialog.isShowing()) {
                                        ChatActivityAdapter.this.progressDialog.dismiss();
                                    }

                                    Toast.makeText(appContext, "保存成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }

                @Override
                public void onStartDownload(Call call) {
                    ChatActivityAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog appears only once the download has actually started.
                            ChatActivityAdapter.this.progressDialog.show();
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }


    // 下载图片消息
    public final void downloadImage(QfMessage message, int position) {
        // Downloads the message's content through MessageDownloader and, on success, redraws the
        // row at position, the index captured when the row was bound. Progress, start and failure
        // are ignored. bindVoiceReceived calls it for voices whose download status is 0 or 3.
        MessageDownloader.INSTANCE.download(message, new MessageDownloadListener() {
            @Override
            public void onSuccess(String path) {
                ChatActivityAdapter.this.notifyItemChanged(position);
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onStart() {
            }
        });
    }


    /**
     * 获取第一条消息
     */
    public QfMessage getFirstMessage() {
        // Throws IndexOutOfBoundsException while loadedMessages is empty.
        return this.loadedMessages.get(0);
    }


    public String getPlayingVoiceId() {
        return this.playingVoiceId;
    }


    public QfConversation getConversation() {
        return this.conversation;
    }


    // 按宽高比例计算图片的显示尺寸
    public ImageSize fitImageSize(ImageSize imageSize) {
        // Fits a picture into its bubble from its pixel size. A zero width or height counts as
        // avatarSize. Landscape pictures up to 2:1 get width avatarSize; wider ones get
        // bubbleMinWidth with a height of at least leftBubbleWidth. Portrait and square pictures
        // below 2:1 get height avatarSize; taller ones get bubbleMaxWidth with a width of at least
        // maxBubbleWidth.
        float width = imageSize.width;
        float height = imageSize.height;
        // Example with a 290 px avatarSize: a 0 x 0 size becomes 290 x 290, and 0 x 600 is treated
        // as 290 x 600.
        if (width == 0.0F) {
            width = this.avatarSize;
        }

        if (height == 0.0F) {
            height = this.avatarSize;
        }

        float fitWidth;
        float fitHeight;
        // A square picture is not wider than high, so it takes the portrait branch with ratio 1
        // and becomes avatarSize square.
        if (width > height) {
            float ratio = width / height;
            // Exactly 2:1 stays in this branch. Example: 400 x 300 has ratio 1.33 and becomes 290
            // x 217.5 px.
            if (ratio <= 2.0F) {
                fitWidth = this.avatarSize;
                fitHeight = fitWidth / ratio;
            } else {
                // Example: 1000 x 100 has ratio 10 and becomes 317.3 wide and 31.7 high; the floor
                // below lifts the height to 126.9.
                fitWidth = this.bubbleMinWidth;
                fitHeight = fitWidth / ratio;
                if (fitHeight < this.leftBubbleWidth) {
                    fitHeight = this.leftBubbleWidth;
                }
            }
        } else {
            float ratio = height / width;
            // Strictly below 2, so an exact 1:2 picture takes the tall branch. Example: 300 x 450
            // has ratio 1.5 and becomes 193.3 x 290 px.
            if (ratio < 2.0F) {
                fitHeight = this.avatarSize;
                fitWidth = fitHeight / ratio;
            } else {
                // Example: 100 x 1000 has ratio 10 and becomes 362.5 high and 36.3 wide; the floor
                // below lifts the width to 145.
                fitHeight = this.bubbleMaxWidth;
                fitWidth = fitHeight / ratio;
                if (fitWidth < this.maxBubbleWidth) {
                    fitWidth = this.maxBubbleWidth;
                }
            }
        }

        // The result is written back into the argument and the same object is returned.
        imageSize.height = fitHeight;
        imageSize.width = fitWidth;
        return imageSize;
    }


    // 返回播放器
    public AdapterPopupListener getVoicePlayer() {
        // Returns whatever setPopupListener stored, null by default.
        return this.player;
    }


    // 刷新当前活动的聊天项目
    public void refreshActiveItems() {
        // Calls refresh on each selection the popup's long press stored in the shared activeItems.
        // An exception from any of them ends the loop and is printed.
        try {
            if (!activeItems.isEmpty() && activeItems.size() > 0) {
                for (ChatItemRefresher item : activeItems) {
                    item.refresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 绑定昵称
    public final void bindNickname(QfMessage message, TextView nicknameView) {
        // Single chats (chat_type 1) hide the sender name; any other chat shows from_nickname. A
        // null message leaves the view untouched, so it keeps the state of the previous row bound
        // to the holder.
        if (message != null && message.getChat_type() == 1) {
            nicknameView.setVisibility(View.GONE);
        } else if (message != null) {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(message.getStringExt("from_nickname"));
        }
    }


    // 添加聚会消息提示
    public final synchronized void addMeetTips(List<QfMessage> chatMessages) {
        // Holds the adapter's lock and the list's own lock while the tip is moved, so two
        // addMeetTips calls on the same list cannot interleave.
        synchronized (chatMessages) {
            try {
                if (this.showMeetTips) {
                    // The tip is a blank message whose only content is the meet_tips extra;
                    // getItemViewType turns any message with that extra into row 41.
                    QfMessage message = new QfMessage();
                    message.putExt("meet_tips", "tips");
                    // Removal depends on QfMessage.equals counting two tip messages as equal; when
                    // it does, a repeated call moves the tip instead of adding a second one.
                    if (chatMessages.contains(message)) {
                        chatMessages.remove(message);
                    }

                    // An initialCount beyond the list size throws IndexOutOfBoundsException, which
                    // is printed and leaves the list without a tip.
                    chatMessages.add(this.initialCount, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * True when the display mode stored in SettingsManager is 1.
     */
    public final boolean isDisplayModeEnabled() {
        return SettingsManager.getInstance().getDisplayMode() == 1;
    }


    public final void showSendStatus(@Nullable TextView view, @Nullable TextView view1, QfMessage message) {
        // Same work as updateAckStatus; both delegate to updateSendStatusViews.
        updateSendStatusViews(view, view1, message);
    }


    public boolean hasPlayingVoice() {
        // True while a voice is playing, since VoiceClickListener clears playingVoiceId on stop.
        return this.playingVoiceId != null;
    }


    // 绑定接收的分类消息
    public final void bindReceivedClassify(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        // Reads the classify_info extra's content, image and link; a missing key becomes an empty
        // string, and a JSONException stops at the failing key and is printed.
        try {
            ReceivedClassifyViewHolder viewHolder = (ReceivedClassifyViewHolder) holder;
            bindTimestamp(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            try {
                JSONObject object = null;
                if (message.containsKey("classify_info")) {
                    object = message.getJsonObjectExt("classify_info");
                }
                if (object != null) {
                    boolean has = object.has("classify_info_content");
                    String directText = "";
                    String content = has ? object.getString("classify_info_content") : "";
                    String image;
                    if (object.has("classify_info_image")) {
                        image = object.getString("classify_info_image");
                    } else {
                        image = "";
                    }
                    if (object.has("classify_info_direct")) {
                        directText = object.getString("classify_info_direct");
                    }
                    viewHolder.content.setText(content);
                    // An empty image URL shows the bundled no-image picture in place of a
                    // download.
                    if (!TextUtils.isEmpty(image)) {
                        ImageLoader.INSTANCE.display(viewHolder.classifyImage, image,
                                ImageOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3)
                                .error(R.color.color_c3c3c3).build());
                    } else {
                        ImageLoader.INSTANCE.loadResource(viewHolder.classifyImage, R.mipmap.bg_classify_noimage,
                                ImageOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3)
                                .error(R.color.color_c3c3c3).build());
                    }
                    String direct = directText;
                    // The link is captured in a final local for the listener, and JumpUtil opens
                    // it with the shared context.
                    viewHolder.classifyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpUtil.jump(ChatActivityAdapter.getAppContext(), direct, false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The long press opens the menu with type 2: a cancel entry beside delete and, for the
            // user's own messages, recall.
            viewHolder.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this, viewHolder.classifyLayout, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 打开图片预览
    public final void showImagePreview(String url, QfMessage message) {
        // Needs at least one collected URL and a non-negative imagePosition. The preview receives
        // every URL in imageUrls in load order and opens at this message's index, so the user can
        // swipe through all pictures of the chat.
        if (this.imageUrls.size() > 0 && message.getImagePosition() >= 0) {
            List<PhotoPreviewEntity> list = new ArrayList<>();
            for (int i = 0; i < this.imageUrls.size(); i++) {
                PhotoPreviewEntity entity = new PhotoPreviewEntity();
                entity.src = this.imageUrls.get(i);
                list.add(entity);
            }
            // The list cannot be empty here, since it has one entry per URL.
            if (list.size() > 0) {
                PhotoSeeAndSaveChatActivity.navToActivity(appContext, list, message.getImagePosition(), true);
            }
        }
    }


    // 绑定发送的分类消息
    public final void bindSentClassify(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        // The sent counterpart of bindReceivedClassify, row 32: the same classify_info fields plus
        // the user's own avatar, read marks and send progress.
        try {
            SentClassifyViewHolder viewHolder = (SentClassifyViewHolder) holder;
            bindTimestamp(viewHolder.timestampText, position);
            bindSelfAvatar(viewHolder.userHeadView);
            // Read marks use the holder's tv_ack and tv_delivered views.
            showSendStatus(viewHolder.ackText, viewHolder.deliveredText, message);
            bindSendProgress(position, viewHolder.progressBar, viewHolder.statusIcon);
            try {
                JSONObject object = null;
                if (message.containsKey("classify_info")) {
                    object = message.getJsonObjectExt("classify_info");
                }
                if (object != null) {
                    boolean has = object.has("classify_info_content");
                    String directText = "";
                    String content = has ? object.getString("classify_info_content") : "";
                    String image;
                    if (object.has("classify_info_image")) {
                        image = object.getString("classify_info_image");
                    } else {
                        image = "";
                    }
                    if (object.has("classify_info_direct")) {
                        directText = object.getString("classify_info_direct");
                    }
                    viewHolder.contentText.setText(content);
                    if (!TextUtils.isEmpty(image)) {
                        ImageLoader.INSTANCE.display(viewHolder.classifyImage, image,
                                ImageOptions.Companion.newBuilder().error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3).build());
                    } else {
                        ImageLoader.INSTANCE.loadResource(viewHolder.classifyImage, R.mipmap.bg_classify_noimage,
                                ImageOptions.Companion.newBuilder().error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3).build());
                    }
                    String direct = directText;
                    viewHolder.classifyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpUtil.jump(ChatActivityAdapter.getAppContext(), direct, false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Replaces the listener bindSelfAvatar set just above with one that opens the same
            // profile, the current user's.
            viewHolder.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ChatActivityAdapter.getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserManager.getInstance().getUid());
                    ChatActivityAdapter.getAppContext().startActivity(intent);
                }
            });
            viewHolder.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this, viewHolder.classifyLayout, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int TYPE_IMAGE = 3;

    public static final int MAX_ITEM_TYPE_B = 24;

    public static final int MESSAGE_TYPE_32 = 32;

    public static final int MESSAGE_TYPE_33 = 33;

    public String currentUserId;

    public final List<String> failedIds = new ArrayList<>();



    /**
     * 已接受的语音消息
     */
    public Map<String, ItemVoice_ReceivedViewHolder> receivedVoiceHolders = new HashMap<>();



    /**
     * The rows the list shows, in order. getItemCount, getItemViewType, the bind methods and
     * showMessageMenu all index it by position, and updateMessages replaces it as a whole.
     */
    public List<QfMessage> shownMessages = new ArrayList<>();


    /**
     * 单聊中未读的消息发送已读回执
     */
    public final void sendReadReceipt(QfMessage message) {
        // Only single-chat messages (chat_type 1) whose status is not already 2 send a receipt.
        // onBindViewHolder calls this through markMessageRead for received rows every time they
        // bind, so this status check is what keeps rebinding from sending repeat receipts for
        // messages already at 2.
        if (message != null && message.getStatus() != 2 && message.getChat_type() == 1) {
            ImClient.INSTANCE.sendReadReceipt(message);
        }
    }


    public void scheduleUpdate() {
        // Coalesces reloads: while a message 0 is still queued, further calls add nothing. Twenty
        // upload progress callbacks arriving before the looper runs produce one reload.
        if (refreshHandler.hasMessages(0)) {
            return;
        }
        Message message = refreshHandler.obtainMessage(0);
        refreshHandler.sendMessage(message);
    }


    public void notifyAndScroll(int position) {
        // Unlike scheduleUpdate, this always posts a reload, then queues a scroll to position,
        // which runs after the reload.
        refreshHandler.sendMessage(refreshHandler.obtainMessage(0));
        Message message = refreshHandler.obtainMessage(2);
        message.arg1 = position;
        refreshHandler.sendMessage(message);
    }


    public void restartUpdates() {
        // Drops any queued reload and scroll-to-end and posts one of each 50 ms later. Both have
        // the same delay and are posted in this order, so the reload runs first and the scroll
        // sees the new list.
        refreshHandler.removeMessages(0);
        refreshHandler.removeMessages(1);
        refreshHandler.sendEmptyMessageDelayed(0, 50L);
        refreshHandler.sendEmptyMessageDelayed(1, 50L);
    }


    public void removeMeetTips() {
        // Removes the tip only from shownMessages and does not notify the list. The next
        // updateMessages adds it back while showMeetTips is set.
        if (!showMeetTips) {
            return;
        }
        QfMessage message = new QfMessage();
        message.putExt("meet_tips", "tips");
        if (shownMessages != null) {
            if (shownMessages.contains(message)) {
                shownMessages.remove(message);
            }
        }
    }


    /**
     * 重发消息
     */
    public final void resendMessage(QfMessage message, int position) {
        // Marks the message as sending (1) before handing it to the sender for its type: 1 text, 2
        // image, 3 voice, 4 video, 5 file. Any other type is only marked and refreshed;
        // sendCallback receives the send result.
        message.setSend_status(1);
        int type = message.getType();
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
        // Posts a reload and a scroll to the row, so the row redraws with its progress bar.
        notifyAndScroll(position);
    }


    /**
     * Holder for row 22, a group notice: a timestamp and one line of text.
     */
    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView groupNotice;

        /**
         * Views of row_group_hint, which onCreateViewHolder inflates for row 22.
         */
        public GroupNoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            groupNotice = (TextView) itemView.findViewById(R.id.tv_group_notice);
        }
    }


    /**
     * Shows the message's raw content as the notice; any exception is printed and leaves the row
     * as it was.
     */
    public final void bindGroupNotice(RecyclerView.ViewHolder holder, int position, QfMessage qfMessage) {
        try {
            GroupNoticeViewHolder viewHolder = (GroupNoticeViewHolder) holder;
            bindTimestamp(viewHolder.timestamp, position);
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
        // Row 23. Each card field is read only when its key is present; a JSONException stops the
        // reads at that key and the remaining fields keep their empty defaults.
        try {
            ReceivedCardViewHolder viewHolder = (ReceivedCardViewHolder) holder;
            bindTimestamp(viewHolder.timestamp, position);
            bindAvatar(qfMessage, viewHolder.avatar);
            String icon = "";
            String title = "";
            String rightInfo = "";
            String desc = "";
            String appName = "";
            String link = "";
            int type = 0;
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
            ImageLoader.INSTANCE.display(
                    viewHolder.cardIcon,
                    icon,
                    ImageOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
            //卡片标题
            viewHolder.cardTitle.setText(title);
            //卡片描述
            viewHolder.cardDesc.setText(desc);
            //卡片右侧
            viewHolder.cardRight.setText(rightInfo);
            //卡片底部app name
            if (!TextUtils.isEmpty(appName)) {
                // The app name and the line above it show or hide together, depending on whether
                // bottom was non-empty.
                viewHolder.cardAppName.setVisibility(View.VISIBLE);
                viewHolder.cardAppName.setText(appName);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cardAppName.setVisibility(View.GONE);
                viewHolder.bottomLine.setVisibility(View.GONE);
            }
            final String finalLink = link;
            // A tap anywhere on the card opens its url through JumpUtil.openUrl.
            viewHolder.cardContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //卡片点击事件
                    JumpUtil.openUrl(getAppContext(), finalLink, false);
                }
            });
            // Only type 1 shows the bottom button; any other value hides it.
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

            viewHolder.cardContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // TYPE_CARD is 2, the menu variant with a cancel entry.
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
        // Row 24, the sent card: the same fields as the received card plus send progress. It has
        // no bottom button, and the type key is read without being used for display.
        try {
            SentCardViewHolder viewHolder = (SentCardViewHolder) holder;
            bindTimestamp(viewHolder.timestamp, position);
            bindSelfAvatar(viewHolder.avatar);
            // The progress bar and the status icon reflect send_status; see updateSendStatus.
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
                if (jsonObjectExt.has("type")) {
                    jsonObjectExt.getInt("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //卡片图
            ImageLoader.INSTANCE.display(
                    viewHolder.cardIcon,
                    icon,
                    ImageOptions.Companion.newBuilder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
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
            // A tap anywhere on the card opens its url.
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
        /**
         * Holder for rows 3 and 36: a received picture message or a service push picture.
         */
        public TextView timestamp;
        public TextView receiverName;
        public ImageView avatar;
        public ImageView receivePicture;
        public ProgressBar progressBar;
        public TextView percentage;

        /**
         * Views of row_received_picture, which onCreateViewHolder inflates for rows 3 and 36.
         */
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
        // Serves two row kinds. Row 3 is a received picture message, sized from its content; row
        // 36 is a service push picture, whose size and URL come from the showData JSON.
        ReceivedPictureViewHolder viewHolder = (ReceivedPictureViewHolder) holder;
        try {
            bindTimestamp(viewHolder.timestamp, position);
            bindAvatar(qfMessage, viewHolder.avatar);
            bindNickname(qfMessage, viewHolder.receiverName);
            // The progress bar is tagged with the row position.
            viewHolder.progressBar.setTag(position);
            int width;
            int height;
            String cover;
            String url;
            // getItemViewType is called again to tell the two row kinds apart, since both share
            // this holder class.
            if (getItemViewType(position) == TYPE_RECEIVED_PICTURE) {
                QfImageMessageContent content = (QfImageMessageContent) qfMessage.getContentObject();
                width = content.getWidth();
                height = content.getHeight();
                cover = content.getCover();
                url = content.getUrl();
                //没有封面时用原图
                if (StringUtil.isEmpty(cover)) {
                    // With no cover, the full image is shown as its own thumbnail.
                    cover = url;
                }
            } else {
                //服务推送的图片
                ServicePushImageEntity entity = JSON.parseObject(qfMessage.getStringExt("showData"),
                        ServicePushImageEntity.class);
                width = entity.getWidth();
                height = entity.getHeight();
                cover = entity.getIcon();
                url = entity.getIcon();
            }
            ImageSize size = new ImageSize();
            size.width = width;
            size.height = height;
            ImageSize fitted = fitImageSize(size);
            // The fitted size becomes the image view's layout size. The casts truncate, so 217.5
            // px becomes 217.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) fitted.width, (int) fitted.height);
            viewHolder.receivePicture.setLayoutParams(params);
            // Prefixing "" turns a null cover into the string "null" rather than passing null to
            // Uri.parse.
            Uri uri = Uri.parse("" + cover);
            ImageLoader.INSTANCE.display(viewHolder.receivePicture, uri,
                    ImageOptions.Companion.newBuilder().cornerRadius(3).placeholder(placeholderDrawable).error(R.color.color_c3c3c3).build());
            // Taps open the preview, and the long press passes the full URL, so the menu's save
            // entry stores the full image, not the cover.
            final String pictureUrl = url;
            viewHolder.receivePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImagePreview(ChatActivityAdapter.this, pictureUrl, qfMessage);
                }
            });
            viewHolder.receivePicture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtil.e("setOnLongClickListener", "iv_receive_Picture");
                    // Menu type 3 shows a save entry that saves the given URI.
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
        // Row 21. Every one of age, distance, height, image and msg must be present in sayHi,
        // since getString throws on a missing key; the outer catch then ends the bind before the
        // icon and the listeners are set.
        SentSayHiViewHolder viewHolder = (SentSayHiViewHolder) holder;
        try {
            bindTimestamp(viewHolder.timestamp, position);
            bindSendProgress(position, viewHolder.sendProgress, viewHolder.sendStatus);
            // senderName and senderTime are the holder's tv_ack and tv_delivered views, the read
            // marks.
            updateAckStatus(viewHolder.senderName, viewHolder.senderTime, qfMessage);
            JSONObject jsonObjectExt = qfMessage.getJsonObjectExt("sayHi");
            String icon = "";
            String redirect_url = "";
            if (jsonObjectExt != null) {
                jsonObjectExt.getString("age");
                jsonObjectExt.getString("distance");
                jsonObjectExt.getString("height");
                icon = jsonObjectExt.getString("image");
                jsonObjectExt.getString("msg");
                if (jsonObjectExt.has("redirect_url")) {
                    redirect_url = jsonObjectExt.getString("redirect_url");
                }
                if (icon == null) {
                    icon = "";
                }
            }

            // The avatar is loaded straight from myAvatarUrl rather than through bindSelfAvatar;
            // the tap listener below gives it the same profile target.
            ImageLoader.INSTANCE.loadAvatarUri(
                    viewHolder.avatar,
                    Uri.parse("" + myAvatarUrl));
            //sayHi icon
            ImageLoader.INSTANCE.display(
                    viewHolder.sayHiIcon,
                    ImageUrlHelper.format(icon),
                    ImageOptions.Companion.newBuilder().placeholder(transparentDrawable).error(R.mipmap.icon_pai_friend_failure).build());
            final String link = redirect_url;
            // Without a redirect_url, a tap on the card opens the current user's profile with
            // enter_type enter_jiayou; with one, it opens the link.
            viewHolder.addContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (StringUtil.isEmpty(link)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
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
        // Row 20. The same sayHi keys as the sent row must all be present, but the targets use
        // chatId, the other side's id, and the greeting text is shown under the icon.
        ReceivedSayHiViewHolder viewHolder = (ReceivedSayHiViewHolder) holder;
        try {
            bindTimestamp(viewHolder.timestamp, position);
            bindAvatar(qfMessage, viewHolder.avatar);
            JSONObject jsonObjectExt = qfMessage.getJsonObjectExt("sayHi");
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
            ImageLoader.INSTANCE.display(viewHolder.sayHiIcon, ImageUrlHelper.format(icon), ImageOptions.Companion.newBuilder().placeholder(transparentDrawable).error(R.mipmap.icon_pai_friend_failure).build());

            final String link = redirect_url;

            viewHolder.addContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (StringUtil.isEmpty(link)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                            // chatId is passed as the profile uid.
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
                    intent.putExtra("uid", "" + getChatId(ChatActivityAdapter.this));
                    getAppContext().startActivity(intent);
                }
            });
            // The action view is tagged with the row position.
            viewHolder.actionView.setTag(position);
            viewHolder.sayHiText.setText(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int TYPE_KEYWORD_REPLY = 12;

    public static final int TYPE_SYSTEM = 14;

    public static final int TYPE_UNKNOWN = 3;

    public static final int TYPE_PAIR_RECEIVED = 18;

    public static final int MESSAGE_TYPE_30 = 30;

    public static final int DEFAULT_MAX_ITEMS = 41;

    public String chatUserName;


    /**
     * The conversation's list as last loaded by reloadMessages. The picture index loop reads it,
     * while the rows read shownMessages.
     */
    public List<QfMessage> messages;


    /**
     * Holder for row 5, a received location.
     */
    public static class ReceivedLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public ImageView avatar;
        public TextView location;
        public RelativeLayout locationLayout;

        /**
         * Views of row_received_location, inflated for row 5.
         */
        public ReceivedLocationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_receive_name);
            timeView = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            location = itemView.findViewById(R.id.tv_location);
            locationLayout = itemView.findViewById(R.id.rel_location);
        }
    }


    /**
     * Shows the address text; a tap opens a map at the stored point through LocationClickListener,
     * and a long press anchors the menu on the address with type 2.
     */
    public final void bindReceivedLocationMessage(final RecyclerView.ViewHolder holder, int position, final QfMessage message) {
        final ReceivedLocationViewHolder locationHolder = (ReceivedLocationViewHolder) holder;
        bindTimestamp(locationHolder.timeView, position);
        bindAvatar(message, locationHolder.avatar);
        bindNickname(message, locationHolder.nameView);
        QfLocationMessageContent locationContent = (QfLocationMessageContent) message.getContentObject();
        String address = locationContent.getAddress();
        double lng = locationContent.getLng();
        double lat = locationContent.getLat();
        locationHolder.location.setText(address);
        // LatLng takes latitude first, the reverse of the order the content was read in.
        LatLng latlng = new LatLng(lat, lng);
        locationHolder.locationLayout.setOnClickListener(new LocationClickListener(latlng, address));
        locationHolder.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, locationHolder.location, null, 2, position);
                return true;
            }
        });
    }


    /**
     * Row 4, a location the user sent: the same address, map tap and menu as the received row,
     * plus the user's own avatar, read marks and send progress.
     */
    public final void bindSentLocationMessage(final RecyclerView.ViewHolder holder, int position, final QfMessage message) {
        final SentLocationViewHolder locationHolder = (SentLocationViewHolder) holder;
        bindTimestamp(locationHolder.time, position);
        bindSelfAvatar(locationHolder.avatar);
        updateAckStatus(locationHolder.ack, locationHolder.delivered, message);
        QfLocationMessageContent locationContent = (QfLocationMessageContent) message.getContentObject();
        String address = locationContent.getAddress();
        double lng = locationContent.getLng();
        double lat = locationContent.getLat();
        locationHolder.location.setText(address);
        LatLng latlng = new LatLng(lat, lng);
        locationHolder.locationLayout.setOnClickListener(new LocationClickListener(latlng, address));
        locationHolder.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, locationHolder.location, null, 2, position);
                return true;
            }
        });
        // Send progress is bound last, after the listeners.
        bindSendProgress(position, locationHolder.progressBar, locationHolder.status);
    }


    /**
     * Delegates to updateSendStatus, which reads the message at position from shownMessages rather
     * than taking it as an argument.
     */
    public final void bindSendProgress(int position, ProgressBar bar, ImageView view) {
        updateSendStatus(position, bar, view);
    }


    /**
     * Row 38. showData is a JSON array; the first item fills the top image and title and the rest
     * go to the nested list.
     */
    public final void bindServicePushMessage(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        MixedViewHolder holder1 = (MixedViewHolder) holder;
        String showDatas = message.getStringExt("showData");
        List<ServicePushMixedEntity> servicePushMixedEntities = JSON.parseArray(showDatas, ServicePushMixedEntity.class);
        // A missing or empty showData is an empty list.
        if (servicePushMixedEntities == null) {
            // A missing or empty showData leaves nothing to bind, and the loop below does nothing.
            servicePushMixedEntities = new ArrayList<>();
        }
        bindTimestamp(holder1.timestampText, position);
        // Each item gets the message's service_message_id, which the click tracking sends together
        // with the item id.
        String servicePushId = message.getStringExt("service_message_id");
        for (ServicePushMixedEntity servicePushMixedEntity : servicePushMixedEntities) {
            servicePushMixedEntity.setService_message_id(servicePushId);
        }
        if (servicePushMixedEntities.size() > 0) {
            final ServicePushMixedEntity first = servicePushMixedEntities.get(0);
            ImageLoader.INSTANCE.display(holder1.topImage, first.getIcon(), ImageOptions.Companion.newBuilder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).enableFade(true).build());
            holder1.topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryPointManager.getInstance().toutiaoClick(first.getId(), "" + first.getService_message_id());
                    JumpUtil.jump(getAppContext(), first.getDirect(), false);
                }
            });
            // One item shows its title outside the image and hides the list; two or more show the
            // first title inside the image and list the rest. Example: 4 items put items 2 to 4 in
            // the nested adapter.
            if (servicePushMixedEntities.size() == 1) {
                holder1.topInnerTitle.setVisibility(View.GONE);
                holder1.topOuterTitle.setVisibility(View.VISIBLE);
                holder1.topOuterTitle.setText(first.getTitle());
                holder1.topOuterTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuryPointManager.getInstance().toutiaoClick(first.getId(), "" + first.getService_message_id());
                        JumpUtil.jump(getAppContext(), first.getDirect(), false);
                    }
                });
                holder1.recyclerView.setVisibility(View.GONE);
            } else {
                holder1.topOuterTitle.setVisibility(View.GONE);
                holder1.topInnerTitle.setVisibility(View.VISIBLE);
                holder1.topInnerTitle.setText(first.getTitle());
                holder1.recyclerView.setVisibility(View.VISIBLE);
                // subList is a view of the parsed list; setData copies it into the nested
                // adapter's own list.
                holder1.getMixedAdapter().setData(servicePushMixedEntities.subList(1, servicePushMixedEntities.size()));
            }
        }
    }


    /**
     * Opens MapNavigator at a fixed point with its address; the result callback does nothing.
     */
    public class LocationClickListener implements View.OnClickListener {
        public LatLng latLng;
        public String address;

        public LocationClickListener(LatLng latLng, String address) {
            this.latLng = latLng;
            this.address = address;
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped by ClickThrottle, which all the throttled listeners in
            // the app share.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            // Latitude and longitude are passed as strings.
            MapNavigator.Companion.openMap(getAppContext(), latLng.latitude + "",
                    latLng.longitude + "", address, true, new callback.PhotoDataCallback<MapAddressResultData>() {
                        @Override
                        public void getData(MapAddressResultData data) {

                        }
                    });
        }
    }


    /**
     * Row 2, a picture the user sent. A local file that still exists is preferred and sized from
     * its decoded bounds; otherwise the remote cover is loaded with Glide and sized from the
     * stored width and height.
     */
    public final void bindImageMessage(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final ImageViewHolder imageHolder = (ImageViewHolder) holder;
            bindTimestamp(imageHolder.time, position);
            bindSelfAvatar(imageHolder.avatar);
            updateAckStatus(imageHolder.ack, imageHolder.delivered, message);
            QfImageMessageContent content = (QfImageMessageContent) message.getContentObject();
            String sendPicturePath = content.getLocal_path();
            if (sendPicturePath != null && new File(sendPicturePath).exists()) {
                LogUtil.e("图片", "文件存在");
                // Decode only the bounds to size the bubble
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                // bitmap is allocated; both are -1 when the file cannot be decoded.
                BitmapFactory.decodeFile(sendPicturePath, options);

                ImageSize bitmapSize = new ImageSize();
                bitmapSize.width = options.outWidth;
                bitmapSize.height = options.outHeight;

                LogUtil.e("bitmap", "bitmapWidth==>" + bitmapSize.width);
                LogUtil.e("bitmap", "bitmapHeight==>" + bitmapSize.height);
                // An undecodable file gets a fixed 200 x 200 px box instead of going through
                // fitImageSize.
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    bitmapSize.width = 200;
                    bitmapSize.height = 200;
                } else {
                    bitmapSize = fitImageSize(bitmapSize);
                }

                // Right-aligns the picture on the sender's side.
                imageHolder.pictureLayout.setGravity(Gravity.RIGHT);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)bitmapSize.width, (int)bitmapSize.height);


                imageHolder.sendPicture.setLayoutParams(params);
                // The local path is turned into a content URI by FileUriHelper before loading.
                Uri imgFile = fileuri.FileUriHelper.getUri(appContext, sendPicturePath);
                ImageLoader.INSTANCE.display(imageHolder.sendPicture, imgFile, ImageOptions.Companion.newBuilder().error(R.color.color_c3c3c3).cornerRadius(3).placeholder(placeholderDrawable).build());
                imageHolder.sendPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openImagePreview(ChatActivityAdapter.this, sendPicturePath, message);
                    }
                });
                // Refreshes the read marks a second time with the same arguments as the call at
                // the top.
                updateAckStatus(imageHolder.ack, imageHolder.delivered, message);
            } else {
                String imgPath = content.getUrl();
                String thumbPath = content.getCover();
                // With no cover, the full image is loaded as its own thumbnail.
                if (StringUtil.isEmpty(thumbPath)) {
                    thumbPath = imgPath;
                }
                ImageSize imageSize = new ImageSize();
                imageSize.width = content.getWidth();
                imageSize.height = content.getHeight();
                fitImageSize(imageSize);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)imageSize.width, (int)imageSize.height);
                imageHolder.sendPicture.setLayoutParams(params);

                // Loaded with Glide directly so the listener can refresh the read marks once the
                // picture is ready. Returning false from both callbacks lets Glide still set the
                // drawable or the error colour itself.
                Glide.with(imageHolder.sendPicture)
                        .load(Uri.parse(thumbPath))
                        .placeholder(placeholderDrawable)
                        .error(R.color.color_c3c3c3)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The read marks are refreshed when the picture has loaded.
                                accessUpdateAckStatus(ChatActivityAdapter.this, imageHolder.ack, imageHolder.delivered, message);
                                return false;
                            }
                        })
                        .transform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCorners(DensityUtils.dp2px(appContext, 3.0F))
                        ))
                        .into(imageHolder.sendPicture);


                // Taps preview the remote URL.
                imageHolder.sendPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openImagePreview(ChatActivityAdapter.this, imgPath, message);
                    }
                });
            }
            // The long press uses menu type 2, so a sent picture gets a cancel entry, not a save
            // entry.
            imageHolder.sendPicture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongClickMenu(ChatActivityAdapter.this, imageHolder.sendPicture, null, 2, position);
                    return true;
                }
            });
            bindSendProgress(position, imageHolder.progressBar, imageHolder.status);
            // Send status 1 marks a message that is still uploading. Only then is the percentage
            // shown and a status listener attached. Every other status hides the percentage, so a
            // recycled holder does not show a stale value. The percentage's tag is the message the
            // row shows, so a recycled row is left alone by the earlier message's callbacks.
            imageHolder.percentage.setTag(message);
            if (message.getSend_status() == 1) {
                imageHolder.percentage.setVisibility(View.VISIBLE);
                imageHolder.percentage.setText("0%");
                message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                    @Override
                    public void onError(int code, String description) {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (imageHolder.percentage.getTag() != message) return;
                                imageHolder.progressBar.setVisibility(View.GONE);
                                imageHolder.percentage.setVisibility(View.GONE);
                                imageHolder.status.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i) {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (imageHolder.percentage.getTag() != message) return;
                                imageHolder.percentage.setText(i + "%");
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (imageHolder.percentage.getTag() != message) return;
                                imageHolder.progressBar.setVisibility(View.GONE);
                                imageHolder.percentage.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            } else {
                imageHolder.percentage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Attaches the text-selection popup to a text row. Copy uses copyText from the latest
     * selection, delete removes the message, and recall appears only when canRecall is true, as
     * for sent text rows. The popup's long press stores its ChatItemRefresher in the shared
     * activeItems and its reset clears them.
     */
    public void showMessagePopup(final QfMessage message, TextView view, final int position, boolean canRecall) {
        try{
            // The popup's colours come from resources; the whole text is selected when the popup
            // opens.
            ChatItemRefresher.Builder popup = new ChatItemRefresher.Builder(view)
                    .setSelectedColor(ContextCompat.getColor(appContext, R.color.color_ff5964))
                    .setCursorHandleSizeInDp(12f)
                    .setCursorHandleColor(ContextCompat.getColor(appContext, R.color.label_unselected))
                    .setSelectAll(true)
                    .setScrollShow(false)
                    .setMagnifierShow(false)
                    .setAutoSelect(false)
                    .setPopSpanCount(2)
                    .setPopDelay(100)
                    .addItemRes(R.string.copy, new ChatItemRefresher.Builder.MenuClickListener() {
                        @Override
                        public void onClick() {
                            copySelectedText();
                        }
                    })
                    .addItem("删除", new ChatItemRefresher.Builder.MenuClickListener() {
                        @Override
                        public void onClick() {
                            // position is the row position captured when the row was bound.
                            deleteMessage(ChatActivityAdapter.this, message, position);
                        }
                    })
                    .setPopStyle(R.drawable.black_corners, 0);
            if (canRecall) {
                popup.addItem("撤回", new ChatItemRefresher.Builder.MenuClickListener() {
                    @Override
                    public void onClick() {
                        // Conversation type 1 recalls as a single-chat message, any other type as
                        // a group message; the stored selections are refreshed afterwards.
                        if (getConversationOf(ChatActivityAdapter.this).getType() == 1) {
                            QfImManager.INSTANCE.recallChatMessage(message);
                        } else {
                            QfImManager.INSTANCE.recallGroupMessage(message);
                        }
                        refreshActiveItems();
                    }
                });
            }
            popup.build().setSelectListener(new ChatItemRefresher.SelectListener() {
                @Override
                public void onDismissCustomPop() {
                    LogUtil.printLog("====", "onDismissCustomPop" + "--" + getItems().size());
                }

                @Override
                public void onClickUrl(@Nullable String s) {
                    LogUtil.printLog("====", "onClickUrl" + "--" + getItems().size());
                }

                @Override
                public void onTextSelected(@Nullable String s) {
                    // Each selection change stores the selected text for the copy entry.
                    setCopyText(ChatActivityAdapter.this, "" + s);
                }

                @Override
                public void onSelectAllShowCustomPop() {
                    LogUtil.printLog("====", "onSelectAllShowCustomPop" + "--" + getItems().size());

                }

                @Override
                public void onScrolling() {
                    LogUtil.printLog("====", "onScrolling" + "--" + getItems().size());

                }

                @Override
                public void onReset() {
                    LogUtil.printLog("====", "onReset" + "--" + getItems().size());
                    // A reset clears the shared list of stored selections.
                    getItems().clear();
                }

                @Override
                public void onClick(@Nullable View view, @Nullable String s) {
                    LogUtil.printLog("====", "onClick" + "--" + getItems().size());
                }

                @Override
                public void onLongClick(@Nullable View view, ChatItemRefresher refresher) {
                    LogUtil.printLog("====", "onLongClick" + "--" + getItems().size());
                    // The long-pressed selection is kept, so refreshActiveItems can refresh it
                    // when a menu action runs.
                    getItems().add(refresher);
                }

                @Override
                public void onDismiss() {
                    LogUtil.printLog("====", "onDismiss" + "--" + getItems().size());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Stores the listener returned by getVoicePlayer.
     */
    public void setPopupListener(AdapterPopupListener listener) {
        this.player = listener;
    }



    /**
     * Row 39. showData is a JSON array of replies; a tap on one hands its text to sendTextListener
     * through dispatchText. An empty or missing array skips setData and the click hook.
     */
    public final void bindKeywordReplyMessage(final RecyclerView.ViewHolder holder, int position, QfMessage message) {
        KeyWordViewHolder holder1 = (KeyWordViewHolder) holder;
        String showData = message.getStringExt("showData");
        List<KeyWordReplyEntity> keywordReplyList = JSON.parseArray(showData, KeyWordReplyEntity.class);
        bindTimestamp(holder1.timestampText, position);
        bindAvatar(message, holder1.userHeadView);
        bindNickname(message, holder1.receiverNameText);
        if(keywordReplyList != null && keywordReplyList.size() > 0){
            holder1.keywordAdapter.setData(keywordReplyList);
            holder1.keywordAdapter.setOnReplyClickListener(ChatActivityAdapter.this::dispatchText);
        }
    }



    // The bubble grows with the length above 2 and is capped at 180dp past 60
    public final void setBubbleWidth(int textSize, RelativeLayout relativeLayout) {

        // The row's existing layout params are changed and set back, so the other params stay as
        // the layout defined them.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        int width = DensityUtils.dp2px(appContext, 60f);
        int step = DensityUtils.dp2px(appContext, 2f);
        // Example: length 10 gives 60 + 10 x 2 = 80 dp; length 60 gives exactly 180 dp, so the cap
        // joins the growth without a jump; length 1 or 2 stays at 60 dp. The 2 dp step is rounded
        // to pixels first and then multiplied.
        if (textSize > 2) {
            if (textSize <= 60) {
                width += textSize * step;
            } else {
                width = DensityUtils.dp2px(appContext, 180f);
            }
        }

        params.width = width;
        relativeLayout.setLayoutParams(params);
    }



    /**
     * Row 34, built from the classify_temp extra: it shows the content and image, and the send
     * button asks the chat screen to send the classify card.
     */
    public final void bindClassifyMessage(final RecyclerView.ViewHolder holder, int position, QfMessage message) {
        final ClassifyViewHolder holder1 = (ClassifyViewHolder) holder;
        bindTimestamp(holder1.timestampText, position);
        try {
            JSONObject content = null;
            if (message.containsKey("classify_temp")) {
                content = message.getJsonObjectExt("classify_temp");
            }
            if (content != null) {
                String contentText = "";
                String imgUrl = "";
                if (content.has("classify_info_content")) {
                    contentText = content.getString("classify_info_content");
                }
                if (content.has("classify_info_image")) {
                    imgUrl = content.getString("classify_info_image");
                }
                if (content.has("classify_info_direct")) {
                    content.getString("classify_info_direct");
                }
                holder1.contentText.setText(contentText + "");
                // Both placeholder and error use the no-image picture, so an empty URL still shows
                // it.
                ImageLoader.INSTANCE.display(holder1.imageView, imgUrl, ImageOptions.Companion.newBuilder()
                        .placeholder(R.mipmap.bg_classify_noimage)
                        .error(R.mipmap.bg_classify_noimage)
                        .centerCrop()
                        .build()
                );
                holder1.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        // The event carries no data; whoever handles it decides what to send.
                        MyApplication.getBus().post(new SendClassifyEvent());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set by the chat screen; dispatchText uses it for keyword reply taps.
     */
    public void setSendTextListener(OnSendTextListener listener) {
        sendTextListener = listener;
    }


    /**
     * Sets the avatar long-press listener.
     */
    public void setMessageListener(ItemActionListener listener) {
        actionListener = listener;
    }


    /**
     * Later binds use the new id as the other side's profile uid.
     */
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }


    /**
     * Sets playingPosition. bindAvatar reads it and, when it is 0 or more, opens
     * ServiceDetailActivity with it as service_id instead of a profile.
     */
    public void setCurrentPosition(int position) {
        this.playingPosition = position;
    }


    public static final int VIEW_TYPE_3 = 3;

    public static final int TYPE_PAIR_SENT = 19;


    public float scaleFactor;

    public int mode;


    /**
     * Row 19, a match card the user sent. age, distance and height must all be present in
     * encounter, since getString throws on a missing key; the outer catch then ends the bind.
     */
    public final void bindEncounterSent(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        try {
            SentPairViewHolder holder2 = ((SentPairViewHolder) holder);
            // The other side's name comes from peerNickname.
            String name = peerNickname;
            bindTimestamp(holder2.timestampText, position);
            updateAckStatus(holder2.ackText, holder2.deliveredText, message);
            bindSendProgress(position, holder2.progressBar, holder2.statusIcon);
            JSONObject ext = message.getJsonObjectExt("encounter");

            String age = "";
            String height = "";
            String redirect_url = "";
            if (ext != null) {
                age = ext.getString("age");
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
            // The row avatar and the card's own picture both load myAvatarUrl; the other picture
            // uses the to_avatar extra.
            imageLoader.loadAvatarUri(holder2.userHeadView, Uri.parse(myAvatarUrl + ""));
            imageLoader.loadAvatarUri(holder2.myHeaderView, Uri.parse(myAvatarUrl + ""));
            imageLoader.loadAvatarUri(holder2.heHeaderView, Uri.parse(to_avatar + ""));

            holder2.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", UserManager.getInstance().getUid() + "");
                    getAppContext().startActivity(intent);
                }
            });

            final String redirectLink = redirect_url;
            // Without redirect_url, a tap on the card opens the other side's profile with
            // enter_type enter_jiayou; with one, it opens the link.
            holder2.picRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (StringUtil.isEmpty(redirectLink)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                            intent.putExtra("uid", getChatId(ChatActivityAdapter.this));
                            intent.putExtra("enter_type", "enter_jiayou");
                            getAppContext().startActivity(intent);
                        } else {
                            JumpUtil.openUrl(getAppContext(), redirectLink, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            //age
            if ("0岁".equals(age) || StringUtil.isEmpty(age)) {
                // An age of "0岁" or an empty age hides the age and its divider.
                holder2.ageText.setVisibility(View.GONE);
                holder2.dividerLine.setVisibility(View.GONE);
            } else {
                holder2.ageText.setVisibility(View.VISIBLE);
                holder2.dividerLine.setVisibility(View.VISIBLE);
                holder2.ageText.setText(age);
            }
            // The name is HTML-escaped before Html.fromHtml, so markup in a nickname shows as text
            // while the bold tags around it still apply.
            Spanned string = Html.fromHtml("你和 <b><font>" + TextUtils.htmlEncode(String.valueOf(name)) + "</font></b> 互相喜欢了对方");
            holder2.pairDesText.setText(string);
            holder2.heightText.setText(height);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Row 18, a match card received. The same encounter keys must be present as on the sent row,
     * and it may also carry from_nickname and from_avatar.
     */
    public final void bindEncounterReceived(RecyclerView.ViewHolder holder, int position, QfMessage message) {

        try {
            ReceivedPairViewHolder holder2 = ((ReceivedPairViewHolder) holder);
            // Defaults to peerNickname and is replaced by "from_nickname" if the extra has one.
            String name = peerNickname;
            bindTimestamp(holder2.timestampText, position);
            JSONObject ext = message.getJsonObjectExt("encounter");

            String fromAvatar = message.getStringExt("from_avatar");

            String age = "";
            String height = "";
            String redirect_url = "";
            if (ext != null) {
                age = ext.getString("age");
                ext.getString("distance"); // 距离不显示
                height = ext.getString("height");
                if (ext.has("from_nickname")){
                    // from_nickname and from_avatar inside encounter override the defaults taken
                    // from peerNickname and the message's from_avatar extra.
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
            imageLoader.loadAvatarUri(holder2.myHeaderView, Uri.parse(myAvatarUrl + ""));
            imageLoader.loadAvatarUri(holder2.heHeaderView, Uri.parse(fromAvatar + ""));
            // The row avatar uses avatarUrl, the other side's stored avatar, not from_avatar.
            imageLoader.loadAvatarUri(holder2.userHeadView, Uri.parse(avatarUrl + ""));

            // The avatar opens the other side's profile, using chatId as the uid.
            holder2.userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", getChatId(ChatActivityAdapter.this) + "");
                    getAppContext().startActivity(intent);
                }
            });

            final String redirectLink = redirect_url;
            holder2.picRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (StringUtil.isEmpty(redirectLink)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                            intent.putExtra("uid", getChatId(ChatActivityAdapter.this));
                            intent.putExtra("enter_type", "enter_jiayou");
                            getAppContext().startActivity(intent);
                        } else {
                            JumpUtil.openUrl(getAppContext(), redirectLink, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            //age
            if ("0岁".equals(age) || StringUtil.isEmpty(age)) {
                holder2.ageText.setVisibility(View.GONE);
                holder2.dividerLine.setVisibility(View.GONE);
            } else {
                holder2.ageText.setVisibility(View.VISIBLE);
                holder2.dividerLine.setVisibility(View.VISIBLE);
                holder2.ageText.setText(age);
            }
            Spanned string = Html.fromHtml("你和 <b><font>" + TextUtils.htmlEncode(String.valueOf(name)) + "</font></b> 互相喜欢了对方");
            holder2.pairDesText.setText(string);
            holder2.heightText.setText(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts what 2 to the caller's handler.
     */
    public final void notifyRefresh() {
        handler.sendEmptyMessage(2);
    }


    /**
     * Posts what 4 to the caller's handler before the throttle check, so even a dropped fast tap
     * posts it. It then builds a ChatRedPacketEntity from the red_packet extra and the sender's
     * identity and shows it with RedPacketUtil.
     */
    public final void saveRedPacketRecord(QfMessage message) {
        handler.sendEmptyMessage(4);
        if (ClickThrottle.isFastClick()) {
            return;
        }
        try {
            JSONObject redPacketJsonObject = null;
            if (message.containsKey("red_packet")) {
                redPacketJsonObject = message.getJsonObjectExt("red_packet");
            }
            // Without a red_packet extra the method ends after the post.
            if (redPacketJsonObject == null) {
                return;
            }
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
            // In single chats the other side's uid comes from ChatActivity.toUserUid; in group
            // chats it comes from the message's from_uid. A non-numeric uid throws
            // NumberFormatException, which is printed and nothing is shown.
            if (message.getChat_type() == 1) { //单聊会话
                entity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);
                if (message.getDirect() == 1) { //我发出的红包
                    entity.setUid(UserManager.getInstance().getUid()); //我的uid
                    entity.setUserName(UserManager.getInstance().getUserName());
                    entity.setUserAvatar(myAvatarUrl);
                } else { //对方发出的红包
                    entity.setUid(Integer.parseInt(ChatActivity.toUserUid)); //对方uid
                    entity.setUserName(peerNickname);
                    entity.setUserAvatar(avatarUrl);
                }
            } else {  //当前在群聊会话
                entity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP);
                if (message.getDirect() == 1) { //我发出的红包
                    //当前是群聊 当前发出的红包
                    entity.setUid(UserManager.getInstance().getUid());
                    entity.setUserName(UserManager.getInstance().getUserName());
                    entity.setUserAvatar(myAvatarUrl);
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
     * Read marks show only when the read-status mode is 1, the chat is single (chat_type 1) and
     * the message was sent (send_status 2): status 2 shows readView, anything else unreadView.
     * Every other case hides both with INVISIBLE, which keeps their space in the layout. Either
     * view may be null and is then skipped.
     */
    public final void updateSendStatusViews(TextView readView, TextView unreadView, QfMessage message) {
        if (AppConfig.getInstance().getReadStatusMode() == 1 && message.getChat_type() == 1 && message.getSend_status() == 2) {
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
     * The long-press menu in a popup. type picks the first entry: 1 copy text, 3 save image, 4
     * save video, 5 none, and 2 or any other value a cancel entry. Recall appears only for the
     * user's own messages (direct 1), and delete is always present. The menu is anchored at the
     * pressed view's screen position.
     */
    public final void showMessageMenu(View view, Uri imageUri, int type, int position) {
        // Refreshes any open text selections first.
        refreshActiveItems();
        QfMessage message = shownMessages.get(position);
        View menuView = LayoutInflater.from(appContext).inflate(R.layout.chat_popwindow_choose, null);
        TextView copyView = menuView.findViewById(R.id.tv_copy);
        TextView deleteView = menuView.findViewById(R.id.tv_delete);
        View splitView = menuView.findViewById(R.id.divier);

        // Focusable, so the popup takes touches; the transparent background and outside-touchable
        // let a tap outside close it.
        final PopupWindow menuPopup = new PopupWindow(menuView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow外部区域是否可触摸
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                                    // Copies the raw content; prefixing "" turns a null into the
                                    // text "null".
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
                        // The menu closes before the download starts.
                        menuPopup.dismiss();
                        QfVideoMessageContent qfVideoMessageContent = (QfVideoMessageContent) message.getContentObject();
                        String videoURL = qfVideoMessageContent.getUrl();
                        // The file name carries the current time in milliseconds, so each save
                        // uses a new name.
                        String videoFileName = "qf_im_video_" + System.currentTimeMillis();
                        // downloadFile hands the URL and name to saveVideo.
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
                        // imageUri must be non-null for type 3; bindReceivedPicture is the caller
                        // that passes one.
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
        // Only the sender (direct 1) sees recall; the kind of recall follows the conversation
        // type, as in showMessagePopup.
        if (message.getDirect() == 1) {
            //发起者
            splitView_recall.setVisibility(View.VISIBLE);
            recallView.setVisibility(View.VISIBLE);
            recallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (getConversationOf(ChatActivityAdapter.this).getType() == 1) {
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
                        // position indexes shownMessages for the message and the conversation's
                        // list for the removal.
                        getConversationOf(ChatActivityAdapter.this).getMessageList().remove(position);
                        MessageStore.INSTANCE.deleteMessage(message);
                    }
                    // Posts 0 and then 2, with arg1 set to the last index after removal, to
                    // refreshHandler. Any exception in this block is only logged and the popup
                    // stays open.
                    refreshHandler.sendEmptyMessage(0);
                    Message msg2 = refreshHandler.obtainMessage(2);
                    msg2.arg1 = getItemCount() - 1;
                    refreshHandler.sendMessage(msg2);
                    menuPopup.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The y offset subtracts getHeight(), the height the popup was built with.
        menuPopup.showAtLocation(view, Gravity.NO_GRAVITY,
                loc[0], loc[1] - menuPopup.getHeight());
    }


    /**
     * Only sent messages (direct 1) are touched: send_status 2 hides both views, 3 shows the
     * status icon as a resend button, and any other value shows the progress bar. Received rows
     * keep whatever the layout or an earlier bind set.
     */
    public final void updateSendStatus(int position, ProgressBar progressBar, ImageView statusBtn) {
        QfMessage message = shownMessages.get(position);
        if (1 == message.getDirect()) { //发送的消息
            switch (message.getSend_status()) {
                case 2: {
                    progressBar.setVisibility(View.GONE);
                    statusBtn.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    progressBar.setVisibility(View.GONE);
                    statusBtn.setVisibility(View.VISIBLE);
                    statusBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap on the failed icon asks for confirmation before resending.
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
        // Created once and reused; each call replaces both button listeners.
        if (confirmDialog == null) {
            confirmDialog = new Custom2btnDialog(appContext);
        }
        // Shows the prompt with its ok and cancel labels.
        confirmDialog.showInfo("重发该消息？", "重发", "取消");
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConfirmDialog(ChatActivityAdapter.this).dismiss();
                // The dialog closes before the resend is started.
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



    /**
     * Returns the static context, which is that of the adapter built last.
     */
    public Context getContext() {
        return appContext;
    }


    /**
     * A null shownMessages counts as no rows.
     */
    @Override
    public int getItemCount() {
        return shownMessages == null ? 0 : shownMessages.size();
    }



    /**
     * Order matters: a meet_tips extra wins, then MessageCompat's text fallback, then the message
     * type, then the extras in the order below. Received rows (direct 0) and sent rows get
     * neighbouring numbers, such as 25 and 26 for red packets.
     */
    @Override
    public int getItemViewType(int position) {
        QfMessage message = shownMessages.get(position);
        if (message == null) {
            // A null message returns -1.
            return -1;
        }

        try {
            String meetTips = message.getStringExt("meet_tips");
            // Any non-empty meet_tips extra makes the row the safety tip, row 41.
            if (!StringUtil.isEmpty(meetTips)) {
                return 41;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Messages MessageCompat wants shown as plain text use rows 0 and 1 whatever their type.
        if (MessageCompat.isShownAsText(message)) {
            if (message.getDirect() == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        switch (message.getType()) {
            // Type -1 is a recalled message, row 40.
            case -1:
                return 40;
            case 0:
                // Type 0 with sys_msg is a system notice; without it, and for type 1, the extras
                // below decide.
                if (message.containsKey("sys_msg")) {
                    return 27;
                }
                break;
            case 1:
                break;
            case 2:
                // Type 2 pictures: received 3, sent 2. Types 3, 4 and 5 follow the same pattern
                // with sent and received rows 6 and 7, 8 and 9, and 4 and 5.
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
                // Any other type falls back to a text row.
                if (message.getDirect() == 0) {
                    return 0;
                }
                return 1;
        }
        // 文本类消息按扩展字段区分
        if (message.containsKey("red_packet")) {
            // A red_packet extra makes a red-packet row: 25 received, 26 sent.
            if (message.getDirect() == 0) {
                return 25;
            }
            return 26;
        }
        // A card extra makes a card row: 23 received, 24 sent.
        if (message.containsKey("card")) {
            if (message.getDirect() == 0) {
                return 23;
            }
            return 24;
        }
        // sayHi must be present and non-empty.
        if (message.containsKey("sayHi") && !TextUtils.isEmpty(message.getStringExt("sayHi"))) {
            if (message.getDirect() == 0) {
                return 20;
            }
            return 21;
        }
        // encounter must parse to a non-empty object.
        if (message.containsKey("encounter") && message.getJsonObjectExt("encounter") != null && message.getJsonObjectExt("encounter").length()>0) {
            if (message.getDirect() == 0) {
                return TYPE_PAIR_RECEIVED;
            } else {
                return TYPE_PAIR_SENT;
            }
        }
        // sys_msg on a type-1 message also makes a system notice.
        if (message.containsKey("sys_msg")) {
            return 27;
        }
        // A group message without from_uid is shown as a group notice (22) before showType is
        // looked at, so a service push in a group chat with no sender also becomes a notice.
        if (message.getChat_type() == 2
                && TextUtils.isEmpty(message.getStringExt("from_uid"))) {
            //群聊中没有发送者的消息
            return 22;
        }
        // showType 100 is text, 101 a template, 200 a picture, 201 a mixed push and 300 keyword
        // replies; any other value falls through to the checks below.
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
        // classify_temp makes row 34; classify_info makes 33 received or 32 sent.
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
            // shareType 5 selects the 30/31 share rows. Every other share type, or none, uses 28/29.
            Integer shareType = message.getFastJsonObjectExt("shareInfo").getInteger("shareType");
            if (shareType != null && shareType == 5) {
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
        // Group messages flagged with group_notice 1 become notices as well.
        if (message.getChat_type() == 2
                && message.getIntExt("group_notice") == 1) {
            return 22;
        }
        // Everything else is a text row: 0 received, 1 sent.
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
        // The first row always shows its time. A later row hides it when DateUtil.isCloseTime says
        // its time is close to the previous row's, so a burst of messages shares one label.
        long timestamp = shownMessages.get(position).getSend_time();
        if (position == 0) {
            tv_timestamp.setText(TimeFormatUtil.formatChatTime(new Date(timestamp)));
            tv_timestamp.setVisibility(View.VISIBLE);
        } else {
            QfMessage prevMessage = shownMessages.get(position - 1);
            if (prevMessage != null && DateUtil.isCloseTime(timestamp, prevMessage.getSend_time())) {
                tv_timestamp.setVisibility(View.GONE);
            } else {
                tv_timestamp.setText(TimeFormatUtil.formatChatTime(new Date(timestamp)));
                tv_timestamp.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Ascending by send_time. Collections.sort is stable, so messages with equal times keep their
     * relative order.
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


    public static final int TYPE_RECALL = 20;

    public static final int TYPE_SYSTEM2 = 21;

    public static final int TYPE_RED_PACKET = 22;

    public static final int TYPE_RED_PACKET_SELF = 23;

    public static final int TYPE_SHARE_SELF = 25;


    public static final int TYPE_VOICE2 = 26;



    // 显示回撤消息的ViewHolder
    public class RecallViewHolder extends BaseView {

        /**
         * Holder for row 40, a recalled message.
         */
        public TextView timeText;
        public TextView recallText;

        /**
         * Views of row_recall, inflated for row 40.
         */
        public RecallViewHolder(@NonNull View itemView) {
            super(itemView);
            this.timeText = itemView.findViewById(R.id.tv_time);
            this.recallText = itemView.findViewById(R.id.tv_recall);
        }
    }


    /**
     * Holder for row 27, a system notice that may carry an icon and links.
     */
    public static class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView groupNotice;

        /**
         * Views of row_hint_red_packet, inflated for row 27.
         */
        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            groupNotice = itemView.findViewById(R.id.tv_group_notice);
        }
    }


    // 显示撤回消息
    public final void renderRecall(RecyclerView.ViewHolder holder, final int position, QfMessage message) {

        // A received recall shows the message content as its notice; the user's own recall shows
        // the send_recall string.
        RecallViewHolder viewHolder = (RecallViewHolder) holder;
        bindTimestamp(viewHolder.timeText, position);

        if (message.getDirect() != 1) {
            String nick = message.getContent();
            viewHolder.recallText.setText(nick);
        } else {
            viewHolder.recallText.setText(appContext.getString(R.string.send_recall));
        }

    }


    // 保存图片的方法
    public final void saveImage(Uri uri) {

        // Shows the helper's error text on failure and a fixed success toast otherwise.
        ImageSaveUtil.saveImage(uri.toString(), new ImageSaveUtil.SaveCallback() {
            @Override
            public void onError(String msg) {
                Toast.makeText(ChatActivityAdapter.getAppContext(), msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String msg) {
                Toast.makeText(ChatActivityAdapter.getAppContext(), "保存成功", Toast.LENGTH_LONG).show();
            }
        });


    }


    /**
     * Row 27. The text and icon type come from sys_msg, falling back to the raw content; any
     * exception is caught without printing.
     */
    public final void renderSystemMsg(RecyclerView.ViewHolder holder, int position, QfMessage message) {

        try {
            SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) holder;
            bindTimestamp(viewHolder.timeView, position);
            String msgContent = message.getContent();
            JSONArray m;
            int type = 0;
            try {
                if (message.containsKey("sys_msg")) {
                    JSONObject m1 = message.getJsonObjectExt("sys_msg");
                    // A missing type or text key throws JSONException, which keeps the raw content
                    // and type 0.
                    type = m1.getInt("type");
                    msgContent = m1.getString("text");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //设置系统消息的图标
            if (type == 0) {//没有图标

                // Type 0 clears any icon, so a recycled row does not keep one.
                viewHolder.groupNotice.setCompoundDrawables(null, null, null, null);
            } else if (type == 1) {//红包图标
                Drawable drawable = appContext.getResources().getDrawable(R.mipmap.icon_chat_red_packet);//得到drawable对象，即所要插入的图片
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//给上下左右都设置大小，适应imageview宽和高
                viewHolder.groupNotice.setCompoundDrawables(drawable, null, null, null);
                // The icon padding is in pixels, not dp.
                viewHolder.groupNotice.setCompoundDrawablePadding(14);
            }
            // Emoji are expanded first, then the redirect links are applied to the same builder.
            SpannableStringBuilder content = SmileUtils.getSmiledText(appContext, msgContent, viewHolder.groupNotice, R.color.color_15bfff);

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

            // Each redirct entry turns its name inside the text into a link.
            if (m != null) {
                List<ChatAdminDirectEntity> list = JSON.parseArray(m.toString(), ChatAdminDirectEntity.class);
                for (ChatAdminDirectEntity model : list) {
                    RedirectLinkUtils.setRedirectLink(appContext, viewHolder.groupNotice, content, model.getRedirect_name(), model.getRedirct_url(), R.color.color_15bfff);
                }
            }
            viewHolder.groupNotice.setText(content);
        } catch (Exception e) {
        }
    }


    // *************** 红包消息 我接收
    public final void renderRedPacket(RecyclerView.ViewHolder holder, int position, final QfMessage message) {
        // Row 25. Status 2, 3 and 4 show claimed, used up or expired with the _40 colour variant;
        // 1, 0 and any other value show the open prompt in the full colour.
        try {
            ReceivedPacketViewHolder viewHolder = (ReceivedPacketViewHolder) holder;

            bindTimestamp(viewHolder.timestamp, position);

            com.alibaba.fastjson.JSONObject redPacketObj = message.getFastJsonObjectExt("red_packet");
            String redPacketMsg = redPacketObj.getString("red_packet_msg");
            int redPacketStatus = 0;
            if (redPacketObj.containsKey("red_packet_status")) {
                // A missing status counts as 0, the open prompt.
                redPacketStatus = redPacketObj.getIntValue("red_packet_status");

            }
            viewHolder.message.setText(redPacketMsg);
            switch (redPacketStatus) {
                case 4:
                    viewHolder.statusText.setText("红包已失效");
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

            // A tap posts to the caller's handler and opens the packet.
            viewHolder.packetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveRedPacketRecord(message);
                }
            });
            viewHolder.packetLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Menu type 5 has no copy or cancel entry.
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
        // Row 26, the sent counterpart, reading red_packet with org.json. Its status texts and
        // colours match the received row.
        try {

            RedPacketSelfViewHolder viewHolder = (RedPacketSelfViewHolder) holder;

            bindTimestamp(viewHolder.timestamp, position);

            bindSelfAvatar(viewHolder.avatar);

            // Send progress and the failed icon follow send_status.
            bindSendProgress(position, viewHolder.progressBar, viewHolder.status);
            String redPacketMsg = "";
            int redPacketStatus = 0;

            JSONObject m = null;
            try {
                if (message.containsKey("red_packet")) {
                    m = message.getJsonObjectExt("red_packet");
                }
                if (m.has("red_packet_msg")) {
                    redPacketMsg = m.getString("red_packet_msg");
                }
                if (m.has("red_packet_status")) {
                    redPacketStatus = m.getInt("red_packet_status");
                }
                LogUtil.d("绑定红包状态 -->" + m.toString());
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
            // A tap opens the packet, as on the received row.
            viewHolder.sentPictureRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveRedPacketRecord(message);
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
        // Prefixing "" turns a null myAvatarUrl into the string "null" rather than passing null to
        // Uri.parse.
        ImageLoader.INSTANCE.loadAvatar(userAvatarView, "" + myAvatarUrl);

        // The profile target is the current user's uid as a string.
        userAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivityAdapter.getAppContext(), PersonHomeActivity.class);
                intent.putExtra("uid", "" + UserManager.getInstance().getUid());
                ChatActivityAdapter.getAppContext().startActivity(intent);
            }
        });

    }


    // 接收方 \ 分享消息

    public final void renderShare(RecyclerView.ViewHolder holder, final int position, QfMessage message) {
        // Row 28. Title, content, image and target come from shareInfo; missing keys become empty
        // strings. An empty content shows a default prompt and an empty image shows the launcher
        // icon.
        try {
            ReceivedShareViewHolder viewHolder = (ReceivedShareViewHolder) holder;

            bindTimestamp(viewHolder.timestamp, position);

            bindAvatar(message, viewHolder.avatar);

            bindNickname(message, viewHolder.receiverName);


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
                        ImageLoader.INSTANCE.display(viewHolder.shareImage, shareImageUrl, ImageOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                    } else {
                        ImageLoader.INSTANCE.loadResource(viewHolder.shareImage, R.mipmap.ic_launcher, ImageOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                    }

                    // shareDirect wins over shareURL when it is set.
                    viewHolder.receivedPictureRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtil.openUrl(ChatActivityAdapter.getAppContext(), TextUtils.isEmpty(shareDirect) ? shareURL : shareDirect, false);
                        }
                    });


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            viewHolder.receivedPictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Menu type 2: cancel, delete and, for own messages, recall.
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
        // Row 29. The avatar comes from bindAvatar, so from_avatar or avatarUrl is loaded, but the
        // tap listener below opens the current user's profile.
        try {
            SentShareViewHolder viewHolder = (SentShareViewHolder) holder;

            bindTimestamp(viewHolder.timestamp, position);

            bindAvatar(message, viewHolder.avatar);

            // Sent shares show whether they were read, as the other sent rows do, instead of the
            // nickname used on received shares.
            updateAckStatus(viewHolder.ack, viewHolder.delivered, message);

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
                        ImageLoader.INSTANCE.display(viewHolder.shareImage, shareImageUrl, ImageOptions.Companion.newBuilder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    } else {
                        ImageLoader.INSTANCE.loadResource(viewHolder.shareImage, R.mipmap.ic_launcher, ImageOptions.Companion.newBuilder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    }

                    // shareDirect wins over shareURL when it is set.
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

            // Replaces the listener bindAvatar set with one that opens the current user's profile.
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


    public final List<String> stringList = new ArrayList<>();

    public static final int TYPE_RECEIVED_PICTURE = 3;

    public static final int TYPE_MAP_RECEIVED = 31;

    public static final int TYPE_LIMITED_SENT = 34;

    public static final int TYPE_CONTACT_SENT = 35;

    public static final int TYPE_CONTACT_RECEIVED = 36;

    public static final int TYPE_SYSTEM3 = 37;


    /**
     * Holder for row 41, the one-line safety notice addMeetTips inserts.
     */
    public static class TipsViewHolder extends BaseView {


        public TextView tipsText;

        /**
         * Views of row_meet_tips.
         */
        public TipsViewHolder(@NonNull View view) {
            super(view);

            tipsText = view.findViewById(R.id.tv_tips1);
        }
    }


    /**
     * Dispatches on the holder's class rather than the row number. Received rows also send a read
     * receipt through markMessageRead each time they bind; sendReadReceipt decides whether one
     * goes out.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The message at position in shownMessages, shared by every bind method below.
        final QfMessage message = shownMessages.get(position);

        // The tip row gets a fixed HTML notice in two colours. It is checked outside the chain
        // below, which has no branch for it.
        if (holder instanceof ChatActivityAdapter.TipsViewHolder) {
            ChatActivityAdapter.TipsViewHolder tipsViewHolder = (ChatActivityAdapter.TipsViewHolder) holder;
            Spanned spanned = Html.fromHtml("<font color='#666666'>在交友过程中，需注意</font><font color='#FF3939'>资金财产安全</font><font color='#666666'>。若对方引导你参与网络设置、赌博、炒币等，并承诺带你赚大钱，那就是诈骗！请务必谨慎！</font>");
            tipsViewHolder.tipsText.setText(spanned);
        }

        if (holder instanceof SentFailedTextViewHolder) {
            bindTextSent(holder, position, message);
        } else if (holder instanceof ReceivedMixedViewHolder) {
            // Rows 0 and 35 share this holder; bindTextReceived tells them apart.
            bindTextReceived(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof ImageViewHolder) {
            // Row 2, a picture the user sent.
            bindImageMessage(holder, position, message);
        } else if (holder instanceof ReceivedPictureViewHolder) {
            bindReceivedPicture(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof VoiceSentViewHolder) {
            bindVoiceSent(holder, position, message);
        } else if (holder instanceof ItemVoice_ReceivedViewHolder) {
            bindVoiceReceived(holder, position, message);
        } else if (holder instanceof SentVideoViewHolder) {
            // Row 8, a video the user sent.
            bindVideoSent(holder, position, message);
        } else if (holder instanceof ReceivedVideoViewHolder) {
            bindVideoReceived(holder, position, message);
        } else if (holder instanceof SentLocationViewHolder) {
            bindSentLocationMessage(holder, position, message);
        } else if (holder instanceof ReceivedLocationViewHolder) {
            bindReceivedLocationMessage(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof RecallViewHolder) {
            // Row 40, a recall.
            renderRecall(holder, position, message);
        } else if (holder instanceof ReceivedPacketViewHolder) {
            renderRedPacket(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof RedPacketSelfViewHolder) {
            renderRedPacketSelf(holder, position, message);
        } else if (holder instanceof SentSayHiViewHolder) {
            bindSentSayHi(holder, position, message);
        } else if (holder instanceof ReceivedSayHiViewHolder) {
            bindReceivedSayHi(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof ReceivedPairViewHolder) {
            bindEncounterReceived(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentPairViewHolder) {
            bindEncounterSent(holder, position, message);
        } else if (holder instanceof GroupNoticeViewHolder) {
            //群通知消息
            bindGroupNotice(holder, position, message);
        } else if (holder instanceof SystemMessageViewHolder) {
            //红包状态提示
            renderSystemMsg(holder, position, message);
        } else if (holder instanceof ReceivedCardViewHolder) {
            bindReceivedCard(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentCardViewHolder) {
            bindSentCard(holder, position, message);
        } else if (holder instanceof ReceivedShareViewHolder) {
            renderShare(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentShareViewHolder) {
            renderShareSelf(holder, position, message);
        } else if (holder instanceof ReceivedMessageViewHolder) {
            bindReceivedMessage(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentMessageViewHolder) {
            bindSentMessage(holder, position, message);
        } else if (holder instanceof ClassifyViewHolder) {
            bindClassifyMessage(holder, position, message);
        } else if (holder instanceof ReceivedClassifyViewHolder) {
            bindReceivedClassify(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentClassifyViewHolder) {
            bindSentClassify(holder, position, message);
        } else if (holder instanceof TemplateViewHolder) {
            bindTemplate(holder, position, message);
        } else if (holder instanceof MixedViewHolder) {
            bindServicePushMessage(holder, position, message);

        } else if (holder instanceof KeyWordViewHolder) {
            bindKeywordReplyMessage(holder, position, message);
        }
    }


    /**
     * Maps each number from getItemViewType to a layout and holder. Some holders serve two
     * numbers: 0 and 35 share the received text row, and 3 and 36 share the received picture row;
     * their bind methods call getItemViewType again to tell them apart.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup paramViewGroup, int viewType) {

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 0:
            case 35:
                // Each holder is inflated into the parent without attaching, as RecyclerView
                // requires.
                holder = new ReceivedMixedViewHolder(inflater.inflate(R.layout.row_received_message, paramViewGroup, false));
                break;
            case 1:
                holder = new SentFailedTextViewHolder(inflater.inflate(R.layout.row_sent_message, paramViewGroup, false));
                break;
            case 2:
                holder = new ImageViewHolder(inflater.inflate(R.layout.row_sent_picture, paramViewGroup, false));
                break;
            case 3:
            case 36:
                holder = new ReceivedPictureViewHolder(inflater.inflate(R.layout.row_received_picture, paramViewGroup, false));
                break;
            case 4:
                holder = new SentLocationViewHolder(inflater.inflate(R.layout.row_sent_location, paramViewGroup, false));
                break;
            case 5:
                holder = new ReceivedLocationViewHolder(inflater.inflate(R.layout.row_received_location, paramViewGroup, false));
                break;
            case 6:
                holder = new VoiceSentViewHolder(inflater.inflate(R.layout.row_sent_voice, paramViewGroup, false));
                break;
            case 7:
                holder = new ItemVoice_ReceivedViewHolder(inflater.inflate(R.layout.row_received_voice, paramViewGroup, false));
                break;
            case 8:
                holder = new SentVideoViewHolder(inflater.inflate(R.layout.row_sent_video, paramViewGroup, false));
                break;
            case 9:
                holder = new ReceivedVideoViewHolder(inflater.inflate(R.layout.row_received_video, paramViewGroup, false));
                break;
            case 10:
                holder = new SentFileViewHolder(inflater.inflate(R.layout.row_sent_file, paramViewGroup, false));
                break;
            case 11:
                holder = new ReceivedFileViewHolder(inflater.inflate(R.layout.row_received_file, paramViewGroup, false));
                break;
            case 12:
                holder = new SentTextStatusViewHolder(inflater.inflate(R.layout.row_sent_voice_call, paramViewGroup, false));
                break;
            case 13:
                holder = new ReceivedTextSimpleViewHolder(inflater.inflate(R.layout.row_received_voice_call, paramViewGroup, false));
                break;
            case 14:
                holder = new SentTextViewHolder(inflater.inflate(R.layout.row_sent_video_call, paramViewGroup, false));
                break;
            case 15:
                holder = new ReceivedTextViewHolder(inflater.inflate(R.layout.row_received_video_call, paramViewGroup, false));
                break;
            case 18:
                holder = new ReceivedPairViewHolder(inflater.inflate(R.layout.row_received_cmd_pair, paramViewGroup, false));
                break;
            case 19:
                holder = new SentPairViewHolder(inflater.inflate(R.layout.row_sent_cmd_pair, paramViewGroup, false));
                break;
            case 20:
                holder = new ReceivedSayHiViewHolder(inflater.inflate(R.layout.row_received_cmd_greet, paramViewGroup, false));
                break;
            case 21:
                holder = new SentSayHiViewHolder(inflater.inflate(R.layout.row_sent_cmd_greet, paramViewGroup, false));
                break;
            case 22:
                holder = new GroupNoticeViewHolder(inflater.inflate(R.layout.row_group_hint, paramViewGroup, false));
                break;
            case 23:
                holder = new ReceivedCardViewHolder(inflater.inflate(R.layout.row_received_gift, paramViewGroup, false));
                break;
            case 24:
                holder = new SentCardViewHolder(inflater.inflate(R.layout.row_sent_gift, paramViewGroup, false));
                break;
            case 25:
                holder = new ReceivedPacketViewHolder(inflater.inflate(R.layout.row_received_packet, paramViewGroup, false));
                break;
            case 26:
                holder = new RedPacketSelfViewHolder(inflater.inflate(R.layout.row_sent_packet, paramViewGroup, false));
                break;
            case 27:
                holder = new SystemMessageViewHolder(inflater.inflate(R.layout.row_hint_red_packet, paramViewGroup, false));
                break;
            case 28:
                holder = new ReceivedShareViewHolder(inflater.inflate(R.layout.row_received_chat_share, paramViewGroup, false));
                break;
            case 29:
                holder = new SentShareViewHolder(inflater.inflate(R.layout.row_sent_chat_share, paramViewGroup, false));
                break;
            case 30:
                holder = new ReceivedMessageViewHolder(inflater.inflate(R.layout.row_received_chat_share_user, paramViewGroup, false));
                break;
            case 31:
                holder = new SentMessageViewHolder(inflater.inflate(R.layout.row_sent_chat_share_user, paramViewGroup, false));
                break;
            case 32:
                holder = new SentClassifyViewHolder(inflater.inflate(R.layout.row_send_classify_item, paramViewGroup, false));
                break;
            case 33:
                holder = new ReceivedClassifyViewHolder(inflater.inflate(R.layout.row_recv_classify_item, paramViewGroup, false));
                break;
            case 34:
                holder = new ClassifyViewHolder(inflater.inflate(R.layout.raw_local_classify_info, paramViewGroup, false));
                break;
            case 37:
                holder = new TemplateViewHolder(inflater.inflate(R.layout.row_push_template, paramViewGroup, false));
                break;
            case 38:
                holder = new MixedViewHolder(inflater.inflate(R.layout.row_mixed_push, paramViewGroup, false));
                break;
            case 39:
                holder = new KeyWordViewHolder(inflater.inflate(R.layout.row_keyword_reply, paramViewGroup, false));
                break;
            case 40:
                holder = new RecallViewHolder(inflater.inflate(R.layout.row_recall, paramViewGroup, false));
                break;
            case 41:
                holder = new TipsViewHolder(inflater.inflate(R.layout.row_meet_tips, paramViewGroup, false));
                break;
            default:
                holder = null;
                break;
        }

        return holder;
    }


    /**
     * Row 30, a shared user card (shareType 5). is_user 1 or missing labels it a personal card,
     * any other value a business card.
     */
    public final void bindReceivedMessage(RecyclerView.ViewHolder holder, final int position, QfMessage message) {
        try {
            final ReceivedMessageViewHolder viewHolder = (ReceivedMessageViewHolder) holder;
            bindTimestamp(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            bindNickname(message, viewHolder.nickname);
            try {
                if (message.containsKey("shareInfo")) {
                    JSONObject jsonObjectExt = message.getJsonObjectExt("shareInfo");
                    if (jsonObjectExt != null) {
                        boolean hasTitle = jsonObjectExt.has("shareTitle");
                        String shareDirect = "";
                        String shareTitle = hasTitle ? jsonObjectExt.getString("shareTitle") : "";
                        String shareImageUrl;
                        if (jsonObjectExt.has("shareImageURL")) {
                            shareImageUrl = jsonObjectExt.getString("shareImageURL");
                        } else {
                            shareImageUrl = "";
                        }
                        // is_user defaults to 1 (personal card) when absent
                        if ((jsonObjectExt.has("is_user") ? jsonObjectExt.getInt("is_user") : 1) == 1) {
                            viewHolder.cardType.setText("个人名片");
                        } else {
                            viewHolder.cardType.setText("企业名片");
                        }
                        if (jsonObjectExt.has("shareDirect")) {
                            shareDirect = jsonObjectExt.getString("shareDirect");
                        }
                        viewHolder.shareTitle.setText(shareTitle);
                        if (!TextUtils.isEmpty(shareImageUrl)) {
                            ImageLoader.INSTANCE.display(viewHolder.shareImage, shareImageUrl,
                                    ImageOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3)
                                    .error(R.color.color_c3c3c3).build());
                        } else {
                            ImageLoader.INSTANCE.loadResource(viewHolder.shareImage, R.mipmap.ic_launcher,
                                    ImageOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3)
                                    .error(R.color.color_c3c3c3).build());
                        }
                        // A tap opens shareDirect; with none, the empty string is passed on.
                        final String direct = shareDirect;
                        viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JumpUtil.openUrl(ChatActivityAdapter.getAppContext(), direct, false);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewHolder.shareLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this, viewHolder.shareLayout, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Row 31, the sent user card: the same fields as the received one, plus send progress and the
     * user's own avatar.
     */
    public final void bindSentMessage(RecyclerView.ViewHolder holder, final int position, QfMessage message) {
        try {
            final SentMessageViewHolder viewHolder = (SentMessageViewHolder) holder;
            bindTimestamp(viewHolder.timestamp, position);
            bindSelfAvatar(viewHolder.avatar);
            bindSendProgress(position, viewHolder.loadingView, viewHolder.statusView);
            try {
                if (message.containsKey("shareInfo")) {
                    JSONObject jsonObjectExt = message.getJsonObjectExt("shareInfo");
                    boolean hasTitle = jsonObjectExt.has("shareTitle");
                    String shareDirect = "";
                    String shareTitle = hasTitle ? jsonObjectExt.getString("shareTitle") : "";
                    String shareImageUrl;
                    if (jsonObjectExt.has("shareImageURL")) {
                        shareImageUrl = jsonObjectExt.getString("shareImageURL");
                    } else {
                        shareImageUrl = "";
                    }
                    // is_user defaults to 1 (personal card) when absent
                    if ((jsonObjectExt.has("is_user") ? jsonObjectExt.getInt("is_user") : 1) == 1) {
                        viewHolder.cardType.setText("个人名片");
                    } else {
                        viewHolder.cardType.setText("企业名片");
                    }
                    if (jsonObjectExt.has("shareDirect")) {
                        shareDirect = jsonObjectExt.getString("shareDirect");
                    }
                    viewHolder.shareTitle.setText(shareTitle);
                    if (!TextUtils.isEmpty(shareImageUrl)) {
                        ImageLoader.INSTANCE.display(viewHolder.shareImage, shareImageUrl,
                                ImageOptions.Companion.newBuilder().error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3).build());
                    } else {
                        ImageLoader.INSTANCE.loadResource(viewHolder.shareImage, R.mipmap.ic_launcher,
                                ImageOptions.Companion.newBuilder().error(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3).build());
                    }
                    final String direct = shareDirect;
                    viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpUtil.openUrl(ChatActivityAdapter.getAppContext(), direct, false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewHolder.shareLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this, viewHolder.shareLayout, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Row 37. showData is one template object with a title, a date, an optional settings list,
     * content and a url.
     */
    public final void bindTemplate(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
        bindTimestamp(viewHolder.timestampText, position);
        final ServicePushTemplateEntity template = JSON.parseObject(message.getStringExt("showData"),
                ServicePushTemplateEntity.class);
        viewHolder.titleText.setText(template.getTitle());
        viewHolder.dateText.setText(template.getDate());
        if (template.getSetting() != null && template.getSetting().size() > 0) {
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            viewHolder.getTemplateAdapter().setData(template.getSetting());
        } else {
            viewHolder.recyclerView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.getContent())) {
            viewHolder.contentText.setVisibility(View.VISIBLE);
            viewHolder.contentText.setText(template.getContent());
            // The content sits flush when the settings list is hidden and takes the dimen margin
            // below it otherwise; the dimen value is converted with dp2px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.contentText.getLayoutParams();
            if (viewHolder.recyclerView.getVisibility() == View.GONE) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = DensityUtils.dp2px(appContext, ResUtil.getDimen(R.dimen.template_content_margin_top));
            }
        } else {
            viewHolder.contentText.setVisibility(View.GONE);
        }
        // The whole row opens a URL only when one exists. A row without a URL clears an earlier
        // click listener, so a recycled holder keeps no previous template's target.
        if (!TextUtils.isEmpty(template.getUrl())) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.detailLayout.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtil.openUrl(ChatActivityAdapter.getAppContext(), template.getUrl(), false);
                }
            });
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.detailLayout.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
        }
    }


    public static final int TYPE_OTHER = 0x03;

    public static final int TYPE_TEXT_RECEIVED = 0x00;

    public static final int TYPE_VOICE_RECEIVED = 0x02;

    public static final int TYPE_VIDEO_RECEIVED = 0x28;

    public static final int MESSAGE_TYPE_24 = 0x18;



    /**
     * Loads from_avatar, or avatarUrl when it is missing.
     */
    public final void bindAvatar(final QfMessage message, ImageView avatarImageView) {
        // 加载头像
        String sendAvatar = message.getStringExt("from_avatar");
        if (TextUtils.isEmpty(sendAvatar)) {
            ImageLoader.INSTANCE.loadAvatar(avatarImageView, avatarUrl + "");
        } else {
            ImageLoader.INSTANCE.loadAvatar(avatarImageView, sendAvatar + "");
        }

        // 设置点击事件
        avatarImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // playingPosition below 0, its initial value, opens the sender's profile
                        // by from_uid; a value set through setCurrentPosition opens
                        // ServiceDetailActivity with it as service_id.
                        if (getPlayingPosition(ChatActivityAdapter.this) < 0) {
                            Intent intent = new Intent(appContext, PersonHomeActivity.class);
                            intent.putExtra("uid", message.getStringExt("from_uid"));
                            appContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(appContext, ServiceDetailActivity.class);
                            intent.putExtra("service_id", getPlayingPosition(ChatActivityAdapter.this));
                            appContext.startActivity(intent);
                        }
                    }
                }
        );

        // 设置长按事件
        avatarImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In single chats (chat_type 1) the long press is consumed without any action.
                if (message.getChat_type() != 1) {
                    // 获取好友信息
                    String nickname = message.getStringExt("from_nickname");
                    String uid = message.getStringExt("from_uid");

                    // 通知监听器
                    if (actionListener != null) {
                        actionListener.onResult(uid, nickname);
                    }
                }
                return true; // 消费事件
            }
        });
    }


    /**
     * Rows 0 and 35. Row 0 reads the text when the content object is text and otherwise uses an
     * empty string; row 35 reads a service push's content from showData.
     */
    public final void bindTextReceived(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final ReceivedMixedViewHolder receivedHolder = (ReceivedMixedViewHolder) holder;
            bindTimestamp(receivedHolder.timestamp, position);
            bindAvatar(message, receivedHolder.avatar);
            bindNickname(message, receivedHolder.receiveName);
            String resultStr = "";
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (getItemViewType(position) == TYPE_TEXT_RECEIVED) {
                if (message.getContentObject() instanceof QfTextMessageContent) {
                    resultStr = ((QfTextMessageContent) message.getContentObject()).getMessageText();
                }
            } else {
                resultStr = JSON.parseObject(message.getStringExt("showData"), ServicePushTextEntity.class).getContent();
            }
            // Messages MessageChecker marks as limited show limitedStr, or a default notice when
            // it is empty.
            if (MessageChecker.isLimited(message)) {
                String limitedStr = message.getStringExt("limitedStr");
                if (TextUtils.isEmpty(limitedStr)) {
                    limitedStr = "暂不支持此类型消息";
                }
                ssb = SmileUtils.getSmiledText(appContext, limitedStr);

            } else {
                ssb = SmileUtils.getSmiledText(appContext, resultStr, receivedHolder.content, R.color.color_15bfff);
            }
            try {
                JSONArray jsonArr = null;
                try {
                    // A missing or malformed redirct is printed and skipped.
                    jsonArr = message.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonArr != null) {
                    List<ChatAdminDirectEntity> chatEntities = JSON.parseArray(jsonArr.toString(), ChatAdminDirectEntity.class);
                    for (int i = 0; i < chatEntities.size(); i++) {
                        LinkSpanUtil.addLink(appContext, receivedHolder.content, ssb, chatEntities.get(i).getRedirect_name(), (chatEntities.get(i).getRedirct_url()), R.color.color_15bfff);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // SPANNABLE keeps the link spans active in the view.
            receivedHolder.content.setText(ssb, TextView.BufferType.SPANNABLE);
            // Received text gets no recall entry.
            showMessagePopup(message, receivedHolder.content, position, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Row 1, a text the user sent, with read marks, send progress and the selection popup.
     */
    public final void bindTextSent(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final SentFailedTextViewHolder failedTextHolder = (SentFailedTextViewHolder) holder;
            bindTimestamp(failedTextHolder.time, position);
            bindSelfAvatar(failedTextHolder.avatar);
            updateAckStatus(failedTextHolder.ack, failedTextHolder.delivered, message);
            bindSendProgress(position, failedTextHolder.progressBar, failedTextHolder.sendFailIcon);
            // The content object must be text here; anything else throws ClassCastException, which
            // the outer catch prints.
            String resultStr = ((QfTextMessageContent) message.getContentObject()).getMessageText();
            SpannableStringBuilder ssb;

            // matches runs the resource string as a regular expression against the whole text; on
            // a match, that text is replaced with replace_chat_error.
            if (resultStr.matches(appContext.getResources().getString(R.string.chat_file))) {
                resultStr = resultStr.replace(appContext.getResources().getString(R.string.chat_file), appContext.getResources().getString(R.string.replace_chat_error));
                ssb = SmileUtils.getSmiledText(appContext, resultStr);
            } else if (resultStr.matches(appContext.getResources().getString(R.string.chat_map))) {
                resultStr = resultStr.replace(appContext.getResources().getString(R.string.chat_map), appContext.getResources().getString(R.string.replace_chat_error));
                ssb = SmileUtils.getSmiledText(appContext, resultStr);
            } else if (resultStr.matches(appContext.getResources().getString(R.string.chat_picture))) {
                resultStr = resultStr.replace(appContext.getResources().getString(R.string.chat_picture), appContext.getResources().getString(R.string.replace_chat_error));
                ssb = SmileUtils.getSmiledText(appContext, resultStr);
            } else if (resultStr.matches(appContext.getResources().getString(R.string.chat_voice))) {
                resultStr = resultStr.replace(appContext.getResources().getString(R.string.chat_voice), appContext.getResources().getString(R.string.replace_chat_error));
                ssb = SmileUtils.getSmiledText(appContext, resultStr);
            } else if (resultStr.matches(appContext.getResources().getString(R.string.chat_video))) {
                resultStr = resultStr.replace(appContext.getResources().getString(R.string.chat_video), appContext.getResources().getString(R.string.replace_chat_error));
                ssb = SmileUtils.getSmiledText(appContext, resultStr);
            } else {
                if (MessageChecker.isLimited(message)) {
                    String limitedStr = message.getStringExt("limitedStr");
                    if (TextUtils.isEmpty(limitedStr)) {
                        limitedStr = "暂不支持此类型消息";
                    }
                    ssb = SmileUtils.getSmiledText(appContext, limitedStr);

                } else {
                    // The user's own text uses a different link colour from received text.
                    ssb = SmileUtils.getSmiledText(appContext, resultStr, failedTextHolder.content, R.color.color_b0edff);
                }

            }


            failedTextHolder.content.setText(ssb, TextView.BufferType.SPANNABLE);

            // The user's own text can be recalled.
            showMessagePopup(message, failedTextHolder.content, position, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds a video row whose holder type is ReceivedVideoViewHolder. Cover and playback use only
     * the remote url and cover, never the local files.
     */
    public final void bindVideoReceived(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        // Row 9.
        final ReceivedVideoViewHolder videoHolder = (ReceivedVideoViewHolder) holder;
        bindTimestamp(videoHolder.timestamp, position);
        bindAvatar(message, videoHolder.avatar);
        bindNickname(message, videoHolder.receiverNameText);

        videoHolder.coverImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The menu is anchored on contentImage, which this bind hides, with type 4, the
                // save-video entry.
                showMessageMenu(videoHolder.contentImage, null, 4, position);
                return true;
            }
        });
        final QfVideoMessageContent qfVideoMessageContent = ((QfVideoMessageContent) message.getContentObject());
        final String localPath = qfVideoMessageContent.getLocal_path();
        final String localCover = qfVideoMessageContent.getLocal_cover();
        final String url = qfVideoMessageContent.getUrl();
        final String cover = qfVideoMessageContent.getCover();
        float length = qfVideoMessageContent.getLength();
        long size = qfVideoMessageContent.getSize();
        // A length or size of 0 or less leaves that text unset.
        if (length > 0) {
            String durationStr = DateUtil.formatDuration((int) length);
            videoHolder.durationText.setText("" + durationStr);
        }
        if (size > 0) {
            String sizeStr = FileSizeUtil.formatSize(size);
            videoHolder.sizeText.setText(sizeStr);
        }
        videoHolder.contentImage.setVisibility(View.GONE);
        videoHolder.coverImage.setVisibility(View.VISIBLE);
        Uri coverUri = Uri.parse(cover);
        ImageLoader.INSTANCE.display(videoHolder.coverImage, coverUri, ImageOptions.Companion.newBuilder().placeholder(placeholderDrawable).error(placeholderDrawable).cornerRadius(3).build());
        videoHolder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoPath = url;
                String coverPath = cover;
                Intent videoPlayIntent = new Intent(activity, VideoPlayActivity.class);
                videoPlayIntent.putExtra("video_path", videoPath);
                videoPlayIntent.putExtra("show_long_click_dialog", false);
                videoPlayIntent.putExtra("cover_url", coverPath);
                videoPlayIntent.putExtra("width", qfVideoMessageContent.getWidth());
                videoPlayIntent.putExtra("height", qfVideoMessageContent.getHeight());
                videoPlayIntent.putExtra("no_loop", false);
                // Opening the video also sends the read receipt.
                markMessageRead(message);
                activity.startActivity(videoPlayIntent);
            }
        });
    }


    /**
     * Binds a video row on the SentVideoViewHolder. Local files are preferred over remote ones, so
     * the sender can preview before the upload ends.
     */
    public final void bindVideoSent(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        // Row 8.
        final SentVideoViewHolder imageHolder = (SentVideoViewHolder) holder;
        bindTimestamp(imageHolder.timeText, position);
        bindSelfAvatar(imageHolder.headImage);
        updateAckStatus(imageHolder.ackText, imageHolder.deliveredText, message);
        final QfVideoMessageContent qfVideoMessageContent = ((QfVideoMessageContent) message.getContentObject());
        final String localPath = qfVideoMessageContent.getLocal_path();
        final String localCover = qfVideoMessageContent.getLocal_cover();
        final String url = qfVideoMessageContent.getUrl();
        final String cover = qfVideoMessageContent.getCover();
        float length = qfVideoMessageContent.getLength();
        long size = qfVideoMessageContent.getSize();
        imageHolder.contentImage.setVisibility(View.GONE);
        imageHolder.coverImage.setVisibility(View.VISIBLE);
        // A local cover is read from the file path PathUtil resolves; otherwise the remote cover
        // is used.
        Uri coverUri = !TextUtils.isEmpty(localCover) ? Uri.parse("file://" + PathUtil.getFilePath(localCover)) : Uri.parse(cover);
        ImageLoader.INSTANCE.display(imageHolder.coverImage, coverUri, ImageOptions.Companion.newBuilder().error(placeholderDrawable).cornerRadius(3).build());
        imageHolder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoPath = !TextUtils.isEmpty(localPath) ? localPath : url;
                String coverPath = !TextUtils.isEmpty(localCover) ? localCover : cover;
                Intent videoPlayIntent = new Intent(activity, VideoPlayActivity.class);
                videoPlayIntent.putExtra("video_path", videoPath);
                videoPlayIntent.putExtra("show_long_click_dialog", false);
                videoPlayIntent.putExtra("cover_url", coverPath);
                videoPlayIntent.putExtra("width", qfVideoMessageContent.getWidth());
                videoPlayIntent.putExtra("height", qfVideoMessageContent.getHeight());
                videoPlayIntent.putExtra("no_loop", false);
                activity.startActivity(videoPlayIntent);
            }
        });
        if (length > 0) {
            String durationStr = DateUtil.formatDuration((int) length);
            imageHolder.durationText.setText(durationStr);
        }
        if (size > 0) {
            String sizeStr = FileSizeUtil.formatSize(size);
            imageHolder.sizeText.setText(sizeStr);
        }
        imageHolder.coverImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Menu type 2 gives the sent video no save entry.
                showMessageMenu(imageHolder.contentImage, null, 2, position);
                return true;
            }
        });
        bindSendProgress(position, imageHolder.progressBar, imageHolder.errorIcon);
        // Status 1 is the only state that gets upload progress. The percentage starts at "0%" and
        // the listener then overwrites it.
        // The percentage's tag is the message the row shows: a callback of a message whose row
        // was recycled for another leaves the row alone.
        imageHolder.percentText.setTag(message);
        if (message.getSend_status() == 1) {
            imageHolder.percentText.setVisibility(View.VISIBLE);
            imageHolder.percentText.setText("0%");
            message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                @Override
                public void onProgress(final int progress) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (imageHolder.percentText.getTag() != message) return;
                            imageHolder.percentText.setText(progress + "%");
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (imageHolder.percentText.getTag() != message) return;
                            imageHolder.progressBar.setVisibility(View.GONE);
                            imageHolder.percentText.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onError(final int code, final String desc) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (imageHolder.percentText.getTag() != message) return;
                            imageHolder.progressBar.setVisibility(View.GONE);
                            imageHolder.percentText.setVisibility(View.GONE);
                            imageHolder.errorIcon.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        } else {
            imageHolder.percentText.setVisibility(View.GONE);
        }
    }


    /**
     * Binds a received voice row and keeps its holder in receivedVoiceHolders, keyed by message id.
     */
    public final void bindVoiceReceived(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        // Row 7.
        final ItemVoice_ReceivedViewHolder voiceHolder = (ItemVoice_ReceivedViewHolder) holder;

        // Only the first holder bound for an id is stored; later binds of that id to another
        // holder keep the stored one.
        if (!receivedVoiceHolders.containsKey(message.getId())) {
            receivedVoiceHolders.put(message.getId(), voiceHolder);
        }

        bindTimestamp(voiceHolder.timestamp, position);
        bindAvatar(message, voiceHolder.avatar);
        bindNickname(message, voiceHolder.receiveName);
        // When the nickname is shown, the avatar is pushed down 7dp to line up with the bubble
        // below the name; otherwise the margin is reset to 0, because holders are recycled.
        if (voiceHolder.receiveName.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams) voiceHolder.avatar.getLayoutParams()).topMargin = DensityUtils.dp2px(appContext, 7.0f);
        } else {

            ((RelativeLayout.LayoutParams) voiceHolder.avatar.getLayoutParams()).topMargin = DensityUtils.dp2px(appContext, 0.0f);
        }
        final QfVoiceMessageContent voiceMessageContent = (QfVoiceMessageContent) message.getContentObject();
        final int length = voiceMessageContent.getLength();
        if (length > 0) {
            // The length followed by a double quote mark: 12 shows as 12".
            voiceHolder.durationText.setText(length + "\"");
            voiceHolder.durationText.setVisibility(View.VISIBLE);
        } else {
            voiceHolder.durationText.setVisibility(View.INVISIBLE);
        }
        final boolean isListened = voiceMessageContent.getListened();
        // markListened is true only for a voice not yet listened to when bound, so its first play
        // marks it.
        voiceHolder.voiceBubble.setOnClickListener(new VoiceClickListener(message, voiceHolder.voiceIcon, voiceHolder.unreadDot, this, !isListened));
        voiceHolder.voiceBubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessageMenu(voiceHolder.voiceBubble, null, 2, position);
                return true;
            }
        });
        // The row whose id equals getPlayingVoiceId() is treated as the one playing. It gets the
        // animated drawable, which must be started after being set; every other row gets the
        // static frame.
        boolean isPlaying = (getPlayingVoiceId() != null && getPlayingVoiceId().equals(message.getId()));
        if (isPlaying) {
            voiceHolder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.voice_from_icon));
            ((AnimationDrawable) voiceHolder.voiceIcon.getDrawable()).start();
        } else {
            voiceHolder.voiceIcon.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
        }
        // The unread dot follows the listened flag on every bind, so a recycled row shows the
        // right state.
        if (voiceMessageContent.getListened()) {
            voiceHolder.unreadDot.setVisibility(View.INVISIBLE);
        } else {
            voiceHolder.unreadDot.setVisibility(View.VISIBLE);
        }
        // 1: downloading, 2: downloaded, 0 / 3: start downloading
        int download_status = voiceMessageContent.getDownload_status();
        if (download_status == 1) {
            voiceHolder.downloadProgress.setVisibility(View.VISIBLE);
        } else if (download_status == 2) {
            voiceHolder.downloadProgress.setVisibility(View.GONE);
        } else if (download_status == 0 || download_status == 3) {
            voiceHolder.downloadProgress.setVisibility(View.GONE);
            downloadImage(message, position);
        }


    }


    /**
     * Row 6.
     */
    public final void bindVoiceSent(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        final VoiceSentViewHolder voiceHolder = (VoiceSentViewHolder) holder;
        bindTimestamp(voiceHolder.timeText, position);
        bindSelfAvatar(voiceHolder.headImage);
        updateAckStatus(voiceHolder.ackText, voiceHolder.deliveredText, message);
        final int length = ((QfVoiceMessageContent) message.getContentObject()).getLength();
        if (length > 0) {
            voiceHolder.durationText.setText(length + "\"");
            voiceHolder.durationText.setVisibility(View.VISIBLE);
        } else {
            voiceHolder.durationText.setVisibility(View.INVISIBLE);
        }
        // The bubble width grows with the length; see setBubbleWidth.
        setBubbleWidth(length, voiceHolder.voiceBubble);
        // statusIcon is passed as the dot but is never touched, since markListened is false.
        voiceHolder.voiceBubble.setOnClickListener(new VoiceClickListener(message, voiceHolder.voiceIcon, voiceHolder.statusIcon, this, false));
        voiceHolder.voiceBubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessageMenu(voiceHolder.voiceBubble, null, 2, position);
                return true;
            }
        });
        boolean isPlaying = (getPlayingVoiceId() != null && getPlayingVoiceId().equals(message.getId()));
        if (isPlaying) {
            voiceHolder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.voice_to_icon));
            ((AnimationDrawable) voiceHolder.voiceIcon.getDrawable()).start();
        } else {
            voiceHolder.voiceIcon.setImageResource(R.mipmap.icon_voice_chatto_playing_03);
        }
        bindSendProgress(position, voiceHolder.progressBar, voiceHolder.statusIcon);
        // While sending, each progress, success or error asks for a coalesced reload rather than
        // updating the views directly.
        if (message.getSend_status() == 1) {
            message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                @Override
                public void onProgress(int progress) {
                    scheduleUpdate();
                }

                @Override
                public void onSuccess() {
                    scheduleUpdate();
                }

                @Override
                public void onError(int code, String desc) {
                    scheduleUpdate();
                }
            });
        }
    }


    /**
     * Holder for rows 0 and 35, received text.
     */
    public static class ReceivedMixedViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView timestamp, receiveName;
        public TextView content;
        public RelativeLayout pictureRow;
        public LinearLayout receivedLayout;

        /**
         * Views of row_received_message, inflated for rows 0 and 35.
         */
        public ReceivedMixedViewHolder(View rowView) {
            super(rowView);
            timestamp = rowView.findViewById(R.id.timestamp);
            avatar = rowView.findViewById(R.id.iv_userhead);
            receiveName = rowView.findViewById(R.id.tv_receive_name);
            content = rowView.findViewById(R.id.tv_chatcontent);
            pictureRow = rowView.findViewById(R.id.row_recv_pic);
            receivedLayout = rowView.findViewById(R.id.ll_received_message);
        }
    }


    public boolean isSelectMode = false;



    /**
     * Static accessors that take the adapter as an argument; the anonymous listeners and the
     * handler reach fields and methods through them.
     */
    public static List getShownMessages(ChatActivityAdapter adapter) {
        return adapter.shownMessages;
    }


    public static int getPlayingPosition(ChatActivityAdapter adapter) {
        return adapter.playingPosition;
    }


    public static ProgressDialog getProgressDialog(ChatActivityAdapter adapter) {
        return adapter.progressDialog;
    }


    public static List getFailedIds(ChatActivityAdapter adapter) {
        return adapter.failedIds;
    }


    /**
     * Replaces the list the rows are drawn from without notifying the list.
     */
    public static void setShownMessages(ChatActivityAdapter adapter, List shownMessages) {
        adapter.shownMessages = shownMessages;
    }


    public static void setCopyText(ChatActivityAdapter adapter, String copyText) {
        adapter.copyText = copyText;
    }


    public static void accessUpdateMessages(ChatActivityAdapter adapter, List list) {
        adapter.updateMessages(list);
    }


    /**
     * Used by the Glide listener in bindImageMessage.
     */
    public static void accessUpdateAckStatus(ChatActivityAdapter adapter, TextView ackView, TextView deliveredView, QfMessage message) {
        adapter.updateAckStatus(ackView, deliveredView, message);
    }


    public static void accessRefreshAdapter(ChatActivityAdapter adapter) {
        adapter.refreshAdapter();
    }


    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getActivity(ChatActivityAdapter adapter) {
        return adapter.activity;
    }

    public static QfConversation getConversationOf(ChatActivityAdapter adapter) {
        return adapter.conversation;
    }

    public static List getMessages(ChatActivityAdapter adapter) {
        return adapter.messages;
    }

    public static void setMessages(ChatActivityAdapter adapter, List messages) {
        adapter.messages = messages;
    }

    /**
     * Copies the list into shownMessages and adds the tip; see updateMessages.
     */
    public static void updateMessages(ChatActivityAdapter adapter, List list) {
        adapter.updateMessages(list);
    }

    public static List<String> getImageUrls(ChatActivityAdapter adapter) {
        return adapter.imageUrls;
    }

    public static List<String> getMessageIds(ChatActivityAdapter adapter) {
        return adapter.messageIds;
    }

    public static String getChatId(ChatActivityAdapter adapter) {
        return adapter.chatId;
    }

    public static ClipboardManager getClipboardManager(ChatActivityAdapter adapter) {
        return adapter.clipboardManager;
    }

    public static Custom2btnDialog getConfirmDialog(ChatActivityAdapter adapter) {
        return adapter.confirmDialog;
    }

    /**
     * Opens the long-press menu; see showMessageMenu for the menu types.
     */
    public static void showLongClickMenu(ChatActivityAdapter adapter, View view, Uri imageUri, int type, int position) {
        adapter.showMessageMenu(view, imageUri, type, position);
    }

    /**
     * Asks for confirmation before resending.
     */
    public static void onResendClick(ChatActivityAdapter adapter, QfMessage message, int position) {
        adapter.showResendDialog(message, position);
    }

    public static void resendMessage(ChatActivityAdapter adapter, QfMessage message, int position) {
        adapter.resendMessage(message, position);
    }

    /**
     * Saves a video through saveVideo; position is passed on without being used for the path.
     */
    public static void downloadFile(ChatActivityAdapter adapter, String url, String fileName, int position) {
        adapter.saveVideo(url, fileName, position);
    }

    public static void deleteMessage(ChatActivityAdapter adapter, QfMessage message, int position) {
        adapter.deleteMessage(message, position);
    }

    public static void saveImage(ChatActivityAdapter adapter, Uri uri) {
        adapter.saveImage(uri);
    }

    public static void openImagePreview(ChatActivityAdapter adapter, String url, QfMessage message) {
        adapter.showImagePreview(url, message);
    }

    /** The rows shown: the loaded messages, with the meet tip after the stored ones. */
    public void updateMessages(List<QfMessage> list) {
        // A new list each time, so later changes to the passed list reach the rows only through
        // the next call.
        shownMessages = new ArrayList<>(list);
        addMeetTips(shownMessages);
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    public List<ChatItemRefresher> getItems() {
        return activeItems;
    }

    /**
     * Sends a read receipt when sendReadReceipt's conditions hold.
     */
    public final void markMessageRead(QfMessage message) {
        sendReadReceipt(message);
    }

    public final void updateAckStatus(TextView readView, TextView unreadView, QfMessage message) {
        updateSendStatusViews(readView, unreadView, message);
    }


    /**
     * Holder for row 38. The nested list uses its own MixedItemAdapter; nested scrolling is off,
     * so the list lays out inside the row and the chat list scrolls.
     */
    public class MixedViewHolder extends RecyclerView.ViewHolder {
        public TextView timestampText, topInnerTitle, topOuterTitle;
        public ImageView topImage;
        public RecyclerView recyclerView;
        public MixedItemAdapter mixedAdapter;

        public MixedViewHolder(@NonNull View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.tv_timestamp);
            topImage = (ImageView) itemView.findViewById(R.id.sdv_top);
            topInnerTitle = (TextView) itemView.findViewById(R.id.tv_top_inner_title);
            topOuterTitle = (TextView) itemView.findViewById(R.id.tv_top_outer_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));

            mixedAdapter = new MixedItemAdapter(getAppContext());
            recyclerView.addItemDecoration(new MixedItemAdapter.ItemDivider(getAppContext()));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(mixedAdapter);
        }

        public MixedItemAdapter getMixedAdapter() {
            return mixedAdapter;
        }
    }


    /**
     * Holder for row 37. FullyLinearLayoutManager and disabled nested scrolling let the settings
     * list lay out inside the row.
     */
    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, dateText, contentText, timestampText;
        public RecyclerView recyclerView;
        public final TemplateItemAdapter templateAdapter;
        public RelativeLayout detailLayout;
        public View dividerView;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.tv_timestamp);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            detailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_detail);
            dividerView = itemView.findViewById(R.id.divider);
            recyclerView.setLayoutManager(new FullyLinearLayoutManager(getAppContext()));
            recyclerView.setNestedScrollingEnabled(false);
            templateAdapter = new TemplateItemAdapter(getAppContext());
            recyclerView.setAdapter(templateAdapter);
        }

        public TemplateItemAdapter getTemplateAdapter() {
            return templateAdapter;
        }
    }


    /**
     * Holder for row 39, with its own KeyWordReplyAdapter.
     */
    public class KeyWordViewHolder extends BaseView { // 接收关键词回复消息
        public TextView receiverNameText, timestampText;
        public ImageView userHeadView;
        public RelativeLayout picRow;
        public LinearLayout messageLayout;
        public MaxWidthRecyclerView keywordList;
        public LinearLayoutManager keywordLayoutManager;
        public KeyWordReplyAdapter keywordAdapter;

        public KeyWordViewHolder(@NonNull View itemView) {
            super(itemView);
            timestampText = (TextView) getView(R.id.timestamp);
            userHeadView = (ImageView) getView(R.id.iv_userhead);
            receiverNameText = (TextView) getView(R.id.tv_receive_name);
            picRow = (RelativeLayout) getView(R.id.row_recv_pic);
            messageLayout = (LinearLayout) getView(R.id.ll_received_message);
            keywordList = (MaxWidthRecyclerView) getView(R.id.rlv_keyword_list);

            keywordLayoutManager = new LinearLayoutManager(getAppContext());
            keywordList.setLayoutManager(keywordLayoutManager);
            keywordAdapter = new KeyWordReplyAdapter(getAppContext());
            keywordList.setAdapter(keywordAdapter);
        }
    }


    /**
     * Draws a span in the paint's link colour without an underline; its click does nothing.
     */
    public class NoUnderlineClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
        }
    }


    /**
     * Holder for row 34, the classify card with a send button.
     */
    public static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        public ImageView statusIcon, imageView;
        public TextView timestampText, ackText, deliveredText, contentText;
        public Button sendButton;
        public ProgressBar progressBar;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.timestamp);
            statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackText = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredText = (TextView) itemView.findViewById(R.id.tv_delivered);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            sendButton = (Button) itemView.findViewById(R.id.btn_send);
        }
    }


    /**
     * Holder for row 32, a classify card the user sent.
     */
    public static class SentClassifyViewHolder extends RecyclerView.ViewHolder { // 发送分类消息
        public ImageView userHeadView, statusIcon, classifyImage;
        public TextView timestampText, contentText, ackText, deliveredText;
        public LinearLayout classifyLayout;
        public ProgressBar progressBar;

        public SentClassifyViewHolder(View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.timestamp);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            classifyLayout = (LinearLayout) itemView.findViewById(R.id.row_sent_classify);
            classifyImage = (ImageView) itemView.findViewById(R.id.sdv_classify);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackText = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredText = (TextView) itemView.findViewById(R.id.tv_delivered);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        }
    }


    /**
     * Holder for row 19.
     */
    public class SentPairViewHolder extends RecyclerView.ViewHolder { // 我发送的速配消息
        public ImageView userHeadView, statusIcon;
        public TextView timestampText, ageText, heightText, pairDesText, ackText, deliveredText;
        public ImageView myHeaderView, heHeaderView;
        public ProgressBar progressBar;
        public View dividerLine;
        public RelativeLayout picRow;

        public SentPairViewHolder(View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.timestamp);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            myHeaderView = (ImageView) itemView.findViewById(R.id.smv_my_header);
            heHeaderView = (ImageView) itemView.findViewById(R.id.smv_he_header);
            ageText = (TextView) itemView.findViewById(R.id.tv_age);
            heightText = (TextView) itemView.findViewById(R.id.tv_height);
            pairDesText = (TextView) itemView.findViewById(R.id.tv_pair_des);
            statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackText = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredText = (TextView) itemView.findViewById(R.id.tv_delivered);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
            dividerLine = itemView.findViewById(R.id.line1);
            picRow = (RelativeLayout) itemView.findViewById(R.id.row_sent_pic);
        }
    }


    /**
     * Holder for row 18.
     */
    public class ReceivedPairViewHolder extends RecyclerView.ViewHolder { // 我接收的速配消息
        public ImageView userHeadView;
        public TextView timestampText, ageText, heightText, pairDesText;
        public ImageView myHeaderView, heHeaderView;
        public View dividerLine;
        public RelativeLayout picRow;

        public ReceivedPairViewHolder(View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.timestamp);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            myHeaderView = (ImageView) itemView.findViewById(R.id.smv_my_header);
            heHeaderView = (ImageView) itemView.findViewById(R.id.smv_he_header);
            ageText = (TextView) itemView.findViewById(R.id.tv_age);
            dividerLine = itemView.findViewById(R.id.line1);
            heightText = (TextView) itemView.findViewById(R.id.tv_height);
            pairDesText = (TextView) itemView.findViewById(R.id.tv_pair_des);
            picRow = (RelativeLayout) itemView.findViewById(R.id.row_sent_pic);
        }
    }


    public class SentPictureViewHolder extends RecyclerView.ViewHolder {

        public ImageView userHeadView, pictureView, statusIcon;
        public TextView timestampText, contentText, ackText, deliveredText, percentageText;
        public VariableStateButton viewButton;
        public ProgressBar progressBar;
        public RelativeLayout picRow;

        public SentPictureViewHolder(View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.timestamp);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_send_Picture);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            viewButton = (VariableStateButton) itemView.findViewById(R.id.bt_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            percentageText = (TextView) itemView.findViewById(R.id.percentage);
            statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackText = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredText = (TextView) itemView.findViewById(R.id.tv_delivered);
            picRow = (RelativeLayout) itemView.findViewById(R.id.row_sent_pic);
        }
    }


    public class ReceivedPictureCardViewHolder extends RecyclerView.ViewHolder { // 接收图片

        public ImageView userHeadView, pictureView;
        public TextView nameText, timestampText, contentText, percentageText;
        public VariableStateButton viewButton;
        public ProgressBar progressBar;
        public RelativeLayout picRow;

        public ReceivedPictureCardViewHolder(View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.timestamp);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_receive_Picture);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            viewButton = (VariableStateButton) itemView.findViewById(R.id.bt_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            percentageText = (TextView) itemView.findViewById(R.id.percentage);
            picRow = (RelativeLayout) itemView.findViewById(R.id.row_recv_pic);
        }
    }


    /**
     * Holder inflated for row 10.
     */
    public static class SentFileViewHolder extends RecyclerView.ViewHolder { // 文件上传
        public ImageView userHeadView, statusIcon, gifImage;
        public TextView timestampText, fileNameText, fileSizeText, fileStateText, ackText, deliveredText, percentageText;
        public LinearLayout fileContainer, gifContainer;
        public ProgressBar progressBar;

        public SentFileViewHolder(View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.timestamp);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            fileContainer = (LinearLayout) itemView.findViewById(R.id.ll_file_container);
            fileNameText = (TextView) itemView.findViewById(R.id.tv_file_name);
            fileSizeText = (TextView) itemView.findViewById(R.id.tv_file_size);
            fileStateText = (TextView) itemView.findViewById(R.id.tv_file_state);
            statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackText = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredText = (TextView) itemView.findViewById(R.id.tv_delivered);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
            percentageText = (TextView) itemView.findViewById(R.id.percentage);
            gifContainer = (LinearLayout) itemView.findViewById(R.id.fl_gif);
            gifImage = (ImageView) itemView.findViewById(R.id.sdv_gif);
        }
    }


    /**
     * Holder inflated for row 11.
     */
    public static class ReceivedFileViewHolder extends RecyclerView.ViewHolder {  // 接收文件消息
        public ImageView userHeadView, gifImage;
        public TextView timestampText, receiverNameText, fileNameText, fileSizeText, fileStateText;
        public LinearLayout fileContainer;
        public ProgressBar progressBar;

        public ReceivedFileViewHolder(View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.timestamp);
            receiverNameText = (TextView) itemView.findViewById(R.id.tv_receive_name);
            userHeadView = (ImageView) itemView.findViewById(R.id.iv_userhead);
            fileContainer = (LinearLayout) itemView.findViewById(R.id.ll_file_container);
            fileNameText = (TextView) itemView.findViewById(R.id.tv_file_name);
            fileSizeText = (TextView) itemView.findViewById(R.id.tv_file_size);
            fileStateText = (TextView) itemView.findViewById(R.id.tv_file_state);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
            gifImage = (ImageView) itemView.findViewById(R.id.sdv_gif);
        }
    }


    /**
     * Holder for row 8, a video the user sent.
     */
    public static class SentVideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage, contentImage, statusButton, errorIcon, coverImage;
        public TextView timeText, sizeText, durationText, percentText, ackText, deliveredText;
        public ProgressBar progressBar;

        public SentVideoViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            headImage = (ImageView) itemView.findViewById(R.id.sdv_head);
            contentImage = (ImageView) itemView.findViewById(R.id.chatting_content_iv);
            sizeText = (TextView) itemView.findViewById(R.id.chatting_size_iv);
            durationText = (TextView) itemView.findViewById(R.id.chatting_length_iv);
            statusButton = (ImageView) itemView.findViewById(R.id.chatting_status_btn);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            percentText = (TextView) itemView.findViewById(R.id.percentage);
            errorIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackText = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredText = (TextView) itemView.findViewById(R.id.tv_delivered);
            coverImage = (ImageView) itemView.findViewById(R.id.sdv_cover);
        }
    }


    /**
     * Holder for row 9, a received video.
     */
    public static class ReceivedVideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar, contentImage, statusButton, coverImage;
        public TextView timestamp, sizeText, durationText, receiverNameText;

        public ReceivedVideoViewHolder(View itemView) {
            super(itemView);
            receiverNameText = (TextView) itemView.findViewById(R.id.tv_receive_name);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            avatar = (ImageView) itemView.findViewById(R.id.iv_userhead);
            contentImage = (ImageView) itemView.findViewById(R.id.chatting_content_iv);
            sizeText = (TextView) itemView.findViewById(R.id.chatting_size_iv);
            durationText = (TextView) itemView.findViewById(R.id.chatting_length_iv);
            statusButton = (ImageView) itemView.findViewById(R.id.chatting_status_btn);
            coverImage = (ImageView) itemView.findViewById(R.id.sdv_cover);
        }
    }

    /**
     * Holder for row 6, a voice the user sent.
     */
    public static class VoiceSentViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage, voiceIcon, statusIcon;
        public TextView timeText, durationText, ackText, deliveredText;
        public RelativeLayout voiceBubble;
        public ProgressBar progressBar;

        public VoiceSentViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            headImage = (ImageView) itemView.findViewById(R.id.sdv_head);
            voiceBubble = (RelativeLayout) itemView.findViewById(R.id.ll_voice);
            voiceIcon = (ImageView) itemView.findViewById(R.id.iv_voice);
            durationText = (TextView) itemView.findViewById(R.id.tv_length);
            statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackText = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredText = (TextView) itemView.findViewById(R.id.tv_delivered);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        }
    }


    /**
     * Holder for row 7, a received voice.
     */
    public static class ItemVoice_ReceivedViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView receiveName;
        public RelativeLayout voiceBubble;
        public ImageView voiceIcon;
        public TextView durationText;
        public ProgressBar downloadProgress;
        public ImageView unreadDot;

        public ItemVoice_ReceivedViewHolder(View itemView) {
            super(itemView);
            this.timestamp = itemView.findViewById(R.id.timestamp);
            this.receiveName = itemView.findViewById(R.id.tv_receive_name);
            this.avatar = itemView.findViewById(R.id.iv_userhead);
            this.voiceBubble = itemView.findViewById(R.id.ll_voice);
            this.voiceIcon = itemView.findViewById(R.id.iv_voice);
            this.durationText = itemView.findViewById(R.id.tv_length);
            this.unreadDot = itemView.findViewById(R.id.iv_unread_voice);
            this.downloadProgress = itemView.findViewById(R.id.pb_sending);
        }
    }


    /**
     * Holder for row 4, a location the user sent.
     */
    public static class SentLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public ImageView avatar;
        public TextView location;
        public ImageView status;
        public TextView ack;
        public TextView delivered;
        public ProgressBar progressBar;
        public RelativeLayout locationLayout;

        public SentLocationViewHolder(View itemView) {
            super(itemView);
            this.time = itemView.findViewById(R.id.tv_time);
            this.avatar = itemView.findViewById(R.id.sdv_head);
            this.location = itemView.findViewById(R.id.tv_location);
            this.status = itemView.findViewById(R.id.msg_status);
            this.ack = itemView.findViewById(R.id.tv_ack);
            this.delivered = itemView.findViewById(R.id.tv_delivered);
            this.progressBar = itemView.findViewById(R.id.pb_sending);
            this.locationLayout = itemView.findViewById(R.id.rel_location);
        }
    }


    /**
     * Holder for row 2, a picture the user sent.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout sentMessageLayout;
        public TextView time;
        public ImageView avatar;
        public LinearLayout pictureLayout;
        public ImageView sendPicture;
        public ProgressBar progressBar;
        public TextView percentage;
        public ImageView status;
        public TextView ack;
        public TextView delivered;

        public ImageViewHolder(View itemView) {
            super(itemView);
            sentMessageLayout = itemView.findViewById(R.id.ll_sent_message);
            this.time = itemView.findViewById(R.id.tv_time);
            this.avatar = itemView.findViewById(R.id.sdv_head);
            this.pictureLayout = itemView.findViewById(R.id.rl_picture);
            this.sendPicture = itemView.findViewById(R.id.iv_sendPicture);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.percentage = itemView.findViewById(R.id.percentage);
            this.status = itemView.findViewById(R.id.msg_status);
            this.ack = itemView.findViewById(R.id.tv_ack);
            this.delivered = itemView.findViewById(R.id.tv_delivered);
        }
    }


    /**
     * Holder inflated for row 14.
     */
    public static class SentTextViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView content;
        public ImageView status;
        public TextView ack;

        public SentTextViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.content = view.findViewById(R.id.tv_chatcontent);
            this.status = view.findViewById(R.id.msg_status);
            this.ack = view.findViewById(R.id.tv_ack);
        }
    }


    /**
     * Holder inflated for row 15.
     */
    public static class ReceivedTextViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView content;

        public ReceivedTextViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.content = view.findViewById(R.id.tv_chatcontent);
        }
    }


    public static class SentProfileCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public ImageView status;
        public TextView ack;
        public TextView delivered;
        public TextView message;
        public TextView timestamp;
        public ProgressBar progressBar;
        public LinearLayout sentPictureRow;
        public ImageView sentAvatar;
        public TextView userName;

        public SentProfileCardViewHolder(View view) {
            super(view);
            this.message = view.findViewById(R.id.tv_msg);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.status = view.findViewById(R.id.msg_status);
            this.ack = view.findViewById(R.id.tv_ack);
            this.delivered = view.findViewById(R.id.tv_delivered);
            this.progressBar = view.findViewById(R.id.pb_sending);
            this.sentPictureRow = view.findViewById(R.id.row_sent_pic);
            this.sentAvatar = view.findViewById(R.id.smv_avatar);
            this.userName = view.findViewById(R.id.tv_user_name);
        }
    }


    public static class ReceivedProfileCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView timestamp;
        public ImageView userAvatar;
        public TextView receiverName;
        public TextView userName;
        public LinearLayout receivedPictureRow;
        public TextView message;

        public ReceivedProfileCardViewHolder(View view) {
            super(view);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.userAvatar = view.findViewById(R.id.smv_avatar);
            this.receiverName = view.findViewById(R.id.tv_receive_name);
            this.userName = view.findViewById(R.id.tv_user_name);
            this.receivedPictureRow = view.findViewById(R.id.row_recv_pic);
            this.message = view.findViewById(R.id.tv_msg);
        }
    }


    /**
     * Holder for row 29, a share the user sent.
     */
    public static class SentShareViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public ImageView status;
        public TextView ack;
        public TextView delivered;
        public ProgressBar progressBar;
        public ImageView shareImage;
        public TextView shareTitle;
        public TextView shareContent;
        public LinearLayout sentPictureRow;

        public SentShareViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.status = view.findViewById(R.id.msg_status);
            this.ack = view.findViewById(R.id.tv_ack);
            this.delivered = view.findViewById(R.id.tv_delivered);
            this.progressBar = view.findViewById(R.id.pb_sending);
            this.sentPictureRow =  view.findViewById(R.id.row_sent_pic);
            this.shareTitle = view.findViewById(R.id.tv_share_title);
            this.shareContent = view.findViewById(R.id.tv_share_content);
            this.shareImage = view.findViewById(R.id.smv_image);
        }
    }


    /**
     * Holder for row 28, a received share.
     */
    public static class ReceivedShareViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView receiverName;
        public LinearLayout receivedPictureRow;
        public ImageView shareImage;
        public TextView shareTitle;
        public TextView shareContent;

        public ReceivedShareViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.receiverName = view.findViewById(R.id.tv_receive_name);
            this.receivedPictureRow = view.findViewById(R.id.row_rec_pic);
            this.shareTitle = view.findViewById(R.id.tv_share_title);
            this.shareContent = view.findViewById(R.id.tv_share_content);
            this.shareImage = view.findViewById(R.id.smv_image);
        }
    }


    /**
     * Holder for row 26, a red packet the user sent.
     */
    public static class RedPacketSelfViewHolder extends RecyclerView.ViewHolder  {
        public ImageView avatar;
        public TextView message;
        public ConstraintLayout packetLayout;
        public LinearLayout sentPictureRow;
        public TextView timestamp;
        public ImageView status;
        public TextView ack;
        public TextView delivered;
        public ProgressBar progressBar;
        public TextView statusText;


        public RedPacketSelfViewHolder(View itemView) {
            super(itemView);
            this.timestamp = itemView.findViewById(R.id.timestamp);
            this.avatar = itemView.findViewById(R.id.iv_userhead);
            this.status = itemView.findViewById(R.id.msg_status);
            this.ack = itemView.findViewById(R.id.tv_ack);
            this.delivered = itemView.findViewById(R.id.tv_delivered);
            this.progressBar = itemView.findViewById(R.id.pb_sending);
            this.message = itemView.findViewById(R.id.tv_msg);
            this.sentPictureRow =  itemView.findViewById(R.id.row_sent_pic);
            this.statusText = itemView.findViewById(R.id.tv_status);
            this.packetLayout = itemView.findViewById(R.id.cl_bg_packet);
        }
    }


    /**
     * Holder for row 25, a received red packet.
     */
    public static class ReceivedPacketViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView receiverName;
        public TextView message;
        public ConstraintLayout packetLayout;
        public LinearLayout receivedPictureRow;
        public TextView statusText;

        public ReceivedPacketViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.receiverName = view.findViewById(R.id.tv_receive_name);
            this.message = view.findViewById(R.id.tv_msg);
            this.receivedPictureRow = view.findViewById(R.id.row_rec_pic);
            this.statusText = view.findViewById(R.id.tv_status);
            this.packetLayout = view.findViewById(R.id.cl_bg_packet);
        }
    }


    public static class SentGiftViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public ImageView status;
        public TextView ack;
        public TextView delivered;
        public ProgressBar progressBar;
        public ImageView sendPicture;
        public TextView giftName;
        public TextView giftHot;
        public TextView giftValue;
        public TextView sendMore;
        public View detailLine;
        public LinearLayout sentPictureRow;

        public SentGiftViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.status = view.findViewById(R.id.msg_status);
            this.ack = view.findViewById(R.id.tv_ack);
            this.delivered = view.findViewById(R.id.tv_delivered);
            this.progressBar = view.findViewById(R.id.pb_sending);
            this.sendPicture = view.findViewById(R.id.iv_send_Picture);
            this.giftName = view.findViewById(R.id.tv_gift_name);
            this.giftHot = view.findViewById(R.id.tv_gift_hot);
            this.giftValue = view.findViewById(R.id.tv_gift_value);
            this.sendMore = view.findViewById(R.id.tv_send_more);
            this.detailLine = view.findViewById(R.id.detail_line);
            this.sentPictureRow = view.findViewById(R.id.row_sent_pic);
        }
    }


    public static class ReceivedGiftViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView receiverName;
        public LinearLayout receivedMessageLayout;
        public TextView content;
        public ImageView receivePicture;
        public LinearLayout receivedPictureRow;
        public TextView giftName;
        public TextView giftHot;
        public TextView giftValue;
        public TextView detail;
        public TextView buyGift;
        public View detailLine;
        public FrameLayout buyGiftLayout;

        public ReceivedGiftViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.receiverName = view.findViewById(R.id.tv_receive_name);
            this.content = view.findViewById(R.id.tv_chatcontent);
            this.receivedMessageLayout = view.findViewById(R.id.ll_received_message);
            this.receivePicture = view.findViewById(R.id.iv_receive_Picture);
            this.receivedPictureRow = view.findViewById(R.id.row_recv_pic);
            this.giftName = view.findViewById(R.id.tv_gift_name);
            this.giftHot = view.findViewById(R.id.tv_gift_hot);
            this.giftValue = view.findViewById(R.id.tv_gift_value);
            this.detail = view.findViewById(R.id.tv_detail);
            this.buyGift = view.findViewById(R.id.tv_buy_gift);
            this.detailLine = view.findViewById(R.id.detail_line);
            this.buyGiftLayout = view.findViewById(R.id.fl_buy_gift);
        }
    }


    /**
     * A sent text row: sendFailIcon shows a failed send, ack and delivered the read marks.
     */
    public static class SentFailedTextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for row 1.
         */
        public TextView time;
        public ImageView avatar;
        public TextView content;
        public ImageView sendFailIcon;
        public TextView ack;
        public TextView delivered;
        public ProgressBar progressBar;

        public SentFailedTextViewHolder(View view) {
            super(view);
            this.time = view.findViewById(R.id.tv_time);
            this.avatar = view.findViewById(R.id.sdv_head);
            this.content = view.findViewById(R.id.tv_chatcontent);
            this.sendFailIcon = view.findViewById(R.id.imv_send_fail);
            this.ack = view.findViewById(R.id.tv_ack);
            this.delivered = view.findViewById(R.id.tv_delivered);
            this.progressBar = view.findViewById(R.id.pb_sending);
        }
    }


    /**
     * Holder for row 23, inflated from row_received_gift.
     */
    public static class ReceivedCardViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp, cardTitle, cardDesc, cardRight, cardAppName, cardButtonName;
        public ImageView avatar, cardIcon;
        public View cardContent, bottomLine, cardButton;

        public ReceivedCardViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            cardContent = view.findViewById(R.id.ll_card);
            cardIcon = view.findViewById(R.id.iv_card_icon);
            cardTitle = view.findViewById(R.id.tv_card_title);
            cardDesc = view.findViewById(R.id.tv_card_desc);
            cardRight = view.findViewById(R.id.tv_card_right);
            cardAppName = view.findViewById(R.id.tv_card_app_name);
            bottomLine = view.findViewById(R.id.divider);
            cardButton = view.findViewById(R.id.rl_card_button);
            cardButtonName = view.findViewById(R.id.tv_card_button);
        }
    }

    /**
     * Holder for row 24, inflated from row_sent_gift.
     */
    public static class SentCardViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp, cardTitle, cardDesc, cardRight, cardAppName;
        public ImageView avatar, cardIcon, sendStatus;
        public ProgressBar sendProgress;
        public View cardContent, bottomLine;

        public SentCardViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            sendProgress = view.findViewById(R.id.pb_sending);
            sendStatus = view.findViewById(R.id.msg_status);
            cardContent = view.findViewById(R.id.ll_card);
            cardIcon = view.findViewById(R.id.iv_card_icon);
            cardTitle = view.findViewById(R.id.tv_card_title);
            cardDesc = view.findViewById(R.id.tv_card_desc);
            cardRight = view.findViewById(R.id.tv_card_right);
            cardAppName = view.findViewById(R.id.tv_card_app_name);
            bottomLine = view.findViewById(R.id.divider);
        }
    }

    /**
     * Holder for row 20.
     */
    public static class ReceivedSayHiViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp, sayHiText;
        public ImageView avatar, sayHiIcon;
        public View addContainer, actionView;

        public ReceivedSayHiViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            sayHiIcon = view.findViewById(R.id.iv_say_hi);
            sayHiText = view.findViewById(R.id.tv_say_hi);
            addContainer = view.findViewById(R.id.ll_say_hi);
            actionView = view.findViewById(R.id.tv_say_hi_action);
        }
    }

    /**
     * Holder for row 21.
     */
    public static class SentSayHiViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp, senderName, senderTime;
        public ImageView avatar, sayHiIcon, sendStatus;
        public ProgressBar sendProgress;
        public View addContainer;

        public SentSayHiViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            sendProgress = view.findViewById(R.id.pb_sending);
            sendStatus = view.findViewById(R.id.msg_status);
            // tv_ack and tv_delivered are stored under these names.
            senderName = view.findViewById(R.id.tv_ack);
            senderTime = view.findViewById(R.id.tv_delivered);
            sayHiIcon = view.findViewById(R.id.iv_say_hi);
            addContainer = view.findViewById(R.id.ll_say_hi);
        }
    }

    /** A shared user card received. */
    public static class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for row 30.
         */
        public TextView timestamp, nickname, cardType, shareTitle;
        public ImageView avatar, shareImage;
        public View shareLayout;

        public ReceivedMessageViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            nickname = view.findViewById(R.id.tv_receive_name);
            cardType = view.findViewById(R.id.tv_card_type);
            shareTitle = view.findViewById(R.id.tv_share_title);
            shareImage = view.findViewById(R.id.smv_image);
            shareLayout = view.findViewById(R.id.ll_share);
        }
    }

    /** A shared user card sent. */
    public static class SentMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for row 31.
         */
        public TextView timestamp, cardType, shareTitle;
        public ImageView avatar, shareImage, statusView;
        public ProgressBar loadingView;
        public View shareLayout;

        public SentMessageViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            loadingView = view.findViewById(R.id.pb_sending);
            statusView = view.findViewById(R.id.msg_status);
            cardType = view.findViewById(R.id.tv_card_type);
            shareTitle = view.findViewById(R.id.tv_share_title);
            shareImage = view.findViewById(R.id.smv_image);
            shareLayout = view.findViewById(R.id.ll_share);
        }
    }

    /** The voice call rows: no call is placed in this version, so they show nothing of their own. */
    public static class SentTextStatusViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder inflated for row 12.
         */
        public SentTextStatusViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder inflated for row 13.
     */
    public static class ReceivedTextSimpleViewHolder extends RecyclerView.ViewHolder {
        public ReceivedTextSimpleViewHolder(View view) {
            super(view);
        }
    }

    /** Listens to the voice player of the list. */
    public interface AdapterPopupListener {
    }

    /** The card's bottom button: it has no action beyond the card's own link in this version. */
    public static void onCardButtonClick(ChatActivityAdapter adapter) {
    }

    /**
     * Plays a voice message, or stops it when it is the one playing. A first play of a received
     * voice marks it listened and hides its unread dot.
     */
    public static class VoiceClickListener implements View.OnClickListener {
        /**
         * Static: one player for all rows and adapters, so starting a voice anywhere stops the one
         * before.
         */
        private static MediaPlayer mediaPlayer;
        private final QfMessage message;
        private final ImageView voiceIcon;
        private final View unreadDot;
        private final ChatActivityAdapter adapter;
        private final boolean markListened;

        public VoiceClickListener(QfMessage message, ImageView voiceIcon, View unreadDot, ChatActivityAdapter adapter, boolean markListened) {
            this.message = message;
            this.voiceIcon = voiceIcon;
            this.unreadDot = unreadDot;
            this.adapter = adapter;
            this.markListened = markListened;
        }

        @Override
        public void onClick(View view) {
            // Checked before stop clears playingVoiceId; a tap on the voice that is playing only
            // stops it.
            boolean wasPlaying = message.getId().equals(adapter.playingVoiceId);
            stop(adapter);
            if (wasPlaying) {
                return;
            }
            QfVoiceMessageContent content = (QfVoiceMessageContent) message.getContentObject();
            // Plays the local file when there is one, else the remote url.
            String source = TextUtils.isEmpty(content.getLocal_path()) ? content.getUrl() : content.getLocal_path();
            if (markListened) {
                try {
                    // The listened flag is written into the message's JSON content and the message
                    // saved, so it survives a reload. A content that is not a JSON object stays
                    // unchanged, but the message is still saved and the dot hidden.
                    JSONObject json = new JSONObject(message.getContent());
                    json.put("listened", true);
                    message.setContent(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MessageStore.INSTANCE.saveMessage(message);
                unreadDot.setVisibility(View.GONE);
            }
            try {
                // prepare is synchronous; any failure here stops playback and shows a toast.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(source);
                // Completion runs stop, clearing the playing state and redrawing the rows.
                mediaPlayer.setOnCompletionListener(player -> stop(adapter));
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The playing state is set only after start succeeds.
                adapter.playingVoiceId = message.getId();
                adapter.voicePlaying = true;
            } catch (Exception e) {
                stop(adapter);
                Toast.makeText(appContext, "播放失败", Toast.LENGTH_SHORT).show();
            }
            // Redraws all rows, so the playing one gets the animated icon.
            adapter.notifyDataSetChanged();
        }

        /**
         * Releases and drops the shared player when there is one, then clears the adapter's
         * playing state and redraws.
         */
        private static void stop(ChatActivityAdapter adapter) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            adapter.playingVoiceId = null;
            adapter.voicePlaying = false;
            adapter.notifyDataSetChanged();
        }
    }

    /** The items of a mixed push after the first, each a title and icon that opens its link. */
    public static class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final List<ServicePushMixedEntity> items = new ArrayList<>();

        public MixedItemAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies into its own list, so the passed list can change later without affecting the
         * rows.
         */
        public void setData(List<ServicePushMixedEntity> data) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous holder; the item views are found on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mixed_push, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ServicePushMixedEntity item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
            ImageLoader.INSTANCE.loadImage(holder.itemView.findViewById(R.id.imageView), item.getIcon());
            // A tap opens the item's direct link.
            holder.itemView.setOnClickListener(v -> JumpUtil.jump(context, item.getDirect(), false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /** A thin line between the items. */
        public static class ItemDivider extends DividerItemDecoration {
            /**
             * A vertical divider between the items.
             */
            public ItemDivider(Context context) {
                super(context, VERTICAL);
            }
        }
    }

    /** The setting lines of a template push: name and value. */
    public static class TemplateItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final List<ServicePushTemplateEntity.Setting> items = new ArrayList<>();

        public TemplateItemAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies into its own list.
         */
        public void setData(List<ServicePushTemplateEntity.Setting> data) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_template_setting, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(items.get(position).getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(items.get(position).getValue());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** The keyword replies a service account offers; a tap hands the reply's text on. */
    public static class KeyWordReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final List<KeyWordReplyEntity> items = new ArrayList<>();
        private OnSendTextListener listener;

        public KeyWordReplyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies into its own list.
         */
        public void setData(List<KeyWordReplyEntity> data) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }

        public void setOnReplyClickListener(OnSendTextListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_keyword_reply, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The text is captured per row; the listener is read at tap time, so one set later
            // still applies.
            String text = items.get(position).getText();
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(text);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelected(text);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
