/*
 * Edits the nickname of a watch, taking the current name from a WatchAccountInfoBean passed in the
 * intent. Saving sends the imei, that bean's head image and the typed name to the presenter. A
 * progress HUD is shown while the presenter works. It is dismissed either in showError or in
 * closeOnSuccess, which then closes the screen. The save button and the clear icon follow whether
 * the input has any text.
 */
package com.taldabex.community.business.mine.watch.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.view.WatchNickNameView;
import com.taldabex.community.business.mine.watch.presenter.NickNamePresenter;
import com.taldabex.community.business.mine.watch.presenter.NickNamePresenterImpl;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.qddialog.util.ProgressHudFactory;
import com.taldabex.qddialog.kprogresshud.ProgressHud;

/**
 * 功能描述：修改手表昵称界面
 */
public class WatchChangeNickNameActivity extends QDBaseTitleActivity
        implements View.OnClickListener, WatchNickNameView {

    /**
     * Replaced by a new HUD on each showLoading; hideLoading does not touch it, so only showError
     * or closeOnSuccess dismiss it.
     */
    private ProgressHud progressDialog;
    private String imei;
    private WatchAccountInfoBean accountInfo;
    private EditText nicknameInput;
    private ImageView clearButton;
    private Button saveButton;
    private NickNamePresenter presenter = new NickNamePresenterImpl(this);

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
        nicknameInput = (EditText) findViewById(R.id.watch_change_nickname);
        clearButton = (ImageView) findViewById(R.id.watch_change_nicknameClear);
        saveButton = (Button) findViewById(R.id.watch_change_nickname_button);
    }

    @Override
    protected void setListener() {
        saveButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save is disabled whenever the field has no characters, so an empty nickname
                // cannot be submitted.
                saveButton.setEnabled(s.length() > 0);
                if(s.length() > 0){
                    clearButton.setVisibility(View.VISIBLE);
                }else{
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void getData() {
        imei = getIntent().getStringExtra("imei");
        // The bean is needed again on save for its head image, so it is kept in a field rather
        // than used only for prefilling.
        accountInfo = (WatchAccountInfoBean) getIntent().
                getSerializableExtra("watchAccountInfoBean");
        // A null nickname leaves the input empty instead of passing null to setText.
        if (accountInfo.getNickName() != null) {
            nicknameInput.setText(accountInfo.getNickName());
        }
    }

    @Override
    public void showLoading() {
        progressDialog = ProgressHudFactory.show(this);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int code, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Errors with code 500 close the HUD but show no toast; any other code shows the message.
        if (code != 500) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void closeOnSuccess() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.watch_change_nicknameClear:
                nicknameInput.getText().clear();
                break;
            case R.id.watch_change_nickname_button:
                // The head image from the incoming bean is sent along with the new nickname, which
                // is read from the input at click time.
                presenter.updateNickName(imei,
                        accountInfo.getHeadImg(),
                        nicknameInput.getText().toString());
                break;
        }
    }
}
