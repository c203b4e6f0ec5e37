package drawables;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables without changing the shared copy that other views show.
 */
public class DrawableUtil {

    public static Drawable tint(Drawable drawable, int color) {
        // mutate first, so the tint stays off other drawables that share this one's state.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
