/*
 * Form screen that collects a contact phone, an SMS code, a name, an address, house details and
 * decoration photos, then uploads the photos and submits the form with the returned server URLs.
 * onQdCreated builds the service and reads the member and project ids. getData prefills phone and
 * name, builds the photo popup and binds the image grid. Photos come from the album picker or the
 * camera, return through onActivityResult into imgsList, and the grid shows them after a leading
 * add cell. Submit checks the fields in order, uploads the files, then sends the form.
 */
package com.taldabex.community.global.webview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.task.UploadImgTask;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.CameraUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.global.webview.adapter.ImageGridViewAdapter;
import com.taldabex.community.global.webview.bean.BeautifulLiveLastConcatBean;
import com.taldabex.image.utils.UriUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class BeautifulLiveActivity extends TitleAbsBaseActivity implements OnClickListener {
	
	private Button pushContentBT;

	private EditText phoneEt;
	private Button getCodeButton;
	private EditText codeEt;
	
	private EditText contactsName;
	private RelativeLayout getAddressRL;
	private TextView addressTV;
	private EditText houseInformation;
	
	private MyGridView myGridView;
	
	private String concatMobile;
	private String concatName;
	private String address;
	private String houseInfo;
	private String verifyCode;
	/**
	 * Holds the trimmed verification code as typed, read only when submitting.
	 */
	private String code; // 验证码
	private String memberId;
	private String projectID;
	
	@Override
	protected int getQdContentView() {
		return R.layout.activity_beautiful_live;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.beautiful_live_title);
	}
	
	
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// getData and the click handlers send every request through this service, so it is created
		// here with the activity context.
		beautifulLiveService = new BeautifulLiveService(mContext);
		memberId = UserInfoUtil.getMemberId();
		projectID = UserInfoUtil.getProjectID();
	}

	@Override
	protected void getData() {
		// The prefill request is asynchronous, so phone and name are filled only when its callback
		// arrives and overwrite anything typed before then.
		fristGetConstanInfo(memberId);
		initPhotoAction();
		updateView();

	}

	@Override
	protected void initView() {
		pushContentBT = (Button) findViewById(R.id.pushContentBT);
		
		phoneEt = (EditText) findViewById(R.id.phoneEt);
		getCodeButton = (Button) findViewById(R.id.getCodeButton);
		codeEt  = (EditText) findViewById(R.id.codeEt);
		
		contactsName = (EditText) findViewById(R.id.contactsName);
		getAddressRL = (RelativeLayout) findViewById(R.id.getAddressRL);
		addressTV = (TextView) findViewById(R.id.addressTV);
		houseInformation = (EditText) findViewById(R.id.houseInformation);
		
		
		myGridView = (MyGridView) findViewById(R.id.imgs_mygrid);
		
	}

	@Override
	protected void setListener() {
		getCodeButton.setOnClickListener(this);
		getAddressRL.setOnClickListener(this);
		pushContentBT.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the three views registered in setListener route here.
		switch (v.getId()) {
			case R.id.pushContentBT: {

				// Checks run in field order and stop at the first empty field with a toast, so the
				// user sees one problem at a time; only emptiness after trimming is checked.
				concatMobile = phoneEt.getText().toString().trim();
				if (TextUtils.isEmpty(concatMobile)) {
					Toast.makeText(mContext, "电话号码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}

				code = codeEt.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(mContext, "请输入6位验证码", Toast.LENGTH_SHORT).show();
					return;
				}

				concatName = contactsName.getText().toString().trim();
				if (TextUtils.isEmpty(concatName)) {
					Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
					return;
				}

				address = addressTV.getText().toString().trim();
				if (TextUtils.isEmpty(address)) {
					Toast.makeText(mContext, "请选择住址", Toast.LENGTH_SHORT).show();
					return;
				}

				houseInfo = houseInformation.getText().toString().trim();
				if (TextUtils.isEmpty(houseInfo)) {
					Toast.makeText(mContext, "请填写房屋信息", Toast.LENGTH_SHORT).show();
					return;
				}

				// imgsList can be null here because the album result replaces it with whatever the
				// returned extra holds.
				if (imgsList == null || imgsList.size() <= 0) {
					Toast.makeText(mContext, "请选择上传的装饰图", Toast.LENGTH_SHORT).show();
					return;
				}

				// 一切完备就可以上传图片，并且上传正确的相关信息了
				uploadPics();
				break;
			}
			case R.id.getCodeButton: {
				String mobile = phoneEt.getText().toString().trim();
				if (TextUtils.isEmpty(mobile)) {
					Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				// The countdown runs 100000 ms in 1000 ms ticks, so at millisUntilFinished 57400
				// the button reads "57秒"; it starts before the request, so it runs whether or not
				// the request succeeds.
				time = new TimeCount(100000, 1000);
				time.start();
				getVerifyMobile(mobile);
				break;
			}
			case R.id.getAddressRL: {
				PageCtrl.start2SelectedCityActivity(mContext, true);
				Toast.makeText(mContext, "获取住户地址", Toast.LENGTH_SHORT).show();
				break;
			}

		}
	}

	@Override
	protected void updateView() {
		// Grid position 0 is the add cell and image i sits at position i + 1, so a tap on position
		// 3 opens image index 2.
		imageGridViewAdapter = new ImageGridViewAdapter(mContext, imgsList,
				new ImageGridViewAdapter.ItemClickListener() {
					@Override
					public void onImgClick(int position) {
						if (position == 0) {
							// The keyboard is hidden first so it does not cover the bottom popup;
							// addressTV serves only as the anchor view.
							KeyBoardUtil.hideKeyBoard(mContext, addressTV);
							photoActionView.showAtLocation(addressTV, Gravity.BOTTOM, 0, 0);
						} else {
							seeBigImag(position - 1);
						}
					}

					@Override
					public void onDeletClick(int position) {
						// Position 0 is the add cell and has nothing to delete.
						if (position > 0) {
							imgsList.remove(position - 1);
							showSelectedPic();
						}
					}
				});
		myGridView.setAdapter(imageGridViewAdapter);
	}

	/** 点击放大查看图片 */
	protected void seeBigImag(int position) {
		ArrayList<String> images = new ArrayList<String>();
		for (String spic : imgsList) {
			images.add("file://" + spic);
		}
		PageCtrl.start2ImageViewerActivity(mContext, images, position);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// While the camera app is open the activity can be destroyed, so the capture path is saved
		// and can be restored when it is recreated.
		if (isTakingPic) {
			picFilePath = null;
			outState.putString("picFilePath", picFile.getAbsolutePath());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A restored path is stored in picFilePath, which onActivityResult prefers over picFile.
		if (savedInstanceState.getString("picFilePath") != null) {
			picFilePath = savedInstanceState.getString("picFilePath");
			isTakingPic = false;
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	private void initPhotoAction() {
		// The popup offers album, camera and two dismiss-only actions (back and cancel).
		View v = LayoutInflater.from(this).inflate(R.layout.header_action, null);
		TextView header_action_back = (TextView) v.findViewById(R.id.header_action_back);
		TextView select_header_img = (TextView) v.findViewById(R.id.select_header_img);
		TextView pic_header_img = (TextView) v.findViewById(R.id.pic_header_img);
		TextView cancel_btn = (TextView) v.findViewById(R.id.cancel_btn);

		header_action_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				photoActionView.dismiss();
			}
		});
		select_header_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				photoActionView.dismiss();
				// The picker receives the current list and a limit of 50; its result replaces
				// imgsList as a whole.
				PageCtrl.start2SelectAlbumPicture(mContext, imgsList, 50, PHOTO_REQUEST_CODE);
			}
		});
		pic_header_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				photoActionView.dismiss();
				if (CameraUtil.isCameraCanUse()) {
					// mkdir creates only the last folder level; if the file cannot be created the
					// capture falls back to a path in the app's own external files folder.
					File file = new File(getCameraPath());
					if (!file.exists()) {
						file.mkdir(); // 如果不存在该文件夹 就创建
					}
					picFile = new File(getCameraPath(), getPicFileName());
					if (!picFile.exists()) {
						try {
							picFile.createNewFile(); // 检测是否被成功创建
						} catch (IOException e) {
							e.printStackTrace();
							picFile = new File(mContext.getExternalFilesDir("/taldabex/temp/pic/"), getPicFileName());
						}
					}
					// isTakingPic tells onSaveInstanceState that a capture is pending.
					isTakingPic = true;
					notLock = true;
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				    // The camera writes its image into picFile through a URI from UriUtils, so the
				    // result intent is not read for the capture.
				    intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(mContext, picFile));
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					startActivityForResult(intent, CAMERA_REQUEST_CODE);
				} else {
					AlertUtil.alert(mContext, "摄像头无法使用！");
				}
			}
		});
		cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				photoActionView.dismiss();
			}
		});
		// Full-screen popup over a dark mask; outside touches and Back dismiss it because it is
		// outside-touchable, focusable and has a background.
		photoActionView = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		photoActionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg_popupwindos_black_mask));
		photoActionView.setOutsideTouchable(true);
		photoActionView.setFocusable(true);
	}

	private String getCameraPath() {
		// Returns the "selvevio/pic" folder under the external storage root.
		String camerapath = Environment.getExternalStorageDirectory().getPath() + File.separator + "selvevio" + File.separator + "pic";
		return camerapath;
	}
	
	private String getPicFileName() {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		Date date = new Date(System.currentTimeMillis());
		return dateFormat.format(date) + ".jpg";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so nothing is added to the list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_REQUEST_CODE:
				// A path restored after recreation wins; otherwise the path of the file handed to
				// the camera is used.
				if (picFilePath == null || picFilePath.length() == 0) {
					if (picFile != null)
						picFilePath = picFile.getAbsolutePath();
				}
				imgsList.add(picFilePath);
				showSelectedPic();
				break;
			case PHOTO_REQUEST_CODE:
				// The picker returns the full selection, including the paths it was given, so
				// replacing the list avoids duplicates.
				imgsList = (List<String>) data.getStringArrayListExtra("selected_pics");
				showSelectedPic();
				break;
			}
		}
	}

	private void showSelectedPic() {
		// The adapter is created in updateView, so results arriving later can refresh it.
		imageGridViewAdapter.setList(imgsList);
	}
	
	/***************************
	 * 上传图片，并且将信息上传到服务器
	 **********************************/
	private void uploadPics() {
		// Local paths become File objects in list order for the upload task.
		List<File> files = new ArrayList<File>();
		for (int i = 0; i < imgsList.size(); i++) {
			files.add(new File(imgsList.get(i)));
		}
		// The loading dialog is dismissed on the upload failure and parse error paths below.
		dialog = AlertUtil.showLoadingDialog(mContext, dialog);
		UploadImgTask uploadPicTask = new UploadImgTask(files, new HttpRequestAbstractCallBack() {

			@Override
			public void onStartCallBack() {
			}

			@Override
			public void onSuccessCallBack(String t) {
				// 上传成功，进行后续的操作
				QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
				};
				try {
					// The response is parsed as an array of strings holding the server URLs of the
					// uploaded images.
					List<String> serverUrls = baseParser.parseJsonArray(t);
					if (baseParser.isSuccess()) {
						// The form values are the ones stored during validation in onClick, not a
						// fresh read of the fields.
						submitMJContentToServer(memberId, concatMobile, concatName, projectID, houseInfo, serverUrls);
					} else {
						if (dialog != null) {
							dialog.dismiss();
						}
						Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String strMsg) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		uploadPicTask.execute();
	}

	// get the message's number
	private void getVerifyMobile(String mobile) {
		// A successful send changes nothing here; only a failure shows a toast.
		beautifulLiveService.getVerifyMobile(mobile, new HttpRequestAbstractCallBack() {
			@Override
			public void onSuccessCallBack(String t) {
			}

			@Override
			public void onFailureCallBack(HttpException error, String strMsg) {
				Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	// submit user's content into the server
	private void submitMJContentToServer(String memberId, String concatMobile, String concatName, String projectId, String houseInfo, List<String> decorationImages) {
		beautifulLiveService.submitMJAudit(memberId, concatMobile, concatName, projectId, houseInfo, decorationImages, new HttpRequestAbstractCallBack() {
			@Override
			public void onSuccessCallBack(String t) {
			}

			@Override
			public void onFailureCallBack(HttpException error, String strMsg) {
			}
		});
	}
	
	// 获取上一次填充的验证信息
	private void fristGetConstanInfo(String memberId) {
		beautifulLiveService.getLastConcat(memberId, new HttpRequestAbstractCallBack() {

			@Override
			public void onSuccessCallBack(String t) {
				// If either the saved mobile or the saved name is empty, both fields fall back to
				// the local user profile; for example, a saved mobile with an empty name still
				// shows the local mobile.
				QDBaseParser<BeautifulLiveLastConcatBean> baseParser = new QDBaseParser<BeautifulLiveLastConcatBean>(BeautifulLiveLastConcatBean.class) {
				};
				try {
					BeautifulLiveLastConcatBean lastConcatBean = baseParser.parseJsonEntity(t);
					if (baseParser.isSuccess()) {
						String mobile = lastConcatBean.getMobile();
						String name = lastConcatBean.getName();
						if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(name)) {
								String localMobile = UserInfoUtil.getMobile();
								String userName = UserInfoUtil.getUserName();
								phoneEt.setText(localMobile);
								contactsName.setText(userName);
						} else {
							    phoneEt.setText(mobile);
							    contactsName.setText(name);
						}
						
					} else {
						// An unsuccessful response leaves the fields as they are; a parse
						// exception falls back to local user data.
						Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					phoneEt.setText(UserInfoUtil.getMobile());
					contactsName.setText(UserInfoUtil.getUserName());
				} catch (Exception e) {
					e.printStackTrace();
					phoneEt.setText(UserInfoUtil.getMobile());
					contactsName.setText(UserInfoUtil.getUserName());
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String strMsg) {

			}
		});
	}
	
	private BeautifulLiveService beautifulLiveService;
	/**
	 * Request codes tell camera results from album results in onActivityResult.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int PHOTO_REQUEST_CODE = 2;
	private PopupWindow photoActionView;
	private boolean isTakingPic = false;
	/**
	 * Set only when state is restored after recreation; null or empty means picFile is used.
	 */
	private String picFilePath = null;
	private File picFile;
	private ImageGridViewAdapter imageGridViewAdapter;
	/**
	 * Starts empty rather than null and holds absolute local file paths.
	 */
	private List<String> imgsList = new ArrayList<String>();
	private Dialog dialog;
	
	private TimeCount time;  // 按钮上倒计时
	/**
	 * Each tick disables the code button and shows the seconds left; onFinish restores its label
	 * and makes it clickable again.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getCodeButton.setText("获取验证码");
			getCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getCodeButton.setClickable(false);
			getCodeButton.setText((millisUntilFinished / 1000) + "秒");
		}
	}

}
