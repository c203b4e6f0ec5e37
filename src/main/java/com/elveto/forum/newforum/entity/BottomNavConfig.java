package com.elveto.forum.newforum.entity;

/**
 * The rich-text toolbar's state: the styles, alignment and list at the cursor, the text colour
 * ("#RRGGBB") and the font size (2 small, 3 middle, 4 big).
 */
public class BottomNavConfig {
    public boolean isBold;
    public boolean isItlia;
    public boolean isStrikethrough;
    public boolean isUnderline;
    public boolean isLeft;
    public boolean isCenter;
    public boolean isRight;
    public boolean isunorderedlist;
    public boolean isOrderedlist;
    /**
     * Null until a colour is chosen.
     */
    public String color;
    /**
     * Starts at 3, the middle size.
     */
    public int fontSize = 3;

    /** Clears the styles, alignment and list; colour and font size stay. */
    public void resetDate() {
        isBold = isItlia = isStrikethrough = isUnderline = false;
        isLeft = isCenter = isRight = false;
        isunorderedlist = isOrderedlist = false;
    }
}
