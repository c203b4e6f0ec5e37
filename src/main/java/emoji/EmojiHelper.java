/*
 * input puts the emoji's text, covered by an ImageSpan of its picture, in place of the current
 * selection. backspace deletes the one character before the cursor, or the whole span when an
 * image span ends exactly at the cursor.
 */
package emoji;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.qianfanyun.base.entity.emoji.Emojicon;

/**
 * Types emoji into a text field as their names ("[微笑]") drawn as their pictures, and deletes
 * backwards, a whole emoji at a time.
 */
public class EmojiHelper {

    public static void input(EditText editText, Emojicon emojicon) {
        SpannableString emoji = new SpannableString(emojicon.getValue());
        emoji.setSpan(new ImageSpan(editText.getContext(), emojicon.getResId()), 0, emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The selection offsets are -1 when there is no selection, so they are clamped to 0. The
        // min and max below order them when the selection runs backwards.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int end = editText.getSelectionEnd();
        if (end <= 0) {
            return;
        }
        int start = end - 1;
        // Example: in "hi[微笑]" with the cursor at 6, the span covers 2..6 and ends at 6. start
        // becomes 2, so all four characters are deleted.
        for (ImageSpan span : text.getSpans(start, end, ImageSpan.class)) {
            if (text.getSpanEnd(span) == end) {
                start = text.getSpanStart(span);
            }
        }
        text.delete(start, end);
    }
}
