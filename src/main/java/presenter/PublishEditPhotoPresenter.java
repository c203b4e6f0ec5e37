package presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import contract.JsBridgeUtil;

/**
 * Shows the photo being edited and, on commit, hands its path back to the page that opened the
 * edit step.
 */
public class PublishEditPhotoPresenter implements JsBridgeUtil.Presenter {
    private Context context;
    private JsBridgeUtil.EditView view;
    private final String path;

    public PublishEditPhotoPresenter(Context context, JsBridgeUtil.EditView view, String path) {
        this.context = context;
        this.view = view;
        this.path = path;
        // The presenter registers itself and shows the photo while being built, so the view must
        // be able to take both then.
        view.setPresenter(this);
        view.showPhoto(path);
    }

    @Override
    public void commit(Activity activity) {
        Intent data = new Intent();
        data.putExtra("edit_photo_path", path);
        // The result is set before finish so the opening page receives it. release drops view and
        // context first.
        activity.setResult(Activity.RESULT_OK, data);
        release();
        activity.finish();
    }

    @Override
    public void release() {
        // A second release leaves the view alone, since view is null by then.
        if (view != null) {
            view.onDestroyView();
        }
        view = null;
        context = null;
    }
}
