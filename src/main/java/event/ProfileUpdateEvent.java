package event;

import com.elveto.forum.entity.my.BasicInfoEntity;

/**
 * A change to the user's profile; the type says which part changed.
 */
public class ProfileUpdateEvent {
    private int type;
    private BasicInfoEntity basicInfo;

    public void setType(int type) {
        this.type = type;
    }

    public void setBasicInfo(BasicInfoEntity basicInfo) {
        this.basicInfo = basicInfo;
    }
}
