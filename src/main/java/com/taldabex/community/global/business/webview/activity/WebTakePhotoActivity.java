/*
 * Lets a web page get images either from an album picker or from the camera, and hands the result
 * back to the caller when the activity finishes. getData reads how many album images may be
 * picked. Tapping an option starts the picker, or checks the camera permission and starts the
 * capture intent, which writes into a timestamped file under external storage. onActivityResult
 * turns either outcome into a JSON array of paths for sendSuccess, and sendError covers failures.
 * Both report RESULT_OK, so callers must read the "code" extra to tell them apart.
 */
package com.taldabex.community.global.business.webview.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.utils.UriUtils;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebTakePhotoActivity extends QDBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in getData; a missing IMAGE_NUM defaults to 1.
     */
    public static final String IMAGE_NUM = "imageNum";
    public static final String IMAGE_TYPE = "imageType";

    /**
     * Request codes that tell the album picker apart from the camera in onActivityResult.
     */
    private static final int IMAGE_REQUEST_CODE = 10;
    private static final int CAMERA_REQUEST_CODE = 11;

    private Dialog dialog;
    private Context mContext;
    private TextView headerActionBack;
    private TextView removeHeaderImg;
    private TextView picHeaderImg;
    private TextView cancelBtn;
    private TextView selectHeaderImg;
    /**
     * Target file for the camera output; its path is saved in onSaveInstanceState and restored in
     * onQdCreate so it survives recreation while the camera app is in front.
     */
    private File tempPicFile;
    private int imageNum;
    private String imageType;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.header_action);
        mContext = this;
        // Restores the path saved under "tempPicFile", so a camera result that arrives after
        // recreation still knows which file was written.
        if (savedInstanceState != null) {
            String tempPicPath = savedInstanceState.getString("tempPicFile");
            if (tempPicPath != null) {
                tempPicFile = new File(tempPicPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a capture has been started; otherwise no key is written and the field
        // stays null after a restore.
        if (tempPicFile != null) {
            outState.putString("tempPicFile", tempPicFile.getAbsolutePath());
        }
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
    public void onClick(View v) {
        // Back and cancel finish without setting a result; album and camera each start a child
        // activity whose answer arrives in onActivityResult.
        switch (v.getId()) {
            case R.id.header_action_back:
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.select_header_img:
                // Starts with an empty preselection and passes imageNum as the limit.
                PageHelper.start2SelectAlbumPicture(this, new ArrayList<String>(), imageNum, IMAGE_REQUEST_CODE);
                break;
            case R.id.pic_header_img:
                // When the permission is not yet held, the request with code 131 is answered in
                // onRequestPermissionsResult, which calls onCameraImgClick again if it is granted.
                if (MaterialPermissions.checkDangerousPermissions(this,
                        131, Manifest.permission.CAMERA)) {
                    onCameraImgClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        imageNum = getIntent().getIntExtra(IMAGE_NUM, 1);
        imageType = getIntent().getStringExtra(IMAGE_TYPE);
    }

    private void onCameraImgClick() {
        // 确保图片目录存在
        File filePic = new File(getCameraPath());
        if (!filePic.exists()) {
            filePic.mkdirs();
        }
        // The name changes only once per second, so two captures within the same second share one
        // file.
        tempPicFile = new File(getCameraPath(), getPicFileName());
        if (!tempPicFile.exists()) {
            try {
                tempPicFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        notLock = true;
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes to this URI instead of returning a bitmap, so tempPicFile is the
        // only reference to the captured photo.
        Uri uri = UriUtils.getUriForFile(this, tempPicFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
    }

    private String getCameraPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "selvevio" + File.separator
                + "pic";
    }

    /**
     * 用当前时间给取得的图片命名
     *
     * @return
     */
    private String getPicFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, so a name is IMG_, then the date digits, an
        // underscore, the time digits and ".png".
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }


    /**
     * A null message is replaced by "error"; the "code" extra is 500 here and 200 in sendSuccess.
     */
    private void sendError(String e) {
        Intent data = new Intent();
        data.putExtra("code", 500);
        data.putExtra("msg", e == null ? "error" : e);
        setResult(RESULT_OK, data);
        finish();
    }

    private void sendSuccess(String entity) {
        Intent data = new Intent();
        data.putExtra("code", 200);
        // entity carries the JSON text built in dealWith.
        data.putExtra("entity", entity);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 检查SD卡是否存在
     *
     * @return
     */
    private boolean isSdcardExisting() {
        // Only MEDIA_MOUNTED counts as present; any other state returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private void dealWith(List<String> selectPics) {
        // fastjson turns the list into a JSON array string, for example a single path p becomes
        // ["p"].
        sendSuccess(JSON.toJSONString(selectPics));
    }

    protected String getAbsoluteImagePath(Uri uri) {
        // Queries the DATA column for the URI and reads the file path from the first row.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * 保存图片到指定路径
     *
     * @param photo
     * @param spath
     * @return
     */
    public static boolean saveImage(Bitmap photo, String spath) {
        try {
            // Opens with append false, so an existing file at spath is overwritten; it is written
            // as JPEG at quality 100, and any exception prints its trace and returns false.
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(spath, false));
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed child activity leaves this activity open with no result set.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    if (resultCode == RESULT_OK) {
                        try {
                            // The picker returns its paths under "selected_pics"; any exception
                            // here, such as a null data Intent, finishes through sendError with
                            // the default message.
                            List<String> selectPics = data.getStringArrayListExtra("selected_pics");
                            dealWith(selectPics);
                        } catch (Exception e) {
                            sendError(null);
                        }
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    // Storage is checked only after the capture; the path sent is the file
                    // prepared in onCameraImgClick.
                    if (isSdcardExisting()) {
                        List<String> selectPics = new ArrayList<String>();
                        selectPics.add(tempPicFile.getAbsolutePath());
                        dealWith(selectPics);
                    } else {
                        sendError("未找到存储卡，无法存储照片！");
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the code 131 passed to checkDangerousPermissions in onClick.
            case 131:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraImgClick();
                } else {
                    Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
