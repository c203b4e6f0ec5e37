/*
 * Shows an editable signature and, on save, sends it through ApiRequest.updateUserInfo. Only after
 * the server accepts it does the activity write the text into UserManager's user entity, persist
 * that entity with UserDataStore and post a UserInfoRefreshEvent on the app bus before closing. A
 * rejected request shows the server's message and a request failure shows a fixed message; in both
 * cases the screen stays open for another try.
 */
package com.elveto.forum.activity.My;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.ResultUploadAvatarEntity;
import com.qianfanyun.base.util.ApiRequest;

import account.UserManager;
import callback.HttpCallback;
import retrofit2.Call;
import userevent.UserInfoRefreshEvent;
import userstore.UserDataStore;

/**
 * Edits the signature given in the "signature" extra; saving stores it on the server and in the
 * signed-in user, and tells the screens to show the user again.
 */
public class SignatureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        final EditText signature = findViewById(R.id.et_signature);
        signature.setText(getIntent().getStringExtra("signature"));
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // The text is read once per tap and captured in sign, so the value stored locally is
            // exactly the one sent, even if the field is edited while the request is in flight.
            final String sign = signature.getText().toString();
            new ApiRequest<>().updateUserInfo(3, sign, new HttpCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
                @Override
                public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity) {
                    // The in-memory entity is changed first and that same object is then saved, so
                    // the stored copy includes the new sign.
                    UserManager.getInstance().getUserDataEntity().setSign(sign);
                    UserDataStore.getInstance().saveUser(UserManager.getInstance().getUserDataEntity());
                    // Posted before finish so subscribers refresh their user display while this
                    // screen closes.
                    MyApplication.getBus().post(new UserInfoRefreshEvent());
                    finish();
                }

                @Override
                public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity, int ret) {
                    // entity.getText() carries the server's reason for a non-success result; the
                    // screen is not closed so the user can edit and retry.
                    Toast.makeText(SignatureActivity.this, entity.getText(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int httpCode) {
                    Toast.makeText(SignatureActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAfter() {
                }
            });
        });
    }
}
