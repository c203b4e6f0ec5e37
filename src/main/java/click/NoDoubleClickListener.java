package click;

import android.view.View;

import com.wangjing.utilslibrary.ClickThrottle;

/**
 * A click listener that drops a repeated tap (see ClickThrottle).
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        // A tap that ClickThrottle counts as too fast is dropped, not delayed, so onNoDoubleClick
        // never runs for it.
        if (!ClickThrottle.isFastClick()) {
            onNoDoubleClick(v);
        }
    }
}
