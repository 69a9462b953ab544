/*
 * Collects a six-digit payment password twice through a PayKeyBoardView, then finishes according
 * to the "type" extra: first-time setup, reset after security answers, or change of an existing
 * password. The first entry goes to the server through SetPayPasswordRequest and is kept only if
 * accepted, after which the keyboard asks for it again. When both entries match, first-time setup
 * returns the password to the caller in the PWD extra, while reset and modify send it with their
 * own request and finish with RESULT_OK on success. firstPassword tells the keyboard listener
 * which of the two entries it is handling.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.widget.PayKeyBoardView;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.wallet.model.SetPayPasswordRequest;
import com.taldabex.community.wallet.model.WalletChangePasswordModel;
import com.taldabex.community.wallet.model.WalletSetPasswordModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.List;

public class WalletSetPwdActivity extends QDBaseTitleActivity {

	/**
	 * Values of the "type" extra; getData falls back to TypeFirstTime when it is absent, and
	 * updateView picks the title and hint from it.
	 */
	public static final int TypeFirstTime = 0;
	public static final int TypeForgetPwd = 1;
	public static final int TypeModifyPwd = 2;
	public static final int Result_Forbid = 403;
	public static final String PWD = "pwd";
	private PayKeyBoardView keyboard;
	private String hintText;
	/**
	 * Null means the next six digits are the first entry; non-null means they are the confirmation
	 * compared against it.
	 */
	private String firstPassword;
	private Integer type;// 0:首次设置支付密码，1：忘记密码重置支付密码，2：修改支付密码
	private Activity activity;

	private Dialog dialog;

	private WalletSetPasswordModel securityQuestionRequest;
	private WalletChangePasswordModel modifyPwdRequest;
	private SetPayPasswordRequest setPwdRequest;

	public static final String ANSWERS = "answers";
	public static final String OLDPWD = "oldpwd";

	/**
	 * Returns to the first-entry state: with firstPassword cleared, the next complete entry is
	 * checked by the server again, and the title goes back to the hint chosen for the mode.
	 */
	private void resetInput() {
		firstPassword = null;
		keyboard.clear();
		keyboard.setTitle(hintText);
	}

	/**
	 * Clears the digits but keeps firstPassword, so the next six digits are compared with it.
	 */
	private void showConfirmPrompt() {
		keyboard.clear();
		String text = "请再次输入支付密码";
		keyboard.setTitle(text);
	}

	@Override
	protected void getData() {
		// updateView switches on the boxed type, so it must run only after this assignment, since
		// a null Integer in a switch throws NullPointerException.
		type = getIntent().getIntExtra("type", TypeFirstTime);
		updateView();
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_wallet_activity_check_pwd;
	}

	@Override
	protected String getTitleText() {
		return "";
	}

	@Override
	protected void initView() {
		keyboard = (PayKeyBoardView) findViewById(R.id.pay_keyboard);
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		activity = this;
		modifyPwdRequest = new WalletChangePasswordModel();
		securityQuestionRequest = new WalletSetPasswordModel();
		setPwdRequest = new SetPayPasswordRequest();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void updateView() {
		// A type outside the three constants matches no case, leaving hintText null, and the
		// keyboard title is then set to null.
		switch (type) {
		case TypeFirstTime:
			updateTitleTxt("设置支付密码");
			hintText = "请输入支付密码";
			break;
		case TypeForgetPwd:
			updateTitleTxt("重置支付密码");
			hintText = "请输入新的支付密码";
			break;
		case TypeModifyPwd:
			updateTitleTxt("修改支付密码");
			hintText = "请输入新的支付密码";
			break;
		}
		keyboard.setTitle(hintText);
		keyboard.setValueChangeListener(new PayKeyBoardView.ValueChangeListener() {

			@Override
			public void onValueChanged(final String value) {
				// The listener acts only when exactly six digits are present; any other length is
				// ignored here.
				if (value.length() == 6) {
					if (firstPassword == null) {
						// On acceptance the value becomes firstPassword and the confirm prompt
						// appears; a rejection shows the server message and resets, and a network
						// error shows a retry toast and resets.
						setPwdRequest.setPassword(value);
						setPwdRequest.Settings().setCustomError(true);
						setPwdRequest.request(new QDHttpParserCallback<BaseBean>() {
							@Override
							public void onSuccess(QDResponse<BaseBean> response) {
								if (response.isSuccess()) {
									firstPassword = value;
									showConfirmPrompt();
								} else {
									resetInput();
									Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onError(QDResponseError error, String errorMessage) {
								Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
								resetInput();
							}
						});

					} else {
						// A mismatch offers re-entry, which resets and rechecks the first entry
						// with the server, or giving up, which closes the screen.
						if (!firstPassword.equals(value)) {
							DialogUtils.showOptionDialog(activity, "两次密码输入不一致,请重新输入", "重新输入", new QDDialog.DialogClickListener() {

								@Override
								public void onClick(QDDialog dialog) {
									resetInput();
								}
							}, "放弃设置", new QDDialog.CancelClickListener() {
								@Override
								public void onClick(QDDialog dialog) {
									finish();
								}
							});
						} else {
							switch (type) {
							case TypeFirstTime:
								// First-time setup sends no further request; the confirmed
								// password goes back to the calling activity under PWD with
								// RESULT_OK.
								Intent intent = new Intent();
								intent.putExtra(PWD, firstPassword);
								setResult(RESULT_OK, intent);
								finish();
								break;
							case TypeForgetPwd:
								// The security answers arrive as a serializable List under
								// ANSWERS; the new password fills both the password and confirm
								// fields, because the two entries already matched.
								List answers = (List) getIntent().getSerializableExtra(ANSWERS);
								securityQuestionRequest.setQuestions(answers);
								securityQuestionRequest.setMemberId(UserCache.getMemberIdString());
								securityQuestionRequest.setConfirmPassword(firstPassword);
								securityQuestionRequest.setPassword(firstPassword);
								securityQuestionRequest.Settings().setCustomError(true);
								securityQuestionRequest.request(new QDHttpParserCallback<BaseBean>() {

									@Override
									public void onSuccess(QDResponse<BaseBean> response) {
										if (response.isSuccess()) {
											Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT).show();
											setResult(RESULT_OK);
											finish();
										} else {
											// A server rejection shows its message with the same
											// re-enter or give-up choices offered for a mismatch.
											DialogUtils.showOptionDialog(activity, response.getMsg(), "重新输入", new QDDialog.DialogClickListener() {

												@Override
												public void onClick(QDDialog dialog) {
													resetInput();
												}
											}, "放弃设置", new QDDialog.CancelClickListener() {
												@Override
												public void onClick(QDDialog dialog) {
													finish();
												}
											});
										}
									}

									@Override
									public void onError(QDResponseError error, String errorMessage) {
										Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
										resetInput();
									}

									@Override
									public void onAfter(QDResponse response, Exception exception) {
										// Hides the loading indicator that onBefore showed when
										// this request started.
										hideLoading();
									}

									@Override
									public void onBefore(BaseRequest request) {
										super.onBefore(request);
										showLoading();
									}
								});
								break;
							case TypeModifyPwd:
								// The old password comes from the OLDPWD extra and the member id
								// from UserCache; the new password fills both the new and confirm
								// fields.
								String oldPassword = getIntent().getStringExtra(OLDPWD);
								modifyPwdRequest.setMemberId(UserCache.getMemberIdString());
								modifyPwdRequest.setOldPassword(oldPassword);
								modifyPwdRequest.setNewPassword(firstPassword);
								modifyPwdRequest.setConfirmNewPassword(firstPassword);
								modifyPwdRequest.Settings().setCustomError(true);
								modifyPwdRequest.request(new QDHttpParserCallback<BaseBean>() {

									@Override
									public void onSuccess(QDResponse<BaseBean> response) {
										if (response.isSuccess()) {
											Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT).show();
											setResult(RESULT_OK);
											finish();
										} else {
											DialogUtils.showOptionDialog(activity, response.getMsg(), "重新输入", new QDDialog.DialogClickListener() {

												@Override
												public void onClick(QDDialog dialog) {
													resetInput();
												}
											}, "放弃设置", new QDDialog.CancelClickListener() {
												@Override
												public void onClick(QDDialog dialog) {
													finish();
												}
											});
										}
									}

									@Override
									public void onError(QDResponseError error, String errorMessage) {
										Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
										resetInput();
									}

									@Override
									public void onAfter(QDResponse response, Exception exception) {
										hideLoading();
									}

									@Override
									public void onBefore(BaseRequest request) {
										super.onBefore(request);
										showLoading();
									}
								});
								break;
							default:
								break;
							}
						}
					}
				}
			}
		});
	}

}
