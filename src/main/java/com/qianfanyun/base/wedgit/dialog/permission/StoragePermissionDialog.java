package com.qianfanyun.base.wedgit.dialog.permission;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.elveto.forum.R;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

/**
 * Tells why the storage permission is needed before it is asked for; callers wire both buttons.
 */
public class StoragePermissionDialog extends Custom2btnDialog {

    public StoragePermissionDialog(Context context) {
        super(context);
        ((TextView) findViewById(R.id.base_dialog_content)).setText("需要存储权限来读取和保存图片");
        getConfirmButton().setText("去授权");
        getCancelButton().setText("取消");
    }

    /**
     * Another name for the OK button.
     */
    public Button getConfirmButton() {
        return getOkButton();
    }
}
