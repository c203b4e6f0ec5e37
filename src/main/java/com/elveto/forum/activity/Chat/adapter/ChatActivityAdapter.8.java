package com.elveto.forum.activity.Chat.adapter;
import android.app.ProgressDialog;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elveto.forum.R;
import com.elveto.forum.wedgit.Button.VariableStateButton;
import com.elveto.forum.wedgit.FullyLinearLayoutManager;
import com.elveto.forum.wedgit.MaxWidthRecyclerView;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.BaseView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Voice holders are keyed by a string so a playing item can be found again after rebinding.
     * Keep each key unique per message, because putting the same key again replaces the earlier
     * holder.
     */
    public Map<String, ItemVoice_ReceivedViewHolder> receivedVoiceHolders = new HashMap<>();
    /**
     * Holders of sent voice messages, kept apart from the received ones. It uses the same holder
     * type and key rule as the map above.
     */
    public Map<String, ItemVoice_ReceivedViewHolder> sentVoiceHolders = new HashMap<>();

    public static final int VIEW_TYPE_39 = 39;

    /**
     * Ids of messages to show in a failed state. The list itself is final, but its contents
     * change, and duplicates are not filtered, so check contains before adding an id twice.
     */
    public final List<String> failedIds = new ArrayList<>();

    /**
     * Hashtable is synchronized, so Timer threads and the UI thread can touch this map without
     * losing entries. It throws on a null key or a null value, so never store either; cancel a
     * Timer before removing or replacing its entry.
     */
    public final Map<String, Timer> timers = new Hashtable<>();

    /**
     * Second message list, separate from messages. setMessages2 can swap the whole reference, so
     * code holding the old list will not see later changes.
     */
    public List<QfMessage> messages2 = new ArrayList<>();

    public boolean isSelectMode = false;

    public List<QfMessage> messages;

    /**
     * Empty by default, not null, so callers can read it without a null check until something sets
     * it.
     */
    public String copyText = "";

    public ProgressDialog progressDialog;

    public String chatId3;

    /**
     * Null until a listener is attached, so calls through it need a null check.
     */
    public AdapterPopupListener player = null;

    /**
     * -1 means no voice item is playing. Any other value is an adapter position, so it must be
     * reset or shifted when items are inserted or removed above it.
     */
    public int playingPosition = -1;

    public ItemActionListener actionListener;

    public ItemListener itemListener;

    /**
     * Fixed for the adapter's lifetime; the adapter serves a single conversation.
     */
    public final QfConversation conversation;

    public static final String TAG = "ChatActivityAdapter";
    public static final int VIEW_TYPE_3 = 3;


    /**
     * Static accessors take the adapter as an argument and reach its fields and methods from
     * outside. They use raw List types, so the element type is not checked at compile time.
     */
    public static List getMessages2(ChatActivityAdapter adapter) {
        return adapter.messages2;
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
     * Replaces the list reference rather than copying into it, so the caller's list and the
     * adapter's list become the same object.
     */
    public static void setMessages2(ChatActivityAdapter adapter, List messages2) {
        adapter.messages2 = messages2;
    }

    public static void setCopyText(ChatActivityAdapter adapter, String copyText) {
        adapter.copyText = copyText;
    }

    /**
     * Forwards to updateMessages. The list is passed through without being copied here.
     */
    public static void accessUpdateMessages(ChatActivityAdapter adapter, List list) {
        adapter.updateMessages(list);
    }

    /**
     * Forwards both status views and the message to updateAckStatus, so one message drives both
     * labels.
     */
    public static void accessUpdateAckStatus(ChatActivityAdapter adapter, TextView ackView, TextView deliveredView, QfMessage message) {
        adapter.updateAckStatus(ackView, deliveredView, message);
    }

    /**
     * Forwards to refreshAdapter so outside callers need not reach the method itself.
     */
    public static void accessRefreshAdapter(ChatActivityAdapter adapter) {
        adapter.refreshAdapter();
    }


    /**
     * Callback that hands back two string values from an item action.
     */
    public interface ItemActionListener {
        void onResult(String data1, String data2);
    }


    /**
     * Static holder, so it keeps no reference to the adapter; it only binds the tip text view.
     */
    public static class TipsViewHolder extends BaseView {  // 系统的提示消息
        public TextView tipsText;

        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips1);
        }
    }

    /**
     * Non-static holder, so each instance keeps a reference to the enclosing adapter. It shows a
     * list of sub items inside a chat row.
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
            // The inner list needs its own layout manager; without one a RecyclerView lays out no
            // children.
            recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));

            mixedAdapter = new MixedItemAdapter(getAppContext());
            // The divider is added once, in the constructor. Adding it again on every bind would
            // stack the dividers.
            recyclerView.addItemDecoration(new MixedItemAdapter.ItemDivider(getAppContext()));
            // Nested scrolling is off so that drags scroll the outer chat list and not this inner
            // list.
            recyclerView.setNestedScrollingEnabled(false);
            // The inner adapter is made once per holder and reused when the holder is rebound, so
            // its data must be replaced on each bind.
            recyclerView.setAdapter(mixedAdapter);
        }

        /**
         * Exposes the inner adapter so the bind code can feed it items for the current message.
         */
        public MixedItemAdapter getMixedAdapter() {
            return mixedAdapter;
        }
    }

    /**
     * Holder for a template card with its own inner list. The inner adapter is final and made once
     * per holder.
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
            // The inner list uses FullyLinearLayoutManager rather than the stock manager, and
            // nested scrolling is turned off below, so the outer list keeps the scroll gestures.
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
     * Views are looked up through getView from BaseView. The keyword list owns its layout manager
     * and adapter for the life of the holder.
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

            // The layout manager is kept in a field so bind code can reach it later without
            // casting.
            keywordLayoutManager = new LinearLayoutManager(getAppContext());
            keywordList.setLayoutManager(keywordLayoutManager);
            keywordAdapter = new KeyWordReplyAdapter(getAppContext());
            keywordList.setAdapter(keywordAdapter);
        }
    }

    public class RecallViewHolder extends BaseView { // 消息撤回
        public TextView timeText, recallText;

        public RecallViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            recallText = (TextView) itemView.findViewById(R.id.tv_recall);
        }
    }

    /**
     * Span drawn in the link color with no underline. Assigning it to any text keeps the link look
     * without the line beneath.
     */
    public class NoUnderlineClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // linkColor comes from the TextView's paint, so the span follows the theme's link
            // color.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
        }
    }

    /**
     * Plain pair of float dimensions with no behavior; both values start at 0 until set.
     */
    public class ImageSize {
        public float width;
        public float height;
    }

    /**
     * Static holders such as this one do not keep the outer adapter alive. All view ids are read
     * from the inflated item, so the layout must contain each id or the field is null.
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

    public static class ReceivedClassifyViewHolder extends RecyclerView.ViewHolder { // 接收分类消息
        public TextView timestamp, content;
        public ImageView avatar, classifyImage;
        public LinearLayout classifyLayout;

        public ReceivedClassifyViewHolder(View itemView) {
            super(itemView);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            avatar = (ImageView) itemView.findViewById(R.id.iv_userhead);
            classifyImage = (ImageView) itemView.findViewById(R.id.sdv_classify);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            classifyLayout = (LinearLayout) itemView.findViewById(R.id.row_recv_classify);
        }
    }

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
     * The sent variant adds delivery views (status icon, ack, delivered, progress) that the
     * received pair holder lacks, so bind code must not assume they exist on both.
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

    /**
     * Sent picture rows carry upload progress (bar and percentage) plus ack and delivered labels,
     * unlike the received picture holder.
     */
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

    public class ReceivedPictureViewHolder extends RecyclerView.ViewHolder { // 接收图片

        public ImageView userHeadView, pictureView;
        public TextView nameText, timestampText, contentText, percentageText;
        public VariableStateButton viewButton;
        public ProgressBar progressBar;
        public RelativeLayout picRow;

        public ReceivedPictureViewHolder(View itemView) {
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
     * The row holds both a file container and a gif container, so bind code must show one and hide
     * the other for each message.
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
     * Holds video-like fields (size, length, cover, status button) together with delivery state
     * for sent items.
     */
    public static class SentImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage, contentImage, statusButton, errorIcon, coverImage;
        public TextView timeText, sizeText, durationText, percentText, ackText, deliveredText;
        public ProgressBar progressBar;

        public SentImageViewHolder(View itemView) {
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

    public static class ReceivedImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar, contentImage, statusButton, coverImage;
        public TextView timestamp, sizeText, durationText, receiverNameText;

        public ReceivedImageViewHolder(View itemView) {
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
     * The voice bubble is the tap target, and the duration text shows the clip length. The ack and
     * delivered labels are bound through updateAckStatus.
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


}
