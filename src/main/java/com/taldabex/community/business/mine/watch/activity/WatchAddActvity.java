/*
 * Completes adding a scanned watch with a nickname, a head image and a family identity chosen from
 * a grid, then submits them. getData reads the imei and optional account info from the intent,
 * prefills the form and asks IdentityPresenter for the identity list, which arrives in
 * showIdentityList. The add button sends imei, identity type, nickname and head image URL through
 * WatchAddPresenter. onSuccess opens the location page and finishes, while showError picks a
 * dialog, toast or alert by code. A picked image is uploaded, and its returned URL replaces
 * headImageUrl.
 */
package com.taldabex.community.business.mine.watch.activity;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.adapter.QDWatchIdentityAdapter;
import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchIdentityBean;
import com.taldabex.community.business.mine.watch.view.WatchAddView;
import com.taldabex.community.business.mine.watch.presenter.IdentityPresenter;
import com.taldabex.community.business.mine.watch.presenter.IdentityPresenterImpl;
import com.taldabex.community.business.mine.watch.presenter.WatchAddPresenter;
import com.taldabex.community.business.mine.watch.presenter.WatchAddPresenterImpl;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.module.wallet.familypay.util.PhotoUploader;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.util.ImageLoader;
import com.taldabex.image.util.ImagePicker;
import com.taldabex.qddialog.util.ProgressHudFactory;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能描述:
 * 1.通过IdentityPresenter对手表家人身份信息列表进行请求
 * 2.将请求数据传入identityGrid填充身份信息Grid
 * 3.提交添加手表请求
 */

public class WatchAddActvity extends QDBaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener, WatchAddView {
    private EditText nickNameEdit;
    private ImageView clearNickNameView;
    private MyGridView identityGrid;
    private RelativeLayout headImageLayout;
    private ImageView headImageView;
    private Button addButton;

    private QDWatchIdentityAdapter identityAdapter;

    private KProgressHUD loadingDialog;
    //错误码504时显示的对话框
    private Dialog bindDialog;
    private View dialogView;
    private Button dialogButton;
    private ImageView dialogCloseView;

    /**
     * Both presenters are built with this activity as their view when the object is constructed.
     * Results come back through the WatchAddView methods below.
     */
    private IdentityPresenter presenter = new IdentityPresenterImpl(this);
    private WatchAddPresenter addPresenter = new WatchAddPresenterImpl(this);

    private String headImageUrl;
    private String nickName;
    private String imei;
    /**
     * Starts as "1" and changes only on a grid tap. A submit without a tap therefore sends "1",
     * whatever item the grid marks as selected.
     */
    private String identityType = "1";

    /**
     * Handed to the adapter in initView. showIdentityList clears and refills this same list
     * instead of replacing it.
     */
    private List<WatchIdentityBean> identities = new ArrayList<WatchIdentityBean>();
    /**
     * Index of the highlighted grid item. It is 0 until the user taps, and it is passed to the
     * adapter at construction and after each tap.
     */
    private int selectedIndex = 0;

