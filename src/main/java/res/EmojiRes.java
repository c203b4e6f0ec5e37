package res;

import com.elveto.forum.R;

/**
 * Drawable ids that the emoji pages take from the app.
 */
public class EmojiRes {
    /** The picture of the emoji pages' delete key. */
    public static final int DELETE_ICON = R.drawable.emoji_delete;
}
