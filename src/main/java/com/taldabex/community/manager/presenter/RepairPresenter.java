/*
 * Handles the repair screen: it loads repair categories for a project and room, submits a repair
 * report, and builds a reservation page URL, reporting all of it to the RepairClassificationView
 * that BasePresenter holds as mIView. Submitting and reserving both upload any selected images
 * first through the repository and continue only after the upload succeeds, using the returned
 * URLs. Without images they continue at once. Validation failures and errors appear as toasts
 * through ToastUtils2.
 */
package com.taldabex.community.manager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentParamsBean;
import com.taldabex.community.business.manager.bean.ManagerMainClassification;
import com.taldabex.community.business.manager.bean.ManagerNewPostRepairBean;
import com.taldabex.community.manager.request.ManagerPostRepairRequest;
import com.taldabex.community.manager.request.ManagerRepository;
import com.taldabex.community.manager.request.ResultCallback;
import com.taldabex.community.manager.request.UploadCallback2;
import com.taldabex.community.utils.ToastUtils2;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class RepairPresenter extends BasePresenter<RepairClassificationView> {

    /**
     * Reused for every category load; each call overwrites the room and project id before sending.
     */
    private final ManagerPostRepairRequest classificationRequest;
    private Context context;
    private ManagerRepository repository;

    public RepairPresenter(Context context, RepairClassificationView view) {
        super(view);
        this.context = context;
        classificationRequest = new ManagerPostRepairRequest();
        this.repository = new ManagerRepository(context);
    }

    /**
     * 获取报修分类
     */
    public void loadClassifications(String projectId,String roomId) {
        classificationRequest.setRoomId(roomId);
        classificationRequest.setProjectId(projectId);
        classificationRequest.request(new QDHttpParserCallback<ManagerNewPostRepairBean>() {

            @Override
            public void onError(QDResponseError e, String errorMsg) {
                // On error the category area is hidden after the base callback's own handling.
                super.onError(e, errorMsg);
                mIView.hideClassification();
            }

            @Override
            public void onSuccess(QDResponse<ManagerNewPostRepairBean> response) {
                // An unsuccessful response leaves the category view unchanged.
                if (response.isSuccess()) {
                    ManagerNewPostRepairBean data = response.getData();
                    List<ManagerMainClassification> primList =
                            data.getResultList();

                    if (primList != null && primList.size() > 0) {

                        mIView.showAllClassification();
                        // Marks the first top-level category as checked before the data reaches
                        // the view, so a non-empty list arrives with its first entry checked.
                        primList.get(0).setChecked(true);
                        mIView.refreshClassification(data);
                    } else {
                        mIView.hideClassification();
                    }
                }
            }
        });
    }


    /**
     * 提交报障
     */
    public void submitAccident(final ManagerAccidentParamsBean params) {
        // The checks run in order: a room must be selected, then text content is required unless
        // speak mode is on. Each failure shows a string-resource toast and sends nothing.
        if (!params.isSelectedRoom()) {
            ToastUtils2.showToast(context,
                    context.getString(R.string.manager_post_repair_house_select));
            return;
        }
        if (!params.isSpeakMode()
                && params.isContentEmpty()) {
            ToastUtils2.showToast(context,
                    context.getString(R.string.manager_post_repair_input_display));
            return;
        }

        if (params.isUpLoadImage()) {
            List<String> imgFilePaths = params.getImgFilePaths();

            // Loading is shown when the upload starts and is not hidden on success, because
            // postAccidentRequest goes on to the report request, whose own callbacks hide it.
            repository.uploadImages(imgFilePaths, new UploadCallback2<List<String>>() {
                @Override
                public void onStartCallBack() {
                    mIView.showLoading();
                }

                @Override
                public void onSuccessCallBack(List<String> strings) {
                    params.setImgUrls(strings);

                    postAccidentParams(params);
                }

                @Override
                public void onFailCallBack(String errorMsg) {
                    mIView.hideLoading();
                    ToastUtils2.showToast(context, errorMsg);
                }

                @Override
                public void onLoadingCallBack(long currentBytes, long contentLength, boolean done) {

                }
            });
        } else {
            // Without images the image URL list is set to null before posting.
            params.setImgUrls(null);
            postAccidentParams(params);
        }
    }

    /**
     * Unpacks params positionally into postAccidentRequest. Each local variable takes its name
     * from the matching parameter of postAccidentRequest, so read the getter on each line to see
     * which field fills which argument.
     */
    private void postAccidentParams(ManagerAccidentParamsBean params) {
        params.setVoiceUrl("");
        String memberCode = params.getAccountId();
        String roomId = params.getProjectId();
        String projectId = params.getRoomId();
        String remark = params.getName();
        String name = params.getPhone();
        String mobile = params.getContent();
        List<String> imgFilePaths = params.getImgUrls();
        String content = params.getVoiceUrl();
        Integer voiceTime = params.getVoiceNum();
        postAccidentRequest(memberCode, roomId, projectId, remark, name, mobile, imgFilePaths, content, voiceTime);
    }

    /**
     * 跳转预约
     *
     * @param params
     * @param baseUrl
     */
    public void submitReservation(ManagerAccidentParamsBean params, final String baseUrl) {
        // The supplementary text becomes the remark query parameter; it is final so the upload
        // callback can use it.
        final String remark = params.getSupplyText();

        if (params.isUpLoadImage()) {
            List<String> imgFilePaths = params.getImgFilePaths();
            repository.uploadImages(imgFilePaths, new UploadCallback2<List<String>>() {
                @Override
                public void onStartCallBack() {
                    mIView.showLoading();
                }

                @Override
                public void onSuccessCallBack(List<String> imgUrls) {
                    // Loading is hidden before navigating, since no further request follows the
                    // upload here.
                    mIView.hideLoading();
                    gotoReservationPage(baseUrl, imgUrls, remark);
                }

                @Override
                public void onFailCallBack(String errorMsg) {
                    mIView.hideLoading();
                    ToastUtils2.showToast(context, errorMsg);
                }

                @Override
                public void onLoadingCallBack(long currentBytes, long contentLength, boolean done) {

                }
            });
        } else {
            gotoReservationPage(baseUrl, null, remark);
        }
    }


    /**
     * Sends the report through the repository; on success the server message is toasted and the
     * view is told the submission succeeded.
     */
    private void postAccidentRequest(String memberCode, String roomId, String projectId, String remark, String name, String mobile, List<String> imgFilePaths, String content, Integer voiceTime) {
        repository.submitReport(memberCode, roomId, projectId, remark, name, mobile, imgFilePaths, content, voiceTime, new ResultCallback<String>() {
            @Override
            public void onSuccessCallBack(String msg) {
                mIView.hideLoading();
                ToastUtils2.showToast(context, msg);
                mIView.submitAccidentSuccess();
            }

            @Override
            public void onFailCallBack(String errorMsg) {
                mIView.hideLoading();
                ToastUtils2.showToast(context, errorMsg);
            }

            @Override
            public void onStartCallBack() {
                mIView.showLoading();
            }
        });
    }

    /**
     * Appends source=app and the optional remark and image query parameters to baseUrl. Example:
     * remark "leak" with images a and b gives baseUrl&source=app&remark=leak&imgs=a%2Cb, because
     * the comma-joined image list is URL-encoded as a single value.
     */
    private void gotoReservationPage(String baseUrl, List<String> imgs, String remark) {
        String remarkText = "";
        String imgsText = "";
        if (!TextUtils.isEmpty(remark)) {
            // Java always supports UTF-8, so this catch is not expected to run; if it did, the
            // remark parameter would be left out.
            try {
                remarkText = "&remark=" + URLEncoder.encode(remark, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (imgs != null && imgs.size() > 0) {
            StringBuilder imgsBuilder = new StringBuilder();
            for (int i = 0; i < imgs.size(); i++) {
                if (i != imgs.size() - 1) {
                    imgsBuilder.append(imgs.get(i) + ",");
                } else {
                    imgsBuilder.append(imgs.get(i));
                }
            }
            try {
                imgsText = "&imgs=" + URLEncoder.encode(imgsBuilder.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // baseUrl must already contain a query string, because the parameters are appended with &
        // rather than ?.
        String url = baseUrl + "&source=app" + remarkText + imgsText;

        mIView.gotoReservationPage(url);
    }

}
