package imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.qianfan.qfim.qiniu.uploadtoken.Position;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.base.router.QfRouterClass;
import com.wangjing.utilslibrary.ActivityStack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.HttpCallback;
import http.HttpClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import route.QfRouter;
import userapi.AvatarApi;

/**
 * Opens the app's photo picker from the top page with the options set here; the picked files go
 * to the callback given to start. With a position the files are uploaded first, and each one's
 * fileResponse names its address on the server.
 */
public class ImagePicker {
    /**
     * One shared picker: its options carry over from one start to the next, except position.
     */
    private static final ImagePicker INSTANCE = new ImagePicker();

    private int mediaType;
    private boolean showCamera;
    private int maxCount;
    private boolean crop;
    private boolean compress;
    private Position position;
    /** The position of the last start: a later start without one uploads nothing. */
    private Position uploadPosition;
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

    /**
     * The callback is kept until the next start, so a second start before the files come back
     * replaces it.
     */
    public void start(ImagePickCallback callback) {
        this.callback = callback;
        // The top activity launches the picker, so a page must be in front.
        Activity activity = ActivityStack.getTopActivity();
        Intent intent = new Intent(activity, QfRouter.getActivityClass(QfRouterClass.NewPhotoActivity));
        intent.putExtra("media_type", mediaType);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("need_crop", crop);
        intent.putExtra("need_compress", compress);
        // The position goes by its enum name, or null when there is none.
        intent.putExtra("position", position == null ? null : position.name());
        uploadPosition = position;
        // Cleared, so a later start uploads only when it is given a position again.
        position = null;
        activity.startActivity(intent);
    }

    /** The picker hands the picked files back here. */
    public void onPicked(List<FileEntity> files) {
        // Without a position, the files go straight to the callback without being uploaded.
        if (uploadPosition == null) {
            callback.onResult(files);
        } else {
            upload(files, 0);
        }
    }

    /** Uploads the files one after another; the callback gets them all, or none when one fails. */
    private void upload(final List<FileEntity> files, final int index) {
        // All files are done, and the callback gets the same list with each fileResponse set. An
        // empty list ends here at once.
        if (index == files.size()) {
            callback.onResult(files);
            return;
        }
        // The cropped file is sent as JPEG, one request at a time, in list order.
        RequestBody image = RequestBody.create(new File(files.get(index).getCropPath()), MediaType.parse("image/jpeg"));
        HttpClient.getInstance().create(AvatarApi.class).upload(image).enqueue(new HttpCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                FileEntity.FileResponse response = new FileEntity.FileResponse();
                response.name = entity.getData();
                files.get(index).setFileResponse(response);
                // Recursing from the reply keeps the uploads strictly one after another.
                upload(files, index + 1);
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int ret) {
                // A refused upload ends the chain. The callback gets an empty list, and files
                // uploaded so far are not reported.
                callback.onResult(new ArrayList<FileEntity>());
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int httpCode) {
                callback.onResult(new ArrayList<FileEntity>());
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
