package com.elveto.forum.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.ServiceDetailActivity;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.activity.Pai.VideoPlayActivity;
import com.elveto.forum.entity.chat.ChatAdminDirectEntity;
import com.elveto.forum.util.SmileUtils;
import com.qianfan.qfim.core.ImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import com.qianfanyun.base.entity.chat.ServicePushTextEntity;
import com.qianfanyun.base.util.ImageLoader;
import com.qianfanyun.base.util.LinkSpanUtil;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.ContextHolder;
import com.wangjing.utilslibrary.DensityUtils;

import chatitem.ChatItemRefresher;
import dateutil.DateUtil;
import imageloader.ImageDisplayer;
import imageloader.ImageOptions;
import msgcheck.MessageChecker;
import pathutil.PathUtil;
import sizeutil.FileSizeUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "ChatActivityAdapter";

    public static final int DEFAULT_MAX_ITEMS = 41;

    public static final int TYPE_OTHER = 0x03;
    public static final int TYPE_TEXT_RECEIVED = 0x00;
    public static final int TYPE_VOICE_RECEIVED = 0x02;
    public static final int TYPE_VIDEO_RECEIVED = 0x28;

    public static final int MESSAGE_TYPE_30 = 0x1e;
    public static final int MESSAGE_TYPE_32 = 0x20;
    public static final int MESSAGE_TYPE_33 = 0x21;
    public static final int MESSAGE_TYPE_24 = 0x18;


    public static final int TYPE_MAP_RECEIVED = 0x1f;
    public static final int TYPE_LIMITED_SENT = 0x22;
    public static final int TYPE_CONTACT_SENT = 0x23;
    public static final int TYPE_CONTACT_RECEIVED = 0x24;
    public static final int TYPE_SYSTEM3 = 0x25;
    public static final int TYPE_MAP_SENT = 0x13;
    public static final int VIEW_TYPE_13 = 0x0d;
    public static Context appContext;
    public final Handler handler;
    public final LayoutInflater inflater;
    public final Activity activity;

    public Custom2btnDialog confirmDialog;
    public ProgressDialog progressDialog;
    public ItemActionListener actionListener;
    public String currentUserId, chatId;
    public String chatId2 = "";
    public final Map<String, Timer> timers = new Hashtable<>();
    public static List<ChatItemRefresher> activeItems = new ArrayList<>();
    public final List<String> messageIds = new ArrayList<>();
    public final List<String> failedIds = new ArrayList<>();

    public int initialCount;
    public final float avatarSize, maxBubbleWidth, bubbleMinWidth, bubbleMaxWidth, leftBubbleWidth;
    public final ClipboardManager clipboardManager;
    public boolean showMeetTips;
    public final QfConversation conversation;
    public int playingPosition = -1;
    public Map<String, ItemVoice_ReceivedViewHolder> sentVoiceHolders = new HashMap<>();
    public final Drawable cornerPlaceholder = ContextHolder.getContext().getDrawable(R.drawable.corner_3_c3c3c3);
    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));

    public final void bindTimestamp2(final TextView timestamp, final int position) {
        bindTimestamp(timestamp, position);
    }

    public final String conversationId;
    public final String encounterId;
    public final String chatId3;
    public final String chatId4;

    public final String avatarUrl, headUrl;

    /**
     * Uses the sender avatar stored on the message when present, and falls back to avatarUrl
     * otherwise. The + "" turns a null avatarUrl into the text "null" instead of passing null.
     */
    public final void bindAvatar(final QfMessage message, ImageView avatarImageView) {
        // 加载头像
        String sendAvatar = message.getStringExt("from_avatar");
        if (TextUtils.isEmpty(sendAvatar)) {
            ImageLoader.INSTANCE.loadImage(avatarImageView, Uri.parse(avatarUrl + ""));
        } else {
            ImageLoader.INSTANCE.loadImage(avatarImageView, Uri.parse(sendAvatar + ""));
        }

        // 设置点击事件
        avatarImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A negative getPlayingPosition opens the sender's profile by from_uid.
                        // Any other value is passed on as the service_id for
                        // ServiceDetailActivity.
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
                // Long press hands the sender to the listener only when chat_type is not 1. It
                // returns true either way so no click follows.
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

    public final ImCore.Callback sendCallback;

    /**
     * Binds a received text row. Any exception during binding is caught and printed, so a
     * malformed message leaves the row partly bound instead of crashing the list.
     */
    public final void bindTextReceived(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final ReceivedMixedViewHolder receivedHolder = (ReceivedMixedViewHolder) holder;
            bindTimestamp2(receivedHolder.timestamp, position);
            bindAvatar(message, receivedHolder.avatar);
            bindNickname(message, receivedHolder.receiveName);
            String resultStr = "";
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Only TYPE_TEXT_RECEIVED reads the text content object. Every other view type routed
            // here takes its text from the "showData" extra, parsed as a ServicePushTextEntity; if
            // that JSON is missing or invalid, the outer catch skips the rest of the bind.
            if (getItemViewType(position) == TYPE_TEXT_RECEIVED) {
                if (message.getContentObject() instanceof QfTextMessageContent) {
                    resultStr = ((QfTextMessageContent) message.getContentObject()).getMessageText();
                }
            } else {
                resultStr = JSON.parseObject(message.getStringExt("showData"), ServicePushTextEntity.class).getContent();
            }
            // Limited messages show the "limitedStr" extra, or a fixed fallback text when it is
            // empty, in place of the real content. They are rendered without the link colour.
            if (MessageChecker.isLimited(message)) {
                String limitedStr = message.getStringExt("limitedStr");
                if (TextUtils.isEmpty(limitedStr)) {
                    limitedStr = "暂不支持此类型消息";
                }
                ssb = SmileUtils.getSmiledText(appContext, limitedStr);

            } else {
                ssb = SmileUtils.getSmiledText(appContext, resultStr, receivedHolder.content, R.color.color_15bfff);
            }
            // The "redirct" extra is optional. If it is missing or unreadable, the text still
            // shows, just without the extra links.
            try {
                JSONArray jsonArr = null;
                try {
                    jsonArr = message.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonArr != null) {
                    List<ChatAdminDirectEntity> chatEntities = JSON.parseArray(jsonArr.toString(), ChatAdminDirectEntity.class);
                    // Each redirect entry turns its redirect_name inside the text into a link to
                    // its URL. This has to run after ssb is built and before setText, or the spans
                    // are lost.
                    for (int i = 0; i < chatEntities.size(); i++) {
                        LinkSpanUtil.addLink(appContext, receivedHolder.content, ssb, chatEntities.get(i).getRedirect_name(), (chatEntities.get(i).getRedirct_url()), R.color.color_15bfff);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            receivedHolder.content.setText(ssb, TextView.BufferType.SPANNABLE);
            // The final argument, false, marks this as the received side; bindTextSent passes
            // true.
            showMessagePopup(message, receivedHolder.content, position, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a sent text row. As with the received side, exceptions are swallowed so one bad
     * message cannot break the adapter.
     */
    public final void bindTextSent(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final SentFailedTextViewHolder failedTextHolder = (SentFailedTextViewHolder) holder;
            bindTimestamp2(failedTextHolder.time, position);
            bindSelfAvatar(failedTextHolder.avatar);
            bindSenderInfo(failedTextHolder.ack, failedTextHolder.contentRow, message);
            bindSendProgress(position, failedTextHolder.progressBar, failedTextHolder.avatar2);
            // The cast assumes this view type always carries a QfTextMessageContent. Any other
            // content type throws, and the catch below handles it.
            String resultStr = ((QfTextMessageContent) message.getContentObject()).getMessageText();
            SpannableStringBuilder ssb;

            // String.matches treats the resource as a regex and needs the whole text to match.
            // Example: if the text is exactly the file placeholder, it is replaced by the error
            // text; a placeholder with extra words around it falls through to the normal branch.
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
                    ssb = SmileUtils.getSmiledText(appContext, resultStr, failedTextHolder.content, R.color.color_b0edff);
                }

            }


            failedTextHolder.content.setText(ssb, TextView.BufferType.SPANNABLE);

            showMessagePopup(message, failedTextHolder.content, position, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds a video row whose holder type is ReceivedImageViewHolder. Cover and playback use only
     * the remote url and cover, never the local files.
     */
    public final void bindVideoSent(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        final ReceivedImageViewHolder videoHolder = (ReceivedImageViewHolder) holder;
        bindTimestamp2(videoHolder.timestamp, position);
        bindAvatar(message, videoHolder.avatar);
        bindNickname(message, videoHolder.readStatus);

        // Returning true consumes the long press, so the click listener that opens the player does
        // not also fire.
        videoHolder.coverImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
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
        // Duration and size are written only when positive. A recycled holder can therefore keep
        // the text from an earlier message when these are 0.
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
        // Uri.parse is given the remote cover string directly. The placeholder drawable is shown
        // while it loads and if it fails.
        Uri coverUri = Uri.parse(cover);
        ImageDisplayer.INSTANCE.display(videoHolder.coverImage, coverUri, ImageOptions.Companion.placeholder(cornerPlaceholder).error(cornerPlaceholder).cornerRadius(3).build());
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
                // The message is marked read before the player starts, so it counts as read even
                // if playback is left at once.
                markMessageRead(message);
                activity.startActivity(videoPlayIntent);
            }
        });
    }

    /**
     * Binds a video row on the SentImageViewHolder. Local files are preferred over remote ones, so
     * the sender can preview before the upload ends.
     */
    public final void bindVideoReceived(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        final SentImageViewHolder imageHolder = (SentImageViewHolder) holder;
        bindTimestamp2(imageHolder.timeText, position);
        bindSelfAvatar(imageHolder.headImage);
        bindSenderInfo(imageHolder.ackText, imageHolder.avatar, message);
        final QfVideoMessageContent qfVideoMessageContent = ((QfVideoMessageContent) message.getContentObject());
        final String localPath = qfVideoMessageContent.getLocal_path();
        final String localCover = qfVideoMessageContent.getLocal_cover();
        final String url = qfVideoMessageContent.getUrl();
        final String cover = qfVideoMessageContent.getCover();
        float length = qfVideoMessageContent.getLength();
        long size = qfVideoMessageContent.getSize();
        imageHolder.contentImage.setVisibility(View.GONE);
        imageHolder.coverImage.setVisibility(View.VISIBLE);
        Uri coverUri = !TextUtils.isEmpty(localCover) ? Uri.parse("file://" + PathUtil.getFilePath(localCover)) : Uri.parse(cover);
        ImageDisplayer.INSTANCE.display(imageHolder.coverImage, coverUri, ImageOptions.Companion.error(cornerPlaceholder).fallback(cornerPlaceholder).cornerRadius(3).build());
        imageHolder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same local-first rule applies to the path passed to the player, to match the
                // cover shown.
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
                showMessageMenu(imageHolder.contentImage, null, 2, position);
                return true;
            }
        });
        bindSendProgress(position, imageHolder.progressBar, imageHolder.errorIcon);
        // Status 1 is the only state that gets upload progress. The percentage starts at "0%" and
        // the listener then overwrites it.
        if (message.getSend_status() == 1) {
            imageHolder.percentText.setVisibility(View.VISIBLE);
            imageHolder.percentText.setText("0%");
            // The send callbacks may arrive off the main thread, so every view change is posted
            // with runOnUiThread.
            message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                @Override
                public void onProgress(final int progress) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageHolder.percentText.setText(progress + "%");
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageHolder.progressBar.setVisibility(View.GONE);
                            imageHolder.percentText.setVisibility(View.GONE);
                        }
                    });
                }

                // On error both progress views are hidden and the error icon is shown. The message
                // stays in the list for the user to see.
                @Override
                public void onError(final int code, final String desc) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
     * Binds a received voice row and keeps its holder in sentVoiceHolders, keyed by message id.
     */
    public final void bindVoiceReceived(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        final ItemVoice_ReceivedViewHolder voiceHolder = (ItemVoice_ReceivedViewHolder) holder;

        if (!sentVoiceHolders.containsValue(message.getId())) {
            sentVoiceHolders.put(message.getId(), voiceHolder);
        }

        bindTimestamp2(voiceHolder.timestamp, position);
        bindAvatar(message, voiceHolder.avatar);
        bindNickname(message, voiceHolder.receiveName);
        // A visibility of 0 is View.VISIBLE. When the nickname is shown, the avatar is pushed down
        // 7dp to line up with the bubble below the name; otherwise the margin is reset to 0,
        // because holders are recycled.
        if (voiceHolder.receiveName.getVisibility() == 0) {
            ((RelativeLayout.LayoutParams) voiceHolder.avatar.getLayoutParams()).topMargin = DensityUtils.dp2px(appContext, 7.0f);
        } else {

            ((RelativeLayout.LayoutParams) voiceHolder.avatar.getLayoutParams()).topMargin = DensityUtils.dp2px(appContext, 0.0f);
        }
        final QfVoiceMessageContent voiceMessageContent = (QfVoiceMessageContent) message.getContentObject();
        final int length = voiceMessageContent.getLength();
        // Length is shown in seconds with a trailing quote mark, e.g. 12 is shown as 12". A length
        // of 0 or less hides the label but keeps its space (INVISIBLE).
        if (length > 0) {
            voiceHolder.durationText.setText(length + "\"");
            voiceHolder.durationText.setVisibility(View.VISIBLE);
        } else {
            voiceHolder.durationText.setVisibility(View.INVISIBLE);
        }
        final boolean isListened = voiceMessageContent.getListened();
        // The last argument is true only for messages not yet listened to, so the click handler
        // knows whether the unread dot applies.
        voiceHolder.voiceBubble.setOnClickListener(new VoiceClickListener(message, voiceHolder.voiceIcon, voiceHolder.unreadDot, this, !isListened));
        voiceHolder.voiceBubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessageMenu(voiceHolder.voiceBubble, null, 2, position);
                return true;
            }
        });
        // The row whose id equals getPendingText() is treated as the one playing. It gets the
        // animated drawable, which must be started after being set; every other row gets the
        // static frame.
        boolean isPlaying = (getPendingText() != null && getPendingText().equals(message.getId()));
        if (isPlaying) {
            voiceHolder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.voice_from_icon));
            ((AnimationDrawable) voiceHolder.voiceIcon.getDrawable()).start();
        } else {
            voiceHolder.voiceIcon.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
        }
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
     * Binds a sent voice row. The bubble width comes from the clip length through setBubbleWidth.
     */
    public final void bindVoiceSent(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        final VoiceSentViewHolder voiceHolder = (VoiceSentViewHolder) holder;
        bindTimestamp2(voiceHolder.timeText, position);
        bindSelfAvatar(voiceHolder.headImage);
        bindSenderInfo(voiceHolder.ackText, voiceHolder.avatar, message);
        final int length = ((QfVoiceMessageContent) message.getContentObject()).getLength();
        if (length > 0) {
            voiceHolder.durationText.setText(length + "\"");
            voiceHolder.durationText.setVisibility(View.VISIBLE);
        } else {
            voiceHolder.durationText.setVisibility(View.INVISIBLE);
        }
        setBubbleWidth(length, voiceHolder.voiceBubble);
        // false is passed because a sent voice has no unread state. statusIcon fills the slot used
        // for the unread dot on the received side.
        voiceHolder.voiceBubble.setOnClickListener(new VoiceClickListener(message, voiceHolder.voiceIcon, voiceHolder.statusIcon, this, false));
        voiceHolder.voiceBubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessageMenu(voiceHolder.voiceBubble, null, 2, position);
                return true;
            }
        });
        boolean isPlaying = (getPendingText() != null && getPendingText().equals(message.getId()));
        if (isPlaying) {
            voiceHolder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.voice_to_icon));
            ((AnimationDrawable) voiceHolder.voiceIcon.getDrawable()).start();
        } else {
            voiceHolder.voiceIcon.setImageResource(R.mipmap.icon_voice_chatto_playing_03);
        }
        bindSendProgress(position, voiceHolder.progressBar, voiceHolder.statusIcon);
        // While sending, each callback only calls scheduleUpdate instead of touching these views,
        // so the row is refreshed through the adapter and not through a holder that may have been
        // recycled.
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
     * Holder for received text rows. The ids must exist in the inflated layout; findViewById
     * returns null for any that are missing.
     */
    public static class ReceivedMixedViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView timestamp, receiveName;
        public TextView content;
        public RelativeLayout pictureRow;
        public LinearLayout receivedLayout;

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

    /**
     * Reports the sender of a long-pressed avatar. It is only called for messages whose chat_type
     * is not 1.
     */
    public interface ItemActionListener {
        void onResult(String from_uid, String nickName);
    }
}
