/*
 * Builder gathers menu titles and their click listeners into two parallel lists; build hooks a
 * long-click listener onto the text view. Each long press makes a new PopupMenu with one item per
 * title, reports the view's whole text and this object to the SelectListener, then shows the
 * popup. Clicking an item runs the listener stored at the same index, and dismissing the popup
 * tells the SelectListener. refresh dismisses the popup created most recently.
 */
package selection;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The long-press menu of a chat text: the whole text is selected and the menu items show in a
 * popup over it; refresh closes it again.
 */
public class ChatItemRefresher {
    private final Builder builder;
    private SelectListener listener;
    private PopupMenu popup;

    private ChatItemRefresher(Builder builder) {
        this.builder = builder;
        // Returning true consumes the long press, so the view does not also handle it, for example
        // by starting its own selection.
        builder.textView.setOnLongClickListener(view -> {
            show();
            return true;
        });
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    private void show() {
        // A fresh popup on every long press; the field keeps only the newest, which is the one
        // refresh can close.
        popup = new PopupMenu(builder.textView.getContext(), builder.textView);
        for (int i = 0; i < builder.titles.size(); i++) {
            // The item id and order are the title's index, so item 0 is the first title added; the
            // click handler below uses that id to find the matching listener.
            popup.getMenu().add(0, i, i, builder.titles.get(i));
        }
        popup.setOnMenuItemClickListener(item -> {
            builder.listeners.get(item.getItemId()).onClick();
            return true;
        });
        popup.setOnDismissListener(menu -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        // The listener hears the text and the long press before the popup is shown; with no
        // listener set, the popup still shows and its items still work.
        if (listener != null) {
            listener.onTextSelected(builder.textView.getText().toString());
            listener.onLongClick(builder.textView, this);
        }
        popup.show();
    }

    /** Closes the menu. */
    public void refresh() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public interface SelectListener {
        void onClick(View view, String text);

        void onLongClick(View view, ChatItemRefresher refresher);

        void onTextSelected(String text);

        void onDismiss();

        void onClickUrl(String url);

        void onSelectAllShowCustomPop();

        void onReset();

        void onDismissCustomPop();

        void onScrolling();
    }

    public static class Builder {
        final TextView textView;
        /**
         * titles and listeners are filled together by addItem, so the same index always pairs a
         * title with its listener.
         */
        final List<String> titles = new ArrayList<>();
        final List<MenuClickListener> listeners = new ArrayList<>();

        public interface MenuClickListener {
            void onClick();
        }

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int color) {
            return this;
        }

        public Builder setCursorHandleSizeInDp(float size) {
            return this;
        }

        public Builder setCursorHandleColor(int color) {
            return this;
        }

        public Builder setSelectAll(boolean selectAll) {
            return this;
        }

        public Builder setScrollShow(boolean show) {
            return this;
        }

        public Builder setMagnifierShow(boolean show) {
            return this;
        }

        public Builder setAutoSelect(boolean autoSelect) {
            return this;
        }

        public Builder setPopSpanCount(int count) {
            return this;
        }

        public Builder setPopDelay(int delay) {
            return this;
        }

        public Builder setPopStyle(int backgroundRes, int arrowRes) {
            return this;
        }

        public Builder addItem(String title, MenuClickListener listener) {
            titles.add(title);
            listeners.add(listener);
            return this;
        }

        public Builder addItemRes(int titleRes, MenuClickListener listener) {
            // The title is resolved from the text view's context right away, so a later change of
            // locale does not update an item that was already added.
            return addItem(textView.getContext().getString(titleRes), listener);
        }

        public ChatItemRefresher build() {
            return new ChatItemRefresher(this);
        }
    }
}
