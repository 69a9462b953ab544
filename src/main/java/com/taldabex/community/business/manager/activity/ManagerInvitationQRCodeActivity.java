/*
 * Shows an invitation code taken from intent extras as text, a QR image and a validity line. The
 * user can save the framed code as an image, share it to WeChat or send it by SMS. Saving and
 * WeChat sharing both need storage write permission. onClick acts at once if it is granted;
 * otherwise onRequestPermissionsResult finishes the same action for request codes 151 and 152.
 * onQdCreated registers the WeChat API, and updateView shows the WeChat button only when
 * registration succeeded. getData fills desc, codeId and createTime, which updateView and the
 * click handlers read, so it must run before them.
 */
package com.taldabex.community.business.manager.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.image.util.ImageUtil;
import com.taldabex.share.bean.QDShareBean;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.util.AppInstallChecker;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.sdk.util.DisplayHelper;
import com.selvevio.sdk.zxing.encoding.QrCodeGenerator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;

public class ManagerInvitationQRCodeActivity extends QDBaseTitleActivity implements View.OnClickListener {
	private IWXAPI wxApi;
	private boolean wxRegistered;

	protected LinearLayout qrContainer;
	protected TextView qrTitle;
	protected ImageView qrImage;
	protected TextView inviteNumText;
	protected TextView descText;
	protected TextView shareWxButton;
	private String desc;
	private String codeId;
	protected TextView saveButton;
	protected TextView sendSmsButton;
	// 该邀请码的创建时间
	private String createTime;

	/**
	 * Shares a snapshot of the code container as an image to a WeChat session when the WeChat
	 * package is found; otherwise it tells the user that the app list may be unreadable.
	 */
	private void shareToWechat() {

		if (AppInstallChecker.isAppInstalled(mContext, "com.tencent.mm")) {
			QDShareBean qdShareBean = new QDAppShareBean();

			qdShareBean.setType(QDShareBean.ShareType.Image);
			qdShareBean.setImage(ImageUtil.captureViewImage(mContext, qrContainer));

			ShareManager.getInstance().shareByName(mContext, qdShareBean,
					"wxSession");
		} else {
			Toast.makeText(mContext, "未检测到微信，如已安装，请查看是否打开读取应用列表权限",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String getTitleText() {
		return "邀请码";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.manager_activity_invite_qrcode;
	}

	@Override
	protected void getData() {
		// The extras desc, codeId and createTime are all required. codeId is drawn as the QR image
		// and used in the SMS, and createTime must parse as a long.
		Bundle bundle = getIntent().getExtras();
		desc = bundle.getString("desc");
		descText.setText(desc);
		codeId = bundle.getString("codeId");
		inviteNumText.setText(bundle.getString("codeId"));
		createTime = bundle.getString("createTime");

		updateView();
	}

	@Override
	protected void initView() {
		qrContainer = (LinearLayout) findViewById(R.id.qdDescLl);
		qrTitle = (TextView) findViewById(R.id.qrtitleTv);
		qrImage = (ImageView) findViewById(R.id.qrcodeIv);
		inviteNumText = (TextView) findViewById(R.id.inviteNumTv);
		descText = (TextView) findViewById(R.id.descTv);
		shareWxButton = (TextView) findViewById(R.id.sendwxBt);
		saveButton = (TextView) findViewById(R.id.saveLocationBt);
		sendSmsButton = (TextView) findViewById(R.id.sendSmsBt);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.saveLocationBt:
				// When permission is already granted, the image is saved now; otherwise the save
				// happens in onRequestPermissionsResult under code 151.
				if (MaterialPermissions.requestActivityPermission(this, 151,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					ImageUtil.saveViewImage(mContext, qrContainer);
				}
				break;
			case R.id.sendwxBt:
				if (MaterialPermissions.requestActivityPermission(this, 152,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					shareToWechat();
				}
				break;
			case R.id.sendSmsBt:
				// An empty smsto: URI opens the messaging app with no recipient, with the
				// description and the code prefilled.
				Uri uri = Uri.parse("smsto:");
				Intent mmsIntent = new Intent(Intent.ACTION_SENDTO, uri);
				mmsIntent.putExtra("sms_body", desc + "，邀请码：" + codeId + "【悦邻】");
				startActivity(mmsIntent);
				break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// 亮度不足时调高，便于扫码
		if (DisplayHelper.getScreenBrightness(
				this) < 200) {
			DisplayHelper.setScreenBrightness(this,
					200);
		}
		// The registration result decides in updateView whether the WeChat share button is shown.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxRegistered = wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		switch (requestCode) {
			case 151:
				// An empty grantResults array, which Android returns when the request is
				// interrupted, is treated as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					ImageUtil.saveViewImage(mContext, qrContainer);
				} else {
					Toast.makeText(ManagerInvitationQRCodeActivity.this, "未授权SD卡访问权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 152:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					shareToWechat();
				} else {
					Toast.makeText(ManagerInvitationQRCodeActivity.this, "未授权SD卡访问权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT)
							.show();
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void setListener() {
		saveButton.setOnClickListener(this);
		shareWxButton.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);
	}

	@Override
	protected void updateView() {
		// createTime is read as epoch milliseconds, and the title states that the code is valid
		// only on that day.
		String dspText = DateFormatter.formatDate(new Date(
				Long.parseLong(createTime)));
		qrTitle.setText("有限期:仅限" + dspText + "当天");


		// No QR image is drawn for an empty code; tapping the image opens an enlarged view of the
		// same code.
		if (codeId.length() > 0) {
			Bitmap bitmap = QrCodeGenerator.createQrCode(this, codeId);
			qrImage.setImageBitmap(bitmap);
			qrImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PageNavigator.openCodeBig(mContext, 1, codeId);
				}
			});
		}

		if (wxRegistered) {
			shareWxButton.setVisibility(View.VISIBLE);
		} else {
			shareWxButton.setVisibility(View.GONE);
		}

	}

}
