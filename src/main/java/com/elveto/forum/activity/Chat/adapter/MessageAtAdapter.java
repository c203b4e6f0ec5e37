/*
 * Shows a paged list of chat messages in a RecyclerView, with one extra footer row after the last
 * message. addData appends each page that arrives and switches the footer to "no more" when a page
 * is empty. footerState decides what the footer shows, and setFooterState redraws only that last
 * row. When a load fails, tapping retry sends a message to the owner's Handler, and the owner is
 * expected to reload and set the footer state again. Message rows open the sender's profile or the
 * login screen, and a tap on the row passes the item's direct value to JumpUtil.
 */
package com.elveto.forum.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.R;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.entity.chat.ChatMessageEntity;
import com.elveto.forum.util.JumpUtil;
import com.qianfanyun.base.util.TextUtil;
import com.qianfanyun.base.wedgit.LayerIconsAvatar;
import com.wangjing.utilslibrary.LogUtil;

import com.qianfanyun.base.util.ImageLoader;
import image.ImageOptions;
import account.UserManager;

import java.util.List;

public class MessageAtAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every new adapter instance overwrites it with its runtime class name.
     */
    public static String TAG;

    public Context context;
    public List<ChatMessageEntity.ChatMessageData> dataList;


    /**
     * Receives an empty message whose what is STATE_LOADING (1103) when the user taps retry in the
     * error footer.
     */
    public Handler handler;
    public static final int TYPE_FOOTER = 1203;//尾部,显示加载更多
    public static final int TYPE_ITEM = 1204;//普通Item

    /**
     * These values double as Handler message codes; STATE_LOADING is the one sent for retry.
     */
    public static final int STATE_LOADING = 1103;
    public static final int STATE_LOAD_MORE = 1104;
    public static final int STATE_NO_MORE = 1105;
    public static final int STATE_ERROR = 1106;

    /**
     * Starts as loading, so the footer shows the progress bar before the first page arrives.
     */
    public int footerState = STATE_LOADING;

    public MessageAtAdapter(Context context, List<ChatMessageEntity.ChatMessageData> dataList, Handler handler) {
        this.context = context;
        // The list is kept by reference, so addData and clearData change the caller's list too.
        this.dataList = dataList;
        this.handler = handler;
        TAG = this.getClass().getName();
    }

    /**
     * Example: with 10 items and a page of 5, the items go in at positions 10 to 14 and the footer
     * moves to 15. An empty page adds nothing and only switches the footer to STATE_NO_MORE. A
     * non-empty page leaves footerState as it is.
     */
    public void addData(List<ChatMessageEntity.ChatMessageData> list) {
        if (list.size() > 0) {
            int currentItemIndex = dataList.size();
            // The first page refreshes the whole list; later pages use a range insert starting at
            // the old size.
            if (currentItemIndex == 0) {
                dataList.addAll(list);
                notifyDataSetChanged();
            } else {
                dataList.addAll(currentItemIndex, list);
                notifyItemRangeInserted(currentItemIndex, list.size());
            }
        } else {
            setFooterState(STATE_NO_MORE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has a count of 1.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 items give a count of 4, so positions 0 to 2 are items and position 3 is the
        // footer.
        if (position < getItemCount() - 1) {
            return TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the binding by the holder's class, not by the position's view type.
        if (holder instanceof MyViewHolder) {
            bindItem((MyViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            updateFooter(footerViewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // An unknown type is logged and returns null.
        switch (viewType) {
            case TYPE_FOOTER:
                View v = LayoutInflater.from(context).inflate(R.layout.item_footer, viewGroup, false);
                return new FooterViewHolder(v);
            case TYPE_ITEM:
                View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message_at, viewGroup, false);
                return new MyViewHolder(view);
            default:
                LogUtil.e(TAG, "onCreateViewHolder,no such type");
        }
        return null;
    }

    /**
     * 根据状态更新底部加载更多的ViewHolder
     *
     * @param holder
     */
    public final void updateFooter(FooterViewHolder holder) {
        // Each known state shows exactly one of the four footer widgets and hides the rest. Any
        // other value changes nothing, and llFooter is never touched.
        switch (footerState) {
            case STATE_LOADING:
                holder.proFooter.setVisibility(View.VISIBLE);
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case STATE_LOAD_MORE:
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case STATE_NO_MORE:
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.VISIBLE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.VISIBLE);
                // The adapter does not change footerState here; only the owner's handling of the
                // message can move the footer out of the error state.
                holder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(STATE_LOADING);
                    }
                });
                break;
        }
    }

    /**
     * The click listeners capture the position passed at bind time and read dataList at that index
     * when tapped.
     */
    public final void bindItem(MyViewHolder holder, int position) {
        holder.customAvatar.setAvatar(dataList.get(position).getUser_icon(), dataList.get(position).getUser_badges());
        holder.customAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A logged-in user opens the profile, with the uid sent as a string; anyone
                    // else goes to the login screen. Any exception is printed and swallowed.
                    if (UserManager.getInstance().isLogin()) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", dataList.get(position).getUser_id() + "");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // An empty name or time is only logged, and the TextView keeps whatever text it already
        // holds.
        if (!dataList.get(position).getUser_name().equals("")) {
            holder.name.setText(dataList.get(position).getUser_name());
        } else {
            LogUtil.e(TAG, "没有获取到昵称");
        }

        if (!dataList.get(position).getCreated_at().equals("")) {
            holder.time.setText(dataList.get(position).getCreated_at());
        } else {
            LogUtil.e(TAG, "没有获取到创建时间");
        }

        // Non-empty content is formatted by TextUtil before display; empty content shows a fixed
        // placeholder message.
        if (!dataList.get(position).getContent().equals("")) {
            SpannableStringBuilder spannableStringBuilder = TextUtil.buildSpannableWithTags(context, holder.replay, dataList.get(position).getContent(), "" + dataList.get(position).getContent(), false, null, 0, 0, false);
            holder.replay.setText(spannableStringBuilder);
        } else {
            holder.replay.setText("回复内容为空");
            LogUtil.e(TAG, "没有获取到回复内容");
        }


        // The image URL wins over image text; when both are empty, both views are hidden. Loading
        // and error states both show the same grey color.
        if (!dataList.get(position).getImg().equals("")) {
            holder.img.setVisibility(View.VISIBLE);
            holder.txt.setVisibility(View.GONE);
            ImageLoader.INSTANCE.display(holder.img, "" + dataList.get(position).getImg(), ImageOptions.Companion.newBuilder()
                    .placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).enableFade(true).build());
        } else {
            if (!dataList.get(position).getImg_text().equals("")) {
                holder.img.setVisibility(View.GONE);
                holder.txt.setVisibility(View.VISIBLE);
                holder.txt.setText(dataList.get(position).getImg_text());
            } else {
                LogUtil.e(TAG, "没有获取到图片和文字");
                holder.img.setVisibility(View.GONE);
                holder.txt.setVisibility(View.GONE);
            }
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination comes from the item's direct value, with no login check.
                JumpUtil.jump(context, dataList.get(position).getDirect(), false);
            }
        });
    }

    /**
     * Holds the views of one message row; the constructor fills its fields through ButterKnife by
     * the ids in the annotations.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ca_avatar)
        public LayerIconsAvatar customAvatar;

        @BindView(R.id.message_at_name)
        public TextView name;
        @BindView(R.id.message_at_replay)
        public TextView replay;//用户回复的文字内容

        @BindView(R.id.message_like_time)
        public TextView time;
        @BindView(R.id.message_like_txt)
        public TextView txt;
        @BindView(R.id.message_like_img)
        public ImageView img;

        @BindView(R.id.container)
        public RelativeLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds the footer row's widgets; updateFooter switches their visibility from footerState.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pro_footer)
        public ProgressBar proFooter;

        @BindView(R.id.tv_footer_nomore)
        public TextView tvFooterNomore;

        @BindView(R.id.tv_footer_again)
        public TextView tvFooterAgain;//重试

        @BindView(R.id.ll_footer)
        public LinearLayout llFooter;

        @BindView(R.id.tv_footer_loadmore)
        public TextView tvFooterLoadmore;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Afterwards the count is 1, only the footer, and footerState keeps its previous value.
     */
    public void clearData() {
        dataList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the id of the last loaded item; on an empty list get(-1) throws
     * IndexOutOfBoundsException.
     */
    public int getLastId() {
        return dataList.get(dataList.size() - 1).getId();
    }

    /**
     * 设置上拉加载状态
     *
     * @param state STATE_LOADING / STATE_LOAD_MORE / STATE_NO_MORE / STATE_ERROR
     */
    public void setFooterState(int state) {
        this.footerState = state;
        // Only the footer's position is redrawn. Example: with 10 items that is position 10, which
        // goes back through onBindViewHolder into updateFooter.
        this.notifyItemChanged(getItemCount() - 1);
    }


}
