/*
 * All page views are built at once, one per file, and kept in views, so the pager attaches and
 * detaches the same view objects. A video file becomes a VideoPlayView on its path, and any other
 * file becomes an ImageView loaded through ImageLoader. Each page's click reports its index to the
 * tap listener, which can be set later. notifyDataSetChanged rebuilds every view from the list,
 * and getItemPosition returning POSITION_NONE makes the pager drop and re-add every page.
 */
package com.elveto.forum.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elveto.forum.activity.video.VideoPlayView;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.base.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a preview, one per file: a photo, or a video that plays on its page. views holds the
 * page of each file by index and follows the list on notifyDataSetChanged.
 */
public class NewSelectPhotoAdapter extends PagerAdapter {
    private final Context context;
    private final List<FileEntity> files;
    /**
     * Other classes read it by index to reach a page, so its order must match files.
     */
    public final List<View> views = new ArrayList<>();
    /**
     * The click listeners read this field at click time, so a listener set after construction
     * still gets taps.
     */
    private OnPhotoTapListener onPhotoTapListener;

    /**
     * Every page is built here, so the list must be complete when the adapter is constructed.
     */
    public NewSelectPhotoAdapter(Context context, Activity activity, List<FileEntity> files, int position) {
        this.context = context;
        this.files = files;
        createViews();
    }

    private void createViews() {
        // Cleared first so a rebuild does not add a second set of pages after the first.
        views.clear();
        for (int i = 0; i < files.size(); i++) {
            // A final copy per iteration gives each click listener its own index, because the loop
            // variable can't be captured.
            final int index = i;
            FileEntity file = files.get(i);
            View view;
            if (file.getType() == FileEntity.TYPE_VIDEO) {
                view = new VideoPlayView(context, file.getPath());
            } else {
                ImageView imageView = new ImageView(context);
                ImageLoader.INSTANCE.loadImage(imageView, file.getPath());
                view = imageView;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until setOnPhotoTapListener is called this field is null, and taps do
                    // nothing.
                    if (onPhotoTapListener != null) {
                        onPhotoTapListener.onPhotoTap(index);
                    }
                }
            });
            views.add(view);
        }
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The views are rebuilt before the pager is told, so the pager reads the new count and the
        // new views.
        createViews();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the built views, so a change to files only shows after notifyDataSetChanged.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page object, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view. It stays in views and is added again when its page comes back.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // On a data change every page is destroyed and created again, which picks up the rebuilt
        // views.
        return POSITION_NONE;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(int position);
    }
}
