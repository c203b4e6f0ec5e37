package imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.qianfan.qfim.qiniu.uploadtoken.Position;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.base.router.QfRouterClass;
import com.wangjing.utilslibrary.ActivityStack;

import java.util.List;

import route.QfRouter;

/**
 * Opens the app's photo picker from the top page with the options set here; the picked files go
 * to the callback given to start.
 */
public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();

    private int mediaType;
    private boolean showCamera;
    private int maxCount;
    private boolean crop;
    private boolean compress;
    private Position position;
    private ImagePickCallback callback;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImagePicker setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public ImagePicker setPosition(Position position) {
        this.position = position;
        return this;
    }

    public void start(ImagePickCallback callback) {
        this.callback = callback;
        Activity activity = ActivityStack.getTopActivity();
        Intent intent = new Intent(activity, QfRouter.getActivityClass(QfRouterClass.NewPhotoActivity));
        intent.putExtra("media_type", mediaType);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("need_crop", crop);
        intent.putExtra("need_compress", compress);
        intent.putExtra("position", position == null ? null : position.name());
        activity.startActivity(intent);
    }

    /** The picker hands the picked files back here. */
    public void onPicked(List<FileEntity> files) {
        callback.onResult(files);
    }
}
