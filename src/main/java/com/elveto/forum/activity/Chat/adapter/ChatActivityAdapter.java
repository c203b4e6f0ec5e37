package com.elveto.forum.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.ChatActivity;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.activity.photo.PhotoSeeAndSaveChatActivity;
import com.elveto.forum.util.JumpUtil;
import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.core.MessageSender;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import com.qianfanyun.base.entity.chat.ServicePushImageEntity;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.ContextHolder;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.video.VideoUtils;

import messagedownload.MessageDownloadListener;
import messagedownload.MessageDownloader;

import chatitem.ChatItemRefresher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

import messagestore.MessageStore;
import storage.StorageConfig;
import dialogs.DialogFactory;
import downloader.DownloadListener;
import downloader.FileDownloader;
import settings.SettingsManager;
import imageloader.ImageLoader;
import imageloader.ImageOptions;
import usercenter.UserManager;

import okhttp3.Call;

/**
 * Adapter for the chat screen. The message list, image-preview indexes and unread voice list are
 * rebuilt together in refreshHandler, so they stay in step only when reloads go through that
 * handler.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemActionListener {
        void onResult(String var1, String var2);
    }

    // 图像尺寸类
    public class ImageSize {
        public float width;
        public float height;
    }

    // 已接收分类 holder
    public static class ReceivedClassifyViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public ImageView classifyImage;
        public TextView content;
        public LinearLayout classifyLayout;

        public ReceivedClassifyViewHolder(View view) {
            super(view);
            this.timestamp = (TextView) view.findViewById(R.id.timestamp);
            this.avatar = (ImageView) view.findViewById(R.id.iv_userhead);
            this.classifyImage = (ImageView) view.findViewById(R.id.sdv_classify);
            this.content = (TextView) view.findViewById(R.id.tv_content);
            this.classifyLayout = (LinearLayout) view.findViewById(R.id.row_recv_classify);
        }
    }

    public interface OnAddressSelectedListener {
        void onSelected(String var1);
    }

    public static final int VIEW_TYPE_38 = 38;
    public static final int VIEW_TYPE_39 = 39;
    public static final int VIEW_TYPE_40 = 40;
    public static final int VIEW_TYPE_41 = 41;

    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILED = 2;

    public static Context appContext;
    public static final String TAG = "ChatActivityAdapter";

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

    public ItemActionListener actionListener;
    public Custom2btnDialog confirmDialog;
    public String cachedText;
    public ProgressDialog progressDialog;
    public String pendingText;
    // 未听过的语音消息
    public List<QfMessage> unreadVoiceMessages;
    public OnAddressSelectedListener itemListener;
    public final Map<String, Timer> timers = new Hashtable<>();
    public final List<String> messageIds = new ArrayList<>();
    public final List<String> imageUrls = new ArrayList<>();

    // 语音播放相关
    public int playingPosition = -1;
    public boolean voicePlaying = false;
    public AdapterPopupListener player = null;
    public Map<String, ItemVoice_ReceivedViewHolder> voiceHolders = new HashMap<>();
    public Map<String, ItemVoice_ReceivedViewHolder> pendingVoiceHolders = new HashMap<>();

    public List<QfMessage> loadedMessages = new ArrayList<>();

    // 图片占位符
    public final Drawable placeholderDrawable = ContextHolder.getContext().getDrawable(R.drawable.corner_3_c3c3c3);
    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));

    /**
     * Runs on the thread that builds the adapter. what 0 reloads from the conversation, what 1
     * scrolls to the last message, and what 2 scrolls to the position in arg1. Other values are
     * ignored.
     */
    public Handler refreshHandler = new Handler() {
        // 重新加载会话消息，整理图片地址和未听语音
        public final void reloadMessages() {
            try {
                ChatActivityAdapter.getMessageIds(ChatActivityAdapter.this).clear();
                ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).clear();
                ChatActivityAdapter.this.unreadVoiceMessages = new ArrayList<>();
                if (ChatActivityAdapter.getConversationOf(ChatActivityAdapter.this) != null) {
                    ChatActivityAdapter adapter = ChatActivityAdapter.this;
                    ChatActivityAdapter.setMessages(adapter, ChatActivityAdapter.getConversationOf(adapter).getMessageList());
                    ChatActivityAdapter sortAdapter = ChatActivityAdapter.this;
                    sortAdapter.sortMessages(ChatActivityAdapter.getMessages(sortAdapter));
                    // Marking messages read is skipped once the activity is destroyed. Sorting and
                    // the list update still happen.
                    if (!ChatActivityAdapter.getActivity(ChatActivityAdapter.this).isDestroyed()) {
                        ChatActivityAdapter.getConversationOf(ChatActivityAdapter.this)
                                .markAllMessageRead(MessageStore.INSTANCE.getCurrentUserId());
                    }
                }
                ChatActivityAdapter adapter = ChatActivityAdapter.this;
                ChatActivityAdapter.updateMessages(adapter, ChatActivityAdapter.getMessages(adapter));
                // imageUrls is filled in message order, so each message's image position is its
                // index in the list that showImagePreview later opens.
                for (QfMessage message : (List<QfMessage>) ChatActivityAdapter.getMessages(ChatActivityAdapter.this)) {
                    if (message.getType() == 2) {
                        QfImageMessageContent contentObject = (QfImageMessageContent) message.getContentObject();
                        // Incoming messages (direct 0), and outgoing ones with send status 2, use
                        // the remote URL. Every other outgoing image uses its local file path.
                        if (message.getDirect() != 0 && (message.getDirect() != 1 || message.getSend_status() != 2)) {
                            ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).add(contentObject.getLocal_path());
                        } else {
                            ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).add(contentObject.getUrl());
                        }
                        message.setImagePosition(ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).size() - 1);
                    }
                    if (message.getType() == 1) {
                        // Only service pushes with showType 200 add an icon to the image list. The
                        // parsed entity is expected to be non-null here.
                        if (message.containsKey("showType") && message.getIntExt("showType") == 200) {
                            ServicePushImageEntity entity = JSON.parseObject(message.getStringExt("showData"),
                                    ServicePushImageEntity.class);
                            ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).add(entity.getIcon());
                        }
                        message.setImagePosition(ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).size() - 1);
                    }
                    // A voice message counts as unread only if it is incoming (direct 0) and not
                    // yet listened to.
                    if (message.getType() == 3 && message.getDirect() == 0
                            && !((QfVoiceMessageContent) message.getContentObject()).getListened()) {
                        ChatActivityAdapter.this.unreadVoiceMessages.add(message);
                    }
                }
                ChatActivityAdapter.this.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what != 0) {
                if (what != 1) {
                    if (what == 2) {
                        try {
                            int position = message.arg1;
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
                            // With an empty list nothing scrolls, because size() - 1 would be -1.
                            if (ChatActivityAdapter.getMessages(ChatActivityAdapter.this).size() > 0) {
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

    public String copyText = "";
    public final LayoutInflater inflater;
    public final Activity activity;

    // 聊天窗口标识
    public final String chatId;
    public final String peerId;
    public final String avatarUrl;
    public final String conversationId;
    public final Handler handler;
    public final String headUrl;
    public final String encounterId;
    public final QfConversation conversation; // 会话对象
    public boolean showMeetTips; // 聚会邀约
    public final MessageSender.SendCallback sendCallback; // 发送回调函数
    public final ClipboardManager clipboardManager;

    // 图片显示尺寸
    public final float avatarSize;
    public final float bubbleMinWidth;
    public final float bubbleMaxWidth;
    public final float leftBubbleWidth;
    public final float maxBubbleWidth;

    public int initialCount;

    // 初始化参数
    public ChatActivityAdapter(Context context, String chatId, String peerId, String headUrl, String avatarUrl,
                               String conversationId, int chatType, String encounterId,
                               Handler handler, MessageSender.SendCallback sendCallback, boolean showMeetTips) {
        this.inflater = LayoutInflater.from(context);
        appContext = context;
        this.activity = (Activity) context;
        this.chatId = chatId;
        this.peerId = peerId;
        this.avatarUrl = avatarUrl;
        this.conversationId = conversationId;
        this.handler = handler;
        this.headUrl = headUrl;
        this.encounterId = encounterId;

        // 会话数据
        this.conversation = ConversationManager.INSTANCE.getConversation(chatId, chatType);
        this.showMeetTips = showMeetTips;
        if (this.conversation != null) {
            // 设置所有消息是已读
            this.conversation.markAllMessageRead(MessageStore.INSTANCE.getCurrentUserId());
        }
        this.sendCallback = sendCallback;

        this.clipboardManager = (ClipboardManager) context.getSystemService("clipboard");

        // All image sizes derive from a 145dp base. On a density-1 screen that gives avatarSize
        // 145, bubbleMinWidth ≈158.6, bubbleMaxWidth 181.25, leftBubbleWidth ≈63.5 and
        // maxBubbleWidth 72.5.
        this.avatarSize = DensityUtils.dp2px(context, 145.0F);
        this.bubbleMinWidth = 1.094F * this.avatarSize;
        this.bubbleMaxWidth = this.avatarSize * 1.25F;
        this.leftBubbleWidth = this.bubbleMinWidth / 2.5F;
        this.maxBubbleWidth = this.bubbleMaxWidth / 2.5F;

        // initialCount records how many stored messages there are, so the meet tip is inserted
        // after them. It is 0 when there is no conversation or no list.
        List<QfMessage> chatMessages = this.conversation != null ? this.conversation.getMessageList() : null;
        if (chatMessages == null) {
            chatMessages = new ArrayList<>();
            this.initialCount = 0;
        } else {
            this.initialCount = chatMessages.size();
        }
        // 聚会消息
        this.addMeetTips(chatMessages);
    }

    // 文本分发给监听者
    private void dispatchText(String text) {
        // With no listener set, the text is dropped without notice.
        OnAddressSelectedListener listener = this.itemListener;
        if (listener != null) {
            listener.onSelected(text);
        }
    }

    // 释放活动项目列表
    public void clearActiveItems() {
        // activeItems is static, so clearing it affects every adapter instance, not just this one.
        if (!activeItems.isEmpty()) {
            activeItems.clear();
        }
    }

    /**
     * 复制选中的内容
     */
    public final void copySelectedText() {
        // The copy happens only when the clipboard service was obtained. The active items are
        // refreshed either way.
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
        // pos must be this message's index in the conversation's own list. A null message skips
        // removal but still triggers the reload and scroll.
        try {
            if (message != null) {
                this.conversation.getMessageList().remove(pos);
                MessageStore.INSTANCE.deleteMessage(message);
            }

            // The reload (0) is queued before the scroll (2), so the scroll runs after the list is
            // rebuilt. Its target, however, is taken from getItemCount() before that rebuild.
            this.refreshHandler.sendEmptyMessage(0);
            Message scrollMessage = this.refreshHandler.obtainMessage(2);
            scrollMessage.arg1 = this.getItemCount() - 1;
            this.refreshHandler.sendMessage(scrollMessage);
            refreshActiveItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 下载视频并保存到相册
    public final void saveVideo(String url, String fileName, int position) {
        // If a file with this name is already in the video directory, success is reported without
        // downloading again.
        String mp4Path = StorageConfig.VIDEO_DIR + fileName + ".mp4";
        if (new File(mp4Path).exists()) {
            Toast.makeText(appContext, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            // One progress dialog is created lazily and reused for later downloads. Its text is
            // reset to 0% each time.
            if (this.progressDialog == null) {
                this.progressDialog = DialogFactory.createProgressDialog(appContext);
                this.progressDialog.setProgressStyle(0);
            }

            this.progressDialog.setMessage("正在下载中0%");

            // The downloader's callbacks are moved to the UI thread with runOnUiThread before they
            // touch the dialog or show a Toast.
            FileDownloader.getInstance().download(url, new DownloadListener() {
                @Override
                public void onDownloadFailure(String error) {
                    ChatActivityAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
                            // Shows percent done, for example 512 of 2048 bytes gives 25%.
                            ChatActivityAdapter.this.progressDialog.setMessage("正在下载中" + (int) (current * 1.0F / total * 100.0F) + "%");
                        }
                    });
                }

                @Override
                public void onDownloadSuccess(String savePath) {
                    ChatActivityAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The downloaded file is then copied to the album. The dialog is
                            // dismissed only after that copy succeeds or fails.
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
        // On success only the row at position is redrawn. If the list has shifted in the meantime,
        // a different row may be redrawn. Failure and progress are ignored.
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
        // Throws if loadedMessages is empty.
        return this.loadedMessages.get(0);
    }

    public String getPendingText() {
        return this.pendingText;
    }

    public QfConversation getConversation() {
        return this.conversation;
    }

    // 按宽高比例计算图片的显示尺寸
    public ImageSize fitImageSize(ImageSize imageSize) {
        float width = imageSize.width;
        float height = imageSize.height;
        if (width == 0.0F) {
            width = this.avatarSize;
        }

        if (height == 0.0F) {
            height = this.avatarSize;
        }

        float fitWidth;
        float fitHeight;
        // Wide images: up to 2:1 the width is fixed at avatarSize. Wider than that, the width
        // becomes bubbleMinWidth and the height is raised to at least leftBubbleWidth. For
        // example, 300x100 at density 1 gives 158.6 by 52.9, raised to 158.6 by 63.5.
        if (width > height) {
            float ratio = width / height;
            if (ratio <= 2.0F) {
                fitWidth = this.avatarSize;
                fitHeight = fitWidth / ratio;
            } else {
                fitWidth = this.bubbleMinWidth;
                fitHeight = fitWidth / ratio;
                if (fitHeight < this.leftBubbleWidth) {
                    fitHeight = this.leftBubbleWidth;
                }
            }
        } else {
            float ratio = height / width;
            if (ratio < 2.0F) {
                fitHeight = this.avatarSize;
                fitWidth = fitHeight / ratio;
            } else {
                fitHeight = this.bubbleMaxWidth;
                fitWidth = fitHeight / ratio;
                if (fitWidth < this.maxBubbleWidth) {
                    fitWidth = this.maxBubbleWidth;
                }
            }
        }

        imageSize.height = fitHeight;
        imageSize.width = fitWidth;
        return imageSize;
    }

    // 返回播放器
    public AdapterPopupListener getVoicePlayer() {
        return this.player;
    }

    // 刷新当前活动的聊天项目
    public void refreshActiveItems() {
        try {
            // Any exception from one item's refresh stops the loop for the remaining items.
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
        // Chat type 1 hides the nickname. Other types show from_nickname. A null message leaves
        // the view untouched.
        if (message != null && message.getChat_type() == 1) {
            nicknameView.setVisibility(View.GONE);
        } else if (message != null) {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(message.getStringExt("from_nickname"));
        }
    }

    // 添加聚会消息提示
    public final synchronized void addMeetTips(List<QfMessage> chatMessages) {
        // Locks both this adapter and the list, so two callers cannot insert the tip at the same
        // time.
        synchronized (chatMessages) {
            try {
                if (this.showMeetTips) {
                    QfMessage message = new QfMessage();
                    message.putExt("meet_tips", "tips");
                    // Any earlier tip is removed before inserting, so the list holds at most one
                    // tip. The tip goes in at initialCount, which is the end of the stored
                    // messages.
                    if (chatMessages.contains(message)) {
                        chatMessages.remove(message);
                    }

                    chatMessages.add(this.initialCount, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean isDisplayModeEnabled() {
        // True only when the display mode setting equals 1.
        return SettingsManager.getInstance().getDisplayMode() == 1;
    }

    public final void showSendStatus(@Nullable TextView view, @Nullable TextView view1, QfMessage message) {
        updateSendStatusViews(view, view1, message);
    }

    public boolean hasPendingText() {
        return this.pendingText != null;
    }

    // 绑定接收的分类消息
    public final void bindReceivedClassify(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        try {
            ReceivedClassifyViewHolder viewHolder = (ReceivedClassifyViewHolder) holder;
            bindTimestamp(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            try {
                JSONObject object = null;
                // Each missing classify_info field defaults to an empty string. The click-through
                // is set only when classify_info exists, so a reused holder may keep its old click
                // listener.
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
                    // An empty image name falls back to the built-in no-image picture. Both cases
                    // use the same grey placeholder and error colour.
                    if (!TextUtils.isEmpty(image)) {
                        ImageLoader.INSTANCE.loadImage(viewHolder.classifyImage, image,
                                ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3)
                                .errorImage(R.color.color_c3c3c3).build());
                    } else {
                        ImageLoader.INSTANCE.loadResource(viewHolder.classifyImage, R.mipmap.bg_classify_noimage,
                                ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3)
                                .errorImage(R.color.color_c3c3c3).build());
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
            // The long-press popup is attached even when classify_info is missing. It passes popup
            // type 2 and this row's position.
            viewHolder.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.showItemPopup(ChatActivityAdapter.this, viewHolder.classifyLayout, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开图片预览
    public final void showImagePreview(String url, QfMessage message) {
        // Opens the gallery of every image in the chat, starting at this message's index. Nothing
        // opens when there are no URLs or the index is negative. The url argument is not used.
        if (this.imageUrls.size() > 0 && message.getImagePosition() >= 0) {
            List<PhotoPreviewEntity> list = new ArrayList<>();
            for (int i = 0; i < this.imageUrls.size(); i++) {
                PhotoPreviewEntity entity = new PhotoPreviewEntity();
                entity.src = this.imageUrls.get(i);
                list.add(entity);
            }
            if (list.size() > 0) {
                PhotoSeeAndSaveChatActivity.navToActivity(appContext, list, message.getImagePosition(), true);
            }
        }
    }

    // 绑定发送的分类消息
    public final void bindSentClassify(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        try {
            SentClassifyViewHolder viewHolder = (SentClassifyViewHolder) holder;
            // Sent rows also show the ack and delivered labels and the send progress, which
            // received rows lack.
            bindTimestamp(viewHolder.timestampText, position);
            bindSelfAvatar(viewHolder.userHeadView);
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
                        ImageLoader.INSTANCE.loadImage(viewHolder.classifyImage, image,
                                ImageOptions.Companion.builder().errorImage(R.color.color_c3c3c3)
                                .placeholder(R.color.color_c3c3c3).build());
                    } else {
                        ImageLoader.INSTANCE.loadResource(viewHolder.classifyImage, R.mipmap.bg_classify_noimage,
                                ImageOptions.Companion.builder().errorImage(R.color.color_c3c3c3)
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
            // The own-avatar tap opens the current user's home page, with the uid passed as a
            // string.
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
                    ChatActivityAdapter.showItemPopup(ChatActivityAdapter.this, viewHolder.classifyLayout, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
