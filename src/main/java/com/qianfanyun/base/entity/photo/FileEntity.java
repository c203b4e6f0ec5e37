package com.qianfanyun.base.entity.photo;

import java.io.Serializable;

/**
 * A picked local file; fileResponse holds what the upload returned for it.
 */
public class FileEntity implements Serializable {
    private FileResponse fileResponse;
    /** The picked file's local path (after cropping, when the picker crops). */
    private String cropPath;

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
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
