/*
 * Shows an interest group's QR-code card and shares it. getData fetches the group info for the
 * groupId extra and fills both the on-screen card and the shareQrcodeRl layout. The share button
 * requires login and storage permission (request code 151), then calls share. share fills the
 * reused shareBean with either the uploaded image URL or the server QR URL, starts an upload of a
 * capture of shareQrcodeRl, and opens the share panel. When the upload succeeds, shareBean
 * switches to the uploaded URL, and later shares use it. uploading and uploadedQrcodeUrl together
 * keep the upload to one attempt in flight and none after a success.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.model.request.NewSocialGroupInfoRequest;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupInfoBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.util.ViewCaptureUtils;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.core.callback.ShareCallback;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.io.File;
import java.util.List;

/**
 * 描述:兴趣小组二维码名片分享
 */

public class NewSocialGroupQrcodeActiivty extends QDBaseTitleActivity implements View.OnClickListener {

    private CircleImageView iconIv;
    private TextView nameTv;
    private TextView projectTv;
    private TextView shareTitleTv;
    private TextView projectNameTv;
    private ImageView qrcodeIv;
    private ImageView shareQrcodeImg;
    private RelativeLayout shareQrcodeRl;
    private Button publishBt;
    private String groupId;
    private String groupName;
    private NewSocialGroupInfoBean groupInfo;
    private NewSocialGroupInfoRequest requestModel;

    /**
     * Holds the first URL from a successful upload. Once it is non-null, getShareImageUrl prefers
     * it and uploadShareImage returns at once.
     */
    private String uploadedQrcodeUrl = null;
    /**
     * True from the upload's onBefore to its onAfter, so a second share during that window does
     * not start a parallel upload.
     */
    private boolean uploading = false;
    /**
     * 分享信息
     */
    private QDAppShareBean shareBean = new QDAppShareBean();

    @Override
    protected String getTitleText() {
        return mContext.getResources().getString(R.string.social_group_qrcod_card);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_group_card;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        requestModel = new NewSocialGroupInfoRequest();
    }

    @Override
    protected void initView() {
        iconIv = (CircleImageView) findViewById(R.id.icon_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        projectTv = (TextView) findViewById(R.id.project_tv);
        shareTitleTv = (TextView) findViewById(R.id.share_title_tv);
        projectNameTv = (TextView) findViewById(R.id.project_name_tv);
        qrcodeIv = (ImageView) findViewById(R.id.qrcode_iv);
        publishBt = (Button) findViewById(R.id.publish_bt);
        shareQrcodeImg = (ImageView) findViewById(R.id.share_qrcode_img);
        shareQrcodeRl = (RelativeLayout) findViewById(R.id.share_qrcode_rl);
    }

    @Override
    protected void setListener() {
        publishBt.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The launching Intent must carry extras. A null groupId skips the request and leaves the
        // card as laid out.
        groupId = getIntent().getExtras().getString("groupId");
        if (groupId != null) {
            requestModel.resetGcRoomInfo(groupId);
            requestModel.request(new QDHttpParserCallback<NewSocialGroupInfoBean>() {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    showLoading();
                }

                @Override
                public void onSuccess(QDResponse<NewSocialGroupInfoBean> response) {
                    // Called in both onSuccess and onError to close the indicator opened in
                    // onBefore.
                    hideLoading();
                    if (response.isSuccess()) {
                        groupInfo = response.getData();
                        // The card is filled only when the info has a non-empty QR URL. share()
                        // returns early under the same condition, so nothing is shared otherwise.
                        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getQrcodeUrl())) {
                            iconIv.setVisibility(View.VISIBLE);
                            groupName = groupInfo.getName();
                            ImageLoader.loadImage(mContext, groupInfo.getQrcodeUrl(), qrcodeIv);
                            ImageLoader.loadImage(mContext, groupInfo.getHeadUrl(), iconIv);
                            nameTv.setText(groupName);
                            projectTv.setText(UserInfoUtil.getProjectName());
                            // The QR image is loaded twice: into the on-screen qrcodeIv and into
                            // shareQrcodeImg inside shareQrcodeRl, the layout that is later
                            // captured for upload.
                            ImageLoader.loadImage(mContext, groupInfo.getQrcodeUrl(), shareQrcodeImg);
                            shareTitleTv.setText(groupName);
                            // The source line concatenates the user's city name and project name
                            // after a fixed prefix.
                            projectNameTv.setText("来自" + UserInfoUtil.getCityName() + UserInfoUtil.getProjectName());
                        }
                    }
                }

                @Override
                public void onError(QDResponseError error, String message) {
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_bt:
                if (!UserInfoUtil.isLogin()) {
                    // Users who are not logged in are sent to login and nothing is shared.
                    PageHelper.start2LoginActivity(mContext, true, true);
                } else {
                    // When the storage read permission is not yet granted, this returns false.
                    // share() then runs from onRequestPermissionsResult under the same code 151 if
                    // the user grants it.
                    if (MaterialPermissions.checkPermission(this, 151, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        share();
                    }
                }
                break;
        }
    }


    /**
     * 初始化分享信息填充数据
     */
    private void initShareBean() {
        shareBean.setType(QDShareBean.ShareType.TextAndImage);
        shareBean.setTitle(groupName);
        shareBean.setText("使用示例APP扫描链接中的二维码，就可以和我一起加入");
        // Image and link both use one URL: the uploaded capture if it exists, otherwise the server
        // QR image.
        shareBean.setImageUrl(getShareImageUrl());
        shareBean.setUrl(getShareImageUrl());

        // The upload finishes asynchronously, so the share that share() opens right after this
        // still carries the URL set just above.
        uploadShareImage();

    }

    private String getShareImageUrl() {
        // Requires groupInfo to be non-null, which share() checks before reaching here.
        return uploadedQrcodeUrl == null ? groupInfo.getQrcodeUrl() : uploadedQrcodeUrl;
    }

    private void uploadShareImage() {
        if (uploadedQrcodeUrl != null || uploading) {
            return;//已经上传或正在上传则不用上传了
        }

        // Renders shareQrcodeRl, holding the group name, the source line and the QR image, to an
        // image file whose path is uploaded.
        String imagePath = ViewCaptureUtils.saveViewToFile(mContext, shareQrcodeRl);
        File[] files = new File[]{
                new File(imagePath),
        };
        QDUploadManager.getInstance().UploadImagesFileTask(files, new QDHttpUpLoadFileCallback<List<String>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                uploading = true;
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                try {
                    if (response.isSuccess()) {
                        List<String> data = response.getData();
                        // Uses only the first returned URL, matching the single file sent. A null
                        // or empty list throws into the catch below and leaves uploadedQrcodeUrl
                        // null, so the next share tries again.
                        uploadedQrcodeUrl = data.get(0);
                        shareBean.setImageUrl(getShareImageUrl());
                        shareBean.setUrl(getShareImageUrl());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                // Cleared after success and failure alike, so a failed upload is retried on the
                // next share.
                uploading = false;
            }
        });

    }

    /**
     * 分享二维码名片
     */
    private void share() {
        if (groupInfo == null || TextUtils.isEmpty(groupInfo.getQrcodeUrl())) {
            return;
        }
        initShareBean();
        ShareManager.getInstance().shareAllWithCallback(mContext, shareBean, new ShareCallback() {
            @Override
            public void onSuccess(String channel) {
            }

            @Override
            public void onFail(String channel, int code, String message) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 151:
                // An empty grantResults array counts as a denial and shows the permission hint
                // instead of sharing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    share();
                } else {
                    Toast.makeText(this, "未授权存储空间权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
