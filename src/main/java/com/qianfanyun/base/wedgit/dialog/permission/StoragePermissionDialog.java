package com.qianfanyun.base.wedgit.dialog.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elveto.forum.R;

/**
 * Tells why the storage permission is needed before it is asked for; callers wire both buttons.
 */
public class StoragePermissionDialog extends Dialog {

    public StoragePermissionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_custom_2btn);
        ((TextView) findViewById(R.id.base_dialog_content)).setText("需要存储权限来读取和保存图片");
        getConfirmButton().setText("去授权");
        getCancelButton().setText("取消");
    }

    public Button getConfirmButton() {
        return findViewById(R.id.base_dialog_ok);
    }

    public Button getCancelButton() {
        return findViewById(R.id.base_dialog_cancel);
    }
}
