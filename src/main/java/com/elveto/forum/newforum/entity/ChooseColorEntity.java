package com.elveto.forum.newforum.entity;

/**
 * A text colour ("#RRGGBB") of the toolbar's palette, and whether it is the chosen one.
 */
public class ChooseColorEntity {
    public boolean isSelect;
    /**
     * Must parse with Color.parseColor, since ColorCircle draws it through that call.
     */
    public String color;

    public ChooseColorEntity(boolean isSelect, String color) {
        this.isSelect = isSelect;
        this.color = color;
    }
}
