/*
 * Drives a short-video editor on the view's surface. start must run first: it creates the editor,
 * points it at the source video and a new cache file, and loads the built-in filters that every
 * filter method indexes into. Filter choice is kept as an index into that array, the cover as a
 * millisecond position, and playback is stopped and restarted around the cover dialog, pauses and
 * saving. onNextStep saves through the editor and, on success, returns the saved path and cover
 * position to the caller through the activity result.
 */
package presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;

import contract.EditVideoContract;

/**
 * Plays the recorded video with the chosen filter, keeps the chosen cover position and, on next
 * step, saves the filtered video and hands its path and the cover position back to the page that
 * opened the edit step.
 */
public class NewPublishEditVideoPresenter implements EditVideoContract.Presenter {
    private final Context context;
    private final EditVideoContract.View view;
    private final String videoPath;
    private PLShortVideoEditor editor;
    private PLBuiltinFilter[] filters;
    private int filterIndex;
    private int coverPosition;

    public NewPublishEditVideoPresenter(Context context, EditVideoContract.View view, String videoPath) {
        this.context = context;
        this.view = view;
        this.videoPath = videoPath;
    }

    @Override
    public void start() {
        editor = new PLShortVideoEditor(view.getSurface());
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(videoPath);
        // The timestamp gives each start its own output file in the cache directory, so an earlier
        // save is not overwritten.
        setting.setDestFilepath(new File(context.getCacheDir(), "edit_" + System.currentTimeMillis() + ".mp4").getPath());
        editor.setVideoEditSetting(setting);
        filters = editor.getBuiltinFilterList();
        view.detectFilterGesture();
        view.dispatchTouchEvent();
    }

    private String getFilterName() {
        // With no built-in filters there is no name, and null is passed on.
        return filters.length == 0 ? null : filters[filterIndex].getName();
    }

    @Override
    public void onFilterSelected(int direction) {
        if (filters.length == 0) {
            return;
        }
        // Adding filters.length before the modulo keeps the index in range when stepping back from
        // 0: with 5 filters, index 0 and direction -1 give (0 - 1 + 5) % 5 = 4, the last filter;
        // index 4 and direction +1 wrap to 0.
        filterIndex = (filterIndex + direction + filters.length) % filters.length;
        editor.setBuiltinFilter(getFilterName());
        view.showFilterDesc(getFilterName());
    }

    @Override
    public void onFilterClicked() {
        view.showFilterBottomSheet(filters, getFilterName());
    }

    @Override
    public void onFilterNameSelected(String filterName) {
        // Keeps the index in step with a name picked from the sheet so later swipes continue from
        // it; with duplicate names the last match wins, and an unknown name leaves the index
        // unchanged.
        for (int i = 0; i < filters.length; i++) {
            if (filters[i].getName().equals(filterName)) {
                filterIndex = i;
            }
        }
        editor.setBuiltinFilter(filterName);
    }

    @Override
    public void onCoverClicked() {
        editor.stopPlayback();
        view.showCoverBottomSheet(videoPath, coverPosition, editor.getDurationMs());
    }

    @Override
    public void onCoverPositionChanged(int position) {
        // Only moves the preview to the frame under the slider; the position is not kept until
        // onCoverSelected.
        editor.seekTo(position);
    }

    @Override
    public void onCoverSelected(int position) {
        // Stays 0 until a cover is chosen, so the first frame is returned by default.
        coverPosition = position;
    }

    @Override
    public void onCoverDialogDismissed() {
        editor.startPlayback();
    }

    @Override
    public void onNextStep(final Activity activity) {
        editor.stopPlayback();
        view.showProgress("正在处理视频...");
        editor.setVideoSaveListener(new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(final String filePath) {
                view.dismissProgress();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent data = new Intent();
                        data.putExtra("video_path", filePath);
                        // The caller reads video_path and cover_position from the intent it gets
                        // back in onActivityResult with RESULT_OK.
                        data.putExtra("cover_position", coverPosition);
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();
                    }
                });
            }

            @Override
            public void onSaveVideoFailed(int errorCode) {
                // The activity stays open after a failed save, so the user can try the next step
                // again.
                view.dismissProgress();
            }
        });
        editor.save();
    }

    @Override
    public void onResume() {
        editor.startPlayback();
    }

    @Override
    public void onPause() {
        editor.stopPlayback();
    }

    @Override
    public void onExit() {
        editor.stopPlayback();
    }
}
