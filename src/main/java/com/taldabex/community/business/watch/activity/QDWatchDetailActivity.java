/*
 * Shows the details of one bound watch and sends the user to screens that edit them. Each onResume
 * asks BindedListPersenter for the watch detail by imei. The listener callbacks receive the whole
 * WatchDetailInfoBean and its parts, and fill each row or mark it with the not-set text in
 * notSettingsColor. Row taps open edit screens with data taken from the stored detail. The head
 * image is picked, resized and uploaded through UploadImage before ChangeWatchInfoPersenter saves
 * it. A bottom dialog confirms unbinding, after which the screen closes.
 */
package com.taldabex.community.business.watch.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.walletEmotion.handle.UploadImage;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.bean.WatchBindInfoBean;
import com.taldabex.community.business.watch.bean.WatchDetailInfoBean;
import com.taldabex.community.business.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.watch.listener.IBindedWatchDetaiListener;
import com.taldabex.community.business.watch.persenter.BindedListPersenter;
import com.taldabex.community.business.watch.persenter.ChangeWatchInfoPersenter;
import com.taldabex.community.business.watch.persenter.IChangeWatchInfoPersenter;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.global.func.crop.CropBuilder;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.framework.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class QDWatchDetailActivity extends TitleAbsBaseActivity implements IBindedWatchDetaiListener, View.OnClickListener {

    private RelativeLayout headImageLayout;
    private ImageView headImage;
    private QdSingleList watchNickName;
    private QdSingleList userIdentity;
    private QdSingleList bindTime;
    private QdSingleList familyNo;
    private QdSingleList watchNo;
    private QdSingleList otherAccout;
    private Button relieveWatch;
    private Dialog alertDialg;

    /**
     * Static, so it is shared by every instance of this activity. getData overwrites it from each
     * launching intent.
     */
    private static String imei;

    /**
     * Both presenters report to this activity: the first loads the detail and unbinds, and the
     * second saves the head image together with the nickname.
     */
    private BindedListPersenter bindedListPersenter = new BindedListPersenter(this);
    private IChangeWatchInfoPersenter changeWatchInfoPersenter = new ChangeWatchInfoPersenter(this);

    /**
     * Filled by setBindedWatchDetailData. It is null until the first load returns, which the click
     * and upload handlers have to allow for.
     */
    private WatchDetailInfoBean watchDetailData;
    private Dialog dialog;

    /**
     * Colour for rows that have no value. defaultColor is used for rows that do.
     */
    private int notSettingsColor;
    private int defaultColor;

    /*相册选图请求码*/
    private static final int galleryRequestCode = 100;
    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_detail);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        notSettingsColor = getResources().getColor(R.color.light_red);
        defaultColor = getResources().getColor(R.color.c4);

        // The unbind confirmation dialog is built once here. setListener looks up its buttons, so
        // it needs this dialog to exist.
        alertDialg = AlertUtil.createCustomDialog(mContext, R.layout.watch_activity_detail_relieve_dialog);
        // The dialog slides in and out from the bottom, and tapping outside it or pressing back
        // dismisses it.
        alertDialg.getWindow().setWindowAnimations(R.style.popup_window_bottom_inout);
        alertDialg.setCanceledOnTouchOutside(true);
        alertDialg.setCancelable(true);
    }

    @Override
    protected void initView() {
        headImageLayout = (RelativeLayout) findViewById(R.id.watch_detail_headImage_Layout);
        headImage = (ImageView) findViewById(R.id.watch_detail_headImage);
        watchNickName = (QdSingleList) findViewById(R.id.watch_detail_watchNickname);
        userIdentity = (QdSingleList) findViewById(R.id.watch_detail_userIdentity);
        bindTime = (QdSingleList) findViewById(R.id.watch_detail_bindTime);
        familyNo = (QdSingleList) findViewById(R.id.watch_detail_familyNo);
        watchNo = (QdSingleList) findViewById(R.id.watch_detail_watchNo);
        otherAccout = (QdSingleList) findViewById(R.id.watch_detail_otherAccout);
        relieveWatch = (Button) findViewById(R.id.watch_detail_other_relieve);
    }

    @Override
    protected void setListener() {
        headImageLayout.setOnClickListener(this);
        watchNickName.setOnClickListener(this);
        userIdentity.setOnClickListener(this);
        familyNo.setOnClickListener(this);
        watchNo.setOnClickListener(this);
        otherAccout.setOnClickListener(this);
        relieveWatch.setOnClickListener(this);

        alertDialg.findViewById(R.id.watch_relieve_dialog_success).setOnClickListener(this);
        alertDialg.findViewById(R.id.watch_relieve_dialog_cancel).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        imei = getIntent().getStringExtra("imei");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the rows after the user returns from any of the edit
        // screens opened in onClick.
        bindedListPersenter.getBindedWatchDetail(imei);
    }

    @Override
    public void showLoading() {
        // The current dialog is passed in and the returned one is stored, so dismissLoading closes
        // the one shown last.
        dialog = AlertUtil.showLoadingDialog(mContext, dialog);
    }

    @Override
    public void dismissLoading() {
        // Assumes showLoading ran first, because dialog stays null until then.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void setBindedWatchDetailData(WatchDetailInfoBean watchDetailData) {
        // The detail is only stored here. The row views are filled by the separate set callbacks.
        this.watchDetailData = watchDetailData;
    }

    @Override
    public void setWatchInfo(WatchAccountInfoBean watchAccountInfoBean) {
        ImageManager.displayCircleImage(this, watchAccountInfoBean.getHeadImg(), headImage);
        // A null or empty nickname shows the not-set text instead.
        if (watchAccountInfoBean.getNickName() != null && !watchAccountInfoBean.getNickName().equals("")) {
            watchNickName.showDesc(watchAccountInfoBean.getNickName(), defaultColor);
        } else {
            setViewNotSettinsStyle(watchNickName);
        }
    }

    @Override
    public void setBindedUserInfo(WatchBindInfoBean currentWatchBindInfo) {
        // Identity and bind time each fall back to the not-set text when they are null or empty.
        // The create time is shown as received, with no formatting.
        if (currentWatchBindInfo.getRoleDesc() != null && !currentWatchBindInfo.getRoleDesc().equals("")) {
            userIdentity.showDesc(currentWatchBindInfo.getRoleDesc(), defaultColor);
        } else {
            setViewNotSettinsStyle(userIdentity);
        }

        if (currentWatchBindInfo.getCreateTime() != null && !currentWatchBindInfo.getCreateTime().equals("")) {
            bindTime.showDesc(currentWatchBindInfo.getCreateTime(), defaultColor);
        } else {
            setViewNotSettinsStyle(bindTime);
        }
    }

    @Override
    public void setFamilyNoInfo(WatchPhoneInfoBean watchPhoneInfoBean) {
        StringBuffer stringBuffer = new StringBuffer();
        // Appends "/" plus each phone that is not null or empty. For example, "111", "" and "222"
        // build "/111/222", and substring(1) drops the leading slash to show "111/222".
        for (WatchFamilyInfoBean familyInfoBean : watchPhoneInfoBean.getOtherPhoneList()) {
            if (familyInfoBean.getPhone() == null || familyInfoBean.getPhone().equals("")) {

            } else {
                stringBuffer.append("/");
                stringBuffer.append(familyInfoBean.getPhone());
            }
        }

        // A length above one means at least one phone was appended. An empty buffer shows the
        // not-set text.
        if (stringBuffer.length() > 1) {
            String allFamilyNo = stringBuffer.substring(1, stringBuffer.length());
            familyNo.showDesc(allFamilyNo, defaultColor);
        } else {
            setViewNotSettinsStyle(familyNo);
        }
    }

    @Override
    public void setWatchNoInfo(WatchPhoneInfoBean watchPhoneInfoBean) {
        // A null bean shows the not-set text.
        if (watchPhoneInfoBean == null) {
            setViewNotSettinsStyle(watchNo);
            return;
        }

        if (watchPhoneInfoBean.getWatchPhone() != null && !watchPhoneInfoBean.getWatchPhone().equals("")) {
            watchNo.showDesc(watchPhoneInfoBean.getWatchPhone(), defaultColor);
        } else {
            setViewNotSettinsStyle(watchNo);
        }
    }

    @Override
    public void setOtherBindedUserInfo(List<WatchBindInfoBean> otherBindedUserList) {
        // The count is shown as text, for example 3 users gives "3" and an empty list gives "0".
        // A null list leaves the row as it is.
        if (otherBindedUserList != null) {
            otherAccout.showDesc("" + otherBindedUserList.size(), defaultColor);
        }
    }

    @Override
    public void onUnbindSuccess(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

        if (watchDetailData != null && watchDetailData.getAccountInfo() != null) {
            // Calls clearPrivateMess with the watch account's id before closing. This is skipped
            // if the detail or its account info has not loaded.
            RongCloudEvent.getInstance().clearPrivateMess(watchDetailData.getAccountInfo().getId());
        }
        finish();
    }

    private void setViewNotSettinsStyle(QdSingleList view) {
        // Every row without a value shows the same not-set string in notSettingsColor.
        view.showDesc(getString(R.string.watch_detail_notSettings), notSettingsColor);
    }

    @Override
    public void onClick(View v) {

        // Exceptions from any branch are caught and dropped. A tap that needs watchDetailData
        // before it has loaded therefore does nothing, and the activity is not ended.
        try {
            switch (v.getId()) {
                case R.id.watch_detail_headImage_Layout:
                    // Asks for one photo with an empty preselection. The result returns to
                    // onActivityResult under galleryRequestCode.
                    PageCtrl.start2SelectPhoto(this, new ArrayList<String>(), 1, galleryRequestCode);
                    break;
                case R.id.watch_detail_watchNickname:
                    PageCtrl.start2QDWatchChangeNickNameActivity(this, imei, watchDetailData.getAccountInfo());
                    break;
                case R.id.watch_detail_userIdentity:
                    // Passes role minus one, so role 1 becomes 0 for the identity screen.
                    PageCtrl.start2QDWatchChangeIdentityActivity(this, imei, watchDetailData.getCurrentWatchBindInfo().getRole() - 1);
                    break;
                case R.id.watch_detail_familyNo:
                    // Both number screens receive the current watch number and the other phone
                    // list from the loaded detail. They open only once the detail holds phone
                    // data.
                    if (watchDetailData != null && watchDetailData.getWatchPhone() != null) {
                        PageCtrl.start2QDSettingsFamilyNo(this, imei, watchDetailData.getWatchPhone().getWatchPhone(), watchDetailData.getWatchPhone().getOtherPhoneList());
                    }
                    break;
                case R.id.watch_detail_watchNo:
                    if (watchDetailData != null && watchDetailData.getWatchPhone() != null) {
                        PageCtrl.start2QDWatchChangeWatchNoActivity(this, imei, watchDetailData.getWatchPhone().getWatchPhone(), watchDetailData.getWatchPhone().getOtherPhoneList());
                    }
                    break;
                case R.id.watch_detail_otherAccout:
                    // With no other bindings, a toast is shown instead of opening the list.
                    if (watchDetailData.getOtherWatchBindList().size() > 0) {
                        PageCtrl.start2QDWatchOtherAccoutActivity(this, (ArrayList<WatchBindInfoBean>) watchDetailData.getOtherWatchBindList());
                    } else {
                        Toast.makeText(this, "未绑定其他账户", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.watch_detail_other_relieve:
                    // Unbinding needs a second tap, on the dialog's confirm button.
                    alertDialg.show();
                    break;
                case R.id.watch_relieve_dialog_success:
                    alertDialg.dismiss();
                    // The dialog closes before the request is sent. onUnbindSuccess reports the
                    // result and finishes the screen.
                    bindedListPersenter.relieveBindedWatch(imei, UserInfoUtil.getAccountID(), UserInfoUtil.getMemberId());
                    break;
                case R.id.watch_relieve_dialog_cancel:
                    alertDialg.dismiss();
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Activity的结果
     *
     * @param requestCode 请求响应
     * @param resultCode  返回值
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case galleryRequestCode: {
                    // Only the first selected path is used. The resize reports through
                    // uploadImageNotify, and a later result with request code REQUEST_CROP starts the
                    // upload.
                    List<String> selectePics = data.getStringArrayListExtra("selected_pics");
                    if (selectePics != null && selectePics.size() > 0) {
                        String picFilePath = selectePics.get(0);
                        UploadImage.getInstance(this).resizeImage(picFilePath, uploadImageNotify);
                    }
                }
                break;
                case CropBuilder.REQUEST_CROP: {
                    // Starts the upload of the image prepared after the gallery pick, using no
                    // data from this intent.
                    UploadImage.getInstance(this).uploadImage();
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 头像上传回调
     */
    UploadImage.UploadImageNotify uploadImageNotify = new UploadImage.UploadImageNotify() {
        @Override
        public void onImagePause() {
            // Invokes the superclass onPause on the outer activity.
            QDWatchDetailActivity.super.onPause();
        }

        /**
         * 上传成功分支
         * @param url url
         */
        @Override
        public void onResultURL(@NonNull String url) {
            // Before account info has loaded there is no nickname to save it with, so the user is
            // told as for a failed upload.
            if (watchDetailData == null || watchDetailData.getAccountInfo() == null) {
                onError();
                return;
            }
            // The new picture is displayed before saving, so it appears while the change request
            // is still pending.
            ImageLoaderUtils.displayImage(url, headImage, ImageLoaderUtils.getElephantImageOptions());
            // The current nickname is resent, so only the head image changes. The result comes
            // back through this activity's listener callbacks, where onSuccess does nothing and
            // onError shows a toast.
            changeWatchInfoPersenter.changeWatchInfo(imei, url, watchDetailData.getAccountInfo().getNickName());
        }

        /**
         * 有错误分支
         */
        @Override
        public void onError() {
            // The same toast covers upload failures and the early exit in onResultURL.
            Toast.makeText(QDWatchDetailActivity.this, "上传失败", android.widget.Toast.LENGTH_SHORT).show();
        }
    };
}
