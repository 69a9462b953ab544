/*
 * Lets the user bind a watch. It reads an imei and optional account info from the intent, prefills
 * the nickname and head image, and asks IdentityPersenter for the family identities shown in a
 * grid. Tapping the head image opens a one-photo picker, and the picked file is resized, cropped
 * and uploaded through UploadImage. The returned URL becomes headImageUrl. The add button sends
 * imei, the selected identity type, the nickname and that URL to BindWatchPersenter. The presenter
 * then calls back with onSuccess, onError or setIdentityData, and each of these closes any loading
 * HUD first.
 */
package com.taldabex.community.business.watch.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.taldabex.community.business.mine.walletEmotion.handle.UploadImage;
import com.taldabex.community.business.watch.adapter.QDWatchIdentityAdapter;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.bean.WatchIdentityBean;
import com.taldabex.community.business.watch.listener.IIdentityListener;
import com.taldabex.community.business.watch.persenter.BindWatchPersenter;
import com.taldabex.community.business.watch.persenter.IBindWatchPersenter;
import com.taldabex.community.business.watch.persenter.IIdentityPersenter;
import com.taldabex.community.business.watch.persenter.IdentityPersenter;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.global.func.crop.CropBuilder;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.sdk.manager.ImageManager;
import com.selvevio.uicomp.widget.dialog.DialogUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：绑定手表
 */

public class QDWatchAddActvity extends TitleAbsBaseActivity implements IIdentityListener, AdapterView.OnItemClickListener,View.OnClickListener{

    /**
     * Request code for the photo picker; onActivityResult uses it to tell a gallery result from a
     * crop result (CropBuilder.REQUEST_CROP).
     */
    private static final int galleryRequestCode = 100;

    private EditText nickNameEdit;
    private ImageView clearNickName;
    private MyGridView familyIdentityGrid;
    private RelativeLayout headImageLayout;
    private ImageView headImage;
    private Button addButton,dialogButton;
    private ImageView dialogClose;
    private QDWatchIdentityAdapter adapter;

    //业务变量
    private IIdentityPersenter iIdentityPersenter = new IdentityPersenter(this);
    private IBindWatchPersenter bindWatchPersenter = new BindWatchPersenter(this);
    private KProgressHUD loadingDialog;
    private Dialog noHreatDialog;
    private View dialogView;
    /**
     * identity starts as "1" to pair with defaultIdentity 0, the grid position highlighted before
     * any tap. headImageUrl is filled from the passed account info or from an upload, and is sent
     * as-is to bindWatch.
     */
    private String imei, nickNameInput, identity = "1", headImageUrl;
    /**
     * The same list object is handed to the adapter in initView, and setIdentityData refills it in
     * place.
     */
    private List<WatchIdentityBean> identityData = new ArrayList<>();
    private int defaultIdentity = 0;



    @Override
    protected String getTitleText(){
        return getString(R.string.watch_title_add);
    }

    @Override
    protected int getQdContentView(){
        return R.layout.watch_activity_add;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState){

    }

    @Override
    protected void initView(){
        nickNameEdit = (EditText)findViewById(R.id.watch_add_nickName);
        clearNickName = (ImageView)findViewById(R.id.watch_add_clearNickName);
        familyIdentityGrid = (MyGridView)findViewById(R.id.watch_add_familyIdentity);
        headImageLayout = (RelativeLayout)findViewById(R.id.watch_add_headImageLayout);
        headImage = (ImageView)findViewById(R.id.watch_add_usermessage_icon);
        addButton = (Button)findViewById(R.id.watch_add_addButton);

        adapter = new QDWatchIdentityAdapter(this, defaultIdentity, identityData);
        familyIdentityGrid.setAdapter(adapter);

        // Inflated with no parent because it becomes the content of the custom dialog built below,
        // which onError shows on code 504.
        dialogView = LayoutInflater.from(this).inflate(R.layout.watch_activity_add_dialog,null);
        dialogButton = (Button)dialogView.findViewById(R.id.watch_dialog_button);
        dialogClose = (ImageView)dialogView.findViewById(R.id.watch_dialog_close);

        noHreatDialog = AlertUtil.createCustomDialog(this, dialogView);
    }

    @Override
    protected void setListener(){
        familyIdentityGrid.setOnItemClickListener(this);
        headImageLayout.setOnClickListener(this);
        clearNickName.setOnClickListener(this);
        addButton.setOnClickListener(this);
        dialogButton.setOnClickListener(this);
        dialogClose.setOnClickListener(this);
        setEditTextListener();
    }

    @Override
    protected void getData(){
        // imei is later passed to bindWatch and, on success, to the settings screen.
        imei = getIntent().getStringExtra("imei");
        WatchAccountInfoBean watchAccountInfoBean = (WatchAccountInfoBean)getIntent().getSerializableExtra("watchAccountInfo");
        setWatchInfo(watchAccountInfoBean);
        // The identity list arrives asynchronously through setIdentityData.
        iIdentityPersenter.getIdentity();
    }


