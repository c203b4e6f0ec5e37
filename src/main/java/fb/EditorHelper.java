package fb;

import com.elveto.forum.newforum.widget.RichEditor;

public class EditorHelper {

    /** Deletes what stands before the cursor: an emoji image or a character. */
    public static void deleteExpression(RichEditor editor) {
        // Runs the browser's delete command, like Backspace at the cursor; no result is awaited.
        editor.evaluateJavascript("javascript:document.execCommand('delete', false, null);", null);
    }
}
