/*
 * Handles the reply to an SMS-code request from ThirdLoginBindPhoneActivity. isSmsSend tells it
 * which path sent the request: the plain SMS path (true) or the image-captcha path (false). A ret
 * of 0 starts the get-code countdown. Error 705 shows a tip dialog whose confirm button is wired
 * to ExistingPhoneDialogListener. On the captcha path, every other ret fetches a new captcha with
 * the current sessKey and clears both code fields. onAfter dismisses the sending dialog.
 */
package com.elveto.forum.activity.login;

import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.utilslibrary.StringUtil;

import callback.HttpCallback;

import retrofit2.Call;

public class BindPhoneCallback extends HttpCallback<BaseEntity<String>> {
	public final ThirdLoginBindPhoneActivity owner;
	/**
	 * False means the request carried an image code, so any failure has to refresh the captcha,
	 * because the old code can't be reused.
	 */
	public final boolean isSmsSend;

	public BindPhoneCallback(final ThirdLoginBindPhoneActivity owner, final boolean isSmsSend) {
		this.owner = owner;
		this.isSmsSend = isSmsSend;
	}

	@Override
	public void onFail(final Call<BaseEntity<String>> call, final Throwable t, final int errCode) {
	}

	@Override
	public void onSuc(final BaseEntity<String> result) {
		if (result.getRet() == 0) {
			ThirdLoginBindPhoneActivity.setGetMessageState(owner, ThirdLoginBindPhoneActivity.STATE_COUNTDOWN);
		}
	}

	@Override
	public void onOtherRet(final BaseEntity<String> entity, final int errCode) {
		String message = entity.getText();
		if (errCode == 705) {
			// 该手机已注册
			if (StringUtil.isEmpty(message)) {
				message = "该手机已被注册";
			}
			ThirdLoginBindPhoneActivity.getCaptchaDialog(owner).showTip(message, "确定");
			ThirdLoginBindPhoneActivity.getCaptchaDialog(owner).getConfirmButton().setOnClickListener(new ExistingPhoneDialogListener(this));
			//验证码有错误的情况下需要重新获取验证码
			if (!isSmsSend) {
				owner.getAllowOpenImageVerify_v5(ThirdLoginBindPhoneActivity.getSessKey(owner));
			}
		} else {
			//验证码有错误的情况下需要重新获取验证码
			if (!isSmsSend) {
				owner.getAllowOpenImageVerify_v5(ThirdLoginBindPhoneActivity.getSessKey(owner));
				owner.etChecksms.setText("");
				owner.etCheck.setText("");
			}
		}
	}

	@Override
	public void onAfter() {
		ThirdLoginBindPhoneActivity.getSendingDialog(owner).dismiss();
	}
}
