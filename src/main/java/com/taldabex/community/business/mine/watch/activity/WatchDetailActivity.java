/*
 * Shows one bound watch's details and lets the user edit them or unbind the watch. The IMEI comes
 * from the launching intent, and each onResume asks the list presenter to load details. The
 * presenter's callbacks store the detail bean and fill each row, with a red "not set" text for
 * empty values. Taps on rows open edit pages using the IMEI and the stored detail bean. The head
 * image row picks, uploads and saves a new photo through a second presenter. The unbind button
 * opens a bottom dialog whose confirm button asks the presenter to unbind; on success the watch's
 * conversation is removed and the screen closes.
 */
package com.taldabex.community.business.mine.watch.activity;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchBindInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchDetailInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.mine.watch.view.WatchDetailView;
import com.taldabex.community.business.mine.watch.presenter.NickNamePresenter;
import com.taldabex.community.business.mine.watch.presenter.NickNamePresenterImpl;
import com.taldabex.community.business.mine.watch.presenter.WatchListPresenterImpl;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.module.wallet.familypay.util.PhotoUploader;
import com.taldabex.community.module.wallet.familypay.util.PhotoUploader.UploadCallback2;
import com.taldabex.community.global.business.im.manager.ConversationManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.image.helper.ImageLoader;
import com.taldabex.image.helper.ImagePicker;
import com.taldabex.qddialog.util.ProgressHudFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：手表详情
 */
public class WatchDetailActivity extends QDBaseTitleActivity implements View.OnClickListener, WatchDetailView {
    /**
     * 手表IMEI
     */
    private static String imei;
    /**
     * 设备头像
     */
    private ImageView headImage;
    /**
     * 设备昵称
     */
    private QdSingleList watchNickname;
    /**
     * 用户身份
     */
    private QdSingleList userIdentity;
    /**
     * 绑定时间
     */
    private QdSingleList bindTime;
    /**
     * 亲情号码
     */
    private QdSingleList familyNo;
    /**
     * 手表号码
     */

