/*
 * Collects three photos for the room passed in the launching Intent: a property voucher, the ID
 * card front and the ID card back. It uploads them in one batch, then sends a bind request with
 * the returned image URLs and the chosen identity. Tapping an image opens a notice page with a
 * per-photo request code. When that page returns RESULT_OK, onActivityResult opens the photo
 * picker and stores the first picked path in the matching field and preview. Submit checks the
 * three paths in order, uploadImages hands the three URLs to submitBinding, and a successful bind
 * returns result 10003 and closes the screen.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.mine.house.member.HouseBindCertModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.global.constant.AppConstants;
import com.taldabex.community.global.constant.RouteConstants;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.image.callback.UploadCallback;
import com.taldabex.image.helper.ImageDisplay;
import com.taldabex.image.helper.PhotoPicker;
import com.taldabex.image.helper.UploadHelper;
import com.selvevio.sdk.upload.FileUploader;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrickBindRoomByIdCardActivity extends QDBaseTitleActivity implements View.OnClickListener {
    /**
     * Request codes passed to the audit notice page in onClick and matched again in
     * onActivityResult. Each one selects which of the three photo paths and previews gets filled.
     */
    public static final int REQUEST_VOUCHER_PHOTO = 1101;
    public static final int REQUEST_ID_FRONT = 1102;
    public static final int REQUEST_ID_BACK = 1103;
    public static final int REQUEST_GENERIC = 101;
    public static final int REQUEST_CODE_ALT_102 = 102;
    public static final int REQUEST_CODE_ALT_103 = 103;
    /**
     * Intent extra key under which the caller puts the BrickRoomBean. getData reads it and
     * showRoomInfo and submitBinding use it.
     */
    public static final String EXTRA_ROOM = "room";
    TextView houseInfoText;
    RadioGroup identityRadioGroup;
    TextView submitButton;
    TextView voucherHintText;
    @Override
    protected String getTitleText() {
        return getString(R.string.upload_audit_idcard);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.brick_activity_bind_room_by_idcard;
    }

    private Context appContext;
    @Override
    protected void onQdCreated(Bundle bundle) {
        // The activity itself serves as the context for the toasts and image previews shown from
        // the callbacks below.
        appContext = this;
        // One request model is created per activity and reused. submitBinding overwrites its
        // member id and params on each submit.
        bindRoomRequest = new HouseBindCertModel();
    }

    @Override
    protected void initView() {
        houseInfoText = (TextView) findViewById(R.id.house_info);
        identityRadioGroup = (RadioGroup) findViewById(R.id.hk_indentity_rg);
        vouchersImage = (ImageView) findViewById(R.id.vouchers);
        idCardFrontImage = (ImageView) findViewById(R.id.idcard_front);
        idCardBackImage = (ImageView) findViewById(R.id.idcard_back);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        voucherHintText = (TextView) findViewById(R.id.what_is_voucher);
    }

    private BrickRoomBean roomBean;
    @Override
    protected void setListener() {
        voucherHintText.setOnClickListener(this);
        vouchersImage.setOnClickListener(this);
        idCardFrontImage.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The room has to be set before showRoomInfo runs, because that method reads the group,
        // building and description from it.
        roomBean = (BrickRoomBean) getIntent().getSerializableExtra(EXTRA_ROOM);
        showRoomInfo();
    }

    private String voucherPhotoPath;
    private String idCardFrontPath;
    private String idCardBackPath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the notice page leads to the picker. A cancelled notice
        // leaves the stored path and preview as they were.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_VOUCHER_PHOTO:
                    // The picker callback keeps only the first photo. If the list is null or
                    // empty, the path keeps its earlier value and the preview is shown again with
                    // that value.
                    PhotoPicker
                            .getInstance()
                            .pickPhotos(this,
                                    new PhotoPicker.PhotoPickCallback() {
                                        @Override
                                        public void onGalleryPhotos(List<String> photos, boolean isFromCamera) {
                                            if (photos != null && photos.size() > 0) {
                                                voucherPhotoPath = photos.get(0);
                                            }
                                            ImageDisplay.show(appContext, voucherPhotoPath, vouchersImage);
                                        }

                                        @Override
                                        public void onGalleryError(int requestCode, String error) {

                                        }
                                    });
                    break;
                // Same flow as the voucher case, writing idCardFrontPath and the front preview.
                case REQUEST_ID_FRONT:
                    PhotoPicker
                            .getInstance()
                            .pickPhotos(this,
                                    new PhotoPicker.PhotoPickCallback() {
                                        @Override
                                        public void onGalleryPhotos(List<String> photos, boolean isFromCamera) {
                                            if (photos != null && photos.size() > 0) {
                                                idCardFrontPath = photos.get(0);
                                            }
                                            ImageDisplay.show(appContext, idCardFrontPath, idCardFrontImage);
                                        }

                                        @Override
                                        public void onGalleryError(int requestCode, String error) {

                                        }
                                    });
                    break;
                // Same flow again, writing idCardBackPath and the back preview.
                case REQUEST_ID_BACK:
                    PhotoPicker
                            .getInstance()
                            .pickPhotos(this,
                                    new PhotoPicker.PhotoPickCallback() {
                                        @Override
                                        public void onGalleryPhotos(List<String> photos, boolean isFromCamera) {
                                            if (photos != null && photos.size() > 0) {
                                                idCardBackPath = photos.get(0);
                                            }
                                            ImageDisplay.show(appContext, idCardBackPath, idCardBackImage);
                                        }

                                        @Override
                                        public void onGalleryError(int requestCode, String error) {

                                        }
                                    });
                    break;
            }
        }

    }

    private void showRoomInfo() {
        // The group name is optional. When it is null it is dropped along with its trailing space,
        // so group A, building B1 and desc 101 give "A B1 101", and a null group gives "B1 101".
        houseInfoText.setText((roomBean.getGroupName() == null ? "" : roomBean.getGroupName() + " ")
                + roomBean.getBuildingName() + " " + roomBean.getDesc());

        // The identity listener is registered here during getData rather than in setListener.
        // Until a radio button changes, identityType keeps its OWNER default, and ids outside the
        // three cases leave it unchanged.
        identityRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ownerRb:
                        identityType = AppConstants.IdentityType.OWNER;
                        break;
                    case R.id.familyRb:
                        identityType = AppConstants.IdentityType.FAMILY;
                        break;
                    case R.id.renterRb:
                        identityType = AppConstants.IdentityType.RENTER;
                        break;
                }
            }
        });
    }

    private void submitBinding(String voucherUrl, String frontUrl, String backUrl) {
        // The member id is read from the user cache at submit time. setParams takes an empty first
        // argument, then the room id, the identity and the voucher, front and back URLs in that
        // order.
        bindRoomRequest.setMemberId(UserCache.getMemberIdString());
        bindRoomRequest.setParams("", roomBean.getId(), identityType, voucherUrl, frontUrl, backUrl);
        bindRoomRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // Only an isSuccess reply ends the screen with result 10003. Any other reply
                // toasts the server message and keeps the user on the page to retry.
                if (response.isSuccess()) {
                    setResult(10003);
                    finish();
                }else{
                    Toast.makeText(appContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                Toast.makeText(appContext, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void uploadImages() {
        // The order here (voucher, front, back) must match the indexes 0, 1 and 2 read from the
        // upload result below.
        List<String> filePaths = new ArrayList<>();
        filePaths.add(voucherPhotoPath);
        filePaths.add(idCardFrontPath);
        filePaths.add(idCardBackPath);

        // UploadHelper first prepares the files, calling onStart and then either onFilesReady or
        // onError. Only from onFilesReady is the batch posted to the upload route.
        UploadHelper.getInstance().upload(QDApplicationUtil.getContext(), filePaths, new UploadCallback() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFilesReady(File[] files) {
                QDBaseWebRequest request = new QDBaseWebRequest();
                // The callback parses the reply's "list" field into a list of URLs. The default
                // body params come from a freshly built QDBaseWebRequest.
                FileUploader.getInstance().UploadImagesFileTask(RouteConstants.Upload.UPLOAD_IMAGES, request.getDefaultAssemblyBodyParam(), files, new QDHttpUpLoadFileCallback<List<String>>("list") {
                    @Override
                    public void onSuccess(QDResponse<List<String>> response) {
                        // Loading is hidden before the bind request starts, so it is not shown
                        // between the end of the upload and the bind call.
                        hideLoading();
                        if (response.isSuccess()) {
                            List<String> result = response.getData();
                            // Each URL is read by position, matching the order the paths were
                            // added. For example, three files sent give result[0] for the voucher,
                            // result[1] for the front and result[2] for the back.
                            String voucherUrl = result.get(0);
                            String frontUrl = result.get(1);
                            String backUrl = result.get(2);

                            submitBinding(voucherUrl, frontUrl, backUrl);
                        }else{
                            Toast.makeText(appContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String message) {
                        // Upload errors hide the loading view and show a toast. All three paths
                        // stay set, so tapping submit again retries the whole upload.
                        hideLoading();
                        Toast.makeText(appContext, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                // A failure while preparing the files ends the same way as an upload error:
                // loading is hidden and a retry toast is shown.
                hideLoading();
                Toast.makeText(appContext, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ImageView vouchersImage;
    private ImageView idCardFrontImage;
    private ImageView idCardBackImage;
    private HouseBindCertModel bindRoomRequest;
    private Dialog loadingDialog;
    /**
     * A boxed Integer defaulting to OWNER. It is passed as-is to setParams and is changed only by
     * the radio listener set in showRoomInfo.
     */
    private Integer identityType = AppConstants.IdentityType.OWNER;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.what_is_voucher:
                // Opens a web help page about vouchers; no result is expected back from it.
                PageNavigator.openWeb(appContext, RouteConstants.Voucher.HELP);
                break;
            case R.id.vouchers:
                // The notice page is started for a result with the voucher request code. The
                // actual photo pick happens in onActivityResult once the page returns OK.
                PageNavigator.openHouseAuditNotice(this, R.drawable.mine_bg_house_audit_voucher_notice, REQUEST_VOUCHER_PHOTO);
                break;
            case R.id.idcard_front:
                PageNavigator.openHouseAuditNotice(this, R.drawable.mine_bg_house_audit_notice_idcard_front, REQUEST_ID_FRONT);
                break;
            case R.id.idcard_back:
                PageNavigator.openHouseAuditNotice(this, R.drawable.mine_bg_house_audit_notice_idcard_back, REQUEST_ID_BACK);
                break;
            case R.id.submit_btn:
                // Validation stops at the first missing photo, in the fixed order voucher, front,
                // back, and toasts which one to add. The upload starts only when all three paths
                // are non-empty.
                if (voucherPhotoPath == null || voucherPhotoPath.length() == 0) {
                    Toast.makeText(appContext, "请添加房屋凭证", Toast.LENGTH_SHORT).show();
                } else if (idCardFrontPath == null || idCardFrontPath.length() == 0) {
                    Toast.makeText(appContext, "请添加身份证正面", Toast.LENGTH_SHORT).show();
                } else if (idCardBackPath == null || idCardBackPath.length() == 0) {
                    Toast.makeText(appContext, "请添加身份证背面", Toast.LENGTH_SHORT).show();
                } else {
                    uploadImages();
                }
                break;
        }
    }
}
