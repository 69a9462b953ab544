/*
 * Lets the user pick one picture from the album or take one with the camera, then crops it to at
 * most 1024 wide, compresses the crop and opens the image filter screen before closing. A click
 * first passes a runtime permission check; when that check fails, onRequestPermissionsResult
 * repeats the same action under code 151 (storage) or 131 (camera). Album and camera results come
 * back to onActivityResult, which passes the first path to resizeImage to start the crop. The crop
 * result is read back through the shared outputUri field. Any result other than RESULT_OK clears
 * that state and finishes the activity.
 */
package com.taldabex.community.business.social.pushphoto.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.global.func.crop.CropBuilder;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.CameraUtil;
import com.taldabex.community.global.utils.ImageUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.image.utils.UriUtils;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PushPhotoSelectImageActivity extends QDBaseActivity implements View.OnClickListener{
	/**
	 * onActivityResult tells album, camera and crop results apart by these codes, so they must
	 * differ from CropBuilder.REQUEST_CROP or the switch will not compile.
	 */
	private static final int PHOTO_REQUEST_CODE = 3;
	private static final int CAMERA_REQUEST_CODE = 4;
	private TextView containerBg;
	private TextView photoActionRemoveTv;
	private TextView selectTv;
	private TextView picTv;
	private TextView cancelTv;
	private Activity mContext;
	/**
	 * Paths returned by the album or camera; only the element at index 0 is ever cropped.
	 */
	private List<String> selectePics;
	
	/**
	 * picFilePath remembers the camera output path, while picFile is reused as the camera target
	 * and then as the crop target.
	 */
	private String picFilePath = null;
	private File picFile;
	/**
	 * Crop destination; it is set in resizeImage and read back when the REQUEST_CROP result
	 * arrives.
	 */
	private Uri outputUri;
	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.header_action);
		mContext = this;
		selectePics = new ArrayList<String>();
		
	}

	@Override
	protected void initView() {
		containerBg=(TextView)findViewById(R.id.header_action_back);
		photoActionRemoveTv=(TextView)findViewById(R.id.remove_header_img);
		selectTv=(TextView)findViewById(R.id.select_header_img);
		picTv=(TextView)findViewById(R.id.pic_header_img);
		cancelTv=(TextView)findViewById(R.id.cancel_btn);
	}

	@Override
	protected void setListener() {
		containerBg.setOnClickListener(this);
		selectTv.setOnClickListener(this);
		picTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_action_back:
				mContext.finish();
				break;
			case R.id.select_header_img:
	            if (MaterialPermissions.checkDangerousPermissions(mContext,
	                    151,
	                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
	                // Asks the album for at most 1 picture, with nothing preselected.
	                PageCtrl.start2SelectAlbumPicture(mContext,
	                                    new ArrayList<String>(),1, PHOTO_REQUEST_CODE);
	            }
				
				break;
			case R.id.pic_header_img:
	            if (MaterialPermissions.checkDangerousPermissions(mContext,
	                    131,
	                    Manifest.permission.CAMERA)) {
	                openCamera();
	            }
				break;
			case R.id.cancel_btn:
				mContext.finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void getData() {
		
	}

	/**
	 * Shared folder for camera captures, crop output and compressed copies.
	 */
	private String getCameraPath() {
		return Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "selvevio" + File.separator + "social";
	}
	
	/**
	 * Names only go down to the second, so two files created within the same second get the same
	 * name.
	 */
	private String getPicFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
	private void resizeImage(String filePath) {
		// Only shows a warning; the crop still starts when space is low.
		if(!AppUtil.isAvaiableSpace(5)){
			Toast.makeText(mContext, "SD卡低于10M，请清理SD卡。否则发贴将不成功", Toast.LENGTH_LONG).show();
		}
        Uri uri = Uri.fromFile(new File(filePath));
        resizeImage(uri);
    }
	
    private void resizeImage(Uri uri){
    	// Replaces any earlier picFile with a fresh crop target; the camera path has already been
    	// copied into picFilePath by then.
    	picFile = new File(getCameraPath(), getPicFileName());
		// 检查文件夹是否存在
		File dir = picFile.getParentFile();
		if (!dir.exists())
			dir.mkdirs();
		outputUri = Uri.fromFile(picFile);
        // The crop result comes back to onActivityResult as CropBuilder.REQUEST_CROP.
        new CropBuilder(uri).withOutput(outputUri).withMaxWidth(1024).start(this);
    }
    
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled album, camera or crop step goes to the else branch and closes the screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_REQUEST_CODE:
				// 选取多张发贴
				selectePics = data.getStringArrayListExtra("selected_pics");
                resizeImage(selectePics.get(0));
				break;
			case CAMERA_REQUEST_CODE:
				// picFilePath is filled from picFile only while it is empty; once set, it is
				// reused for later camera results.
				if (picFilePath == null || picFilePath.length() == 0) {
					if (picFile != null)
						picFilePath = picFile.getAbsolutePath();
				}
				// The new path is appended, so get(0) crops it only when the list was empty
				// before.
				selectePics.add(picFilePath);
                resizeImage(selectePics.get(0));
				break;
			case CropBuilder.REQUEST_CROP:
                // The crop counts as successful only if its output file exists on disk.
                File file = outputUri != null ? new File(outputUri.getPath()) : null;
                if(file != null && file.exists()){
                    // 裁切成功
                    String path = getCameraPath() + File.separator + getPicFileName();
                    // Writes a second, compressed copy under a new timestamped name;
                    // compressBitmap returns the path it used.
                    String outPath = ImageUtils.compressBitmap(file.getPath(), path, 128.0f);
                    File outFile = new File(outPath);
                    if(outFile.exists()){
                        // The filter screen gets both the cropped image URI and the compressed
                        // file URI.
                        PageCtrl.start2ImageFileterActivity(mContext, outputUri, outFile.toURI().toString());
                        mContext.finish();
                    } else {
                    	Toast.makeText(mContext, "图片选择失败，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    finish();
                }
			default:
				break;
			}
		} else {
			selectePics.clear();
			outputUri = null;
			finish();
		}
	}
	
	public void openCamera() {
		if (CameraUtil.isCameraCanUse()) {// 先进行权限的检测才能使用相机
			// Creates the folder and an empty target file first, so the camera app has a file to
			// write into.
			File path = new File(getCameraPath());
			if (!path.exists()) {
				path.mkdirs();
			}
			picFile = new File(getCameraPath(), getPicFileName());
			if (!picFile.exists()) {
				try {
					picFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			notLock=true;
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes straight into picFile; onActivityResult then reads that file's
			// path.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(this, picFile));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
		} else {
			AlertUtil.alert(mContext, "摄像头无法使用！");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 131://CAMERA权限
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许
				openCamera();		
			}else {//拒绝			
				finish();			
				Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();		
			}
			break;
			
        case 151://EXTERNAL_STORAGE权限
        	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许
        		PageCtrl.start2SelectAlbumPicture(mContext,
                        new ArrayList<String>(), 1, PHOTO_REQUEST_CODE);		
			}else {//拒绝			
				finish();			
				Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();		
			}
        break;
		default:
			break;
		}
	}

}
