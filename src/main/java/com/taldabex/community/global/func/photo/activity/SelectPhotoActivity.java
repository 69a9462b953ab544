/*
 * Shows a chooser whose buttons open an album picker or the camera, then returns the chosen image
 * paths to the caller as the SELECTED_PICS extra with RESULT_OK. getData reads the incoming
 * selection and limit. onClick runs the picker or openCamera when its permission check returns
 * true, and onRequestPermissionsResult handles the same codes, 151 and 131, that those checks
 * pass. onActivityResult either replaces the list with the picker's output or appends the photo
 * path, then setSelectedPic finishes. picFile, picFilePath and isTakingPic carry the photo
 * location across a recreation while the camera is open.
 */
package com.taldabex.community.global.func.photo.activity;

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
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.utils.UriUtils;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectPhotoActivity extends QDBaseActivity implements View.OnClickListener {

    /**
     * Request codes for the picker and the camera; onActivityResult routes on them.
     */
    public static final int SelectPhotoCode = 11;
    public static final int TakePhotoCode = 12;

    private TextView headerActionBack;
    private TextView removeHeaderImg;
    private TextView selectHeaderImg;
    private TextView picHeaderImg;
    private TextView cancelBtn;

    /**
     * Paths returned to the caller: replaced wholesale by the picker result, or appended to after
     * a camera shot.
     */
    private List<String> selectedFiles;
    /**
     * Limit from the MAX_NUMS extra, defaulting to 1, and forwarded to the picker.
     */
    private Integer maxNum;
    /**
     * Photo path: taken from saved state after a recreation, otherwise filled from picFile when
     * the camera result arrives.
     */
    private String picFilePath = null;

    //拍摄头像图片的文件
    private File picFile;

    /**
     * Set in openCamera; decides whether onSaveInstanceState stores picFile's path.
     */
    private boolean isTakingPic = false;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
      setContentView(R.layout.header_action);
    }

    @Override
    protected void initView() {
        headerActionBack = (TextView) findViewById(R.id.header_action_back);
        removeHeaderImg = (TextView) findViewById(R.id.remove_header_img);
        selectHeaderImg = (TextView) findViewById(R.id.select_header_img);
        picHeaderImg = (TextView) findViewById(R.id.pic_header_img);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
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
        selectedFiles = getIntent().getStringArrayListExtra(SelectPicturesActivity.SELECTED_PICS);
        maxNum = getIntent().getIntExtra(SelectPicturesActivity.MAX_NUMS, 1);
        // With a single-picture limit a new pick replaces the earlier one, so the list passed in
        // is discarded. Without a list passed in, the selection starts empty.
        if (maxNum == 1 || selectedFiles == null) {  // 如果最大数目为1 则将已选择的清空
            selectedFiles = new ArrayList<>();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK and cancel results are handled; any other result code leaves the screen open.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case SelectPhotoCode:
                        // The picker's list replaces the current one rather than being merged into
                        // it.
                        selectedFiles = data.getStringArrayListExtra(SelectPicturesActivity.SELECTED_PICS);
                        setSelectedPic();
                        break;
                    case TakePhotoCode:
                        // After a recreation picFile is null but picFilePath was restored;
                        // otherwise picFilePath is empty and comes from picFile. If neither is
                        // set, a null entry is appended.
                        if ((picFilePath == null || picFilePath.length() == 0) && picFile != null) picFilePath = picFile.getAbsolutePath();
                        selectedFiles.add(picFilePath);
                        setSelectedPic();
                        break;
                    default:
                        break;
                }
                break;
            // Backing out of the picker or the camera also closes this chooser, without setting a
            // result here.
            case RESULT_CANCELED:
                switch (requestCode) {
                    case SelectPhotoCode:
                    case TakePhotoCode:
                        finish();
                        break;
                    default:break;
                }
                break;
        }

    }

    /**
     * Shared exit for both picker and camera results: sends the whole current list back and
     * closes.
     */
    private void setSelectedPic() {
        Intent intent = new Intent();
        intent.putExtra(SelectPicturesActivity.SELECTED_PICS, (Serializable) selectedFiles);
        setResult(RESULT_OK, intent);
        SelectPhotoActivity.this.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // picFile is non-null here because openCamera assigns it before setting isTakingPic.
        // Clearing picFilePath leaves the saved value as the only copy of the path.
        if (isTakingPic) {
            // 拍照过程中保存照片路径，以便页面被系统回收后恢复
            picFilePath = null;
            outState.putString("picFilePath", picFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // The key is present only when the activity was saved mid-capture. picFile itself is not
        // restored, so picFilePath supplies the path in onActivityResult.
        if (savedInstanceState.getString("picFilePath") != null) {
            picFilePath = savedInstanceState.getString("picFilePath");
            isTakingPic = false;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Name uses an IMG_ prefix, the current time to the second and a .jpg suffix, so two shots in
     * the same second get the same name.
     */
    private String getPicFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Same folder tree that SelectPicturesActivity keeps through its "selvevio" path filter.
     */
    private String getCameraPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "selvevio" + File.separator + "pic";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_action_back:
                SelectPhotoActivity.this.finish();
                break;
            case R.id.select_header_img:
                if (MaterialPermissions.checkDangerousPermissions(this, 151, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    PageHelper.start2SelectAlbumPicture(this, selectedFiles, maxNum, SelectPhotoCode);
                }

                break;
            case R.id.pic_header_img:
                if (MaterialPermissions.checkDangerousPermissions(this,131,Manifest.permission.CAMERA)){
                    openCamera();
                }
                break;
            case R.id.cancel_btn:
                SelectPhotoActivity.this.finish();
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        File picDir = new File(getCameraPath());
        if (!picDir.exists()) {
            // mkdir creates only the final directory, so the parent folder must already exist for
            // this to succeed.
            picDir.mkdir();
        }
        picFile = new File(getCameraPath(), getPicFileName());
        if (!picFile.exists()) {
            try {
                picFile.createNewFile();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                // 创建失败时改用应用私有目录
                picFile = new File(mContext.getExternalFilesDir("/taldabex/temp/pic/"), getPicFileName());
            }
        }

        isTakingPic = true;
        notLock=true;

        // The camera app is asked to write the full image to picFile through a URI from UriUtils.
        // The result in onActivityResult then relies on that path rather than on returned data.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(this, picFile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, TakePhotoCode);
    }

    /**
     * Completes the checks in onClick: 131 is the camera request and 151 the storage request. On
     * grant the same step runs again; on denial the screen closes with a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 131:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    finish();
                    Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 151:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PageHelper.start2SelectAlbumPicture(this, selectedFiles, maxNum, SelectPhotoCode);
                } else {
                    finish();
                    Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
