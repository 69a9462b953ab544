/*
 * Publishes one photo with a caption and tags as a social feed, and can also share it to WeChat
 * Moments and Qzone. The image URI and tag list come from the launching intent; updateView
 * resolves the file path, shows the preview and offers only the share targets whose install check
 * passes. Submitting first uploads the file, then publishes a feed with the first returned URL.
 * When the response carries a feed id, the code runs the selected shares, resets shared tag state
 * and refresh flags, deletes the local photo and closes the capture screens.
 */
package com.taldabex.community.business.social.pushphoto.activity;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.social.home.activity.SocialActivityDetailActivity;
import com.taldabex.community.business.social.home.fragment.SocialActivityFragment;
import com.taldabex.community.business.social.home.fragment.SocialTagFragment;
import com.taldabex.community.business.social.home.fragment.SocialThermographyFragment;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.business.social.pushphoto.utils.PushImageActivityCloseUtils;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.task.UploadImgTask;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPhotoActivity extends TitleAbsBaseActivity implements View.OnClickListener {

	private ImageView pushImag;
	private TextView countTv;
	private EditText contentEt;
	private Button submitBtn;
	private LinearLayout llShareIcon;
	private LinearLayout llShareWXcircle;
	private LinearLayout llShareQZone;
	private ImageView ivWXcircle;
	private ImageView ivQZone;
	private String mImagePath;
	private Uri mImageUri;
	private TextView tvShareTo;
	private UmengShare umengShare ;
	private List<TagInfo> tagInfoList;
	private SocialService socialService;

	/**
	 * Share toggles flipped by onClick; they are read only after the feed is published, so
	 * changing them during upload still affects the result.
	 */
	boolean isSendWX = false;
	boolean isSendQzone = false;

	/**
	 * Not assigned in this class; passed unchanged to both share calls.
	 */
	public static View drawView;

	private Dialog progressDialog;

	/**
	 * Grey HTML fragments around the counter number, so prefix + 128 + suffix renders as "剩余128字".
	 */
	String countPrefix = "<font color='" + "#999999" + "'>" + "剩余" + "</font>";
	String countSuffix = "<font color='" + "#999999" + "'>" + "字" + "</font>";

	@Override
	protected int getQdContentView() {
		return R.layout.activity_push_img;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.push_image_share);
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		
		socialService = new SocialService(this);
		umengShare = new UmengShare(this, this);
	}

	@Override
	protected void getData() {
		// The URI must be set before updateView, which resolves it to a file path.
		mImageUri = getIntent().getData();
		// Unchecked cast of the serialized extra; null if the extra is absent, and passed
		// unchanged to the publish request.
		tagInfoList = (List<TagInfo>) getIntent().getSerializableExtra("tagInfoList");
        updateView();
	}

	@Override
	protected void initView() {
		pushImag = (ImageView) findViewById(R.id.pushImag);
		contentEt = (EditText) findViewById(R.id.contentEt);
		countTv = (TextView) findViewById(R.id.countTv);
		tvShareTo = (TextView) findViewById(R.id.tvShareTo);
		llShareIcon = (LinearLayout) findViewById(R.id.llShareIcon);
		llShareWXcircle = (LinearLayout) findViewById(R.id.llShareWXcircle);
		ivWXcircle = (ImageView) findViewById(R.id.ivWXcircle);
		llShareQZone = (LinearLayout) findViewById(R.id.llShareQZone);
		ivQZone = (ImageView) findViewById(R.id.ivQZone);
		submitBtn = (Button) findViewById(R.id.submit_btn);
	}

	@Override
	protected void setListener() {
		llShareWXcircle.setOnClickListener(this);
		llShareQZone.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		contentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recounts the whole field rather than the changed range: 12 characters typed
				// shows 128 remaining, and the number goes negative past 140.
				countTv.setText(Html.fromHtml(countPrefix + (140 - contentEt.getText().length()) + countSuffix));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llShareWXcircle:// 微信朋友圈
			// Each tap inverts the flag and swaps the icon to match, so flag and icon stay in
			// step.
			if (isSendWX) {
				isSendWX = false;
				ivWXcircle.setImageResource(R.drawable.common_icon_share_pyq_normal);
			} else {
				isSendWX = true;
				ivWXcircle.setImageResource(R.drawable.common_icon_share_pyq_selected);
			}
			break;
		case R.id.llShareQZone:// qq空间
			if (isSendQzone) {
				isSendQzone = false;
				ivQZone.setImageResource(R.drawable.common_icon_share_qzone_normal);
			} else {
				isSendQzone = true;
				ivQZone.setImageResource(R.drawable.common_icon_share_qzone_selected);
			}
			break;
		case R.id.submit_btn:
			submitData();
			break;
		}

	}

	@Override
	protected void updateView() {
		mImagePath = AppUtil.getRealFilePath(this, mImageUri);
		countTv.setText(Html.fromHtml(countPrefix + 140 + countSuffix));
		ImageLoaderUtils.displayImage("file://" + mImagePath, pushImag);

		// The row appears if either check passes, and then each entry whose own check fails is
		// hidden.
		if (umengShare.isInstallWX() || umengShare.isInstallQQ()) {
			tvShareTo.setVisibility(View.VISIBLE);
			llShareIcon.setVisibility(View.VISIBLE);
			if (!umengShare.isInstallWX()) {
				llShareWXcircle.setVisibility(View.GONE);
			}
			if (!umengShare.isInstallQQ()) {
				llShareQZone.setVisibility(View.GONE);
			}
		} else {// 没有安装任何一个app
			tvShareTo.setVisibility(View.GONE);
			llShareIcon.setVisibility(View.GONE);
		}
	}

	private void submitData() {
		// Drops rapid repeat taps so one feed is not published twice.
		if (AppUtil.isFastClick()) {
			return;
		}

		// Kept in a field so every success and failure path below can dismiss it.
		progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
		final File file = new File(mImagePath);
		List<File> files = new ArrayList<File>();
		files.add(file);
		UploadImgTask uploadPicTask = new UploadImgTask(files, new HttpRequestAbstractCallBack() {

			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
				};
				try {
					// The upload response is parsed as a JSON array of URL strings, and only the
					// first one is used.
					List<String> urlList = baseParser.parseJsonArray(result);
					if (baseParser.isSuccess() && urlList != null && !urlList.isEmpty()) {
						String fristImgUrl = urlList.get(0);
						// Project id is turned into a string by concatenation; the caption is sent
						// as typed.
						socialService.getpublishFeed(CacheConstant.getmCacheUser().getAccountId(),
								CacheConstant.getmCacheUser().getProjectId() + "", CacheConstant.getmCacheUser().getProjectName(),
								contentEt.getText().toString(), fristImgUrl, tagInfoList,
								new HttpRequestAbstractCallBack() {
							@Override
							public void onStartCallBack() {
							}
							@Override
							public void onSuccessCallBack(String result) {
								// Dismissed before parsing, so the dialog closes even if the parse
								// below throws.
								if (progressDialog != null) progressDialog.dismiss();
								try {
									if (!TextUtils.isEmpty(result)) {
										// Overrides parseJson to return the feed id string instead
										// of a bean. parseError runs first so that isSuccess and
										// getErrMsg reflect this response.
										QDBaseParser<BaseBean> parser = new QDBaseParser<BaseBean>(BaseBean.class) {
											@Override
											public Object parseJson(String jsonString) throws JSONException {
												JSONObject jsonObject = new JSONObject(jsonString);
												parseError(jsonObject);
												String feedId = null;
												if (isSuccess()) {
													JSONObject data = jsonObject.optJSONObject("data");
													if (data != null) {
														// optString yields an empty string when the key is
														// missing, and the isEmpty check below rejects that.
														feedId = data.optString("feedId");
													}
												}
												return feedId;
											};
										};
										String feedId = (String) parser.parseJson(result);
										if (parser.isSuccess() && !TextUtils.isEmpty(feedId)) {

											// With both targets selected, the Moments share waits
											// until the Qzone share completes with code 200, so a
											// failed Qzone share skips Moments too. The check
											// below handles Moments alone, so each selected target
											// is shared at most once.
											if (isSendQzone) {
												SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {

													@Override
													public void onStart() {

													}

													@Override
													public void onComplete(SHARE_MEDIA platform, int eCode,
															SocializeEntity entity) {
														String showText = platform.toString();
														if (eCode == 200) {
															if (isSendWX) {
																umengShare.pushPhotoShareToWXCircle(
																		UserInfoUtil.getMemberInfo().getMemberAvatar(), drawView,
																		feedId,UserInfoUtil.getMemberInfo().getMemberName());
															}
														}
													}
												};
												umengShare.pushPhotoShareToQzone(
														UserInfoUtil.getMemberInfo().getMemberAvatar(), drawView,
														feedId,UserInfoUtil.getMemberInfo().getMemberName(), mSnsPostListener);
											}

											if (isSendWX && !isSendQzone) {
												umengShare.pushPhotoShareToWXCircle(
														UserInfoUtil.getMemberInfo().getMemberAvatar(), drawView,
														feedId,UserInfoUtil.getMemberInfo().getMemberName());
											}
											// Clears the globally held tag selection and flags the
											// listed social screens to reload, so they show the
											// new feed.
											GlobleConstant.mCurrentTagName = null;
											GlobleConstant.mCurrentTagId = null;
											GlobleConstant.mCurrentTagActivityId = null;
											SocialThermographyFragment.isNeedRefresh = true;
											SocialTagFragment.isNeedRefresh = true;
											SocialActivityDetailActivity.isNeedRefreshContent = true;
											SocialActivityFragment.isNeedRefresh = true;
											// Switches the social tab to its square view when that
											// fragment exists.
											if (MainActivity.getSocialFragment() != null) {
												MainActivity.getSocialFragment().gotoSquare();
											}
											Toast.makeText(mContext, "发布成功", Toast.LENGTH_LONG).show();
											//删除照片
											File file = new File(mImageUri.getPath());
											// Deletes the file at the URI's path component, not at
											// mImagePath, then rescans that path so the media
											// index drops it.
											if (file.exists()) {
												file.delete();
												MediaScannerConnection.scanFile(mContext,new String[]{file.getAbsolutePath()}, null, null);
											}
											//关闭拍照和编辑页面
											PushImageActivityCloseUtils.removeAllAct();
											// The capture and edit screens have just been closed
											// through the close utility, and this screen closes
											// last.
											PushPhotoActivity.this.finish();
										} else {
											// Reached when the response is unsuccessful or has no
											// feed id; shows the server's error message.
											Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_LONG).show();
										}
									}
								} catch (Exception e) {
									// Exceptions are only logged: the dialog is already dismissed
									// and no toast is shown.
									Debug.d(e.toString());
								}
							}

							@Override
							public void onFailureCallBack(HttpException error, String msg) {
								// A failed publish only dismisses the dialog after the base
								// handling; the upload has already happened.
								super.onFailureCallBack(error, msg);
								if (progressDialog != null) progressDialog.dismiss();
							}
						});					
					} else {
						// Upload was unsuccessful or returned no URLs, so nothing is published.
						if (progressDialog != null) progressDialog.dismiss();
						Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();;
						
					}
				} catch (JSONException e) {
					// Malformed upload response; treated the same as any other failure.
					if (progressDialog != null) progressDialog.dismiss();
					Toast.makeText(mContext, "发布失败", Toast.LENGTH_LONG).show();
					
				}catch(Exception e){
					if (progressDialog != null) progressDialog.dismiss();
					Toast.makeText(mContext, "发布失败", Toast.LENGTH_LONG).show();
					
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// Upload request failed; the same failure toast as a parse error.
				if (progressDialog != null) progressDialog.dismiss();
				Toast.makeText(mContext, "发布失败", Toast.LENGTH_LONG).show();
			}
		});

		// Starts the upload asynchronously; all dialog dismissal and publishing happen later in
		// the callbacks above.
		uploadPicTask.execute();
	}
}
