/*
 * Drives a password login screen: it checks the mobile and password fields, sends them through the
 * login service, and on success caches and saves the returned member before starting a second
 * request for the member's bound rooms. Only when that room list parses successfully does it store
 * the rooms, push them to the door-opening manager, optionally open the main page, reset or prompt
 * the gesture lock, and finish the host activity. A WeChat authorization request is offered as an
 * alternative when that app is installed. Both requests share one loading dialog field, which each
 * callback dismisses when it ends.
 */
package com.taldabex.community.business.baseinfo.login.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 登录Fragment
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Created in onQdCreated and used only for the login request; the room request builds its own
	 * service.
	 */
	LoginUserInfoService urlService;
	private TextView forgetpasswordTv;
	// Dialog
	private Dialog progressDialog;
	private IWXAPI api;
	/**
	 * Last saved login mobile, read at creation and copied into the mobile field by getData.
	 */
	private String mobile;
	private ImageView ivTelDel;
	private EditText numEt;
	private ImageView ivPswDel;
	private EditText passwordEt;
	private Button loginBt;
	private LinearLayout loginOneKeyLl;
	private TextView wxIconTv;
	/**
	 * Name passed to the analytics page start and end calls in onResume and onPause.
	 */
	private final String mPageName = "LoginFragment";

	/**
	 * Set from the "isClose" intent extra; when true, a successful login finishes the activity
	 * without opening the main page.
	 */
	private boolean isNotForwardMainActivity;// 是否不跳转到主页面，默认跳转

	@Override
	protected int getQdContentView() {
		return R.layout.activity_login;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// Registered once here; getData uses it to test whether WeChat is installed, and the
		// WeChat button sends its auth request through it.
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		mobile = UserInfoUtil.getLoginMobile(mContext);
		urlService = new LoginUserInfoService(mContext);
	}

	@Override
	protected void initView() {
		ivTelDel = (ImageView) findViewById(R.id.iv_tel_del);
		numEt = (EditText) findViewById(R.id.numEt);
		ivPswDel = (ImageView) findViewById(R.id.iv_psw_del);
		passwordEt = (EditText) findViewById(R.id.passwordEt);
		loginBt = (Button) findViewById(R.id.loginBt);
		forgetpasswordTv = (TextView) findViewById(R.id.forgetpasswordTv);
		loginOneKeyLl = (LinearLayout) findViewById(R.id.login_one_key_ll);
		wxIconTv = (TextView) findViewById(R.id.wxIconTv);
	}

	@Override
	protected void setListener() {
		loginBt.setOnClickListener(this);
		forgetpasswordTv.setOnClickListener(this);
		wxIconTv.setOnClickListener(this);
		ivTelDel.setOnClickListener(this);
		ivPswDel.setOnClickListener(this);
		// 添加监听
		setEditTextListen();
	}

	@Override
	protected void getData() {
		// A missing "isClose" extra reads as false, so the main page is opened after login by
		// default.
		Bundle b = getActivity().getIntent().getExtras();
		isNotForwardMainActivity = b.getBoolean("isClose", false);
		numEt.setText(mobile);
		// 仅在安装了微信时显示微信登录
		if (api.isWXAppInstalled()) {
			loginOneKeyLl.setVisibility(View.VISIBLE);
			wxIconTv.setVisibility(View.VISIBLE);
		} else {
			loginOneKeyLl.setVisibility(View.GONE);
			wxIconTv.setVisibility(View.GONE);
		}


	}


	// 设置监听
	private void setEditTextListen() {
		numEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				cheakEditCont();
			}
		});

		// Run once after attaching the watcher so the clear icon matches the text the field holds
		// now, since the watcher reacts only to later edits.
		cheakEditCont();
		
		passwordEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The password clear icon has no matching initial call, so it keeps its layout
				// visibility until the first edit.
				if (passwordEt.getText().length() > 0) {
					ivPswDel.setVisibility(View.VISIBLE);
				} else {
					ivPswDel.setVisibility(View.GONE);
				}
			}

		
		});
	}

	/**
	 * Shows the mobile clear icon only while the field holds at least one character; called by the
	 * watcher and once during setup.
	 */
	public void cheakEditCont() {
		if (numEt.getText().length() > 0) {
			ivTelDel.setVisibility(View.VISIBLE);
		} else {
			ivTelDel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除输入的手机号码
		case R.id.iv_tel_del:
			// Clearing the text fires the watcher, which hides this icon again.
			numEt.setText("");
			break;
		// 删除输入的密码
		case R.id.iv_psw_del:
			passwordEt.setText("");
			break;
		// 登录
		case R.id.loginBt:
			// Both fields are trimmed before the check, so whitespace-only input counts as empty,
			// and the same trimmed values are what get sent.
			if (TextUtils.isEmpty(numEt.getText().toString().trim())) {
				Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(passwordEt.getText().toString().trim())) {
				Toast.makeText(mContext, "请输入密码", Toast.LENGTH_LONG).show();
				return;
			}
			// A cached project id of "-1" blocks both the password and WeChat paths, before any
			// login state is changed.
			if (CacheConstant.getmCacheUser().getProjectId().equals("-1")) {
				Toast.makeText(mContext, "所选社区无效，请在管家页面切换社区后重新登录",
						Toast.LENGTH_LONG).show();
				return;
			}
			// The login source is recorded as mobile before the request starts, even if the
			// request later fails.
			CacheConstant.getmCacheUser().setLoginResource(
					GlobleConstant.ShowMSGLogin.APP_LOGIN_MOBILE);
			// 登录网络请求
			urlService.getLogin(numEt.getText().toString().trim(), passwordEt
					.getText().toString().trim(),
					new BaseHttpRequestCallBack() {

						@Override
						public void onStartCallBack() {

							progressDialog = AlertUtil.showLoadingDialog(
									mContext, progressDialog);

						}

						@Override
						public void onSuccessCallBack(String result) {

							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							QDBaseParser<LoginBean> modelParser = new QDBaseParser<LoginBean>(
									LoginBean.class) {
							};

							Map<String, String> eventMap = new HashMap<String, String>();
							eventMap.put("type", "系统用户");
							
							try {
								// parseJsonEntity also sets the parser's success flag, error code
								// and message, which the branches below read.
								LoginBean loginbean = modelParser
										.parseJsonEntity(result);

								if (modelParser.isSuccess()) {

									UmengAnalysis
											.getInstance()
											.onEvent(
													"event_login_loginClick");

									// A success flag without a member counts as a failure: nothing
									// is cached and a generic retry toast is shown.
									if (loginbean.getMember() != null) {

										// The member is cached and persisted first, so the member
										// and project ids read below come from this login.
										CacheConstant.getmCacheUser()
												.setLoginInfo(loginbean);
										UserInfoUtil
												.onSaveUser(LoginFragment.this.mContext);
										UserInfoUtil
												.setLoginMobile(
														mContext,
														numEt.getText()
																.toString()
																.trim());
										// Address data from any earlier user is cleared before the
										// new list is requested from the server.
										UserInfoUtil.clearAdressAndHonInfo();
										UserInfoUtil
												.getUserAddresseeListFromServer(mContext);
										String memberID = UserInfoUtil
												.getMemberId();
										String projectID = UserInfoUtil
												.getProjectID();
										RongCloudEvent.getInstance().initSp();
										/**
										 * 登录的时候，重新保存已绑定的门禁房间信息
										 */
										OpenDoorBlueToothManager.getInstance()
												.getUserAllRoomsForNet(mContext);
										/**
										 * 加载开门动画的压缩包
										 */
										OpenDoorBlueToothManager.getInstance()
												.getOpenDoorAniZip();
										// 登陆成功后，从服务端获取房间信息列表传更新
										UserHouseService houseService = new UserHouseService(
												mContext);
										// The activity stays open until this room request
										// succeeds; if it fails only the dialog is dismissed,
										// leaving the user on the login screen with the member
										// already cached and saved.
										houseService.getUserProjectRoom(
												projectID, memberID,
												new HttpRequestAbstractCallBack() {

													@Override
													public void onStartCallBack() {
														progressDialog = AlertUtil
																.showLoadingDialog(
																		mContext,
																		progressDialog);
													}

													@Override
													public void onSuccessCallBack(
															String result) {

														if (progressDialog != null
																&& progressDialog
																		.isShowing()) {
															progressDialog
																	.dismiss();
														}
														QDBaseParser<BrickBindingRoomBean> roomListParser = new QDBaseParser<BrickBindingRoomBean>(
																BrickBindingRoomBean.class) {

														};
														try {
															// The room response is an array; the list is used
															// only when the parser reports success.
															List<BrickBindingRoomBean> list = roomListParser
																	.parseJsonArray(result);

															// 成功
															if (roomListParser
																	.isSuccess()) {

																// Rooms are saved before updataSDKRoomInfos runs, so
																// the door-opening manager works from the newly
																// stored list.
																UserInfoUtil
																		.setRoomList(list);
																UserInfoUtil
																		.save(mContext);
																// 把房间信息更新到开门SDK
																OpenDoorBlueToothManager
																		.getInstance()
																		.updataSDKRoomInfos(
																				mContext);
																if (!isNotForwardMainActivity) {
																	// 跳转
																	PageCtrl.start2MainActivity(
																			mContext,
																			1);
																}
																// 清空手势密码
																Bundle b = getActivity()
																		.getIntent()
																		.getExtras();
																// When the intent carries isForgetGesture=true, the
																// stored gesture lock for the new member is cleared
																// before checkCreatGesture runs.
																boolean isForgetGesture = b
																		.getBoolean(
																				"isForgetGesture",
																				false);
																if (isForgetGesture) {
																	QdApplication
																			.getInstance()
																			.getLockPatternUtils()
																			.clearLock(
																					UserInfoUtil
																							.getMemberId());
																}
																QdApplication
																		.getInstance()
																		.getLockPatternUtils()
																		.checkCreatGesture(
																				mContext);
																// Reached whether or not the main page was opened,
																// so the login screen always closes once the rooms
																// are stored.
																getActivity()
																		.finish();

															} else {
																// A failed room parse shows the server's message and
																// keeps the login screen open.
																Toast.makeText(
																		mContext,
																		roomListParser
																				.getErrMsg(),
																		Toast.LENGTH_SHORT)
																		.show();
															}
														} catch (JSONException e) {
														} catch (Exception e) {
															e.printStackTrace();
														}
													}

													@Override
													public void onFailureCallBack(
															HttpException error,
															String msg) {

														if (progressDialog != null
																&& progressDialog
																		.isShowing()) {
															progressDialog
																	.dismiss();
														}

													}
												});

									} else {
										Toast.makeText(
												LoginFragment.this.mContext,
												"登录失败，请重试", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									// On a failed login the server's message is toasted, except
									// for error code "205", which shows nothing.
									if (!modelParser.getErrCode().equals("205")) {

										Toast.makeText(
												LoginFragment.this.mContext,
												modelParser.getErrMsg(),
												Toast.LENGTH_SHORT).show();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailureCallBack(HttpException error,
								String msg) {

							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							// Transport failures always show the same generic retry message,
							// whatever the error.
							Toast.makeText(LoginFragment.this.mContext, "登录失败，请重试",
									Toast.LENGTH_SHORT).show();

						}
					});
			break;
		// 忘记密码
		case R.id.forgetpasswordTv:
			PageCtrl.start2ForgetPassWordActivity(mContext, false);
			break;
		// 微信登录
		case R.id.wxIconTv:
			// Same community check as the password path, since WeChat login also depends on the
			// cached project.
			if (CacheConstant.getmCacheUser().getProjectId().equals("-1")) {
				Toast.makeText(mContext, "所选社区无效，请在管家页面切换社区后重新登录",
						Toast.LENGTH_LONG).show();
				return;
			}
			// The request carries scope "snsapi_userinfo" and state "WX_LOGIN"; this fragment only
			// sends it through the registered API and does not handle the reply.
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "WX_LOGIN";
			api.sendReq(req);
			break;
		}

	}

	@Override
	public void onResume() {
		// Starts the analytics page timing that onPause ends under the same name.
		super.onResume();
		// 页面统计开始
		MobclickAgent.onPageStart(mPageName);
	}

	@Override
	public void onPause() {
		// Ends the page timing begun in onResume, keeping each pair balanced.
		super.onPause();
		// 页面统计结束
		MobclickAgent.onPageEnd(mPageName);
	}
}
