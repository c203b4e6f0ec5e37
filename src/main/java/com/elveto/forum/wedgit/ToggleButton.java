/*
 * A drawn switch: the on flag picks the track colour and which end the knob sits at. Clicks and
 * both toggle methods go through setState, the one place that redraws and notifies.
 */
package com.elveto.forum.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elveto.forum.R;

/**
 * An on/off switch: a tap flips it; the listener hears every change of state, whether from a tap or
 * from toggleOn/toggleOff.
 */
public class ToggleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean on;
    private OnToggleChangedListener listener;

    public interface OnToggleChangedListener {
        void onToggleChanged(boolean on);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(!on);
            }
        });
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    public void toggleOn() {
        setState(true);
    }

    public void toggleOff() {
        setState(false);
    }

    private void setState(boolean state) {
        // Setting the state it already has does nothing, so toggleOn on a switch that is on
        // neither redraws nor calls the listener.
        if (on == state) {
            return;
        }
        on = state;
        invalidate();
        if (listener != null) {
            listener.onToggleChanged(on);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, which makes the track pill-shaped: in a 100×40 view the knob has
        // radius 18 and is centred at x 20 when off and x 80 when on.
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(on ? ContextCompat.getColor(getContext(), R.color.qf_skin_color_main) : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
    }
}
