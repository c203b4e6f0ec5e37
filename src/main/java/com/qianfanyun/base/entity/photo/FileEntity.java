package com.qianfanyun.base.entity.photo;

import java.io.Serializable;

/**
 * A picked local file: its path, its type (TYPE_PHOTO or TYPE_VIDEO); fileResponse holds what the
 * upload returned for it.
 */
public class FileEntity implements Serializable {
    /**
     * The values of type; any other value is neither photo nor video.
     */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;

    private String path;
    private int type;
    /**
     * Null until the upload returns.
     */
    private FileResponse fileResponse;
    /** The picked file's local path (after cropping, when the picker crops). */
    private String cropPath;

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    /**
     * path and type are fixed here and have no setters; cropPath and fileResponse are set later.
     */
    public FileEntity(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public FileResponse getFileResponse() {
        return fileResponse;
    }

    public void setFileResponse(FileResponse fileResponse) {
        this.fileResponse = fileResponse;
    }

    /**
     * The upload's result: name is the uploaded file's name on the server.
     */
    public static class FileResponse implements Serializable {
        public String name;
    }
}
