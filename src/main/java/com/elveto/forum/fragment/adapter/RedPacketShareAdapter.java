/*
 * Backs a RecyclerView that shows a red packet summary header, one row per red packet record and a
 * paging footer. The host fills it through setData, which replaces the records and sets the
 * received/sent mode, and through addData, which appends later pages. The host drives the footer
 * through setFooterState. The adapter reports back by posting messages to the host's Handler: 1 or
 * 2 to switch between received and sent, and 1103 to retry loading. The header stays unbound until
 * setData has supplied non-null data.
 */
package com.elveto.forum.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.util.JumpUtil;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.elveto.forum.wedgit.SharePopup;
import com.qianfanyun.base.entity.packet.RedPacketShareEntity;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import click.NoDoubleClickListener;
import config.AppConfig;
import config.BaseSettingListener;

public class RedPacketShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = RedPacketShareAdapter.class.getSimpleName();

    /**
     * View type codes returned by getItemViewType. They are separate from the footer state codes
     * 1103 to 1106 used by footerState.
     */
    public static final int TYPE_FOOTER = 1203;
    public static final int TYPE_ITEM = 1204;
    public static final int TYPE_HEADER = 1205;

    /**
     * Starts at 1103, so the footer shows its progress bar until setFooterState is called. Values
     * 1103 to 1106 each show one footer child, and any other value hides all of them.
     */
    private int footerState = 1103;
    private Context context;
    /**
     * Owned by the host, which must handle message codes 1, 2 and 1103 posted from the header
     * popup and the footer retry button.
     */
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * Holds only the record rows. Adapter positions are shifted by one because the header takes
     * position 0.
     */
    private List<RedPacketShareEntity.DataBean.ListBean> dataList;
    /**
     * Stays null until setData gets non-null data. While it is null, onBindViewHolder sets no
     * header text or listeners.
     */
    private RedPacketShareEntity.DataBean packetData;
    /**
     * Created on the first tap of the header switch and reused on every later tap.
     */
    private SharePopup sharePopup;
    /**
     * Stays 0 until setData is called. Any value other than 1 takes the "sent" branch for the
     * header text.
     */
    private int shareType;//1-收到的 2-发出的

    public RedPacketShareAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        dataList = new ArrayList<>();
    }

    /**
     * Appends a page without touching packetData or shareType. A null list is ignored, but an
     * empty list still triggers a full refresh.
     */
    public void addData(List<RedPacketShareEntity.DataBean.ListBean> list) {
        if (list != null) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The header and footer are always counted, so the count is never below 2. For example, 3
        // records give 5 rows: header at 0, items at 1 to 3, footer at 4.
        int begin = 1;
        int end = 1;
        return dataList.size() + begin + end;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // The last position is always the footer. With no records the count is 2, so position 1 is
        // the footer and no item row exists.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Sets the visibility of all four footer children on every bind, because holders are recycled
     * and may still show an earlier state.
     */
    private void bindFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        switch (footerState) {
            case 1103://加载中
                viewHolder.progressFooter.setVisibility(View.VISIBLE);
                viewHolder.loadMoreText.setVisibility(View.GONE);
                viewHolder.noMoreText.setVisibility(View.GONE);
                viewHolder.retryText.setVisibility(View.GONE);
                break;
            case 1104://加载更多
                viewHolder.progressFooter.setVisibility(View.GONE);
                viewHolder.loadMoreText.setVisibility(View.VISIBLE);
                viewHolder.noMoreText.setVisibility(View.GONE);
                viewHolder.retryText.setVisibility(View.GONE);
                break;
            case 1105://没有更多
                viewHolder.progressFooter.setVisibility(View.GONE);
                viewHolder.loadMoreText.setVisibility(View.GONE);
                viewHolder.noMoreText.setVisibility(View.VISIBLE);
                viewHolder.retryText.setVisibility(View.GONE);
                break;
            case 1106://重新加载
                viewHolder.loadMoreText.setVisibility(View.GONE);
                viewHolder.progressFooter.setVisibility(View.GONE);
                viewHolder.noMoreText.setVisibility(View.GONE);
                viewHolder.retryText.setVisibility(View.VISIBLE);
                // The retry listener is attached only while in the 1106 state. It asks the host to
                // reload by posting the same code that the loading state uses.
                viewHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            default:
                viewHolder.progressFooter.setVisibility(View.GONE);
                viewHolder.loadMoreText.setVisibility(View.GONE);
                viewHolder.noMoreText.setVisibility(View.GONE);
                viewHolder.retryText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // Without data, the header keeps whatever its layout or an earlier bind left in it.
            if (packetData != null) {
                viewHolder.totalMoneyText.setText(packetData.getSum());
                if (shareType == 1) {
                    //收到
                    viewHolder.sendTopText.setText("共收到");
                    viewHolder.sendTopText.setText(new SpanUtils().
                            append("共收到").
                            append(packetData.getNum()).setForegroundColor(context.getResources().getColor(R.color.color_ec4348)).
                            append("个红包").create());
                    viewHolder.sendRightText.setText("我收到的");
                } else {
                    //发出
                    viewHolder.sendTopText.setText(new SpanUtils().
                            append("共发出").
                            append(packetData.getNum()).setForegroundColor(context.getResources().getColor(R.color.color_ec4348)).
                            append("个红包").create());
                    viewHolder.sendRightText.setText("我发出的");
                }
                viewHolder.lookRankText.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Base settings are requested before getRankUrl is read. The callback
                        // opens the web page whatever the result flag is.
                        AppConfig.getInstance().requestBaseSetting(new BaseSettingListener() {
                            @Override
                            public void onBaseSettingReceived(boolean result) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", AppConfig.getInstance().getRankUrl());
                                Intent intent = new Intent(context, SystemWebviewActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                    }
                });
                // Opens a two-choice popup, received or sent.
                viewHolder.sendMeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup listeners read the shareType field at click time, not at
                        // creation, so they follow later setData calls.
                        if (sharePopup == null) {
                            sharePopup = new SharePopup(context);
                            sharePopup.setItemTexts("我收到的", "我发出的");
                            sharePopup.setItemClickListeners(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Posts message 1 only when switching from sent to received.
                                    // The adapter does not change shareType itself; the host is
                                    // expected to call setData with the new type.
                                    if (shareType != 1) {
                                        handler.sendEmptyMessage(1);
                                    }
                                    sharePopup.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The same rule applies to "sent": message 2 is posted only
                                    // when the type actually changes.
                                    if (shareType != 2) {
                                        handler.sendEmptyMessage(2);
                                    }
                                    sharePopup.dismiss();
                                }
                            });
                        }
                        sharePopup.show();
                    }
                });
            }
        } else if (holder instanceof PacketItemViewHolder) {
            PacketItemViewHolder viewHolder = (PacketItemViewHolder) holder;
            // Converts the adapter position to a list index by removing the header offset. For
            // example, position 1 maps to index 0.
            final RedPacketShareEntity.DataBean.ListBean item = dataList.get(position - 1);
            if (item != null) {
                viewHolder.userNameText.setText(item.getTitle());
                viewHolder.timeText.setText(item.getTime());
                viewHolder.moneyText.setText(item.getRead_amt());
                // The luck label appears only in sent mode and only when the record has a
                // non-empty state. Both branches set visibility so recycled rows do not keep a
                // stale label.
                if (shareType == 2 && !TextUtils.isEmpty(item.getState())) {
                    viewHolder.luckText.setVisibility(View.VISIBLE);
                    viewHolder.luckText.setText(item.getState());
                } else {
                    viewHolder.luckText.setVisibility(View.GONE);
                }
                // Records of type 1 show the pin image. The else branch hides it again on recycled
                // rows.
                if (item.getType() == 1) {
                    viewHolder.pinImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.pinImage.setVisibility(View.GONE);
                }
                // The listener is replaced on each bind and captures this row's item, so a
                // recycled holder jumps to its current record.
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.jump(context, item.getDirect(), false);
                    }
                });
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            bindFooter(viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any view type other than the three constants. getItemViewType only ever
        // produces those three.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_FOOTER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
                break;
            case TYPE_ITEM:
                holder = new PacketItemViewHolder(inflater.inflate(R.layout.item_red_packet_share, parent, false));
                break;
            case TYPE_HEADER:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.item_packet_share_header, parent, false));
                break;
            default:
                LogUtil.e(TAG, "onCreateViewHolder,no such type");
                break;
        }
        return holder;
    }

    /**
     * Caches the header views once per inflated layout so binds don't search the view tree again.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView sendTopText;
        TextView totalMoneyText;
        TextView sendRightText;
        LinearLayout sendMeLayout;
        TextView lookRankText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            sendTopText = itemView.findViewById(R.id.tv_send_top);
            totalMoneyText = itemView.findViewById(R.id.tv_money);
            sendRightText = itemView.findViewById(R.id.tv_send_right);
            sendMeLayout = itemView.findViewById(R.id.ll_send_me);
            lookRankText = itemView.findViewById(R.id.tv_look_paihang);
        }
    }

    /**
     * Caches the views of one record row.
     */
    public class PacketItemViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        TextView userNameText;
        TextView timeText;
        TextView moneyText;
        TextView luckText;
        ImageView pinImage;

        public PacketItemViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            timeText = itemView.findViewById(R.id.tv_time);
            moneyText = itemView.findViewById(R.id.tv_user_money);
            luckText = itemView.findViewById(R.id.tv_luck);
            pinImage = itemView.findViewById(R.id.iv_pin);
        }
    }

    /**
     * Caches the footer children that bindFooter switches between.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressFooter;
        TextView noMoreText;
        TextView retryText;
        TextView loadMoreText;
        LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);

            progressFooter = itemView.findViewById(R.id.pro_footer);
            noMoreText = itemView.findViewById(R.id.tv_footer_nomore);
            retryText = itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * shareType is updated even when data is null. In that case nothing is refreshed, so visible
     * rows keep their old mode until they are next bound.
     */
    public void setData(int shareType, RedPacketShareEntity.DataBean data) {
        this.shareType = shareType;
        if (data != null) {
            packetData = data;
            dataList.clear();
            // A null or empty list leaves dataList cleared, so only the header and footer rows
            // remain.
            if (data.getList() != null && data.getList().size() > 0) {
                dataList.addAll(data.getList());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Only the footer is rebound, because it always sits at the last position. For example, with 3
     * records that is position 4.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }
}
