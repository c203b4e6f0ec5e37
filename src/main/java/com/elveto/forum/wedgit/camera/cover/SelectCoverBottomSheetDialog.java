/*
 * Builds the sheet in code: a title, a slider and a done button. setVideoInfo sets the slider's
 * range and an offset that both listener calls add to the slider's progress. It should run before
 * the sheet is shown, because until then the offset is 0 and the range is the SeekBar's default.
 */
package com.elveto.forum.wedgit.camera.cover;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Picks the video's cover frame with a slider over the video's time. Positions are in ms from the
 * start of the file: moving the slider reports each position, the done button reports the chosen
 * one and closes the sheet.
 */
public class SelectCoverBottomSheetDialog extends BottomSheetDialog {

    public interface OnCoverSelectListener {
        void onCoverSelected(int position);

        void onCoverPositionChanged(int position);
    }

    private final SeekBar seekBar;
    private OnCoverSelectListener listener;
    private int startPosition;

    public SelectCoverBottomSheetDialog(Context context) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("选择封面");
        root.addView(title);
        seekBar = new SeekBar(context);
        root.addView(seekBar);
        Button done = new Button(context);
        done.setText("完成");
        root.addView(done);
        setContentView(root);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported, so the setProgress(0) in setVideoInfo does not
                // fire onCoverPositionChanged.
                if (fromUser && listener != null) {
                    listener.onCoverPositionChanged(startPosition + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The sheet closes even when no listener is set.
        done.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCoverSelected(startPosition + seekBar.getProgress());
            }
            dismiss();
        });
    }

    public void setOnCoverSelectListener(OnCoverSelectListener listener) {
        this.listener = listener;
    }

    public void setVideoInfo(String filePath, long startPosition, long durationMs) {
        // Positions are narrowed to int, so the slider covers at most Integer.MAX_VALUE ms; a
        // start of 5000 and a duration of 30000 give positions 5000 to 35000.
        this.startPosition = (int) startPosition;
        seekBar.setMax((int) durationMs);
        seekBar.setProgress(0);
    }
}
