/*
 * Narrows ConfirmDialog to a titled message with a single button. It is built through newInstance
 * and a chain of setters, each of which returns the dialog so the calls can be chained.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elveto.forum.R;
import com.elveto.forum.wedgit.ConfirmDialog;

/**
 * A title, a message and one button; the caller sets what the button does.
 */
public class CommonAlertDialog extends ConfirmDialog {

    /**
     * Private, so newInstance is the only way to create one.
     */
    private CommonAlertDialog(Context context) {
        super(context);
    }

    public static CommonAlertDialog newInstance(Context context) {
        return new CommonAlertDialog(context);
    }

    public CommonAlertDialog setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        return this;
    }

    public CommonAlertDialog setContent(String content) {
        // The message and button views come from ConfirmDialog.
        getMessageView().setText(content);
        return this;
    }

    /**
     * The button text and the listener both go to ConfirmDialog's confirm button.
     */
    public CommonAlertDialog setButtonText(String text) {
        getConfirmButton().setText(text);
        return this;
    }

    public CommonAlertDialog setOnButtonClickListener(View.OnClickListener listener) {
        setOnConfirmClickListener(listener);
        return this;
    }
}
