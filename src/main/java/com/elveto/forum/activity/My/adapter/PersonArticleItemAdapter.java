/*
 * Renders one article from an info-flow entity as a single row inside a module-based list. The row
 * shows a title with an optional tag, the description tag text, the description, the time and the
 * first attached image. The entity given to the constructor is the only data, and getData returns
 * it. bindData reads it on each bind and attaches a click listener that jumps through JumpUtil
 * using the entity's direct link and login flag. The row count is fixed at one, so each adapter
 * instance stands for one article.
 */
package com.elveto.forum.activity.My.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.elveto.forum.R;
import com.elveto.forum.util.JumpUtil;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowListEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.qianfanyun.base.util.TitleTagUtil;
import com.qianfanyun.qfui.rlayout.RImageView;

import com.qianfanyun.base.util.ImageLoader;
import image.ImageOptions;

public class PersonArticleItemAdapter extends QfModuleAdapter<InfoFlowListEntity, PersonArticleItemAdapter.ItemHolder> {

    public Context context;
    public InfoFlowListEntity item;

    public PersonArticleItemAdapter(Context context, InfoFlowListEntity item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowListEntity getData() {
        return item;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_article, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share this fixed view type.
        return 108;
    }

    @Override
    public void bindData(@NonNull ItemHolder holder, int position, int type) {
        //标题
        if (!TextUtils.isEmpty(item.getTitle_tag_text())) {

            // When title tag text is present, TitleTagUtil builds the title with the tag;
            // otherwise the plain title is shown.
            holder.titleTv.setText(TitleTagUtil.buildTagTitle(context, item.getTitle_tag_text(), item.getTitle()));
        } else {
            holder.titleTv.setText(item.getTitle());
        }
        //价钱
        holder.priceTv.setText(item.getDesc_tag_text());
        // numTv shows the plain description, while priceTv above shows the description tag text.
        holder.numTv.setText(item.getDesc());
        //时间
        holder.dateTv.setText(item.getTime_text());
        //图片
        try {
            // get(0) throws if the attachment list is null or empty. The catch below hides the
            // image in that case, so an article without attachments shows no picture instead of
            // failing the bind.
            if (!TextUtils.isEmpty(item.getAttaches().get(0).getUrl())) {
                // Visibility is set in every branch because a recycled holder may still carry GONE
                // or VISIBLE from an earlier article.
                holder.iv.setVisibility(View.VISIBLE);
                ImageLoader.INSTANCE.display(holder.iv, item.getAttaches().get(0).getUrl(), ImageOptions.Companion.newBuilder().build());
            } else {
                holder.iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.iv.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing when the direct link is empty. need_login equal to 1 passes true
                // to JumpUtil, and any other value passes false.
                if (!TextUtils.isEmpty(item.getDirect())) {
                    JumpUtil.jump(context, item.getDirect(), item.getNeed_login() == 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per adapter instance, matching the single entity it holds.
        return 1;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_item_article)
        public TextView titleTv;
        @BindView(R.id.price_item_article)
        public TextView priceTv;
        @BindView(R.id.num_item_article)
        public TextView numTv;
        @BindView(R.id.date_item_article)
        public TextView dateTv;
        @BindView(R.id.iv_item_article)
        public RImageView iv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
