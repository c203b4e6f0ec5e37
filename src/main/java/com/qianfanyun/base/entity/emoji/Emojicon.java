package com.qianfanyun.base.entity.emoji;

/**
 * One emoji: its image resource, its group type and the text it stands for.
 */
public class Emojicon {
    private final int resId;
    private final int type;
    private final String value;

    public Emojicon(int resId, int type, String value) {
        this.resId = resId;
        this.type = type;
        this.value = value;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /** The delete key of an emoji panel stands for no text. */
    public boolean isDeleteIcon() {
        // A null value would throw here; an empty value marks the delete key.
        return value.isEmpty();
    }

    /** The emoji's image file, under the app's drawables: its resource name with ".png". */
    public String getPath() {
        // A resId missing from the resources throws Resources.NotFoundException.
        return com.wangjing.utilslibrary.ActivityStack.getContext().getResources().getResourceEntryName(resId) + ".png";
    }
}
