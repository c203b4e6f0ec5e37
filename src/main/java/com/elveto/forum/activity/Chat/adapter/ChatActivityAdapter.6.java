package com.elveto.forum.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elveto.forum.R;
import com.elveto.forum.util.JumpUtil;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.chat.ServicePushTemplateEntity;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.ResUtils;
import imageloader.ImageLoader;
import imageloader.ImageOptions;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public final Activity activity;

    public List<QfMessage> messages2 = new ArrayList<>();

    public ProgressDialog progressDialog;

    /**
     * Hashtable is synchronized and rejects null keys and values, so timers can be added or
     * removed from timer threads without extra locking.
     */
    public final Map<String, Timer> timerMap = new Hashtable<>();

    public final List<String> stringList = new ArrayList<>();

    /**
     * These constants are not the switch keys used in onCreateViewHolder. Check that method before
     * relying on any of them as a view type.
     */
    public static final int TYPE_RECEIVED_TEXT = 0;
    public static final int TYPE_SENT_TEXT = 1;
    public static final int TYPE_CARD = 2;
    public static final int TYPE_RECEIVED_PICTURE = 3;
    public static final int TYPE_SAY_HI = 4;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_GROUP_NOTICE = 6;
    public static final int TYPE_VOICE = 7;
    public static final int TYPE_SENT_LOCATION = 8;
    public static final int TYPE_RECEIVED_LOCATION = 9;
    public static final int TYPE_SERVICE_PUSH = 10;
    public static final int TYPE_CLASSIFY = 11;
    public static final int TYPE_KEYWORD_REPLY = 12;
    public static final int TYPE_SYSTEM = 14;
    public static final int VIEW_TYPE_15 = 15;
    public static final int VIEW_TYPE_16 = 16;
    public static final int TYPE_RECALL = 20;
    public static final int TYPE_SYSTEM2 = 21;
    public static final int TYPE_RED_PACKET = 22;
    public static final int TYPE_RED_PACKET_SELF = 23;
    public static final int TYPE_SHARE_SELF = 25;
    public static final int TYPE_VOICE2 = 26;
    public static final int VIEW_TYPE_27 = 27;
    public static final int VIEW_TYPE_28 = 28;
    public static final int VIEW_TYPE_29 = 29;
    public static final int MESSAGE_TYPE_30 = 30;
    public static final int TYPE_MAP_RECEIVED = 31;
    public static final int MESSAGE_TYPE_32 = 32;
    public static final int MESSAGE_TYPE_33 = 33;
    public static final int TYPE_LIMITED_SENT = 34;
    public static final int TYPE_CONTACT_SENT = 35;
    public static final int TYPE_CONTACT_RECEIVED = 36;
    public static final int TYPE_SYSTEM3 = 37;

    public static class ReceivedLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public ImageView avatar;
        public TextView location;
        public RelativeLayout locationLayout;

        public ReceivedLocationViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.tv_receive_name);
            timeView = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);

            location = view.findViewById(R.id.tv_location);

            locationLayout = view.findViewById(R.id.rel_location);
        }
    }

    public static class ReceivedPictureViewHolder2 extends RecyclerView.ViewHolder {
        public TextView receiverName;
        public TextView timestamp;
        public ImageView avatar;
        public ImageView receivePicture;
        public TextView percentage;
        public ProgressBar progressBar;


        public ReceivedPictureViewHolder2(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            receiverName = view.findViewById(R.id.tv_receive_name);
            avatar = view.findViewById(R.id.iv_userhead);
            receivePicture = view.findViewById(R.id.iv_receive_Picture);
            progressBar = view.findViewById(R.id.progressBar);
            percentage = view.findViewById(R.id.percentage);
        }
    }


    public static class GroupNoticeViewHolder2 extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView groupNotice;


        public GroupNoticeViewHolder2(View view) {
            super(view);
            timeView = view.findViewById(R.id.timestamp);
            groupNotice = view.findViewById(R.id.tv_group_notice);

        }
    }


    /**
     * This holder extends BaseView rather than RecyclerView.ViewHolder. onBindViewHolder checks
     * for it on its own before the main branch chain.
     */
    public static class TipsViewHolder extends BaseView {


        public TextView tipsText;

        public TipsViewHolder(@NonNull View view) {
            super(view);

            tipsText = view.findViewById(R.id.tv_tips1);
        }
    }

    /**
     * This is an inner, non-static class, so each instance holds a reference to its adapter.
     */
    public class RecallViewHolder extends BaseView {

        public TextView timeText;
        public TextView recallText;


        public RecallViewHolder(@NonNull View view) {
            super(view);


            timeText = view.findViewById(R.id.tv_time);
            recallText = view.findViewById(R.id.tv_recall);

        }
    }

    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView groupNotice;


        public GroupNoticeViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            groupNotice = view.findViewById(R.id.tv_group_notice);

        }
    }

    public static class ReceivedClassifyViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp;
        public ImageView avatar;
        public ImageView classifyImage;
        public TextView content;
        public LinearLayout classifyLayout;

        public ReceivedClassifyViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            classifyImage = view.findViewById(R.id.sdv_classify);
            content = view.findViewById(R.id.tv_content);
            classifyLayout = view.findViewById(R.id.row_recv_classify);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final QfMessage message = messages2.get(position);

        // The tips row is handled apart from the chain below because TipsViewHolder matches none
        // of its branches. Its text is a fixed HTML string, so it is rebuilt on every bind
        // regardless of the message at this position.
        if (holder instanceof ChatActivityAdapter.TipsViewHolder) {
            ChatActivityAdapter.TipsViewHolder tipsViewHolder = (ChatActivityAdapter.TipsViewHolder) holder;
            Spanned spanned = Html.fromHtml("<font color='#666666'>在交友过程中，需注意</font><font color='#FF3939'>资金财产安全</font><font color='#666666'>。若对方引导你参与网络设置、赌博、炒币等，并承诺带你赚大钱，那就是诈骗！请务必谨慎！</font>");
            tipsViewHolder.tipsText.setText(spanned);
        }

        // Only the first matching holder class is bound, so the order of these branches matters
        // only if one holder class extends another. Each holder is bound by its runtime class,
        // never by the view type number. A holder that matches no branch is left unbound.
        if (holder instanceof SentFailedTextViewHolder) {
            bindTextSent(holder, position, message);
        } else if (holder instanceof ReceivedMixedViewHolder) {
            bindTextReceived(holder, position, message);
            // Received rows are marked read when they are bound. Sent rows, notices and system
            // rows are never marked here, so scrolling a received row into view is what clears its
            // unread state.
            markMessageRead(message);
        } else if (holder instanceof ImageViewHolder) {
            bindImageMessage(holder, position, message);
        } else if (holder instanceof ReceivedPictureViewHolder2) {
            bindReceivedPicture(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof VoiceSentViewHolder) {
            bindVoiceSent(holder, position, message);
        } else if (holder instanceof ItemVoice_ReceivedViewHolder) {
            bindVoiceReceived(holder, position, message);
        } else if (holder instanceof SentImageViewHolder) {
            bindVideoReceived(holder, position, message);
        } else if (holder instanceof ReceivedImageViewHolder) {
            bindVideoSent(holder, position, message);
        } else if (holder instanceof SentLocationViewHolder) {
            bindSentLocationMessage(holder, position, message);
        } else if (holder instanceof ReceivedLocationViewHolder) {
            bindReceivedLocationMessage(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof RecallViewHolder) {
            renderRecall(holder, position, message);
        } else if (holder instanceof ReceivedPacketViewHolder) {
            renderRedPacket(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof RedPacketSelfViewHolder) {
            renderRedPacketSelf(holder, position, message);
        } else if (holder instanceof ReceivedPictureViewHolder) {
            bindSentSayHi(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof ReceivedSayHiViewHolder) {
            bindReceivedSayHi(holder, position, message);
        } else if (holder instanceof ReceivedPairViewHolder) {
            bindEncounterReceived(holder, position, message);
            markMessageRead(message);
        } else if (holder instanceof SentPairViewHolder) {
            bindEncounterSent(holder, position, message);
        } else if (holder instanceof GroupNoticeViewHolder) {
            //群通知消息
            bindGroupNotice(holder, position, message);
        } else if (holder instanceof GroupNoticeViewHolder2) {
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup paramViewGroup, int viewType) {

        RecyclerView.ViewHolder holder;

        // The keys here are the values returned by getItemViewType, not the TYPE_ constants above.
        // 0 and 35 share the received text layout, and 3 and 36 share the received picture layout.
        // Any other value, 16 and 17 included, yields a null holder, so getItemViewType must only
        // return a case listed here.
        switch (viewType) {
            case 0:
            case 35:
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
                holder = new ReceivedPictureViewHolder2(inflater.inflate(R.layout.row_received_picture, paramViewGroup, false));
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
                holder = new SentImageViewHolder(inflater.inflate(R.layout.row_sent_video, paramViewGroup, false));
                break;
            case 9:
                holder = new ReceivedImageViewHolder(inflater.inflate(R.layout.row_received_video, paramViewGroup, false));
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
                holder = new ReceivedPictureViewHolder(inflater.inflate(R.layout.row_received_cmd_greet, paramViewGroup, false));
                break;
            case 21:
                holder = new ReceivedSayHiViewHolder(inflater.inflate(R.layout.row_sent_cmd_greet, paramViewGroup, false));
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
                holder = new GroupNoticeViewHolder2(inflater.inflate(R.layout.row_hint_red_packet, paramViewGroup, false));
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
     * Binds a received share card. Missing shareTitle, shareImageURL or shareDirect keys fall back
     * to empty strings. A missing is_user key counts as 1, so the card is labelled personal. Any
     * other failure is caught and printed, so one bad message leaves the row partly bound instead
     * of crashing the list.
     */
    public final void bindReceivedMessage(RecyclerView.ViewHolder holder, final int position, QfMessage message) {
        try {
            final ReceivedMessageViewHolder viewHolder = (ReceivedMessageViewHolder) holder;
            bindTimestamp2(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            bindNickname(message, viewHolder.nickname);
            try {
                if (message.containsKey("shareInfo")) {
                    JSONObject jsonObjectExt = message.getJsonObjectExt("shareInfo");
                    // If the shareInfo ext cannot be read as an object, the title, image and click
                    // target keep whatever a recycled holder last showed.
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
                        // With no image URL, the launcher icon is loaded instead, so a recycled
                        // row never keeps the previous card's picture.
                        if (!TextUtils.isEmpty(shareImageUrl)) {
                            ImageLoader.INSTANCE.loadUrl(viewHolder.shareImage, shareImageUrl,
                                    ImageOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3)
                                    .error(R.color.color_c3c3c3).build());
                        } else {
                            ImageLoader.INSTANCE.loadResource(viewHolder.shareImage, R.mipmap.ic_launcher,
                                    ImageOptions.Companion.newBuilder().placeholder(R.color.color_c3c3c3)
                                    .error(R.color.color_c3c3c3).build());
                        }
                        // The lambda captures a final copy of shareDirect. When the key is absent,
                        // the click opens an empty string.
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
            // The long click is set even when shareInfo is absent or fails to parse, so the menu
            // stays available on every share row. Passing 2 and the bound position routes the
            // action; a position captured at bind time can go stale if items move without a
            // rebind.
            viewHolder.shareLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.invokeF1(ChatActivityAdapter.this, viewHolder.shareLayout, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the sent twin of bindReceivedMessage. It also shows the self avatar and the send
     * status for this position. If jsonObjectExt is null, the outer catch swallows the resulting
     * exception, and the long click listener below is then never set for this bind.
     */
    public final void bindSentMessage(RecyclerView.ViewHolder holder, final int position, QfMessage message) {
        try {
            final SentMessageViewHolder viewHolder = (SentMessageViewHolder) holder;
            bindTimestamp2(viewHolder.timestamp, position);
            bindSelfAvatar(viewHolder.avatar);
            bindSendStatus(position, viewHolder.loadingView, viewHolder.statusView);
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
                        ImageLoader.INSTANCE.loadUrl(viewHolder.shareImage, shareImageUrl,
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
                    ChatActivityAdapter.invokeF1(ChatActivityAdapter.this, viewHolder.shareLayout, null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a service push template from the showData ext, parsed with fastjson. There is no
     * try/catch here, so a null or malformed payload throws out of onBindViewHolder.
     */
    public final void bindTemplate(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
        bindTimestamp2(viewHolder.timestamp, position);
        // getStringExt("showData") must hold JSON that maps to ServicePushTemplateEntity. If
        // parsing yields null, the calls on template below fail.
        final ServicePushTemplateEntity template = JSON.parseObject(message.getStringExt("showData"),
                ServicePushTemplateEntity.class);
        viewHolder.title.setText(template.getTitle());
        viewHolder.date.setText(template.getDate());
        // The settings list is hidden when it is null or empty. Its visibility is set before the
        // content margin is chosen below, because that margin reads it.
        if (template.getSetting() != null && template.getSetting().size() > 0) {
            viewHolder.settingList.setVisibility(View.VISIBLE);
            viewHolder.getSettingAdapter().setData(template.getSetting());
        } else {
            viewHolder.settingList.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.getContent())) {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(template.getContent());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.content.getLayoutParams();
            // The content sits flush at the top when there is no settings list. Otherwise it gets
            // the template_content_margin_top dimen, converted with dp2px. The margin is reset on
            // every bind because holders are recycled.
            if (viewHolder.settingList.getVisibility() == View.GONE) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = DensityUtils.dp2px(appContext, ResUtils.getDimen(R.dimen.template_content_margin_top));
            }
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }
        // The whole row becomes clickable only when a URL exists. A row without a URL does not
        // clear an earlier click listener, so a recycled holder can keep the previous template's
        // target.
        if (!TextUtils.isEmpty(template.getUrl())) {
            viewHolder.detailDivider.setVisibility(View.VISIBLE);
            viewHolder.detailLayout.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtil.openUrl(ChatActivityAdapter.getAppContext(), template.getUrl(), false);
                }
            });
        } else {
            viewHolder.detailDivider.setVisibility(View.GONE);
            viewHolder.detailLayout.setVisibility(View.GONE);
        }
    }


}