    @Override
    public void showLoading(){
        // Keeps the HUD so dissmissLoading can close it when a result callback arrives.
        loadingDialog = DialogUtil.showLoading(this);
    }

    @Override
    public void dismissLoading(){
    }

    @Override
    public void onError(int code, String message){
        dissmissLoading();
        // 504 opens the dialog whose two controls both lead to the bound list. 500 shows the
        // server message as a short toast. Any other code shows it in an alert.
        if(code == 504){
            noHreatDialog.show();
        }else if(code == 500){
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        }else{
            DialogUtil.showAlert(this,message);
        }
    }

    @Override
    public void onSuccess(){
        dissmissLoading();
        // A successful bind moves on to the settings screen for the same imei and finishes this
        // screen, so Back does not return here.
        PageCtrl.start2QDWatcSettingsActivity(this, imei);
        finish();
    }

    @Override
    public void setIdentityData(List<WatchIdentityBean> watchIdentityBeanList){
        dissmissLoading();
        identityData.clear();
        identityData.addAll(watchIdentityBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Reads the bean from the adapter so identity holds its type string, while defaultIdentity
        // keeps the position used for highlighting; both change together.
        WatchIdentityBean watchIdentityBean = (WatchIdentityBean)parent.getAdapter().getItem(position);
        identity = watchIdentityBean.getType();
        defaultIdentity = position;
        adapter.setDefaultIdentity(defaultIdentity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.watch_add_clearNickName:
                nickNameEdit.getText().clear();
                break;
            case R.id.watch_add_headImageLayout:
                // Starts the picker with an empty preselection and a limit of 1, so a single path
                // is expected back.
                PageCtrl.start2SelectPhoto(this,new ArrayList(),1,galleryRequestCode);
                break;
            case R.id.watch_add_addButton:
                nickNameInput = nickNameEdit.getText().toString();
                // headImageUrl may still be null if neither the account info nor an upload
                // supplied one.
                bindWatchPersenter.bindWatch(imei, identity, nickNameInput, headImageUrl);
                break;
            case R.id.watch_dialog_button:
            // Closing the dialog by either control also opens the bound list.
            case R.id.watch_dialog_close:
                noHreatDialog.dismiss();
                PageCtrl.start2QDBindedListActivity(mContext);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. A gallery pick starts a resize of the first picked
        // path, and the crop result uploads the cropped image.
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case galleryRequestCode:
                    List<String> selectePics = data.getStringArrayListExtra("selected_pics");
                    if(selectePics != null && selectePics.size() > 0){
                        // Only the first picked path is used; uploadImageNotify receives the
                        // resize and upload results.
                        String picFilePath = selectePics.get(0);
                        UploadImage.getInstance(this).resizeImage(picFilePath,uploadImageNotify);
                    }
                    break;
                case CropBuilder.REQUEST_CROP:
                    // 裁剪完成后上传头像
                    UploadImage.getInstance(this).uploadImage();
                    break;
            }
        }

    }


    UploadImage.UploadImageNotify uploadImageNotify = new UploadImage.UploadImageNotify(){
        @Override
        public void onImagePause(){
            // Calls the base class onPause directly, bypassing any override in this class.
            QDWatchAddActvity.super.onPause();
        }

        @Override
        public void onResultURL(@NonNull String url){
            // The stored URL is what the add button later sends to bindWatch.
            headImageUrl = url;
            ImageLoaderUtils.displayImage(url, headImage, ImageLoaderUtils.getElephantImageOptions());
        }

        @Override
        public void onError(){

            Toast.makeText(QDWatchAddActvity.this,"上传失败",Toast.LENGTH_SHORT).show();
        }
    };



    /**
     * 监听昵称输入框内容变化
     */
    private void setEditTextListener(){
        nickNameEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }

            @Override
            public void afterTextChanged(Editable s){
                // The add button is enabled only while the nickname is non-empty, and the clear
                // icon is shown on the same condition. The setText in setWatchInfo also fires
                // this.
                addButton.setEnabled(s.length() > 0);
                if (s.length() > 0) {
                    clearNickName.setVisibility(View.VISIBLE);
                } else {
                    clearNickName.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * 关闭Loading 对话框
     */
    private void dissmissLoading(){
        // loadingDialog stays null until showLoading runs, so callbacks that arrive without a
        // prior showLoading skip the dismiss.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    /**
     * 功能描述：设置页面信息
     *
     */
    public void setWatchInfo(WatchAccountInfoBean watchAccountInfoBean){
        // Needs initView to have run because it writes to nickNameEdit and headImage. A null
        // nickname leaves the field untouched. The head image URL is copied even when null, and
        // the image is shown cropped to a circle.
        if(watchAccountInfoBean != null){
            if(watchAccountInfoBean.getNickName() != null){
                nickNameInput = watchAccountInfoBean.getNickName();
                nickNameEdit.setText(nickNameInput);
            }
            headImageUrl = watchAccountInfoBean.getHeadImg();
            ImageManager.displayCircleImage(this, headImageUrl, headImage);
        }
    }
}