    private QdSingleList watchNo;
    /**
     * 其他账户
     */
    private QdSingleList otherAccount;
    /**
     * 解除绑定按钮
     */
    private Button relieveButton;
    /**
     * Not referenced in this class; relieveDialog is the dialog actually shown.
     */
    private Dialog dialog;
    private Dialog relieveDialog;
    private RelativeLayout headImageLayout;
    /**
     * Set by the presenter through setDetailInfo and null until then; the click handlers read
     * nickname, role, phones and other accounts from it.
     */
    private WatchDetailInfoBean detailInfo;
    /**
     * Colour for rows with no value, used by showNotSettings.
     */
    private int lightRedColor;
    /**
     * Normal colour for rows that have a value.
     */
    private int textColor;
    /**
     * Used both to load details and to unbind, so both results come back through this screen's
     * WatchDetailView callbacks.
     */
    private WatchListPresenterImpl detailPresenter = new WatchListPresenterImpl(this);
    /**
     * Only used after a head image upload, to save the new image URL together with the current
     * nickname.
     */
    private NickNamePresenter presenter = new NickNamePresenterImpl(this);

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
        lightRedColor = getResources().getColor(R.color.light_red);
        textColor = getResources().getColor(R.color.c4);
        // setListener looks up the confirm and cancel buttons inside this dialog, so the dialog
        // must be built here before setListener runs.
        relieveDialog = ProgressHudFactory.createBottomDialog(mContext, R.layout.watch_activity_detail_relieve_dialog);
        relieveDialog.getWindow().setWindowAnimations(R.style.popup_window_bottom_inout);
        relieveDialog.setCanceledOnTouchOutside(true);
        relieveDialog.setCancelable(true);
    }

    @Override
    protected void initView() {
        headImageLayout = (RelativeLayout) findViewById(R.id.watch_detail_headImage_Layout);
        headImage = (ImageView) findViewById(R.id.watch_detail_headImage);
        watchNickname = (QdSingleList) findViewById(R.id.watch_detail_watchNickname);
        userIdentity = (QdSingleList) findViewById(R.id.watch_detail_userIdentity);
        bindTime = (QdSingleList) findViewById(R.id.watch_detail_bindTime);
        familyNo = (QdSingleList) findViewById(R.id.watch_detail_familyNo);
        watchNo = (QdSingleList) findViewById(R.id.watch_detail_watchNo);
        otherAccount = (QdSingleList) findViewById(R.id.watch_detail_otherAccout);
        relieveButton = (Button) findViewById(R.id.watch_detail_other_relieve);

    }

    @Override
    protected void setListener() {
        headImageLayout.setOnClickListener(this);
        watchNickname.setOnClickListener(this);
        userIdentity.setOnClickListener(this);
        familyNo.setOnClickListener(this);
        watchNo.setOnClickListener(this);
        otherAccount.setOnClickListener(this);
        relieveButton.setOnClickListener(this);
        relieveDialog.findViewById(R.id.watch_relieve_dialog_success).setOnClickListener(this);
        relieveDialog.findViewById(R.id.watch_relieve_dialog_cancel).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        imei = getIntent().getStringExtra("imei");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in the nickname, identity or phone pages
        // appear when the user comes back.
        detailPresenter.loadDetail(imei);
    }

    @Override
    public void onLoadingDone() {
        hideLoading();
    }

    @Override
    public void onError(int errorType, String resultMessage) {
        // The message comes straight from the presenter and is shown as is.
        Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoData() {
    }

    @Override
    public void setDetailInfo(WatchDetailInfoBean detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public void showAccountInfo(WatchAccountInfoBean item) {
        // The head image is loaded even when the nickname is empty; only the nickname row falls
        // back to the not-set text.
        ImageLoader.loadHeadImage(this, item.getHeadImg(), headImage);
        if (item.getNickName() != null && !item.getNickName().equals(""))
            watchNickname.showDescWithColor(item.getNickName(), textColor);
        else showNotSettings(watchNickname);
    }

    @Override
    public void showBindInfo(WatchBindInfoBean item) {
        // Null and empty strings are both treated as "not set" for each row in this method.
        if (item.getRoleDesc() != null && !item.getRoleDesc().equals(""))
            userIdentity.showDescWithColor(item.getRoleDesc(), textColor);
        else {
            showNotSettings(userIdentity);
        }
        if (item.getCreateTime() != null && !item.getCreateTime().equals(""))
            bindTime.showDescWithColor(item.getCreateTime(), textColor);
        else {
            showNotSettings(bindTime);
        }
    }

    @Override
    public void showFamilyPhones(WatchPhoneInfoBean item) {
        // Each non-empty phone is added with a leading "/", for example "138", "" and "139" give
        // "/138/139".
        StringBuffer strBuffer = new StringBuffer();
        for (WatchFamilyInfoBean familyInfo : item.getOtherPhoneList()) {
            if (familyInfo.getPhone() == null || familyInfo.getPhone().equals(""))
                continue;
            strBuffer.append("/").append(familyInfo.getPhone());
        }
        // An empty buffer has length 0, so all-empty or empty lists show not-set; otherwise the
        // first "/" is cut off, turning "/138/139" into "138/139".
        if (strBuffer.length() > 1) {
            String phoneList = strBuffer.substring(1, strBuffer.length());
            familyNo.showDescWithColor(phoneList, textColor);
        } else showNotSettings(familyNo);
    }

    @Override
    public void showWatchPhone(WatchPhoneInfoBean item) {
        // Unlike the other show methods, a null bean is handled here and shows not-set.
        if (item != null && item.getWatchPhone() != null && !item.getWatchPhone().equals(""))
            watchNo.showDescWithColor(item.getWatchPhone(), textColor);
        else showNotSettings(watchNo);
    }

    @Override
    public void showOtherAccounts(List<WatchBindInfoBean> otherAccountList) {
        // A null list leaves the right text as it was; an empty one shows "0".
        if (otherAccountList != null) {
            otherAccount.showDescWithColor("" + otherAccountList.size(), textColor);
        }
    }


    @Override
    public void onUnbindSuccess(String msg) {
        // Conversation removal is skipped when no detail bean or account info has been stored, but
        // the screen still closes.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        if (detailInfo != null && detailInfo.getAccountInfo() != null)
            ConversationManager.getInstance().removeConversation(detailInfo.getAccountInfo().getId());
        finish();
    }

    private void showNotSettings(QdSingleList qdSingleList) {
        // Shared by all rows: the fixed not-set string in light red, so missing values stand out
        // from normal text.
        qdSingleList.showDescWithColor(getString(R.string.watch_detail_notSettings), lightRedColor);
    }

    @Override
    public void onClick(View v) {
        // Any exception raised while handling a tap is caught and dropped; for example a nickname
        // tap before detailInfo is stored does nothing.
        try {

            switch (v.getId()) {
                case R.id.watch_detail_headImage_Layout:
                    // The picked file path goes to the uploader, whose result arrives in
                    // uploadCallback below.
                    ImagePicker.getInstance().pickImage(this, new ImagePicker.OnImagePickedListener() {
                        @Override
                        public void onImagePicked(String filePth) {
                            PhotoUploader.getInstance(WatchDetailActivity.this).uploadImage(filePth, uploadCallback);
                        }
                    });
                    break;
                case R.id.watch_detail_watchNickname:
                    PageHelper.start2QDWatchChangeNickNameActivity(this, imei, detailInfo.getAccountInfo());
                    break;
                case R.id.watch_detail_userIdentity:
                    // The stored role is shifted down by one before it is passed on, so role 1 is
                    // sent as 0.
                    PageHelper.start2QDWatchChangeIdentityActivity(this, imei, detailInfo.getCurrentWatchBindInfo().getRole() - 1);
                    break;
                case R.id.watch_detail_familyNo:
                    // Both phone pages get the watch number and the other phone list, and open
                    // only once phone info has been loaded.
                    if (detailInfo != null && detailInfo.getWatchPhone() != null)
                        PageHelper.start2QDSettingsFamilyNo(this, imei, detailInfo.getWatchPhone().getWatchPhone(), (ArrayList) detailInfo.getWatchPhone().getOtherPhoneList());
                    break;
                case R.id.watch_detail_watchNo:
                    if (detailInfo != null && detailInfo.getWatchPhone() != null)
                        PageHelper.start2QDWatchChangeWatchNoActivity(this, imei, detailInfo.getWatchPhone().getWatchPhone(), (ArrayList) detailInfo.getWatchPhone().getOtherPhoneList());
                    break;
                case R.id.watch_detail_otherAccout:
                    // With no other bound accounts a toast is shown instead of opening an empty
                    // list page.
                    if (detailInfo.getOtherWatchBindList().size() > 0) {
                        PageHelper.start2QDWatchOtherAccoutActivity(this, (ArrayList) detailInfo.getOtherWatchBindList());
                    } else Toast.makeText(this, "未绑定其他账户", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.watch_detail_other_relieve://点击解除绑定
                    relieveDialog.show();
                    break;
                case R.id.watch_relieve_dialog_success:
                    relieveDialog.dismiss();
                    // The dialog is closed first; the result comes back through onUnbindSuccess or
                    // onError.
                    detailPresenter.unbind(imei, UserCache.getAccountId2(), UserCache.getMemberIdString());
                    break;
                case R.id.watch_relieve_dialog_cancel://点击取消
                    relieveDialog.dismiss();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receives the uploader's events for the head image picked in onClick.
     */
    UploadCallback2 uploadCallback = new UploadCallback2() {

        @Override
        public void onCropped() {

            WatchDetailActivity.super.onPause();
        }

        @Override
        public void onUploaded(@NonNull String imgUrl) {
            // The current nickname is sent along with the image, so before account info has
            // loaded the image is not set and the user is told, as for a failed upload.
            if (detailInfo == null || detailInfo.getAccountInfo() == null) {
                onError();
                return;
            }
            // The new image is shown at once from its URL, while the call below saves it for the
            // watch.
            ImageLoader.loadImage(mContext, imgUrl, headImage, R.drawable.common_img_head_empty_gray);
            presenter.updateHeadImage(imei, imgUrl, detailInfo.getAccountInfo().getNickName());
        }

        @Override
        public void onError() {
            Toast.makeText(WatchDetailActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }


    };


}
