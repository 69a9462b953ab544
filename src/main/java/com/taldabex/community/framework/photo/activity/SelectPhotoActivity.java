/*
 * Lets the user either pick album pictures or take a new photo, then returns the combined list of
 * picture paths to the caller under SELECTED_PICS. The overridden setup methods set the layout,
 * find the buttons, wire the clicks and read the incoming selection and maximum count. Album picks
 * go to the picture grid through PageCtrl with SelectPhotoCode. Camera shots are written to a file
 * prepared in openCamera and come back under TakePhotoCode. Each button first checks a runtime
 * permission, and a later grant repeats the action. Cancelling either flow closes this screen
 * without setting a result.
 */
package com.taldabex.community.framework.photo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.CameraUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.image.utils.UriUtils;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectPhotoActivity extends QDBaseActivity implements View.OnClickListener{
	
	private TextView headerActionBack,removeHeaderImg,selectHeaderImg,picHeaderImg,cancelBtn;
	/**
	 * Path of the photo being taken. It is copied from picFile on return, or restored from the
	 * saved state if the activity was recreated while the camera was open.
	 */
	private String picFilePath=null;
	private File picFile;
	/**
	 * Set when the camera is launched so that onSaveInstanceState saves picFile's path. It is
	 * cleared again after a restore.
	 */
	private boolean isTakingPic=false;
	private List<String> selectedFiles;
	private Integer maxNum;
	public static final int SelectPhotoCode=11;
	public static final int TakePhotoCode=12;
	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.header_action);
	}

	@Override
	protected void initView() {
		headerActionBack=(TextView)findViewById(R.id.header_action_back);
		removeHeaderImg=(TextView)findViewById(R.id.remove_header_img);
		selectHeaderImg=(TextView)findViewById(R.id.select_header_img);
		picHeaderImg=(TextView)findViewById(R.id.pic_header_img);
		cancelBtn=(TextView)findViewById(R.id.cancel_btn);

	}

	@Override
	protected void setListener() {
		headerActionBack.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		selectHeaderImg.setOnClickListener(this);
		picHeaderImg.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		selectedFiles=getIntent().getStringArrayListExtra(SelectPicturesActivity.SELECTED_PICS);
		maxNum=getIntent().getIntExtra(SelectPicturesActivity.MAX_NUMS,1);
		// In single-picture mode, any earlier selection is dropped, so the result holds only the
		// new picture. Without a selection passed in, the list starts empty.
		if(maxNum==1 || selectedFiles==null){
			selectedFiles=new ArrayList<String>();
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SelectPhotoCode:
				// Replaces the list with the one returned by the picker rather than adding to it.
				selectedFiles = intent
						.getStringArrayListExtra(SelectPicturesActivity.SELECTED_PICS);
				setSelectedPic();
				break;
			case TakePhotoCode:
				// After a recreation, picFilePath was restored and picFile is null, so the saved
				// path is used. Otherwise picFilePath is still null and the path is taken from
				// picFile.
				if ((picFilePath == null || picFilePath.length() == 0)
						&& picFile != null) {
					picFilePath = picFile.getAbsolutePath();
				}
				// The photo is appended to the list built in getData, so any earlier picks are
				// returned along with it.
				selectedFiles.add(picFilePath);

				setSelectedPic();
				
				break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			switch (requestCode) {
			case SelectPhotoCode:
			case TakePhotoCode:
				finish();
				break;
			}
		}
		
	}
	
	/**
	 * Both result paths end here: the list is returned as a Serializable extra under SELECTED_PICS
	 * and the screen closes.
	 */
	private void setSelectedPic(){
		Intent intent=new Intent();
		intent.putExtra(SelectPicturesActivity.SELECTED_PICS,(Serializable)selectedFiles);
		setResult(RESULT_OK,intent);
		finish();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		// The target path is saved only while the camera is open, so that it survives recreation
		// of this activity while the camera app is in front.
		if (isTakingPic) {
			picFilePath = null;
			outState.putString("picFilePath", picFile.getAbsolutePath());
		}

		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// The saved path is read back whenever one was saved.
		if (savedInstanceState.getString("picFilePath") != null) {
			picFilePath = savedInstanceState.getString("picFilePath");
			isTakingPic = false;
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	private String getPicFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text and the rest is the current time to the second, for
        // example IMG_yyyyMMdd_HHmmss.jpg with real digits.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
	
	private String getCameraPath(){
		// Photos go under selvevio/pic on external storage. The filter in SelectPicturesActivity's
		// getAllPicPath keeps paths like this.
		return Environment
				.getExternalStorageDirectory().getPath() + File.separator+"selvevio"+File.separator+"pic";
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.header_action_back:
			finish();
			break;
		case R.id.select_header_img:
			// 151 and 131 are request codes that onRequestPermissionsResult matches to resume the
			// album or camera action.
			if(MaterialPermissions.checkDangerousPermissions(this, 151, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				PageCtrl.start2SelectAlbumPicture(this,selectedFiles,maxNum,SelectPhotoCode);
			}
			break;
		case R.id.pic_header_img:
			if(MaterialPermissions.checkDangerousPermissions(this, 131, Manifest.permission.CAMERA)) {
				openCamera();
			}
			break;
		case R.id.cancel_btn:
			finish();
			break;
		}
	}
	/**
	 * 打开相机拍照，相机不可用时给出提示
	 */
	private void openCamera(){
		if(CameraUtil.isCameraCanUse()){
			
			// mkdir creates only the final directory, not missing parents. If the file cannot be
			// created below, the catch switches to the same file name in the app's own external
			// files folder.
			File fileDir = new File(getCameraPath());
			if(!fileDir.exists()){
				fileDir.mkdir();
			}
			picFile = new File(getCameraPath(), getPicFileName());
			if (!picFile.exists()) {
				try {
					picFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					picFile = new File(mContext.getExternalFilesDir("/taldabex/temp/pic/"), getPicFileName());
				}
			}
			// Set before launching so that the file path is kept across a recreation while the
			// camera is in front.
			isTakingPic=true;
			notLock=true;
			Intent intent1=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app writes the image to picFile through this Uri, so the TakePhotoCode
			// branch never reads the returned intent.
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(this, picFile));
			intent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent1, TakePhotoCode);
		}else{
			AlertUtil.alert(mContext, "摄像头无法使用！");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 131:
				// An empty grantResults, as when the request is interrupted, counts as a denial. A
				// denial for either code closes the screen and shows the same message.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				} else {
					this.finish();
					Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
				}
				break;
			case 151:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					PageCtrl.start2SelectAlbumPicture(this,selectedFiles,maxNum,SelectPhotoCode);
				} else {
					this.finish();
					Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
