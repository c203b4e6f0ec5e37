/*
 * Feeds a grid one square ImageView per emoji, each cell a seventh of the screen width, and reuses
 * the view the grid hands back when it recycles one.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qianfanyun.base.entity.emoji.Emojicon;

import java.util.List;

/**
 * A grid page of emoji pictures, seven to a screen width.
 */
public class EmojiAdapter extends BaseAdapter {
    private final Context context;
    private final List<Emojicon> emojis;
    private final int cellSize;

    public EmojiAdapter(Context context, List<Emojicon> emojis, int screenWidth) {
        this.context = context;
        this.emojis = emojis;
        // Integer division drops the remainder, so seven cells never exceed the width: a
        // 1080-pixel screen gives 154-pixel cells.
        this.cellSize = screenWidth / 7;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates ImageViews.
        ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
        view.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        // A fifth of the cell on every side: a 154-pixel cell gets 30 pixels each way, leaving a
        // 94-pixel picture.
        int padding = cellSize / 5;
        view.setPadding(padding, padding, padding, padding);
        view.setImageResource(emojis.get(position).getResId());
        return view;
    }
}
