package event;

import com.elveto.forum.entity.my.BasicInfoEntity;

/**
 * A change to the user's profile; the type says which part changed.
 */
public class ProfileUpdateEvent {
    private int type;
    private BasicInfoEntity data;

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
}
