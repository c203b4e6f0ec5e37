/*
 * Declares the two sides of the video edit step. The screen implements View, which exposes its GL
 * surface, shows filter and cover bottom sheets and a filter description, and shows or hides a
 * progress message. The screen forwards its lifecycle events, button clicks and filter and cover
 * choices to Presenter. A filter can be chosen either by a step direction or by its name.
 */
package contract;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

/**
 * The video edit step of publishing: the screen and the presenter that drives it.
 */
public interface EditVideoContract {

    interface View {
        void detectFilterGesture();

        void dispatchTouchEvent();

        GLSurfaceView getSurface();

        void showFilterDesc(String filterName);

        void showFilterBottomSheet(PLBuiltinFilter[] filters, String currentFilterName);

        void showCoverBottomSheet(String filePath, long startPosition, long durationMs);

        void showProgress(String message);

        void dismissProgress();
    }

    interface Presenter {
        void start();

        void onExit();

        void onFilterClicked();

        void onCoverClicked();

        void onNextStep(Activity activity);

        void onPause();

        void onResume();

        void onFilterSelected(int direction);

        void onFilterNameSelected(String filterName);

        void onCoverSelected(int position);

        void onCoverPositionChanged(int position);

        void onCoverDialogDismissed();
    }
}
