package com.elveto.forum.activity.publish.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elveto.forum.R;
import com.elveto.forum.wedgit.camera.filter.SingleLoopAdapter;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.business.photo.CameraConfig;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import de.hdodenhof.circleimageview.CircleImageView;

import util.JsBridgeUtil;

/**
 * Shows each built-in filter as a round preview with a name in a looping list. Binding uses
 * titlePosition, which indexes filters directly, so it must be below getRealItemCount().
 */
public class SingleFilterDisplayAdapter extends SingleLoopAdapter<BaseView> {

    public Context context;
    public PLBuiltinFilter[] filters;
    public FilterSelectListener listener;

    public SingleFilterDisplayAdapter(Context context, PLBuiltinFilter[] filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getRealItemCount() {
        // This is the number of real entries, and filters must not be null.
        return filters.length;
    }

    @Override
    public void onBindItem(@NonNull BaseView holder, int titlePosition, int linkPosition) {
        // The item layout must contain imv_filter as a CircleImageView and tv_filter as a
        // TextView, or these casts fail.
        CircleImageView filterView = holder.getView(R.id.imv_filter);
        TextView filterNameView = holder.getView(R.id.tv_filter);

        // The "no filter" entry has no asset preview, so it shows a fixed icon and label
        if ("0_none".equals(filters[titlePosition].getName())) {
            filterView.setImageResource(R.mipmap.icon_camera_no_filter);
            filterNameView.setText("滤镜");
        } else {
            filterView.setImageBitmap(JsBridgeUtil.getAssetBitmap(context, filters[titlePosition].getAssetFilePath()));
            filterNameView.setText(CameraConfig.getFilterDisplayName(filters[titlePosition].getName()));
        }

        // Reports linkPosition, the row's place in the looping list. A fresh listener is set
        // on each bind so a recycled view reports its current item. Nothing is reported while
        // listener is null.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(linkPosition);
                }
            }
        });
    }

    public interface FilterSelectListener {
        /**
         * Receives the row's place in the looping list; modulo getRealItemCount() it is the
         * filter's index.
         */
        void onItemSelected(int linkPosition);
    }

    public void setListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_display_filter, parent, false);
        return new BaseView(view);
    }
}
