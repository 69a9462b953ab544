/*
 * Lets the user enter the watch's own phone number and its family numbers. getData reads the imei
 * and asks SettingsWatchPersenter for the current settings, which arrive in setPhoneInfoData and
 * fill both the number field and the family list. Family numbers are edited on a separate screen
 * opened for a result. The save button stays enabled only while the number field is non-empty and
 * at least one family number exists, and the text watcher and onActivityResult keep that state
 * current. Saving, from the button or the keyboard's done/go action, requires at least 11
 * characters and passes "1" as the last argument. Success or the skip button opens the bound-watch
 * list.
 */
package com.taldabex.community.business.watch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.adapter.QDFamilyPhoneAdapter;
import com.taldabex.community.business.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.watch.listener.IWatchPhoneListener;
import com.taldabex.community.business.watch.persenter.ISettingsWatchPersenter;
import com.taldabex.community.business.watch.persenter.SettingsWatchPersenter;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.uicomp.widget.dialog.DialogUtil;

import java.util.ArrayList;

/**
 * 描述： 设置家庭号码界面
 */
public class QDSettingsWatchNo extends TitleAbsBaseActivity implements IWatchPhoneListener, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * The presenter receives this activity as its listener; settings data comes back via
     * setPhoneInfoData.
     */
    private ISettingsWatchPersenter iSettingsWatchPersenter = new SettingsWatchPersenter(this);
    private Button button;
    private EditText watchNo;
    private String imei;
    private QdSingleList familyNo1;
    private LinearLayout familyPhoneLayout;
    private ListView familyPhoneListView;
    private QDFamilyPhoneAdapter adapter;
    /**
     * Shared with the adapter and refilled in place, so the adapter always renders this same list
     * object.
     */
    private ArrayList<WatchFamilyInfoBean> familyInfoBeanList = new ArrayList<>();
    private ImageView clearWatchNo;
    /**
     * Request code matched in onActivityResult for the family-number editor.
     */
    private int watchRequestCode = 101;
    /**
     * Shown by showLoading and closed only through the private dissmissLoading, which
     * setPhoneInfoData, onError and onSuccess call.
     */
    private KProgressHUD loadingDialog;

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_settings_familyNo);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_settings_familyno;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The right title button becomes a skip action; its handler is set in setListener.
        setRightBtnTxt(getString(R.string.watch_title_skip));
    }

    @Override
    protected void initView() {
        familyNo1 = (QdSingleList) findViewById(R.id.watch_settings_phone1);
        watchNo = (EditText) findViewById(R.id.watch_settings_watchEdit);
        button = (Button) findViewById(R.id.watch_settings_button);
        clearWatchNo = (ImageView) findViewById(R.id.watch_settings_clearWatchEdit);
        familyPhoneLayout = (LinearLayout) findViewById(R.id.watch_settings_familyPhoneLayout);
        familyPhoneListView = (ListView) findViewById(R.id.watch_settings_phoneListview);


        adapter = new QDFamilyPhoneAdapter(this, familyInfoBeanList);
        familyPhoneListView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping opens the bound-watch list without saving anything.
                PageCtrl.start2QDBindedListActivity(mContext);
            }
        });
        familyNo1.setOnClickListener(this);
        familyPhoneLayout.setOnClickListener(this);
        button.setOnClickListener(this);
        // The text watcher drives both the save button state and the clear icon.
        watchNo.addTextChangedListener(new onWatchNoInputListener());
        familyPhoneListView.setOnItemClickListener(this);
        clearWatchNo.setOnClickListener(this);
        watchNo.setOnEditorActionListener(this);
    }

    @Override
    protected void getData() {
        imei = getIntent().getStringExtra("imei");
        familyNo1.getQdSingleListTitle().setHint(getString(R.string.watch_settings_phone1Hint));
        // The request is asynchronous; the field and list are filled later in setPhoneInfoData.
        iSettingsWatchPersenter.getFamilyNoSettingsData(imei);
    }

    @Override
    public void setPhoneInfoData(WatchPhoneInfoBean watchPhoneInfoBean) {
        dissmissLoading();
        familyInfoBeanList.clear();
        // The list is refilled before setFamilyNo, which decides visibility from its size.
        familyInfoBeanList.addAll(watchPhoneInfoBean.getOtherPhoneList());
        setFamilyNo();
        // An empty watch number from the server leaves the field as it is. Otherwise setText fires
        // afterTextChanged, which updates the save button and the clear icon.
        if (!watchPhoneInfoBean.getWatchPhone().equals("")) {
            watchNo.setText(watchPhoneInfoBean.getWatchPhone());
        }
    }

    /**
     * Unlike QDSettingsFamilyNo, this method does not set the button state. The text watcher and
     * onActivityResult do.
     */
    private void setFamilyNo() {
        if (familyInfoBeanList.size() > 0) {
            familyNo1.setVisibility(View.GONE);
            familyPhoneLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            familyPhoneLayout.setVisibility(View.GONE);
            familyNo1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = DialogUtil.showLoading(this);
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onError(int errCode, String errMsg) {
        dissmissLoading();
        Toast.makeText(QDSettingsWatchNo.this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        dissmissLoading();
        PageCtrl.start2QDBindedListActivity(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_settings_phone1:
            case R.id.watch_settings_familyPhoneLayout:
                PageCtrl.start2QDWatchChangeFamilyNoActivity(QDSettingsWatchNo.this, familyInfoBeanList, watchRequestCode);
                break;
            case R.id.watch_settings_clearWatchEdit://清空输入框
                // Clearing the text fires afterTextChanged, which disables save and hides the
                // clear icon.
                watchNo.getText().clear();
                break;
            case R.id.watch_settings_button://保存
                // Only the length is checked. For example, 10 characters shows the toast, while 11
                // or more sends the request.
                if (watchNo.getText().length() < 11) {
                    Toast.makeText(QDSettingsWatchNo.this, "请确认手表号码是否正确", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes "1" as the last argument, where QDSettingsFamilyNo passes "2" for the
                    // same call.
                    iSettingsWatchPersenter.settingsWatchPhone(imei, watchNo.getText().toString(), familyInfoBeanList, "1");
                }
                break;
        }
    }


    private class onWatchNoInputListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputed on every edit. For example, text "138" with an empty family list leaves
            // save disabled; the same text with one number enables it.
            button.setEnabled(s.length() > 0 && familyInfoBeanList.size() > 0);
            if (s.length() > 0) {
                clearWatchNo.setVisibility(View.VISIBLE);
            } else {
                clearWatchNo.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == watchRequestCode) {
                familyInfoBeanList.clear();
                familyInfoBeanList.addAll((ArrayList<WatchFamilyInfoBean>) data.getSerializableExtra("familyNoBean"));
                setFamilyNo();
                // Needed here because setFamilyNo in this class leaves the button alone; this
                // applies the same rule as the text watcher.
                button.setEnabled(watchNo.getText().length() > 0 && familyInfoBeanList.size() > 0);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any row opens the whole-list editor; the tapped position is not used.
        PageCtrl.start2QDWatchChangeFamilyNoActivity(QDSettingsWatchNo.this, familyInfoBeanList, watchRequestCode);
    }

    private void dissmissLoading() {
        // Null check covers callbacks that arrive before showLoading ever ran.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only when a request is sent. On a short number the toast shows and false is
        // returned, so the platform's default action for that key still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
            if (watchNo.getText().length() < 11) {
                Toast.makeText(QDSettingsWatchNo.this, "请确认手表号码是否正确", Toast.LENGTH_SHORT).show();
            } else {
                iSettingsWatchPersenter.settingsWatchPhone(imei, watchNo.getText().toString(), familyInfoBeanList, "1");
                return true;
            }
        }
        return false;
    }
}
