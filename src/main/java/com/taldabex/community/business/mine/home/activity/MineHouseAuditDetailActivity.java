/*
 * Shows the owner-certification audit for one bound room and lets the user resubmit the documents
 * that failed it. getData loads the audit for the bind id in the room extra, and updateView then
 * renders the status, the fail reason of each failed document and, for a rejected audit, the
 * submit area. Tapping a document photo opens a notice page only when that document failed, and
 * the pick result for that request code becomes a local path. Submitting checks that each failed
 * document has a new path, then chains voucher, ID front and ID back uploads before posting the
 * three URLs.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.house.bean.MineHouseAuditBean;
import com.taldabex.community.business.mine.home.model.request.HouseAuditRequest;
import com.taldabex.community.mine.house.member.HouseBindCertModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.global.constant.AppConstants;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.image.util.GalleryHelper;
import com.taldabex.image.util.ImageLoaderHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.util.List;

/**
 * 房屋认证审核详情.
 */
public class MineHouseAuditDetailActivity extends QDBaseTitleActivity implements
        View.OnClickListener {
    /** 参数-房屋信息bean. */
    public static final String EXTRA_ROOM = "room";
    /** 请求码：上传房屋凭证. */
    public static final int REQUEST_VOUCHER_UPLOAD = 101;
    /** 请求码：上传身份证正面. */
    public static final int REQUEST_ID_FRONT_UPLOAD = 102;
    /** 请求码：上传身份证反面. */
    public static final int REQUEST_ID_BACK_UPLOAD = 103;
    /** 请求码：选择房屋凭证. */
    public static final int REQUEST_PICK_VOUCHER = 1101;
    /** 请求码：选择身份证正面. */
    public static final int REQUEST_PICK_ID_FRONT = 1102;
    /** 请求码：选择身份证反面. */
    public static final int REQUEST_PICK_ID_BACK = 1103;

    /** 布局节点：房屋信息TextView. */
    private TextView houseInfoText;
    /** 布局节点：房屋审核服务提示信息TextView. */
    private TextView houseServiceText;
    /** 布局节点：房屋凭证布局. */
    private RelativeLayout vouchersLayout;
    /** 布局节点：房屋凭证照片ImageView. */
    private ImageView vouchersImage;
    /** 布局节点：重新上传房屋凭证照片TextView. */
    private TextView vouchersReuploadBtn;
    /** 布局节点：审核失败原因TextView. */
    private TextView vouchersFailReason;
    /** 布局节点：上传身份证正面布局RelativeLayout. */
    private RelativeLayout idCardFrontLayout;
    /** 布局节点：身份证正面照片ImageView. */
    private ImageView idCardFrontImage;
    /** 布局节点：重新上传身份证正面照片TextView. */
    private TextView idCardFrontReuploadBtn;
    /** 布局节点：审核失败原因TextView. */
    private TextView idCardFrontFailReason;
    /** 布局节点：上传身份证反面布局RelativeLayout. */
    private RelativeLayout idCardBackLayout;
    /** 布局节点：身份证反面照片ImageView. */
    private ImageView idCardBackImage;
    /** 布局节点：重新上传身份证反面照片TextView. */
    private TextView idCardBackReuploadBtn;
    /** 布局节点：审核失败原因TextView. */
    private TextView idCardBackFailReason;
    /** 布局节点：更新提交按钮布局RelativeLayout. */
    private RelativeLayout submitBtnLayout;
    /** 布局节点：更新提交按钮TextView. */
    private TextView submitBtn;


    /** Activity环境context. */
    private Context activityContext;
    /** 认证信息Bean. */
    private MineHouseAuditBean audit;
    /** 业主认证表单提交请求. */
    private HouseBindCertModel auditSubmitRequest;
    /** 绑定的房屋Bean. */
    private BrickBindingRoomBean bindingRoom;
    /** 获取认证信息请求. */
    private HouseAuditRequest auditRequest;


    /**
     * Server URLs of the three documents, filled one at a time during the submit chain and read
     * together by submitAudit; each holds either the URL already in the audit or the URL returned
     * by a fresh upload.
     */
    private String roomPapersUrl;
    private String frontIdCardUrl;
    private String reverseIdCardUrl;
    /**
     * Local paths picked for the three documents in onActivityResult; each stays null until the
     * user picks a replacement, and submit will not proceed while a failed document still has
     * none.
     */
    private String roomPapersPath;
    private String frontIdCardPath;
    private String reverseIdCardPath;

    /**
     * Binds every view used later; the reupload labels and fail-reason texts get no listener here
     * and are only shown by updateView.
     */
    @Override
    protected void initView() {
        houseInfoText = (TextView) findViewById(R.id.vali_house_info);
        houseServiceText = (TextView) findViewById(R.id.vali_house_service_info);
        vouchersLayout = (RelativeLayout) findViewById(R.id.vouchers_layout);
        vouchersImage = (ImageView) findViewById(R.id.vouchers);
        vouchersReuploadBtn = (TextView) findViewById(R.id.vouchers_reupload_btn);
        vouchersFailReason = (TextView) findViewById(R.id.vouchers_fail_reason);
        idCardFrontLayout = (RelativeLayout) findViewById(R.id.idcard_front_layout);
        idCardFrontImage = (ImageView) findViewById(R.id.idcard_front);
        idCardFrontReuploadBtn = (TextView) findViewById(R.id.idcard_front_reupload_btn);
        idCardFrontFailReason = (TextView) findViewById(R.id.idcard_front_fail_reason);
        idCardBackLayout = (RelativeLayout) findViewById(R.id.idcard_back_layout);
        idCardBackImage = (ImageView) findViewById(R.id.idcard_back);
        idCardBackReuploadBtn = (TextView) findViewById(R.id.idcard_back_reupload_btn);
        idCardBackFailReason = (TextView) findViewById(R.id.idcard_back_fail_reason);
        submitBtnLayout = (RelativeLayout) findViewById(R.id.submit_btn_layout);
        submitBtn = (TextView) findViewById(R.id.submit_btn);
    }

    @Override
    protected void setListener() {
        // 注册上传点击功能.
        vouchersImage.setOnClickListener(this);
        idCardFrontImage.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The document images themselves are the tap targets for replacing a document, while the
        // submit button starts validation and the upload chain.
        switch (v.getId()) {
            case R.id.vouchers:
                showVoucherNotice();
                break;
            case R.id.idcard_front:
                showIdCardFrontNotice();
                break;
            case R.id.idcard_back:
                showIdCardBackNotice();
                break;
            case R.id.submit_btn:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.audit_detail);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_house_audit_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Both request objects are created once here and reused, so this must run before getData
        // and submitAudit; every submit refills the same auditSubmitRequest with new params.
        activityContext = this;
        auditSubmitRequest = new HouseBindCertModel();
        auditRequest = new HouseAuditRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK is ignored, so the earlier path and picture stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_VOUCHER:
                    // Each pick request code maps to one document: the first returned file becomes
                    // that document's local path and is drawn into its image view, so only one
                    // photo per document is kept.
                    GalleryHelper.getInstance().handlePickedPhotos(this, new GalleryHelper.GalleryCallback() {
                        @Override
                        public void onGalleryPhotos(List<String> aImageFiles,
                                boolean regenerate_id) {
                            // With a null or empty list the previous path is left unchanged and is
                            // simply displayed again.
                            if (aImageFiles != null && aImageFiles.size() > 0) {
                                roomPapersPath = aImageFiles.get(0);
                            }
                            ImageLoaderHelper
                                    .displayImage(activityContext, roomPapersPath,
                                            vouchersImage);
                        }

                        @Override
                        public void onGalleryError(int error_code, String message) {
                            // Picker errors only show the message; the stored path is not touched.
                            Toast.makeText(MineHouseAuditDetailActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case REQUEST_PICK_ID_FRONT:
                    GalleryHelper.getInstance().handlePickedPhotos(this, new GalleryHelper.GalleryCallback() {
                        @Override
                        public void onGalleryPhotos(List<String> aImageFiles,
                                boolean regenerate_id) {
                            if (aImageFiles != null && aImageFiles.size() > 0) {
                                frontIdCardPath = aImageFiles.get(0);
                            }
                            ImageLoaderHelper.displayImage(activityContext, frontIdCardPath,
                                    idCardFrontImage);
                        }

                        @Override
                        public void onGalleryError(int error_code, String message) {
                            Toast.makeText(MineHouseAuditDetailActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case REQUEST_PICK_ID_BACK:
                    GalleryHelper.getInstance().handlePickedPhotos(this, new GalleryHelper.GalleryCallback() {
                        @Override
                        public void onGalleryPhotos(List<String> aImageFiles,
                                boolean regenerate_id) {
                            if (aImageFiles != null && aImageFiles.size() > 0) {
                                reverseIdCardPath = aImageFiles.get(0);
                            }
                            ImageLoaderHelper.displayImage(activityContext, reverseIdCardPath,
                                    idCardBackImage);
                        }

                        @Override
                        public void onGalleryError(int error_code, String message) {
                            Toast.makeText(MineHouseAuditDetailActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示房屋凭证填写提示.
     */
    private void showVoucherNotice() {
        // Nothing happens until the audit has loaded with status 2, which updateView shows as
        // rejected; a null message or "ok" in any case (for example "OK") marks the voucher as
        // passed, so tapping it does nothing.
        if (audit != null && audit.getAuditStatus().equals(2)) {
            if (audit.getAuditFailInfo().getRoomPapersMsg() == null
                    || audit.getAuditFailInfo().getRoomPapersMsg().toLowerCase().equals("ok")) {
                return;
            }
            // The voucher hint image is opened with REQUEST_PICK_VOUCHER, so the result comes back
            // to the voucher branch of onActivityResult.
            PageNavigator.openHouseAuditNotice(this, R.drawable.mine_bg_house_audit_voucher_notice, REQUEST_PICK_VOUCHER);
        }
    }

    /**
     * 显示身份证填写提示.
     */
    private void showIdCardFrontNotice() {
        // Same gate as the voucher, keyed on the ID-front message; the result is routed by
        // REQUEST_PICK_ID_FRONT.
        if (audit != null && audit.getAuditStatus().equals(2)) {
            if (audit.getAuditFailInfo().getFrontIdentityCardMsg() == null
                    || audit.getAuditFailInfo().getFrontIdentityCardMsg().toLowerCase()
                            .equals("ok")) {
                return;
            }
            PageNavigator.openHouseAuditNotice(this, R.drawable.mine_bg_house_audit_notice_idcard_front, REQUEST_PICK_ID_FRONT);
        }
    }

    /**
     * 显示身份证反面填写提示.
     */
    private void showIdCardBackNotice() {
        // Same gate again, keyed on the ID-back message; the result is routed by
        // REQUEST_PICK_ID_BACK.
        if (audit != null && audit.getAuditStatus().equals(2)) {
            if (audit.getAuditFailInfo().getReverseIdentityCardMsg() == null
                    || audit.getAuditFailInfo().getReverseIdentityCardMsg().toLowerCase()
                            .equals("ok")) {
                return;
            }
            PageNavigator.openHouseAuditNotice(this, R.drawable.mine_bg_house_audit_notice_idcard_back, REQUEST_PICK_ID_BACK);
        }
    }

    /**
     * 提交审核.
     */
    private void submit() {
        // A document needs a new local path only when its message is non-empty and not "ok". For
        // example, the messages "blurry", "OK" and "" require only a voucher pick. Checks run in
        // voucher, front, back order, and the first missing path stops submission with a toast.
        if (audit != null && audit.getAuditStatus().equals(2)) {
            if (!TextUtils.isEmpty(audit.getAuditFailInfo().getRoomPapersMsg())
                    && !audit.getAuditFailInfo().getRoomPapersMsg().toLowerCase().equals("ok")) {
                if (roomPapersPath == null || roomPapersPath.length() == 0) {
                    Toast.makeText(activityContext, "请重新上传房屋凭证！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (!TextUtils.isEmpty(audit.getAuditFailInfo().getFrontIdentityCardMsg())
                    && !audit.getAuditFailInfo().getFrontIdentityCardMsg().toLowerCase()
                            .equals("ok")) {
                if (frontIdCardPath == null || frontIdCardPath.length() == 0) {
                    Toast.makeText(activityContext, "请重新上传身份证正面！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (!TextUtils.isEmpty(audit.getAuditFailInfo().getReverseIdentityCardMsg())
                    && !audit.getAuditFailInfo().getReverseIdentityCardMsg().toLowerCase()
                            .equals("ok")) {
                if (reverseIdCardPath == null || reverseIdCardPath.length() == 0) {
                    Toast.makeText(activityContext, "请重新上传身份证背面！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The upload steps repeat these checks, but failing here shows the toast before any
            // loading indicator appears.
            startSubmit();
        }
    }

    @Override
    protected void getData() {
        // The room extra is required: its bind id keys the audit request, and updateView and
        // submitAudit later read its room and identity from it.
        bindingRoom = (BrickBindingRoomBean) getIntent().getSerializableExtra(EXTRA_ROOM);
        auditRequest.setBindId(bindingRoom.getBindId());
        auditRequest.request(new QDHttpParserCallback<MineHouseAuditBean>() {
            @Override
            public void onSuccess(QDResponse<MineHouseAuditBean> rs) {
                // Only a successful response stores the audit; until then audit stays null and
                // every tap handler returns without effect.
                if (rs.isSuccess()) {
                    audit = rs.getData();
                    updateView();
                }
            }

            @Override
            public void onError(QDResponseError error, String errMsg) {
                Toast.makeText(activityContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void updateView() {
        StringBuffer sb;
        // 填写服务提示.
        sb = new StringBuffer();
        // The service hint embeds the phone number taken from the audit response.
        sb.append("客服MM会在2个工作日内审核完毕,请耐心等待并保持您的手机（");
        sb.append(audit.getMobile());
        sb.append("）畅通");
        houseServiceText.setText(sb.toString());
        // 设置房屋信息文本.
        sb = new StringBuffer();
        // The house text reads project-group-building-desc, and an empty or null group drops its
        // segment together with its dash. For example, project P, no group, building 3 and desc
        // 101 give P-3-101, followed by the identity name and the status.
        sb.append("你在“");
        sb.append(bindingRoom.getRoom().getProjectName()).append("-");
        if (bindingRoom.getRoom().getGroupName() != null
                && bindingRoom.getRoom().getGroupName().length() > 0) {
            sb.append(bindingRoom.getRoom().getGroupName()).append("-");
        }
        sb.append(bindingRoom.getRoom().getBuildingName()).append("-");
        sb.append(bindingRoom.getRoom().getDesc());
        // getHkIndentity is used directly as an index into ROOM_IDENTITY_NAMES to pick the
        // identity label.
        sb.append("”").append(AppConstants.ROOM_IDENTITY_NAMES[bindingRoom.getHkIndentity()])
                .append("的身份");
        // Status 0 reads as under review, 2 as rejected, and any other value as approved.
        if (audit.getAuditStatus().equals(0)) {
            sb.append("正在审核中...");
        } else if (audit.getAuditStatus().equals(2)) {
            sb.append("审核不通过");
        } else {
            sb.append("审核通过");
        }
        houseInfoText.setText(sb.toString());

        // 房屋凭证.
        ImageLoaderHelper.displayImage(activityContext, audit.getRoomPapers(), vouchersImage);

        // The server image is drawn first in every case; a failed document additionally gets its
        // reason text and reupload label made visible, while a passed one leaves those views as
        // the layout sets them.
        if (!TextUtils.isEmpty(audit.getAuditFailInfo().getRoomPapersMsg())
                && !audit.getAuditFailInfo().getRoomPapersMsg().toLowerCase().equals("ok")) {
            vouchersFailReason.setText(audit.getAuditFailInfo().getRoomPapersMsg());
            vouchersFailReason.setVisibility(View.VISIBLE);
            vouchersReuploadBtn.setVisibility(View.VISIBLE);
        }

        // 身份证正面.
        ImageLoaderHelper.displayImage(activityContext, audit.getFrontIdentityCard(), idCardFrontImage);
        if (!TextUtils.isEmpty(audit.getAuditFailInfo().getFrontIdentityCardMsg())
                && !audit.getAuditFailInfo().getFrontIdentityCardMsg().toLowerCase().equals("ok")) {
            idCardFrontFailReason.setText(audit.getAuditFailInfo().getFrontIdentityCardMsg());
            idCardFrontFailReason.setVisibility(View.VISIBLE);
            idCardFrontReuploadBtn.setVisibility(View.VISIBLE);
        }

        // 身份证反面.
        ImageLoaderHelper.displayImage(activityContext, audit.getReverseIdentityCard(), idCardBackImage);
        if (!TextUtils.isEmpty(audit.getAuditFailInfo().getReverseIdentityCardMsg())
                && !audit.getAuditFailInfo().getReverseIdentityCardMsg().toLowerCase().equals("ok")) {
            idCardBackFailReason.setText(audit.getAuditFailInfo()
                    .getReverseIdentityCardMsg());
            idCardBackFailReason.setVisibility(View.VISIBLE);
            idCardBackReuploadBtn.setVisibility(View.VISIBLE);
        }

        // 更新提交按钮.
        if (audit.getAuditStatus().equals(2)) {
            // The submit area becomes visible only for a rejected audit, matching the gate in
            // submit.
            submitBtnLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传房屋凭证图片.
     */
    private void uploadRoomPapers() {
        // First step of the chain. A passed voucher keeps its audit URL and moves on without a
        // network call; a failed one uploads roomPapersPath and stores the returned URL before
        // continuing.
        if (TextUtils.isEmpty(audit.getAuditFailInfo().getRoomPapersMsg())
                || audit.getAuditFailInfo().getRoomPapersMsg().toLowerCase().equals("ok")) {
            roomPapersUrl = audit.getRoomPapers();
            uploadFrontIdCard();
        } else {
            // Checked again because the chain runs with loading shown, which has to be hidden
            // before returning.
            if (roomPapersPath == null || roomPapersPath.length() == 0) {
                hideLoading();
                Toast.makeText(activityContext, "请重新上传房屋凭证！", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadFile(roomPapersPath, new UploadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String url) {
                    // The next step starts only from this callback, so the front upload never
                    // begins before roomPapersUrl is set.
                    roomPapersUrl = url;
                    uploadFrontIdCard();
                }

                @Override
                public void onFailure(String message) {
                    // The failure message is shown and the loading is cleared; the later
                    // steps never run.
                    hideLoading();
                    Toast.makeText(activityContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 上传身份证正面图片.
     */
    private void uploadFrontIdCard() {
        // Second step, same rule: a passed front keeps its audit URL, and a failed one uploads
        // frontIdCardPath.
        if (TextUtils.isEmpty(audit.getAuditFailInfo().getFrontIdentityCardMsg())
                || audit.getAuditFailInfo().getFrontIdentityCardMsg().toLowerCase().equals("ok")) {
            frontIdCardUrl = audit.getFrontIdentityCard();
            uploadReverseIdCard();
        } else {
            if (frontIdCardPath == null || frontIdCardPath.length() == 0) {
                hideLoading();
                Toast.makeText(activityContext, "请重新上传身份证正面！", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadFile(frontIdCardPath, new UploadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String url) {
                    frontIdCardUrl = url;
                    uploadReverseIdCard();
                }

                @Override
                public void onFailure(String message) {
                    // A failure stops the chain here; roomPapersUrl keeps its value, but nothing
                    // is submitted.
                    hideLoading();
                    Toast.makeText(activityContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 上传身份证反面图片.
     */
    private void uploadReverseIdCard() {
        // Last step: once it resolves, all three URL fields are set and submitAudit receives them.
        if (TextUtils.isEmpty(audit.getAuditFailInfo().getReverseIdentityCardMsg())
                || audit.getAuditFailInfo().getReverseIdentityCardMsg().toLowerCase().equals("ok")) {
            reverseIdCardUrl = audit.getReverseIdentityCard();
            submitAudit(roomPapersUrl, frontIdCardUrl, reverseIdCardUrl);
        } else {
            if (reverseIdCardPath == null || reverseIdCardPath.length() == 0) {
                hideLoading();
                Toast.makeText(activityContext, "请重新上传身份证背面！", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadFile(reverseIdCardPath, new UploadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String url) {
                    reverseIdCardUrl = url;
                    submitAudit(roomPapersUrl, frontIdCardUrl, reverseIdCardUrl);
                }

                @Override
                public void onFailure(String message) {
                    hideLoading();
                    Toast.makeText(activityContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 开始审核提交流程.
     */
    private void startSubmit() {
        // Loading is shown before the chain starts; each early return or failure in the chain
        // hides it, and the final request hides it in onAfter.
        showLoading();
        uploadRoomPapers();
    }

    /**
     * 上传审核.
     *
     * @param roomPapers 房屋凭证图片url
     * @param frontIdCard 身份证正面图片url
     * @param reverseIdCard 身份证反面图片url
     */
    private void submitAudit(String roomPapers, String frontIdCard, String reverseIdCard) {
        // The form carries the cached member id, bind id, room id, identity value and the three
        // URLs. A successful response closes the page; otherwise the page stays open with the
        // picked paths kept, so a retry reuses them.
        auditSubmitRequest.setMemberId(UserCache.getMemberIdString());
        auditSubmitRequest.setParams(bindingRoom.getBindId(), bindingRoom.getRoom().getId(),
                bindingRoom.getHkIndentity(), roomPapers, frontIdCard, reverseIdCard);

        auditSubmitRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {
                if (qdResponse.isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onAfter(QDResponse qdResponse, Exception e) {
                // Clears the loading indicator that startSubmit showed.
                hideLoading();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Callback for uploadFile: onStart is called before the upload is issued, then onSuccess
     * receives the first uploaded URL or onFailure receives a message.
     */
    public interface UploadCallback {
        void onStart();

        void onSuccess(String url);

        void onFailure(String message);
    }

    /**
     * 上传图片文件.
     *
     * @param filePath 文件路径
     * @param callback 上传回调接口
     */
    public static void uploadFile(String filePath, final UploadCallback callback) {
        // The single path is wrapped in a one-element array for the batch upload, and only the
        // first URL of the returned list is reported.
        File[] imageList = {
                new File(filePath)
        };
        // 上传开始.
        if (callback != null) {
            callback.onStart();
        }

        new QDBaseWebRequest();
        QDUploadManager.getInstance().UploadImagesFileTask(imageList,
                new QDHttpUpLoadFileCallback<List<String>>() {
                    @Override
                    public void onSuccess(QDResponse<List<String>> rs) {
                        // Any exception in this block, whether from a null or empty URL list or
                        // thrown by the caller's onSuccess, is turned into a parse-error failure.
                        try {
                            if (rs.isSuccess()) {
                                List<String> images = rs.getData();
                                if (callback != null) {
                                    callback.onSuccess(images.get(0));
                                }
                            } else {
                                // A non-success response passes the server message through
                                // unchanged.
                                if (callback != null) {
                                    callback.onFailure(rs.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure("解析错误");
                            }
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String errMsg) {
                        // Transport errors report a fixed network-error message instead of the
                        // error text.
                        if (callback != null) {
                            callback.onFailure("网络错误");
                        }
                    }
                });
    }
}
