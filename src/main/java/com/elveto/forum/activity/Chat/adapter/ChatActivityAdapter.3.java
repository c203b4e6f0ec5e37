package com.elveto.forum.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.l_2;
import com.bumptech.glide.request.RequestListener;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.util.LatLng;
import com.elveto.forum.util.JumpUtil;
import com.qianfan.qfim.core.ImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.qianfanyidong.bury_point.BuryPointManager;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.qianfanyun.base.entity.chat.KeyWordReplyEntity;
import com.qianfanyun.base.entity.chat.ServicePushMixedEntity;
import com.qianfanyun.base.entity.event.chat.SendClassifyEvent;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.ClickThrottle;
import com.wangjing.utilslibrary.ContextHolder;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.StringUtil;

import target.ImageTarget;

import selection.ChatItemRefresher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONObject;

// Adapter behind the chat message list: binds image, keyword, location, classify and service push
// messages to their views.
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final int TYPE_SENT_TEXT = 1;
    public static final int TYPE_SENT_LOCATION = 8;
    public static final int TYPE_CARD = 2;
    public static final int TYPE_RECEIVED_TEXT = 0;
    public static final int TYPE_RECEIVED_LOCATION = 9;
    public static final int TYPE_SERVICE_PUSH = 10;
    public static final int TYPE_CLASSIFY = 11;
    public static final int TYPE_KEYWORD_REPLY = 12;
    public static final int VIEW_TYPE_13 = 13;
    public static final int TYPE_SYSTEM = 14;
    public static final int TYPE_UNKNOWN = 3;
    public static final String TAG = "ChatActivityAdapter";
    public static final int MESSAGE_TYPE_18 = 18;
    public static final int MAX_ITEM_TYPE_B = 24;
    public static final int MESSAGE_TYPE_30 = 30;
    public static final int MESSAGE_TYPE_32 = 32;
    public static final int MESSAGE_TYPE_33 = 33;
    public static final int DEFAULT_MAX_ITEMS = 41;
    /**
     * Static, so the list is shared by every adapter instance and outlives any one of them.
     */
    public static List<ChatItemRefresher> activeItems = new ArrayList<>();
    public final LayoutInflater inflater;
    public final String avatarUrl;
    public final String headUrl;
    public final ClipboardManager clipboardManager;
    public String chatId;
    public final String chatId2;
    public final float bubbleMaxWidth;
    public final float maxBubbleWidth;
    public static Context appContext;
    public int initialCount;

    /**
     * A Hashtable is used so that access from several threads is synchronized.
     */
    public final Map<String, Timer> timers = new Hashtable<>();
    public final List<String> messageIds = new ArrayList<>();
    public final List<String> failedIds = new ArrayList<>();

    public final Activity activity;


    public OnAddressSelectedListener itemListener;
    public ItemActionListener actionListener;
    public Custom2btnDialog confirmDialog;
    public ProgressDialog progressDialog;

    public String currentUserId;
    public final String conversationId;
    public final String chatUserName;

    public final ImCore.MessageListener sendCallback;

    public List<QfMessage> messages;
    public final QfConversation conversation;

    /**
     * This stays -1 until setCurrentPosition sets a position.
     */
    public int playingPosition = -1;

    public AdapterPopupListener player = null;
    public Map<String, ItemVoice_ReceivedViewHolder> receivedVoiceHolders = new HashMap<>();
    public Map<String, ItemVoice_ReceivedViewHolder> sentVoiceHolders = new HashMap<>();

    public List<QfMessage> messages2 = new ArrayList<>();

    public boolean showMeetTips;

    public final Drawable placeholderDrawable = ContextHolder.getContext().getDrawable(R.drawable.corner_3_c3c3c3);
    /**
     * Colour #00000000 is fully transparent.
     */
    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));

    public String copyText = "";

    /**
     * Width and height in pixels, used to size the picture bubble.
     */
    public class ImageSize {
        public float width;
        public float height;
    }

    public static class ReceivedLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public ImageView avatar;
        public TextView location;
        public RelativeLayout locationLayout;

        public ReceivedLocationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_receive_name);
            timeView = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            location = itemView.findViewById(R.id.tv_location);
            locationLayout = itemView.findViewById(R.id.rel_location);
        }
    }

    public final void bindReceivedLocationMessage(final RecyclerView.ViewHolder holder, int position, final QfMessage message) {
        final ReceivedLocationViewHolder locationHolder = (ReceivedLocationViewHolder) holder;
        // The same binding is used for received and sent location rows. The only differences are
        // the sender's avatar and nickname versus the own avatar, the ack state and the send
        // progress.
        bindTimestamp2(locationHolder.timeView, position);
        bindAvatar(message, locationHolder.avatar);
        bindNickname(message, locationHolder.nameView);
        QfLocationMessageContent locationContent = (QfLocationMessageContent) message.getContentObject();
        String address = locationContent.getAddress();
        double lng = locationContent.getLng();
        double lat = locationContent.getLat();
        locationHolder.location.setText(address);
        LatLng latlng = new LatLng(lat, lng);
        locationHolder.locationLayout.setOnClickListener(new LocationClickListener(latlng, address));
        // The long press returns true so the tap listener does not also fire and open the map.
        locationHolder.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, locationHolder.location, null, 2, position);
                return true;
            }
        });
    }

    public final void bindSentLocationMessage(final RecyclerView.ViewHolder holder, int position, final QfMessage message) {
        final SentLocationViewHolder locationHolder = (SentLocationViewHolder) holder;
        bindTimestamp2(locationHolder.time, position);
        bindSelfAvatar(locationHolder.avatar);
        bindSenderInfo(locationHolder.ack, locationHolder.delivered, message);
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
        bindSendProgress(position, locationHolder.progressBar, locationHolder.status);
    }

    /**
     * All send-status drawing goes through updateSendStatus, so every message type shows progress
     * and failure in the same way.
     */
    public final void bindSendProgress(int position, ProgressBar bar, ImageView view) {
        updateSendStatus(position, bar, view);
    }

    public final void bindServicePushMessage(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        MixedViewHolder holder1 = (MixedViewHolder) holder;
        String showDatas = message.getStringExt("showData");
        List<ServicePushMixedEntity> servicePushMixedEntities = JSON.parseArray(showDatas, ServicePushMixedEntity.class);
        bindTimestamp2(holder1.timestampText, position);
        String servicePushId = message.getStringExt("service_message_id");
        // Every entry gets the push's message id, so click tracking can report which push it came
        // from.
        for (ServicePushMixedEntity servicePushMixedEntity : servicePushMixedEntities) {
            servicePushMixedEntity.setService_message_id(servicePushId);
        }
        // An empty list binds nothing beyond the timestamp.
        if (servicePushMixedEntities.size() > 0) {
            final ServicePushMixedEntity first = servicePushMixedEntities.get(0);
            imageloader.ImageLoader.INSTANCE.loadUrl(holder1.topImage, first.getIcon(), imageloader.ImageOptions.Companion.newBuilder().failureRes(R.color.color_c3c3c3).loadingRes(R.color.color_c3c3c3).enableFade(true).build());
            holder1.topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with an empty string makes the id a string even when it is not
                    // one.
                    BuryPointManager.getInstance().toutiaoClick(first.getId(), "" + first.getService_message_id());
                    JumpUtil.jump(getAppContext(), first.getDirect(), false);
                }
            });
            // With one entry the title sits below the image and the nested list is hidden. With
            // more entries the title goes on the image, and entries from the second on fill the
            // nested list.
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
                // subList is a view over the parsed list, not a copy.
                holder1.getMixedAdapter().setData(servicePushMixedEntities.subList(1, servicePushMixedEntities.size()));
            }
        }
    }

    /**
     * Holds one location, so each row's tap opens the map at its own coordinates and address.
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
            // Fast repeated taps are dropped, so the map is not opened twice.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            // Latitude and longitude are passed as decimal strings built by string concatenation.
            navigation.MapNavigator.Companion.openMap(getAppContext(), latLng.latitude + "",
                    latLng.longitude + "", address, true, new callback.PhotoDataCallback<MapAddressResultData>() {
                        @Override
                        public void getData(MapAddressResultData data) {

                        }
                    });
        }
    }

    public final void bindImageMessage(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final ImageViewHolder imageHolder = (ImageViewHolder) holder;
            bindTimestamp2(imageHolder.time, position);
            bindSelfAvatar(imageHolder.avatar);
            bindSenderInfo(imageHolder.ack, imageHolder.delivered, message);
            QfImageMessageContent content = (QfImageMessageContent) message.getContentObject();
            String sendPicturePath = content.getLocal_path();
            // A local file exists only when this device still holds the picture it sent. Only then
            // are the bounds read from disk. Otherwise the size comes from the width and height
            // stored in the message, and the picture loads from its URL.
            if (sendPicturePath != null && new File(sendPicturePath).exists()) {
                LogUtil.e("图片", "文件存在");
                // Decode only the bounds to size the bubble
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(sendPicturePath, options);

                ImageSize bitmapSize = new ImageSize();
                bitmapSize.width = Float.valueOf(options.outWidth);
                bitmapSize.height = Float.valueOf(options.outHeight);

                LogUtil.e("bitmap", "bitmapWidth==>" + bitmapSize.width);
                LogUtil.e("bitmap", "bitmapHeight==>" + bitmapSize.height);
                // A file the decoder cannot read leaves outWidth and outHeight at zero or below. A
                // fixed 200 by 200 pixel box is used then, so the bubble never gets a zero or
                // negative size.
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    bitmapSize.width = 200;
                    bitmapSize.height = 200;
                } else {
                    bitmapSize = fitImageSize(bitmapSize);
                }

                // Pictures sent from this device are aligned to the right side of the bubble row.
                imageHolder.pictureLayout.setGravity(Gravity.RIGHT);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)bitmapSize.width, (int)bitmapSize.height);


                imageHolder.sendPicture.setLayoutParams(params);
                Uri imgFile = fileuri.FileUriHelper.getUri(appContext, sendPicturePath);
                imageloader.ImageLoader.INSTANCE.loadUri(imageHolder.sendPicture, imgFile, imageloader.ImageOptions.Companion.newBuilder().failureRes(R.color.color_c3c3c3).cornerRadius(3).loadingDrawable(placeholderDrawable).build());
                imageHolder.sendPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openImagePreview(ChatActivityAdapter.this, sendPicturePath, message);
                    }
                });
                bindSenderInfo(imageHolder.ack, imageHolder.delivered, message);
            } else {
                String imgPath = content.getUrl();
                String thumbPath = content.getCover();
                // When the message has no cover, the full image URL is loaded in its place. A
                // missing thumbnail then still shows the picture instead of the failure colour.
                if (StringUtil.isEmpty(thumbPath)) {
                    thumbPath = imgPath;
                }
                ImageSize imageSize = new ImageSize();
                imageSize.width = content.getWidth();
                imageSize.height = content.getHeight();
                // The box is sized from the width and height carried in the message, because no
                // local file is available to measure.
                fitImageSize(imageSize);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)imageSize.width, (int)imageSize.height);
                imageHolder.sendPicture.setLayoutParams(params);

                Glide.with(imageHolder.sendPicture)
                        .load(Uri.parse(thumbPath))
                        .D0(placeholderDrawable)
                        .z(R.color.color_c3c3c3)
                        .t1(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, ImageTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                renderMessage(ChatActivityAdapter.this, imageHolder.ack, imageHolder.delivered, message);
                                return false;
                            }
                        })
                        .S0(new transformation.CombinedTransformation<>(
                                new l_2(),
                                new RoundedCorners(DensityUtils.dp2px(appContext, 3.0F))
                        ))
                        .into(imageHolder.sendPicture);


                imageHolder.sendPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openImagePreview(ChatActivityAdapter.this, imgPath, message);
                    }
                });
            }
            // The long press returns true so the preview tap does not also fire.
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
            // recycled holder does not show a stale value.
            if (message.getSend_status() == 1) {
                imageHolder.percentage.setVisibility(View.VISIBLE);
                imageHolder.percentage.setText("0%");
                message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                    @Override
                    public void onError(int code, String description) {
                        // On error the spinner and percentage are hidden and the status icon is
                        // shown, so the user can see the send failed.
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
                                imageHolder.percentage.setText(i + "%");
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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



    public void showMessagePopup(final QfMessage message, TextView view, final int position, boolean canRecall) {
        try{
            // Select-all is on and auto-select is off, so the whole text is highlighted only after
            // the menu opens. The menu shows two items per row after a 100 ms delay.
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
                            refreshAll(ChatActivityAdapter.this);
                        }
                    })
                    .addItem("删除", new ChatItemRefresher.Builder.MenuClickListener() {
                        @Override
                        public void onClick() {
                            deleteMessage(ChatActivityAdapter.this, message, position);
                        }
                    })
                    .setPopStyle(R.drawable.black_corners, 0);
            // The recall item is added only when the caller allows it. Copy and delete are always
            // offered.
            if (canRecall) {
                popup.addItem("撤回", new ChatItemRefresher.Builder.MenuClickListener() {
                    @Override
                    public void onClick() {
                        // Conversations of type 1 are taken back with withdrawMessage, all others
                        // with recallMessage. The open selection popups are then refreshed.
                        if (getConversation(ChatActivityAdapter.this).getType() == 1) {
                            ImCore.INSTANCE.withdrawMessage(message);
                        } else {
                            ImCore.INSTANCE.recallMessage(message);
                        }
                        refreshActiveItems();
                    }
                });
            }
            popup.build().setSelectListener(new ChatItemRefresher.SelectListener() {
                @Override
                public void onDismissCustomPop() {
                    LogUtil.g("====", "onDismissCustomPop" + "--" + getItems().size());
                }

                @Override
                public void onClickUrl(@Nullable String s) {
                    LogUtil.g("====", "onClickUrl" + "--" + getItems().size());
                }

                @Override
                public void onTextSelected(@Nullable String s) {
                    setHighlightText(ChatActivityAdapter.this, "" + s);
                }

                @Override
                public void onSelectAllShowCustomPop() {
                    LogUtil.g("====", "onSelectAllShowCustomPop" + "--" + getItems().size());

                }

                @Override
                public void onScrolling() {
                    LogUtil.g("====", "onScrolling" + "--" + getItems().size());

                }

                @Override
                public void onReset() {
                    LogUtil.g("====", "onReset" + "--" + getItems().size());
                    // On reset all tracked refreshers are dropped, so the shared static list only
                    // holds popups that are still live.
                    getItems().clear();
                }

                @Override
                public void onClick(@Nullable View view, @Nullable String s) {
                    LogUtil.g("====", "onClick" + "--" + getItems().size());
                }

                @Override
                public void onLongClick(@Nullable View view, ChatItemRefresher refresher) {
                    LogUtil.g("====", "onLongClick" + "--" + getItems().size());
                    // Each long-pressed text is added to the shared static list, so later menu
                    // actions can refresh or clear every open selection.
                    getItems().add(refresher);
                }

                @Override
                public void onDismiss() {
                    LogUtil.g("====", "onDismiss" + "--" + getItems().size());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void setPopupListener(AdapterPopupListener listener) {
        this.player = listener;
    }


    public final void bindKeywordReplyMessage(final RecyclerView.ViewHolder holder, int position, QfMessage message) {
        KeyWordViewHolder holder1 = (KeyWordViewHolder) holder;
        String showData = message.getStringExt("showData");
        List<KeyWordReplyEntity> keywordReplyList = JSON.parseArray(showData, KeyWordReplyEntity.class);
        bindTimestamp2(holder1.timestampText, position);
        bindAvatar(message, holder1.userHeadView);
        bindNickname(message, holder1.receiverNameText);
        // The reply adapter is filled only when the parsed list is non-empty. An empty or missing
        // showData leaves the adapter's earlier data in place.
        if(keywordReplyList != null && keywordReplyList.size() > 0){
            holder1.keywordAdapter.setData(keywordReplyList);
            // Tapping a reply sends its text as a new message through dispatchText.
            holder1.keywordAdapter.setOnReplyClickListener(ChatActivityAdapter.this::dispatchText);
        }
    }


    // The bubble grows with the length above 2 and is capped at 180dp past 60
    public final void setBubbleWidth(int textSize, RelativeLayout relativeLayout) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Example: a length of 10 gives 60dp + 10 × 2dp = 80dp. A length of 60 gives 60dp + 120dp
        // = 180dp, the same as the cap, so the width does not jump past 60. Lengths of 2 or less
        // keep the 60dp base.
        int width = DensityUtils.dp2px(appContext, 60f);
        int step = DensityUtils.dp2px(appContext, 2f);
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


    public final void bindClassifyMessage(final RecyclerView.ViewHolder holder, int position, QfMessage message) {
        final ClassifyViewHolder holder1 = (ClassifyViewHolder) holder;
        bindTimestamp2(holder1.timestampText, position);
        try {
            JSONObject content = null;
            // Every classify field is optional. A missing key leaves an empty string, so the image
            // loader falls back to the no-image picture.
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
                imageloader.ImageLoader.INSTANCE.loadUrl(holder1.imageView, imgUrl, imageloader.ImageOptions.Companion
                        .ofLoadingRes(R.mipmap.bg_classify_noimage)
                        .failureRes(R.mipmap.bg_classify_noimage)
                        .centerCrop()
                        .build()
                );
                holder1.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fast repeated taps are dropped, so one press posts a single
                        // SendClassifyEvent on the app bus.
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        MyApplication.getBus().post(new SendClassifyEvent());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSendTextListener(OnAddressSelectedListener listener) {
        itemListener = listener;
    }

    public void setMessageListener(ItemActionListener listener) {
        actionListener = listener;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCurrentPosition(int position) {
        this.playingPosition = position;
    }

    public interface ItemActionListener {
        void onResult(String message, String actionType);
    }



    public interface OnAddressSelectedListener {
        void onSelected(String result);
    }

}
