/*
 * Shows the audit result for a bound room and, when the audit was rejected, lets the user replace
 * the rejected images and resubmit. getData reads the room from the intent and requests the audit
 * record; only a successful reply sets audit and fills the screen through updateView, and clicks
 * do nothing until then. Tapping a rejected image opens a notice page, and when it returns
 * RESULT_OK the gallery opens and the picked path is stored and previewed. Submitting checks that
 * each rejected image has a new path, then uploads room papers, ID front and ID back in that
 * order, reusing the stored URL for any image not rejected, and ends with the bind-certificate
 * request.
 */
package com.taldabex.community.business.mine.house.activity;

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
import com.taldabex.community.mine.house.member.HouseBindCertModel;
import com.taldabex.community.mine.house.member.model.HouseAuditDetailModel;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.image.loader.GalleryPicker;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.util.List;

/**
 * 描述 ： 房屋审核查看详情
 */
public class MineHouseAuditDetailActivity extends QDBaseTitleActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the BrickBindingRoomBean being audited.
     */
    public static final String ROOM = "room";

    /**
     * Request codes per image; the NoticeCode values are sent with openHouseAuditNotice and
     * matched in onActivityResult, so each one decides which image slot the gallery pick fills.
     */
    public static final int voucherCode = 101;
    public static final int voucherNoticeCode = 1101;
    public static final int idCardFrontCode = 102;
    public static final int idCardFrontNoticeCode = 1102;
    public static final int idCardBackCode = 103;
    public static final int idCardBackNoticeCode = 1103;

    /**
     * Reports the outcome of one upload: onStart is called before the request is queued, onError
     * receives a display message, and onSuccess receives the first URL the server returns.
     */
    public interface ImageUploadCallback {
        void onStart();

        void onError(String error);

        void onSuccess(String url);
    }

    /**
     * Wraps the single path in a one-element File array for the upload manager. The callback may
     * be null because every notification is guarded. A network failure reports a fixed message, a
     * non-success reply reports the server's msg, and a success reply passes on element 0 of the
     * returned list.
     */
    public static void uploadImagesFile(String filePath, final ImageUploadCallback callback) {
        File[] files = new File[1];
        files[0] = new File(filePath);
        if (callback != null) {
            callback.onStart();
        }
        final QDBaseWebRequest qdBaseWebRequest = new QDBaseWebRequest();

        QDUploadManager.getInstance().UploadImagesFileTask(files, new QDHttpUpLoadFileCallback<List<String>>() {
            @Override
            public void onError(QDResponseError errorMsg, String errorCode) {
                if (callback != null) {
                    callback.onError("网络错误");
                }
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                // If the data is null or empty, get(0) throws, and the catch reports the
                // parse-error message in place of a URL.
                try {
                    if (response.isSuccess()) {
                        List<String> data = response.getData();
                        String url = data.get(0);
                        if (callback != null) {
                            callback.onSuccess(url);
                        }

                    } else {
                        if (callback != null) {
                            callback.onError(response.getMsg());
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError("解析错误");
                    }
                }
            }
        });
    }

    /**
     * Set to this in onQdCreated; used for image loading and toasts, including from callbacks.
     */
    private Context context;

    /**
     * Supplies the bind id, the room naming parts and the identity index used for both display and
     * submission.
     */
    private BrickBindingRoomBean boundRoom;
    /**
     * Stays null until the detail request succeeds; onClick and the submit chain read it without
     * further null checks because of the guard in onClick.
     */
    private MineHouseAuditBean audit;
    /**
     * Both request models are created in onQdCreated, so that must run before getData uses
     * auditDetailRequest.
     */
    private HouseBindCertModel auditSubmitRequest;
    private HouseAuditDetailModel auditDetailRequest;

    private TextView houseInfoText;
    private TextView houseServiceInfoText;

    private RelativeLayout vouchersLayout;
    private ImageView vouchersImage;
    private TextView vouchersReuploadButton;
    private TextView vouchersFailReason;

    private RelativeLayout idCardFrontLayout;
    private ImageView idCardFrontImage;
    private TextView idCardFrontReuploadButton;
    private TextView idCardFrontFailReason;

    private RelativeLayout idCardBackLayout;
    private ImageView idCardBackImage;
    private TextView idCardBackReuploadButton;
    private TextView idCardBackFailReason;

    private RelativeLayout submitButtonLayout;
    private TextView submitButton;

    /**
     * Local file paths chosen in the gallery for replacement images; each stays null until a pick,
     * and a null or empty path blocks submission when that image was rejected.
     */
    private String roomPapersPath;
    private String frontIdCardPath;
    private String reverseIdCardPath;

    /**
     * Server URLs collected along the upload chain, either from a fresh upload or copied from the
     * audit record when that image was not rejected.
     */
    private String roomPapersUrl;
    private String frontIdCardUrl;
    private String reverseIdCardUrl;

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // Assumes the ROOM extra is present, since the next line dereferences it immediately.
        boundRoom = (BrickBindingRoomBean) intent.getSerializableExtra(ROOM);
        auditDetailRequest.setBindId(boundRoom.getBindId());
        auditDetailRequest.request(new QDHttpParserCallback<MineHouseAuditBean>() {
            @Override
            public void onSuccess(QDResponse<MineHouseAuditBean> QDResponse) {
                // A failed reply or an error leaves audit null, so the page stays unfilled and
                // every click is ignored.
                if (QDResponse.isSuccess()) {
                    audit = QDResponse.getData();
                    updateView();
                }
            }

            @Override
            public void onError(QDResponseError error, String code) {
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.audit_detail);
    }

    @Override
    protected void initView() {
        houseInfoText = (TextView) findViewById(R.id.vali_house_info);
        houseServiceInfoText = (TextView) findViewById(R.id.vali_house_service_info);

        vouchersLayout = (RelativeLayout) findViewById(R.id.vouchers_layout);
        vouchersImage = (ImageView) findViewById(R.id.vouchers);
        vouchersReuploadButton = (TextView) findViewById(R.id.vouchers_reupload_btn);
        vouchersFailReason = (TextView) findViewById(R.id.vouchers_fail_reason);

        idCardFrontLayout = (RelativeLayout) findViewById(R.id.idcard_front_layout);
        idCardFrontImage = (ImageView) findViewById(R.id.idcard_front);
        idCardFrontReuploadButton = (TextView) findViewById(R.id.idcard_front_reupload_btn);
        idCardFrontFailReason = (TextView) findViewById(R.id.idcard_front_fail_reason);

        idCardBackLayout = (RelativeLayout) findViewById(R.id.idcard_back_layout);
        idCardBackImage = (ImageView) findViewById(R.id.idcard_back);
        idCardBackReuploadButton = (TextView) findViewById(R.id.idcard_back_reupload_btn);
        idCardBackFailReason = (TextView) findViewById(R.id.idcard_back_fail_reason);

        submitButtonLayout = (RelativeLayout) findViewById(R.id.submit_btn_layout);
        submitButton = (TextView) findViewById(R.id.submit_btn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The notice page sets RESULT_OK only on confirm; closing it returns without that result,
        // so the gallery is not opened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case voucherNoticeCode:
                    GalleryPicker.getInstance().openGallery(this, new GalleryPicker.GalleryCallback() {

                        @Override
                        public void onGalleryError(int requestId, String msg) {
                            Toast.makeText(MineHouseAuditDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onGalleryPhotos(List<String> photos, boolean isRawReturned) {
                            // With no photos returned, the previous path (possibly null) is kept
                            // and the preview is reloaded with it.
                            if (null != photos && photos.size() > 0) {
                                roomPapersPath = photos.get(0);
                            }
                            ImageLoader.loadImage(context, roomPapersPath, vouchersImage);
                        }
                    });
                    break;
                case idCardFrontNoticeCode:
                    GalleryPicker.getInstance().openGallery(this, new GalleryPicker.GalleryCallback() {

                        @Override
                        public void onGalleryError(int requestId, String msg) {
                            Toast.makeText(MineHouseAuditDetailActivity.this, msg, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onGalleryPhotos(List<String> photos, boolean isRawReturned) {
                            if (null != photos && photos.size() > 0) {
                                frontIdCardPath = photos.get(0);
                            }
                            ImageLoader.loadImage(context, frontIdCardPath, idCardFrontImage);
                        }
                    });
                    break;
                case idCardBackNoticeCode:
                    GalleryPicker.getInstance().openGallery(this, new GalleryPicker.GalleryCallback() {

                        @Override
                        public void onGalleryError(int requestId, String msg) {
                            Toast.makeText(MineHouseAuditDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onGalleryPhotos(List<String> photos, boolean isRawReturned) {
                            if (null != photos && photos.size() > 0) {
                                reverseIdCardPath = photos.get(0);
                            }
                            ImageLoader.loadImage(context, reverseIdCardPath, idCardBackImage);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every action reads the audit record, so nothing is handled before the detail request has
        // filled it.
        if (null == audit) {
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.vouchers:
                showVouchersNotice();
                break;
            case R.id.idcard_front:
                showIdCardFrontNotice();
                break;
            case R.id.idcard_back:
                showIdCardBackNotice();
                break;
            case R.id.submit_btn:
                checkAndSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;

        auditSubmitRequest = new HouseBindCertModel();
        auditDetailRequest = new HouseAuditDetailModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        vouchersImage.setOnClickListener(this);
        idCardFrontImage.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        houseServiceInfoText.setText("客服MM会在2个工作日内审核完毕,请耐心等待并保持您的手机（" + audit.getMobile() + "）畅通");

        // For example, project "P", empty group, building "B" and desc "101" give 你在“P-B-101”,
        // followed by the role name and the status text; the group segment and its dash are
        // skipped when it is null or empty.
        StringBuffer buffer = new StringBuffer();
        buffer.append("你在“");
        buffer.append(boundRoom.getRoom().getProjectName());
        buffer.append("-");
        if (null != boundRoom.getRoom().getGroupName() && boundRoom.getRoom().getGroupName().length() > 0) {
            buffer.append(boundRoom.getRoom().getGroupName());
            buffer.append("-");
        }
        buffer.append(boundRoom.getRoom().getBuildingName());
        buffer.append("-");
        buffer.append(boundRoom.getRoom().getDesc());
        buffer.append("”");
        // The identity value is used directly as an array index, so it must lie within
        // ROLE_NAMES_FULL.
        buffer.append(AppConfig.ROLE_NAMES_FULL[boundRoom.getHkIndentity()]);
        buffer.append("的身份");
        // Status 0 means under review and 2 means rejected; any other value is shown as approved.
        if (audit.getAuditStatus().equals(0)) {
            buffer.append("正在审核中...");
        } else if (audit.getAuditStatus().equals(2)) {
            buffer.append("审核不通过");
        } else {
            buffer.append("审核通过");
        }
        houseInfoText.setText(buffer.toString());

        ImageLoader.loadImage(context, audit.getRoomPapers(), vouchersImage);
        // A message counts as a rejection only when it is non-empty and not "ok" in any letter
        // case; then the reason and the re-upload label are shown. Visibility is only ever
        // switched on here.
        if (!TextUtils.isEmpty(audit.getAuditFailInfo().getRoomPapersMsg()) && !audit.getAuditFailInfo().getRoomPapersMsg().toLowerCase().equals("ok")) {
            vouchersFailReason.setText(audit.getAuditFailInfo().getRoomPapersMsg());
            vouchersFailReason.setVisibility(View.VISIBLE);
            vouchersReuploadButton.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImage(context, audit.getFrontIdentityCard(), idCardFrontImage);
        if (!TextUtils.isEmpty(audit.getAuditFailInfo().getFrontIdentityCardMsg()) && !audit.getAuditFailInfo().getFrontIdentityCardMsg().toLowerCase().equals("ok")) {
            idCardFrontFailReason.setText(audit.getAuditFailInfo().getFrontIdentityCardMsg());
            idCardFrontFailReason.setVisibility(View.VISIBLE);
            idCardFrontReuploadButton.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImage(context, audit.getReverseIdentityCard(), idCardBackImage);
        if (!TextUtils.isEmpty(audit.getAuditFailInfo().getReverseIdentityCardMsg()) && !audit.getAuditFailInfo().getReverseIdentityCardMsg().toLowerCase().equals("ok")) {
            idCardBackFailReason.setText(audit.getAuditFailInfo().getReverseIdentityCardMsg());
            idCardBackFailReason.setVisibility(View.VISIBLE);
            idCardBackReuploadButton.setVisibility(View.VISIBLE);
        }

        // Resubmission is offered only for a rejected audit.
        if (audit.getAuditStatus().equals(2)) {
            submitButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_house_audit_detail;
    }

    /**
     * Opens the notice for the room papers only when the audit is rejected and that image's
     * message is non-null and not "ok"; the result comes back to onActivityResult under
     * voucherNoticeCode.
     */
    private void showVouchersNotice() {
        if (audit.getAuditStatus().equals(2) && null != audit.getAuditFailInfo().getRoomPapersMsg() && !audit.getAuditFailInfo().getRoomPapersMsg().toLowerCase().equals("ok")) {
            PageNavigator.openHouseAuditNotice(this,
                    R.drawable.mine_bg_house_audit_voucher_notice,
                    voucherNoticeCode);
        }
    }

    /**
     * Same rule as the room papers notice, applied to the ID front message and
     * idCardFrontNoticeCode.
     */
    private void showIdCardFrontNotice() {
        if (audit.getAuditStatus().equals(2) && null != audit.getAuditFailInfo().getFrontIdentityCardMsg() && !audit.getAuditFailInfo().getFrontIdentityCardMsg().toLowerCase().equals("ok")) {
            PageNavigator.openHouseAuditNotice(this,
                    R.drawable.mine_bg_house_audit_notice_idcard_front,
                    idCardFrontNoticeCode);
        }
    }

    /**
     * Same rule again for the ID back message, returning under idCardBackNoticeCode.
     */
    private void showIdCardBackNotice() {
        if (audit.getAuditStatus().equals(2) && null != audit.getAuditFailInfo().getReverseIdentityCardMsg() && !audit.getAuditFailInfo().getReverseIdentityCardMsg().toLowerCase().equals("ok")) {
            PageNavigator.openHouseAuditNotice(this,
                    R.drawable.mine_bg_house_audit_notice_idcard_back,
                    idCardBackNoticeCode);
        }
    }

    /**
     * Acts only for status 2. The checks run in the order room papers, ID front, ID back and stop
     * with a toast at the first rejected image that has no new path, so at most one message shows
     * per tap.
     */
    private void checkAndSubmit() {
        if (audit.getAuditStatus().equals(2)) {
            if (null != audit.getAuditFailInfo().getRoomPapersMsg() && !audit.getAuditFailInfo().getRoomPapersMsg().toLowerCase().equals("ok")) {
                if (null == roomPapersPath || roomPapersPath.length() == 0) {
                    Toast.makeText(context, "请重新上传房屋凭证！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (null != audit.getAuditFailInfo().getFrontIdentityCardMsg() && !audit.getAuditFailInfo().getFrontIdentityCardMsg().toLowerCase().equals("ok")) {
                if (null == frontIdCardPath || frontIdCardPath.length() == 0) {
                    Toast.makeText(context, "请重新上传身份证正面！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (null != audit.getAuditFailInfo().getReverseIdentityCardMsg() && !audit.getAuditFailInfo().getReverseIdentityCardMsg().toLowerCase().equals("ok")) {
                if (null == reverseIdCardPath || reverseIdCardPath.length() == 0) {
                    Toast.makeText(context, "请重新上传身份证背面！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            beginSubmit();
        }
    }

    /**
     * showLoading is paired with hideLoading at every exit of the chain: an upload error, a
     * missing path, or the submit request's onAfter.
     */
    private void beginSubmit() {
        showLoading();
        uploadRoomPapers();
    }

    /**
     * First link of the chain. A rejected image is uploaded and the chain moves on only from
     * onSuccess; an image that was not rejected keeps its existing URL and moves on at once.
     */
    private void uploadRoomPapers() {
        if (null != audit.getAuditFailInfo().getRoomPapersMsg() && !audit.getAuditFailInfo().getRoomPapersMsg().toLowerCase().equals("ok")) {
            if (null != roomPapersPath && roomPapersPath.length() != 0) {
                uploadImagesFile(roomPapersPath, new ImageUploadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String error) {
                        // An upload error ends the chain with only the loading indicator removed;
                        // no later upload or submit runs.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String url) {
                        roomPapersUrl = url;
                        uploadFrontIdCard();
                    }
                });
            } else {
                hideLoading();
                Toast.makeText(context, "请重新上传房屋凭证！", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            roomPapersUrl = audit.getRoomPapers();
            uploadFrontIdCard();
        }
    }

    /**
     * Second link, with the same rule as the room papers step, applied to the ID front message and
     * path before handing on to the ID back step.
     */
    private void uploadFrontIdCard() {
        if (null != audit.getAuditFailInfo().getFrontIdentityCardMsg() && !audit.getAuditFailInfo().getFrontIdentityCardMsg().toLowerCase().equals("ok")) {
            if (null != frontIdCardPath && frontIdCardPath.length() != 0) {
                uploadImagesFile(frontIdCardPath, new ImageUploadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String url) {
                        frontIdCardUrl = url;
                        uploadReverseIdCard();
                    }
                });
            } else {
                hideLoading();
                Toast.makeText(context, "请重新上传身份证正面！", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            frontIdCardUrl = audit.getFrontIdentityCard();
            uploadReverseIdCard();
        }
    }

    /**
     * Last link. Whichever branch it takes, the room papers and front URLs are already set by the
     * earlier steps, so submitAudit receives all three.
     */
    private void uploadReverseIdCard() {
        if (null != audit.getAuditFailInfo().getReverseIdentityCardMsg() && !audit.getAuditFailInfo().getReverseIdentityCardMsg().toLowerCase().equals("ok")) {
            if (null != reverseIdCardPath && reverseIdCardPath.length() != 0) {
                uploadImagesFile(reverseIdCardPath, new ImageUploadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String url) {
                        reverseIdCardUrl = url;
                        submitAudit(roomPapersUrl, frontIdCardUrl, reverseIdCardUrl);
                    }
                });
            } else {
                hideLoading();
                Toast.makeText(context, "请重新上传身份证背面！", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            reverseIdCardUrl = audit.getReverseIdentityCard();
            submitAudit(roomPapersUrl, frontIdCardUrl, reverseIdCardUrl);
        }
    }

    /**
     * The parameters shadow the fields of the same names. The request carries the member id from
     * UserCache, the bind id, room id and identity from boundRoom, and the three image URLs.
     */
    private void submitAudit(String roomPapersUrl, String frontIdCardUrl, String reverseIdCardUrl) {
        auditSubmitRequest.setMemberId(UserCache.getMemberIdString());
        auditSubmitRequest.setParams(boundRoom.getBindId(), boundRoom.getRoom().getId(), boundRoom.getHkIndentity(), roomPapersUrl, frontIdCardUrl, reverseIdCardUrl);
        auditSubmitRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> QDResponse) {
                // The page closes only on a successful reply; otherwise it stays open with the
                // picked paths kept, so the user can submit again.
                if (QDResponse.isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onAfter(QDResponse QDResponse, Exception exception) {
                hideLoading();
            }
        });

    }
}
