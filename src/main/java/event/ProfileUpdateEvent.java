package event;

import com.elveto.forum.entity.my.BasicInfoEntity;
import com.qianfanyun.base.entity.my.PhotoInfoEntity;

import java.util.List;

/**
 * A change to the user's profile; the type says which part changed.
 */
public class ProfileUpdateEvent {
    /**
     * Read type first: each getter below is meaningful only for the type its note names.
     */
    private int type;
    private BasicInfoEntity data;
    private List<PhotoInfoEntity> photoList;
    private String url;
    private String key;
    private String content;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public BasicInfoEntity getData() {
        return data;
    }

    public void setData(BasicInfoEntity data) {
        this.data = data;
    }

    /** Type 13: the dating photos in their new order. */
    public List<PhotoInfoEntity> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfoEntity> photoList) {
        this.photoList = photoList;
    }

    /** Type 24: the url and key of the dating photo picked. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Type 24, together with getUrl.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** Type 10: the dating declaration. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
