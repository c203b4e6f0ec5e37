package imagepicker;

import com.qianfanyun.base.entity.photo.FileEntity;

import java.util.List;

/**
 * Receives the files that the user picked.
 */
public interface ImagePickCallback {
    /**
     * Gets an empty list when any upload fails.
     */
    void onResult(List<FileEntity> list);
}
