package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elveto.forum.R;

/**
 * A cover laid over a screen's content: a spinner while it loads, or a failure text that can be
 * tapped to retry. Hidden once the content is ready.
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView failedView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        // The spinner and the text share the centre; the show methods keep only one of them
        // visible.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failedView = new TextView(context);
        failedView.setTextColor(Color.parseColor("#666666"));
        failedView.setGravity(Gravity.CENTER);
        addView(failedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable, so taps do not reach the content underneath while the cover shows.
        setClickable(true);
        // Hidden until one of the show methods is called.
        setVisibility(GONE);
    }

    /**
     * @param transparent true leaves the content visible behind the spinner
     */
    public void showLoading(boolean transparent) {
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        progressBar.setVisibility(VISIBLE);
        failedView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        showLoading(false);
    }

    public void showFailed(int code) {
        setBackgroundColor(Color.WHITE);
        progressBar.setVisibility(GONE);
        // The code is formatted into base_loading_failed.
        failedView.setText(getContext().getString(R.string.base_loading_failed, code));
        // Removes a picture left by an earlier showEmptyWithMessage.
        failedView.setCompoundDrawables(null, null, null, null);
        failedView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showFailed(boolean transparent, int code) {
        showFailed(code);
    }

    /** A plain "nothing here" text in place of the content. */
    public void showEmpty(boolean transparent) {
        // Reuses the failed state and then replaces its text, so the picture is cleared and the
        // background is white.
        showFailed(0);
        failedView.setText(R.string.base_loading_empty);
    }

    public void showEmpty() {
        showEmpty(false);
    }

    /** The given picture above the message, in place of the content. */
    public void showEmptyWithMessage(int imageRes, String message) {
        showFailed(0);
        failedView.setText(message);
        // Must come after showFailed, which clears the drawables.
        failedView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
    }

    /**
     * This is the same view as the failed text; whichever listener is set last serves both states.
     */
    public void setOnEmptyClickListener(View.OnClickListener listener) {
        failedView.setOnClickListener(listener);
    }

    /** The empty state with the given text in place of the plain one (blank shows no text). */
    public void showEmpty(String text) {
        showEmpty(false);
        failedView.setText(text);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isLoading() {
        // The failed and empty states do not count as loading.
        return isShowing() && progressBar.getVisibility() == VISIBLE;
    }

    public boolean isFailedShowing() {
        // The empty states count here too, because they use the same text view.
        return getVisibility() == VISIBLE && failedView.getVisibility() == VISIBLE;
    }

    public void setOnFailedClickListener(View.OnClickListener listener) {
        failedView.setOnClickListener(listener);
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }
}
