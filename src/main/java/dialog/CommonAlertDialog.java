package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elveto.forum.R;

/**
 * A title, a message and one button; the caller sets what the button does.
 */
public class CommonAlertDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button button;

    private CommonAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_alert);
        titleView = findViewById(R.id.tv_title_common_alert);
        contentView = findViewById(R.id.tv_content_common_alert);
        button = findViewById(R.id.btn_common_alert);
    }

    public static CommonAlertDialog newInstance(Context context) {
        return new CommonAlertDialog(context);
    }

    public CommonAlertDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public CommonAlertDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public CommonAlertDialog setButtonText(String text) {
        button.setText(text);
        return this;
    }

    public CommonAlertDialog setOnButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        return this;
    }
}
