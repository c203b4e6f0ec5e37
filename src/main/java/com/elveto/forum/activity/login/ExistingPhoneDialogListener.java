/*
 * Handles the confirm button of the already-registered tip. It clears the phone field and closes
 * the dialog. If the failed request used an image code, it also fetches a new captcha and clears
 * both code fields.
 */
package com.elveto.forum.activity.login;

import android.view.View;

public class ExistingPhoneDialogListener implements android.view.View.OnClickListener {
	public final BindPhoneCallback callback;

	public ExistingPhoneDialogListener(final BindPhoneCallback bindPhoneCallback) {
		this.callback = bindPhoneCallback;
	}

	@Override
	public void onClick(final View v) {
		callback.owner.etPhone.setText("");
		ThirdLoginBindPhoneActivity.getCaptchaDialog(callback.owner).dismiss();

		//验证码有错误的情况下需要重新获取验证码
		if (!callback.isSmsSend) {
			callback.owner.getAllowOpenImageVerify_v5(ThirdLoginBindPhoneActivity.getSessKey(callback.owner));
			callback.owner.etChecksms.setText("");
			callback.owner.etCheck.setText("");
		}
	}
}