    private static final int REQUEST_CODE = 100;

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_add);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_add;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        nickNameEdit = (EditText) findViewById(R.id.watch_add_nickName);
        clearNickNameView = (ImageView) findViewById(R.id.watch_add_clearNickName);
        identityGrid = (MyGridView) findViewById(R.id.watch_add_familyIdentity);
        headImageLayout = (RelativeLayout) findViewById(R.id.watch_add_headImageLayout);
        headImageView = (ImageView) findViewById(R.id.watch_add_usermessage_icon);
        addButton = (Button) findViewById(R.id.watch_add_addButton);

        //初始化家人身份信息Grid
        identityAdapter = new QDWatchIdentityAdapter(this, selectedIndex, identities);
        identityGrid.setAdapter(identityAdapter);

        //对话框
        dialogView = LayoutInflater.from(this).inflate(R.layout.watch_activity_add_dialog, null);
        dialogButton = (Button) dialogView.findViewById(R.id.watch_dialog_button);
        dialogCloseView = (ImageView) dialogView.findViewById(R.id.watch_dialog_close);
        bindDialog = ProgressHudFactory.createDialog(this, dialogView);
    }

    @Override
    protected void setListener() {
        identityGrid.setOnItemClickListener(this);
        headImageLayout.setOnClickListener(this);
        clearNickNameView.setOnClickListener(this);
        addButton.setOnClickListener(this);

        //对话框按钮监听事件
        dialogButton.setOnClickListener(this);
        dialogCloseView.setOnClickListener(this);

        //给昵称文本框增加Watcher
        addNickNameWatcher();
    }

    @Override
    protected void getData() {
        // The imei is stored without a check. It is sent on submit and passed on to the location
        // page after success.
        imei = getIntent().getStringExtra("imei");
        // The account info may be absent, in which case fillAccountInfo leaves the form as it is.
        fillAccountInfo((WatchAccountInfoBean) getIntent().getSerializableExtra("watchAccountInfo"));
        presenter.loadIdentityList();
    }

    //显示加载框
    @Override
    public void showLoading() {
        // Each call stores a new progress HUD, and dismissLoading closes only the one stored last.
        loadingDialog = ProgressHudFactory.showProgress(this);
    }

    //关闭加载框
    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int code, String msg) {
        // Loading is closed first so the error UI is not left under a progress HUD.
        dismissLoading();
        // Example: code 504 opens the bind dialog, 500 shows msg as a short toast, and any other
        // code such as 400 shows msg in an alert.
        if (code == 504) {
            //504：弹出提示对话框
            bindDialog.show();
        } else if (code == 500) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            ProgressHudFactory.showAlert(this, msg);
        }
    }

    //添加手表成功，跳转并关闭页面
    @Override
    public void onSuccess() {
        dismissLoading();
        // The imei is carried over so the location page opens for the watch just added.
        PageHelper.start2QDWatchLocationActivity(this, imei);
        finish();
    }

    //显示身份信息列表
    @Override
    public void showIdentityList(List<WatchIdentityBean> list) {
        dismissLoading();
        // Clearing and then refilling keeps the list object the adapter holds. A null list would
        // throw at addAll.
        identities.clear();
        identities.addAll(list);
        identityAdapter.notifyDataSetChanged();
    }

    //身份信息Grid的单选监听
    @Override
    public void onItemClick(AdapterView<?> milkAdapter, View view, int position, long id) {
        //设置选项并刷新
        WatchIdentityBean identityBean = (WatchIdentityBean) milkAdapter.getAdapter().getItem(position);
        // The type is taken from the tapped bean, not derived from the position, so it matches
        // whatever order the list arrives in.
        identityType = identityBean.getType();
        selectedIndex = position;
        identityAdapter.setDefaultIdentity(selectedIndex);
        identityAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_add_clearNickName:
                // Clearing the text fires the nickname watcher, which disables the add button and
                // hides this clear icon.
                nickNameEdit.getText().clear();
                break;
            case R.id.watch_add_headImageLayout:
                // The picked path is uploaded, and the outcome arrives through uploadCallback
                // rather than here.
                ImagePicker.getInstance().pickImage(this, new ImagePicker.OnImagePickedListener() {
                    @Override
                    public void onImagePicked(String imagePath) {
                        PhotoUploader.getInstance(WatchAddActvity.this).uploadImage(imagePath,uploadCallback);
                    }
                });
                break;
            case R.id.watch_add_addButton:
                // The nickname is read at submit time, so edits made after prefill are what get
                // sent. headImageUrl stays null unless account info or an upload set it.
                nickName = nickNameEdit.getText().toString();
                addPresenter.addWatch(imei, identityType, nickName, headImageUrl);
                break;
            // Both dialog controls share one path: close the dialog and open the bound-watch list.
            case R.id.watch_dialog_button: //对话框按钮
            case R.id.watch_dialog_close: //对话框关闭
                bindDialog.dismiss();
                PageHelper.start2QDBindedListActivity(mContext);
                break;
        }
    }


    /**
     * @category 昵称文本框的监听器
     * @function ①监听文本框的输入和删除动作
     * ②设置提交按钮的状态
     * ③设置清除按钮显示/隐藏
     */
    private void addNickNameWatcher() {
        nickNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Add is enabled only while the nickname is non-empty. For example, deleting the
                // last character gives length 0, which disables the button and hides the clear
                // icon.
                addButton.setEnabled(s.length() > 0);
                if (s.length() > 0) {
                    clearNickNameView.setVisibility(View.VISIBLE);
                } else {
                    clearNickNameView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * @function 关闭加载框
     */
    private void dismissLoading() {
        // Does nothing when no HUD was ever shown or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * @function 填充手表绑定人信息
     */
    public void fillAccountInfo(WatchAccountInfoBean watchAccountInfoBean) {
        // A null bean leaves the form untouched. A null nickname keeps the field as it was, but
        // the head image URL is always overwritten, even with null.
        if (watchAccountInfoBean != null) {
            if (watchAccountInfoBean.getNickName() != null) {
                nickName = watchAccountInfoBean.getNickName();
                nickNameEdit.setText(nickName);
            }
            headImageUrl = watchAccountInfoBean.getHeadImg();
            ImageLoader.loadHeadImage(this, headImageUrl, headImageView);

        }
    }

    /**
     * An instance field, so upload results update this screen's image view and headImageUrl.
     */
    PhotoUploader.UploadCallback2 uploadCallback = new PhotoUploader.UploadCallback2() {
        @Override
        public void onUploaded(@NonNull String url) {
            // The uploaded URL replaces any prefilled one and is what the next submit sends.
            headImageUrl = url;
            ImageLoader.loadImage(mContext,url,
                    headImageView,R.drawable.common_img_head_empty_gray);
        }

        @Override
        public void onCropped() {
            WatchAddActvity.super.onPause();
        }

        @Override
        public void onError() {
            // On failure headImageUrl keeps its previous value, which is what a submit then sends.
            Toast.makeText(WatchAddActvity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }
    };
}
