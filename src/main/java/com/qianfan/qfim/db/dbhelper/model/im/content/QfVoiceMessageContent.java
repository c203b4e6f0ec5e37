package com.qianfan.qfim.db.dbhelper.model.im.content;

/**
 * The content of a voice message (type 3): the remote URL, the local file, the length in seconds, whether it was listened to and its download status.
 */
public class QfVoiceMessageContent {
    private String url;
    private String local_path;
    private int length;
    /**
     * listened reads false until set, so an unset voice counts as not yet heard.
     */
    private boolean listened;
    /**
     * The download status is a bare int code; an unset one reads 0.
     */
    private int download_status;

    public String getUrl() {
        return url;
    }

    public String getLocal_path() {
        return local_path;
    }

    public int getLength() {
        return length;
    }

    public boolean getListened() {
        return listened;
    }

    public int getDownload_status() {
        return download_status;
    }
}
