/*
 * Takes an invitation code from a camera scan, an album image or a typed dialog, and checks it
 * with the server. Every route ends in onCheckCode. It sends the code with the account id, and on
 * a successful parse it opens the registration-code screen with the parsed bean and finishes.
 * Otherwise it resumes scanning and shows a toast. The capture fragment is created in onQdCreate
 * but added to the container only once camera permission is granted, either at once in getData or
 * later through request code 131. Album decoding likewise waits on storage permission through code
 * 151, and a camera denial closes the activity.
 */
package com.taldabex.community.business.baseinfo.login.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCodeUserbean;
import com.taldabex.community.business.baseinfo.login.webrequest.LoginUserInfoService;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.CameraUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;

import org.json.JSONException;

@Deprecated
public class LoginCaptureActivity extends QDBaseActivity {

	private Button selectCodeFromAlbum;
	private Button numCodeBt;
	/**
	 * Created in onQdCreate so setListener can attach the scan callback before the fragment is
	 * added to the container.
	 */
	CaptureFragment fragment;
	private FragmentManager fragmentManager;
	private FrameLayout fragmentContainer;
	LoginUserInfoService urlService;
	/**
	 * Shared by all requests; showLoadingDialog is handed the previous instance, and both result
	 * callbacks dismiss it only if it exists and is showing.
	 */
	private Dialog progressDialog;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_capture);
		urlService = new LoginUserInfoService(mContext);
		fragment = new CaptureFragment();
	}

	@Override
	protected void initView() {
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		selectCodeFromAlbum = (Button) findViewById(R.id.select_code_from_album);
		numCodeBt = (Button) findViewById(R.id.numCodeBt);
	}

	@Override
	protected void setListener() {
		fragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
			@Override
			public void getScanCodeResult(String codeResult, long timeStamp,
										  String barcodeFormat) {
				// The viewfinder is redrawn after each decode, before the code is checked.
				fragment.drawViewfinder();
				onCheckCode(codeResult, false);
			}

		});
		selectCodeFromAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 151 pairs with the case in onRequestPermissionsResult that decodes
				// from the image once storage access is granted.
				if(MaterialPermissions.checkDangerousPermissions(LoginCaptureActivity.this, 151, "android.permission.READ_EXTERNAL_STORAGE")){
					fragment.getCodeFormImage();
				}
			}

		});
		numCodeBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfoUtil.showInputDialog(mContext, new UserInfoUtil.RegistCodeDialogCallback() {
					@Override
					public void onForward(String code) {
						// TextUtils.isEmpty treats both null and "" as empty, so neither reaches
						// the server; the user gets a toast instead.
						if (!TextUtils.isEmpty(code)) {
							onCheckCode(code, true);
						} else {
							Toast.makeText(mContext, "邀请码不能为空", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});

	}
	@Override
	protected void getData() {
		// Request code 131 pairs with the permission result case that adds the fragment on grant
		// or finishes on denial.
		if(MaterialPermissions.checkDangerousPermissions(this, 131, "android.permission.CAMERA")){
			initFragment();
		}

	}

	/**
	 * Adds the capture fragment to the layout container, then checks the camera; the fragment is
	 * added even when the check fails, and the alert only informs the user.
	 */
	private void initFragment() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.fragment_container, fragment);
		fragmentTransaction.commit();

		if (!CameraUtil.isCameraCanUse()) {
			AlertUtil.alert(this, "摄像头无法使用！");
		}
	}
	//判断扫描出来的是否是可用的邀请码
	public void onCheckCode(String code,  boolean fromInputCode) {
		// Results arrive through the callback; on failure or rejection, continuePreview restarts
		// scanning so another code can be tried.
		urlService.getIsUsedCode(code, UserInfoUtil.getAccountID(), new BaseHttpRequestCallBack() {

			@Override
			public void onStartCallBack() {
				progressDialog = AlertUtil
						.showLoadingDialog(mContext, progressDialog);

			}

			@Override
			public void onSuccessCallBack(String result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				QDBaseParser<LoginCodeUserbean> baseParser = new QDBaseParser<LoginCodeUserbean>(
						LoginCodeUserbean.class) {
				};
				try {
					LoginCodeUserbean bean = baseParser.parseJsonEntity(result);
					// isSuccess reflects the status read during parseJsonEntity, so it must be
					// checked after parsing; the bean is forwarded only in this branch.
					if (baseParser.isSuccess()) {
						//扫描合法邀请码跳转到输入姓名和身份界面
							PageCtrl.start2RegistCodeActivity(LoginCaptureActivity.this,bean);
							finish();

					} else {
						fragment.continuePreview();
						Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {

					e.printStackTrace();
					fragment.continuePreview();
					Toast.makeText(mContext, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				fragment.continuePreview();
				Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		});

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case 131:
				// grantResults can be empty when the request is interrupted, so an empty array is
				// treated like a denial.
				if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
					initFragment();
				}else {
					finish();
					Toast.makeText(this,"未授权相机权限,请设置应用允许访问该权限",Toast.LENGTH_SHORT).show();
				}
				break;
			case 151:
				if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
					fragment.getCodeFormImage();
				}else {
					Toast.makeText(this,"未授权读写权限,请设置应用允许访问该权限",Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


}
