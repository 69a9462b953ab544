/*
 * Lets the user edit the watch's own phone number and submit it. The intent supplies the imei, the
 * current number that pre-fills the field and a list of family number beans. A text watcher ties
 * the submit button and the clear icon to whether the field has text. Submitting passes all of
 * these, with the new number, to SettingsWatchPersenter. Its callbacks close the loading HUD and,
 * on success, finish the screen.
 */
package com.taldabex.community.business.watch.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.watch.listener.IWatchPhoneListener;
import com.taldabex.community.business.watch.persenter.ISettingsWatchPersenter;
import com.taldabex.community.business.watch.persenter.SettingsWatchPersenter;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.uicomp.widget.dialog.DialogUtil;

import java.util.ArrayList;

public class QDWatchChangeWatchNoActivity extends TitleAbsBaseActivity implements IWatchPhoneListener, View.OnClickListener {

    private EditText editText;
    private ImageView clearView;
    private Button button;

    /**
     * Built with this activity as its IWatchPhoneListener, so results come back through
     * setPhoneInfoData, showLoading, onError and onSuccess.
     */
    private ISettingsWatchPersenter iSettingsWatchPersenter = new SettingsWatchPersenter(this);

    private String imei;
    /**
     * Not edited on this screen. It is received from the intent and passed back unchanged with the
     * new number, so the presenter has the family numbers alongside it.
     */
    private ArrayList<WatchFamilyInfoBean> familyInfoBeanList;

    private KProgressHUD loadingProgress;

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_change_watchNo);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_change_watchno;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        editText = (EditText) findViewById(R.id.watch_change_watchno_edit);
        clearView = (ImageView) findViewById(R.id.watch_change_watchno_clear);
        button = (Button) findViewById(R.id.watch_change_watchno_button);
    }

    @Override
    protected void setListener() {
        button.setOnClickListener(this);
        clearView.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables submit and hides the clear icon. For example, deleting the
                // last digit turns both off, and typing one digit turns both on.
                button.setEnabled(s.length() > 0);

                if (s.length() > 0) {
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void getData() {
        imei = getIntent().getStringExtra("imei");
        String watchPhone = getIntent().getStringExtra("watchPhone");
        // A missing extra gives null, which a TextView shows as empty text. The text watcher then
        // reacts to whatever text is set.
        editText.setText(watchPhone);
        // The cast is unchecked, so the sender must store an ArrayList of WatchFamilyInfoBean
        // under this key. A missing extra leaves the field null.
        familyInfoBeanList = (ArrayList<WatchFamilyInfoBean>) getIntent().getSerializableExtra("familyNoBean");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_change_watchno_button:
                // Sends the text as typed, with no trimming or format check on this screen. The
                // fixed "2" argument is passed through as is.
                iSettingsWatchPersenter.settingsWatchPhone(imei, editText.getText().toString(), familyInfoBeanList, "2");
                break;
            case R.id.watch_change_watchno_clear:
                editText.getText().clear();
                break;
        }
    }

    /**
     * Left empty because this screen takes the current number from the intent, not from the
     * presenter.
     */
    @Override
    public void setPhoneInfoData(WatchPhoneInfoBean watchPhoneInfoBean) {

    }

    @Override
    public void showLoading() {
        loadingProgress = DialogUtil.showLoading(this);
    }

    /**
     * The HUD is closed in onError and onSuccess instead of here.
     */
    @Override
    public void dismissLoading() {

    }

    @Override
    public void onError(int code, String message) {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // Code 500 closes the HUD without a message. Other codes show message in a short toast.
        if (code != 500) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess() {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // Finishing only on success keeps the edited number on screen after a failure so it can be
        // sent again.
        finish();
    }
}
