package contract;

import android.app.Activity;

/**
 * The photo edit step of publishing: the screen and the presenter that drives it.
 */
public interface JsBridgeUtil {

    /**
     * setPresenter links the view back to what drives it.
     */
    interface EditView {
        void showPhoto(String path);

        void onDestroyView();

        void setPresenter(Presenter presenter);
    }

    /**
     * commit needs an Activity; release frees what the presenter holds.
     */
    interface Presenter {
        void commit(Activity activity);

        void release();
    }
}
