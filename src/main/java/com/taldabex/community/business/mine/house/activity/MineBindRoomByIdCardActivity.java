/*
 * Lets the user apply to bind a room by uploading a property voucher and both sides of an ID card.
 * A radio group picks owner, tenant or family member, with owner as the default. Tapping an image
 * slot opens a notice screen under a notice request code. When it returns RESULT_OK, a
 * single-photo picker opens, and the chosen local path is stored and previewed. Submit checks the
 * three paths in order, compresses the images, and uploads the files. The returned URLs, in the
 * same order, go to submitBind, which sends room id, identity type and the URLs; success sets
 * result 10003 and finishes.
 */
package com.taldabex.community.business.mine.house.activity;

import android.app.Activity;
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
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.mine.house.member.HouseBindCertModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.image.callback.ImageCompressCallback;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoCompressor;
import com.taldabex.image.loader.PhotoManager;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.transfer.UploadManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 身份证绑定房屋
 */
public class MineBindRoomByIdCardActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Relation type sent with the bind request. It starts as owner and follows the radio group
     * once setContent has installed its listener.
     */
    private Integer identityType = AppConfig.RelationType.OWNER;

    public static final int voucherCode = 101;
    public static final int idCardFrontCode = 102;
    public static final int idCardBackCode = 103;

    /**
     * Request codes handed to the notice screen; onActivityResult maps each one back to the image
     * slot and path field it fills.
     */
    public static final int voucherNoticeCode = 1101;
    public static final int idCardFrontNoticeCode = 1102;
    public static final int idCardBackNoticeCode = 1103;

    public final static String ROOM = "room";

    @Override
    protected String getTitleText() {
        return getString(R.string.upload_audit_idcard);
    }

    private HouseBindCertModel idCardBindRequest;
    /**
     * The activity itself, set in onQdCreated and used as the context for toasts and image
     * loading.
     */
    private Context context;
    private Dialog loadingDialog;

    @Override
    protected int getQdContentView() {
        return R.layout.brick_activity_bind_room_by_idcard;
    }

    @Override
    protected void initView() {
        houseInfoText = (TextView) findViewById(R.id.house_info);
        identityRadioGroup = (RadioGroup) findViewById(R.id.hk_indentity_rg);
        voucherImage = (ImageView) findViewById(R.id.vouchers);
        idCardFrontImage = (ImageView) findViewById(R.id.idcard_front);
        idCardBackImage = (ImageView) findViewById(R.id.idcard_back);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        voucherHelpText = (TextView) findViewById(R.id.what_is_voucher);
    }

    @Override
    protected void setListener() {
        voucherHelpText.setOnClickListener(this);
        voucherImage.setOnClickListener(this);
        idCardFrontImage.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private BrickRoomBean room;

    @Override
    protected void getData() {
        // The room extra is required; setContent and submitBind dereference it.
        room = (BrickRoomBean) getIntent().getSerializableExtra(ROOM);
        setContent();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
        idCardBindRequest = new HouseBindCertModel();
    }

    TextView houseInfoText;
    TextView voucherHelpText;

    RadioGroup identityRadioGroup;
    private ImageView voucherImage;
    private ImageView idCardFrontImage;
    private ImageView idCardBackImage;

    TextView submitButton;

    /**
     * Local paths of the picked images. Null or empty means not picked, which blocks submit.
     */
    private String voucherPath;
    private String idCardFrontPath;
    private String idCardBackPath;

    private void submitBind(String voucherPath, String idCardFrontPath, String idCardBackPath) {

        // The member id comes from the user cache. The three arguments are the uploaded image
        // URLs, not local paths.
        idCardBindRequest.setMemberId(UserCache.getMemberIdString());
        // URL arguments are positional: voucher, ID front, ID back, in the same order as the
        // upload list built in uploadImages.
        idCardBindRequest.setParams("", room.getId(), identityType, voucherPath, idCardFrontPath, idCardBackPath);

        idCardBindRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                // Transport or parse errors get a generic retry toast; a server rejection arrives
                // in onSuccess with a non-success flag and shows the server message instead.
                Toast.makeText(context, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()) {
                    setResult(10003);
                    finish();
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A notice screen closed without RESULT_OK opens no picker, so that slot keeps its earlier
        // image.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case voucherNoticeCode:
                    PhotoManager.getInstance().openSingleDialog(this, new PhotoManager.SelectCallback() {
                        @Override
                        public void onGalleryPhotos(List<String> imagePathList, boolean multi) {
                            // If the picker returns an empty or null list, the earlier path is
                            // kept and passed to the loader again, so a cancelled re-pick does not
                            // clear a previous choice.
                            if (imagePathList != null && imagePathList.size() > 0) {
                                voucherPath = imagePathList.get(0);
                            }

                            ImageLoader.loadDefault(context, voucherPath, voucherImage);
                        }

                        @Override
                        public void onGalleryError(int resultCode, String msg) {

                        }
                    });
                    break;
                case idCardFrontNoticeCode:
                    PhotoManager.getInstance().openSingleDialog(this, new PhotoManager.SelectCallback() {
                        @Override
                        public void onGalleryPhotos(List<String> imagePathList, boolean multi) {
                            if (imagePathList != null && imagePathList.size() > 0) {
                                idCardFrontPath = imagePathList.get(0);
                            }

                            ImageLoader.loadDefault(context, idCardFrontPath, idCardFrontImage);
                        }

                        @Override
                        public void onGalleryError(int resultCode, String msg) {

                        }
                    });
                    break;
                case idCardBackNoticeCode:
                    PhotoManager.getInstance().openSingleDialog(this, new PhotoManager.SelectCallback() {
                        @Override
                        public void onGalleryPhotos(List<String> imagePathList, boolean multi) {
                            if (imagePathList != null && imagePathList.size() > 0) {
                                idCardBackPath = imagePathList.get(0);
                            }

                            ImageLoader.loadDefault(context, idCardBackPath, idCardBackImage);
                        }

                        @Override
                        public void onGalleryError(int resultCode, String msg) {

                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sets content
     */
    private void setContent() {
        // Example: group "A", building "B", desc "101" gives "A B 101"; a null group drops both
        // the group and its trailing space, giving "B 101".
        String desc = (room.getGroupName() == null ? "" : room.getGroupName() + " ") + room.getBuildingName() + " " + room.getDesc();

        houseInfoText.setText(desc);

        identityRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three buttons match no case, so identityType keeps its last
                // value.
                switch (checkedId) {
                    case R.id.ownerRb:
                        identityType = AppConfig.RelationType.OWNER;
                        break;
                    case R.id.renterRb:
                        identityType = AppConfig.RelationType.TENANT;
                        break;
                    case R.id.familyRb:
                        identityType = AppConfig.RelationType.FAMILY_MEMBER;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vouchers:
                // Each image slot first shows a notice screen with a sample drawable; the photo
                // picker opens only after it returns, through onActivityResult with the matching
                // notice code.
                PageNavigator.openHouseAuditNotice(this, R.drawable.mine_bg_house_audit_voucher_notice, voucherNoticeCode);
                break;
            case R.id.what_is_voucher:
                PageNavigator.openWeb(context, ApiUrls.ProtocolUrls.voucherExplain);
                break;
            case R.id.idcard_front:
                PageNavigator.openHouseAuditNotice(this, R.drawable.mine_bg_house_audit_notice_idcard_front, idCardFrontNoticeCode);
                break;
            case R.id.idcard_back:
                PageNavigator.openHouseAuditNotice(this, R.drawable.mine_bg_house_audit_notice_idcard_back, idCardBackNoticeCode);
                break;
            case R.id.submit_btn:
                // Checks run in the order voucher, front, back, and only the first missing item is
                // reported in a toast.
                if (voucherPath == null || voucherPath.length() == 0) {
                    Toast.makeText(context, "请添加房屋凭证", Toast.LENGTH_SHORT).show();
                } else if (idCardFrontPath == null || idCardFrontPath.length() == 0) {
                    Toast.makeText(context, "请添加身份证正面", Toast.LENGTH_SHORT).show();
                } else if (idCardBackPath == null || idCardBackPath.length() == 0) {
                    Toast.makeText(context, "请添加身份证背面", Toast.LENGTH_SHORT).show();
                } else {

                    uploadImages();
                }
                break;
        }
    }

    private void uploadImages() {
        // This order, voucher then front then back, is what submitBind relies on when it reads the
        // returned URLs by index 0, 1 and 2.
        List<String> list = new ArrayList<String>();
        list.add(voucherPath);
        list.add(idCardFrontPath);
        list.add(idCardBackPath);
        PhotoCompressor.getInstance().compress(QDApplicationUtil.getContext(), list, new ImageCompressCallback() {
            @Override
            public void onStart() {
                // Loading starts with compression and is hidden on compression failure, upload
                // error or upload response; submitBind then runs after it is hidden.
                showLoading();
            }

            @Override
            public void onSuccess(File[] files) {
                // A fresh request object only supplies the default body parameters sent along with
                // the upload.
                QDBaseWebRequest qdBaseWebRequest = new QDBaseWebRequest();
                UploadManager2.getInstance().UploadImagesFileTask(
                        ApiUrls.UploadApi.uploadImage, qdBaseWebRequest.getDefaultAssemblyBodyParam(),
                        files, new QDHttpUpLoadFileCallback<List<String>>("list") {

                            @Override
                            public void onError(QDResponseError error, String msg) {
                                hideLoading();
                                Toast.makeText(MineBindRoomByIdCardActivity.this.context, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(QDResponse<List<String>> response) {
                                hideLoading();
                                if (response.isSuccess()) {
                                    List<String> list = response.getData();
                                    // The response list must hold at least three URLs; each is
                                    // mapped by position to voucher, ID front and ID back.
                                    submitBind(list.get(0), list.get(1), list.get(2));
                                } else {
                                    Toast.makeText(MineBindRoomByIdCardActivity.this.context, response.getMsg(), Toast.LENGTH_SHORT).show();

                                }
                            }
                        });
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                Toast.makeText(context, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
