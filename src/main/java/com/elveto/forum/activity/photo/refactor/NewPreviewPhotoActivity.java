/*
 * init reads the file list and start position, marks every file selected, and wires the pager, the
 * selected strip and the buttons. showCurrent updates the counter, the check box and the commit
 * button from the pager position and selected. selected is the shared state: the select toggle
 * adds or removes the current file, a drag moves entries, and the strip and commit both read it.
 * files keeps its original order and indexes the pager pages, while selected holds the user's
 * order. A tap on the strip maps back to a page through files.indexOf.
 */
package com.elveto.forum.activity.photo.refactor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.R;
import com.elveto.forum.activity.photo.PhotoAndVideoPreviewActivity;
import com.elveto.forum.activity.photo.adapter.NewSelectPhotoAdapter;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.wedgit.MultiTouchViewPager;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.base.util.ImageLoader;
import com.qianfanyun.qfui.rlayout.RTextView;
import com.wangjing.recyclerview_drag.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the selected photos (IMAGE_URL, a list of FileEntity, from "position"): each page is
 * selected or unselected, the strip below holds the selected ones in order and is reordered by
 * drag; commit returns the selected list under IMAGE_URL.
 */
public class NewPreviewPhotoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public RelativeLayout toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.btn_commit)
    public Button btn_commit;
    @BindView(R.id.viewpager)
    public MultiTouchViewPager viewpager;
    @BindView(R.id.tv_current_select)
    public TextView tv_current_select;
    @BindView(R.id.rel_select)
    public RelativeLayout rel_select;
    @BindView(R.id.cb_seclect)
    public CheckBox cb_seclect;
    @BindView(R.id.recyclerView)
    public DragRecyclerView recyclerView;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.ll_orginal_pic)
    public LinearLayout ll_orginal_pic;
    @BindView(R.id.iv_show_orginal)
    public ImageView iv_show_orginal;
    @BindView(R.id.tv_edit)
    public RTextView tv_edit;
    @BindView(R.id.tv_select)
    public TextView tv_select;

    /**
     * Its order matches the pager pages, and nothing here reorders it.
     */
    public List<FileEntity> files;
    /**
     * Holds the committed list in strip order and starts as all of files. Unselecting and
     * reselecting a page appends it at the end: with A, B, C and B toggled twice, the list becomes
     * A, C, B.
     */
    public final List<FileEntity> selected = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_preview_photo);
        ButterKnife.bind(this);
        files = (List<FileEntity>) getIntent().getSerializableExtra(PhotoAndVideoPreviewActivity.IMAGE_URL);
        int position = getIntent().getIntExtra(PhotoAndVideoPreviewActivity.SEE_SELECTED_IMAGE_POSITION, 0);
        // Every file starts selected, so committing straight away returns the whole list.
        selected.addAll(files);
        viewpager.setAdapter(new NewSelectPhotoAdapter(this, this, files, position));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change keeps the counter and the check box in step with the page
                // shown.
                showCurrent();
            }
        });
        viewpager.setCurrentItem(position);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new SelectedAdapter());
        recyclerView.setOnItemMoveListener(new DragRecyclerView.OnItemMoveListener() {
            @Override
            public void onItemMove(int from, int to) {
                // Removing at from and adding at to moves one entry and shifts the ones between.
                // For example, [A, B, C] with from 0 and to 2 gives [B, C, A].
                selected.add(to, selected.remove(from));
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rel_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileEntity file = files.get(viewpager.getCurrentItem());
                // remove returns false when the file was not selected, so one call both tests and
                // unselects. Matching uses FileEntity's equals.
                if (!selected.remove(file)) {
                    selected.add(file);
                }
                // The whole strip is redrawn because an entry may have been removed from the
                // middle or appended at the end.
                recyclerView.getAdapter().notifyDataSetChanged();
                showCurrent();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy of selected is sent in strip order. showCurrent disables commit whenever
                // the list is empty, so the result holds at least one file.
                setResult(RESULT_OK, new Intent().putExtra(PhotoAndVideoPreviewActivity.IMAGE_URL, new ArrayList<>(selected)));
                finish();
            }
        });
        // Called directly because setCurrentItem to the page already shown, such as 0, fires no
        // page change.
        showCurrent();
    }

    private void showCurrent() {
        // One-based counter: the third of five pages reads 3/5. The int addition runs before the
        // string join.
        tv_current_select.setText(viewpager.getCurrentItem() + 1 + "/" + files.size());
        cb_seclect.setChecked(selected.contains(files.get(viewpager.getCurrentItem())));
        // The commit label is formatted with the number of selected files.
        btn_commit.setText(getString(R.string.photo_commit, selected.size()));
        btn_commit.setEnabled(!selected.isEmpty());
    }

    @Override
    public void setAppTheme() {
        setStatusBarIconDark(false);
    }

    /**
     * The strip of selected photos; a tap shows that photo's page.
     */
    private class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 64 dp in pixels by display density, for example 192 px at density 3, with padding of
            // one sixteenth, 12 px, on each side.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setPadding(size / 16, size / 16, size / 16, size / 16);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ImageLoader.INSTANCE.loadImage((ImageView) holder.itemView, selected.get(position).getPath());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the right entry is used after drags
                    // have moved items. indexOf turns it back into its pager page.
                    viewpager.setCurrentItem(files.indexOf(selected.get(holder.getAdapterPosition())));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts selected, not files, so the strip shrinks as files are unselected.
            return selected.size();
        }
    }
}
