package com.qianfanyun.base.util;

import androidx.annotation.NonNull;

import com.qianfanyun.base.entity.emoji.Emojicon;

import java.util.List;
import java.util.Map;

/**
 * The base library's way to the app's emoji tables: the app hands in a Provider at start.
 */
public class EmojiHelper {
    /**
     * Null until setProvider, so getProvider returns null before app start.
     */
    private static Provider provider;

    public static void setProvider(Provider provider) {
        EmojiHelper.provider = provider;
    }

    public static Provider getProvider() {
        return provider;
    }

    /**
     * Each method must return non-null, as the annotations state.
     */
    public interface Provider {
        @NonNull
        List<Emojicon> getAllByType(int from);

        @NonNull
        Emojicon getEmojiFromName(@NonNull String face);

        @NonNull
        Map<String, Integer> getMapAll();

        @NonNull
        String getLocalSmilePath(@NonNull String face);
    }
}
