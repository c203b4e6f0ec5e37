/*
 * Each constant ties a bracketed face name to a drawable and a set number. The static methods scan
 * values() in declaration order to list one set, find one face by name, or map every name to its
 * drawable. Each call builds new Emojicon objects and a new collection.
 */
package com.qianfan;

import com.elveto.forum.R;
import com.qianfanyun.base.entity.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji that text can show: each face name with its picture and the set it belongs to.
 */
public enum DisplayRules {
    SMILE("[微笑]", R.drawable.emoji_smile, 0),
    LAUGH("[大笑]", R.drawable.emoji_laugh, 0),
    CRY("[流泪]", R.drawable.emoji_cry, 0),
    ANGRY("[发怒]", R.drawable.emoji_angry, 0);

    private final String emojiStr;
    private final int resId;
    private final int type;

    DisplayRules(String emojiStr, int resId, int type) {
        this.emojiStr = emojiStr;
        this.resId = resId;
        this.type = type;
    }

    /**
     * For example, type 0 gives all four faces in declaration order, and a type that no constant
     * has gives an empty list.
     */
    public static List<Emojicon> getAllByType(int type) {
        List<Emojicon> emojis = new ArrayList<>();
        for (DisplayRules rule : values()) {
            if (rule.type == type) {
                emojis.add(new Emojicon(rule.resId, rule.type, rule.emojiStr));
            }
        }
        return emojis;
    }

    /**
     * Returns null when no emoji has this name.
     */
    public static Emojicon getEmojiFromName(String name) {
        for (DisplayRules rule : values()) {
            // The name must match exactly, brackets included.
            if (rule.emojiStr.equals(name)) {
                return new Emojicon(rule.resId, rule.type, rule.emojiStr);
            }
        }
        return null;
    }

    public static Map<String, Integer> getMapAll() {
        Map<String, Integer> map = new HashMap<>();
        for (DisplayRules rule : values()) {
            // If two constants shared a name, the later one's drawable would win.
            map.put(rule.emojiStr, rule.resId);
        }
        return map;
    }
}
