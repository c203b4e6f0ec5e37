package com.elveto.forum.activity.Chat.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import callback.PhotoDataCallback;
import com.elveto.forum.R;
import com.elveto.forum.util.LatLng;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.wangjing.utilslibrary.ClickThrottle;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import navigation.Navigate;

/**
 * One adapter drives every chat row type. Each nested holder matches one layout: sent or received
 * text, voice, image, location, profile card, share, packet, gift and group notices. The holder
 * looks up its views once, when the row is created, so binding only writes to fields that already
 * hold their views.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the Activity that owns the list. It is fixed for the adapter's lifetime, so the
     * adapter must not be kept past that Activity.
     */
    public final Activity activity;

    /**
     * Hashtable synchronizes each single call, so a Timer callback thread and the UI thread can
     * put and remove entries without corrupting the map. Check-then-act sequences still need
     * outside locking. Hashtable rejects null keys and null values with a NullPointerException, so
     * every key must be a non-null String and every Timer must exist before it is stored.
     */
    public final Map<String, Timer> timers = new Hashtable<String, Timer>();

    /**
     * Views are resolved once per inflated row. findViewById returns null when an id is absent
     * from the inflated layout, so this holder only works with a layout that defines every id
     * looked up below. A wrong layout shows up later as a NullPointerException during binding, not
     * here.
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
            // This dot marks a voice message that has not been played yet. Binding has to reset it
            // on every reuse, or a recycled row shows a stale state.
            this.unreadDot = itemView.findViewById(R.id.iv_unread_voice);
            // The same pb_sending id is shared with the sent-message layouts. Here it tracks
            // downloading a received voice clip, not an upload.
            this.downloadProgress = itemView.findViewById(R.id.pb_sending);
        }
    }

    /**
     * Sent rows carry status, ack, delivered and progress views, and received rows do not. Code
     * binding a sent type must handle all four so that a recycled row does not keep the previous
     * message's state.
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

    public static class ReceivedLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public ImageView avatar;
        public TextView location;
        public RelativeLayout locationLayout;

        public ReceivedLocationViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_receive_name);
            this.timeView = itemView.findViewById(R.id.timestamp);
            this.avatar = itemView.findViewById(R.id.iv_userhead);
            this.location = itemView.findViewById(R.id.tv_location);
            this.locationLayout = itemView.findViewById(R.id.rel_location);
        }
    }

    /**
     * The image holder has both a progress bar and a percentage text. Both show upload progress
     * and must be updated together.
     */
    public static class SentImageViewHolder extends RecyclerView.ViewHolder {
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

        public SentImageViewHolder(View itemView) {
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
     * The received image uses the same progressBar and percentage ids as the sent one, here for
     * download progress.
     */
    public static class ReceivedImageViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView receiverName;
        public ImageView receivePicture;
        public ProgressBar progressBar;
        public TextView percentage;

        public ReceivedImageViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.receiverName = view.findViewById(R.id.tv_receive_name);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.receivePicture = view.findViewById(R.id.iv_receive_Picture);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.percentage = view.findViewById(R.id.percentage);
        }
    }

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

    /**
     * This holder looks up exactly the same ids as SentTextViewHolder. The two differ only in the
     * layout each is inflated from.
     */
    public static class SentContentViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView content;
        public ImageView status;
        public TextView ack;

        public SentContentViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.content = view.findViewById(R.id.tv_chatcontent);
            this.status = view.findViewById(R.id.msg_status);
            this.ack = view.findViewById(R.id.tv_ack);
        }
    }

    /**
     * This holder looks up exactly the same ids as ReceivedTextViewHolder, so the two are
     * interchangeable apart from the layout behind them.
     */
    public static class ReceivedContentViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView content;

        public ReceivedContentViewHolder(View view) {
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
            // Received rows use row_recv_pic here, while the share and packet holders use
            // row_rec_pic. Each id must exist in its own layout, or the field stays null.
            this.receivedPictureRow = view.findViewById(R.id.row_recv_pic);
            this.message = view.findViewById(R.id.tv_msg);
        }
    }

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
            // row_sent_pic is shared by the sent card, share, packet and gift layouts.
            this.sentPictureRow =  view.findViewById(R.id.row_sent_pic);
            this.shareTitle = view.findViewById(R.id.tv_share_title);
            this.shareContent = view.findViewById(R.id.tv_share_content);
            this.shareImage = view.findViewById(R.id.smv_image);
        }
    }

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
     * The packet layout, cl_bg_packet, is held separately from the rest of the row so that its
     * background can change with the packet status shown in statusText.
     */
    public static class SentPacketViewHolder extends RecyclerView.ViewHolder  {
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


        public SentPacketViewHolder(View itemView) {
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

    /**
     * The received gift row adds a buy-gift area, held both as the text view and as its
     * FrameLayout container. Hiding only the text leaves the container taking up space.
     */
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
     * The names here follow the code: avatar2 is looked up from imv_send_fail and contentRow from
     * tv_delivered. Binding code must use these fields for send-failure and delivered state, not
     * for a second avatar or row.
     */
    public static class SentMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public ImageView avatar;
        public TextView content;
        public ImageView avatar2;
        public TextView ack;
        public TextView contentRow;
        public ProgressBar progressBar;

        public SentMessageViewHolder(View view) {
            super(view);
            this.time = view.findViewById(R.id.tv_time);
            this.avatar = view.findViewById(R.id.sdv_head);
            this.content = view.findViewById(R.id.tv_chatcontent);
            this.avatar2 = view.findViewById(R.id.imv_send_fail);
            this.ack = view.findViewById(R.id.tv_ack);
            this.contentRow = view.findViewById(R.id.tv_delivered);
            this.progressBar = view.findViewById(R.id.pb_sending);
        }
    }

    /**
     * GroupNoticeViewHolder and GroupTipViewHolder look up the same two ids, timestamp and
     * tv_group_notice.
     */
    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView groupNotice;

        public GroupNoticeViewHolder(View view) {
            super(view);
            this.timeView = view.findViewById(R.id.timestamp);
            this.groupNotice = view.findViewById(R.id.tv_group_notice);

        }
    }

    public static class GroupTipViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView groupNotice;

        public GroupTipViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.groupNotice = view.findViewById(R.id.tv_group_notice);
        }
    }

    /**
     * pictureRow is a RelativeLayout here, while the other received holders look up row_recv_pic
     * as a LinearLayout. The layout used with each holder must match its field type, or the
     * assignment fails with a ClassCastException.
     */
    public static class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView receiveName;
        public TextView content;
        public LinearLayout receivedLayout;
        public RelativeLayout pictureRow;

        public ReceivedMessageViewHolder(View view) {
            super(view);
            this.timestamp = view.findViewById(R.id.timestamp);
            this.avatar = view.findViewById(R.id.iv_userhead);
            this.receiveName = view.findViewById(R.id.tv_receive_name);
            this.content = view.findViewById(R.id.tv_chatcontent);
            this.pictureRow = view.findViewById(R.id.row_recv_pic);
            this.receivedLayout = view.findViewById(R.id.ll_received_message);
        }
    }



    /**
     * This is an inner class, not a static one, so each listener holds a reference to its
     * enclosing adapter. Through the adapter it also reaches the Activity. A listener that
     * outlives the list keeps both alive. The coordinates and address are fixed when the listener
     * is built, so a recycled row needs a new listener rather than a reused one.
     */
    public class LocationClickListener implements View.OnClickListener {
        public LatLng latLng;
        public String address;
        public LocationClickListener(LatLng latLng, String address) {
            this.latLng = latLng;
            this.address = address;
        }

        @Override
        public void onClick(View view) {

            // ignore rapid repeated clicks
            if (ClickThrottle.isFastClick()) {
                return;
            }

            // Each coordinate is turned into a string by concatenation, which uses
            // Double.toString. For example, a latitude of 31.2304 becomes "31.2304". Values whose
            // magnitude is below 0.001 come out in exponent form, so 0.0005 becomes "5.0E-4". A
            // null latLng throws a NullPointerException here, before any navigation happens.
            Navigate.Companion.toMapAddressSelecting(
                    ChatActivityAdapter.getAppContext(),
                    "" + latLng.latitude,
                    "" + latLng.longitude,
                    address,
                    true,
                    new PhotoDataCallback<MapAddressResultData>() {
                        // The result of the map screen is received here and discarded. Opening the
                        // map therefore changes nothing in this adapter or in the message it came
                        // from.
                        @Override
                        public void getData(MapAddressResultData result) {

                        }
                    }
            );
        }
    }

    /**
     * Delivers the address chosen by the user as a single String.
     */
    public interface OnSelectedListener {
        void onSelected(String selectedAddress);
    }

}
