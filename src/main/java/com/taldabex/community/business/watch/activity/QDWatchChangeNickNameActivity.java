/*
 * Lets the user edit a watch's nickname and submit it. The launching intent supplies the watch
 * imei and a WatchAccountInfoBean whose nickname pre-fills the field. A text watcher keeps the
 * submit button and the clear icon in step with whether the field has text. Submitting hands the
 * imei, the head image and the new nickname to ChangeWatchInfoPersenter, which reports back
 * through showLoading, onError and onSuccess. Success closes the screen.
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
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.listener.IWatchBaseListener;
import com.taldabex.community.business.watch.persenter.ChangeWatchInfoPersenter;
import com.taldabex.community.business.watch.persenter.IChangeWatchInfoPersenter;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.uicomp.widget.dialog.DialogUtil;

public class QDWatchChangeNickNameActivity extends TitleAbsBaseActivity implements IWatchBaseListener, View.OnClickListener {

    private EditText nickNameEdit;

    private ImageView nickNameClear;

    private Button button;

    /**
     * Constructed with this activity as its listener, so the results of the change request arrive
     * in the IWatchBaseListener callbacks below.
     */
    private IChangeWatchInfoPersenter changeWatchInfoPersenter = new ChangeWatchInfoPersenter(this);

    private String imei;
    /**
     * Kept from the intent so the submit can resend the current head image alongside the edited
     * nickname.
     */
    private WatchAccountInfoBean watchAccountInfoBean;

    /**
     * Set by showLoading and closed in onError or onSuccess. dismissLoading leaves it alone.
     */
    private KProgressHUD loadingProgress;

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_change_nickName);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_change_nickname;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        nickNameEdit = (EditText) findViewById(R.id.watch_change_nickname);
        nickNameClear = (ImageView) findViewById(R.id.watch_change_nicknameClear);
        button = (Button) findViewById(R.id.watch_change_nickname_button);

    }

    @Override
    protected void setListener() {
        button.setOnClickListener(this);
        nickNameClear.setOnClickListener(this);

        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables submit and hides the clear icon, so the button cannot
                // send an empty nickname. Typing one character turns both on again.
                button.setEnabled(s.length() > 0);

                if (s.length() > 0) {
                    nickNameClear.setVisibility(View.VISIBLE);
                } else {
                    nickNameClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void getData() {
        imei = getIntent().getStringExtra("imei");
        watchAccountInfoBean = (WatchAccountInfoBean) getIntent().getSerializableExtra("watchAccountInfoBean");

        // Needs nickNameEdit already bound by initView. setText goes through any registered text
        // watcher, so with the watcher from setListener in place a pre-filled nickname enables the
        // button and shows the clear icon.
        if (watchAccountInfoBean.getNickName() != null) {
            nickNameEdit.setText(watchAccountInfoBean.getNickName());
        }
    }

    @Override
    public void showLoading() {
        loadingProgress = DialogUtil.showLoading(this);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onError(int code, String message) {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // Code 500 only closes the HUD. Any other code also shows message as a short toast.
        if (code != 500) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess() {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // The screen closes only after the change succeeds. On error it stays open with the typed
        // text so the user can submit again.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_change_nickname_button:
                // Sends the head image from the intent unchanged, so only the nickname is new in
                // this request.
                changeWatchInfoPersenter.changeWatchInfo(imei, watchAccountInfoBean.getHeadImg(), nickNameEdit.getText().toString());
                break;
            case R.id.watch_change_nicknameClear:
                // Clearing the text also runs the text watcher, which then disables submit and
                // hides this icon.
                nickNameEdit.getText().clear();
                break;
        }
    }
}
