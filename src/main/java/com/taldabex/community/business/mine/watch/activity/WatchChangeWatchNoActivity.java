/*
 * Edits the phone number of a watch, with the current number coming from the "watchPhone" extra
 * and filling the input. The family contact list from the "familyNoBean" extra is held untouched.
 * It is sent to the presenter together with the imei and the new number when confirm is pressed. A
 * progress HUD opened by showLoading is closed on error or in onSettingsDone, which also finishes
 * the activity. The confirm button and clear icon follow whether the input has text.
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
import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.mine.watch.view.WatchNoView;
import com.taldabex.community.business.mine.watch.presenter.ISettingsWatchPersenter;
import com.taldabex.community.business.mine.watch.presenter.WatchNoPresenterImpl;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.qddialog.util.ProgressHudFactory;
import com.taldabex.qddialog.kprogresshud.ProgressHud;

import java.util.ArrayList;

public class WatchChangeWatchNoActivity extends QDBaseTitleActivity
        implements View.OnClickListener, WatchNoView {

    private EditText watchNoInput;
    private ImageView clearButton;
    private Button confirmButton;

    private ProgressHud progressDialog;
    /**
     * Constructed with this activity as its view, so the presenter can report back through the
     * WatchNoView methods below.
     */
    private ISettingsWatchPersenter presenter = new WatchNoPresenterImpl(this);
    private String imei;
    /**
     * Not edited on this screen; kept only to pass to the presenter together with the new number.
     */
    private ArrayList<WatchFamilyInfoBean> familyBeans;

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
        watchNoInput = (EditText) findViewById(R.id.watch_change_watchno_edit);
        clearButton = (ImageView) findViewById(R.id.watch_change_watchno_clear);
        confirmButton = (Button) findViewById(R.id.watch_change_watchno_button);
    }

    @Override
    protected void setListener() {
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        watchNoInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Confirm is disabled for an empty field, so a blank number cannot be
                        // sent.
                        confirmButton.setEnabled(s.length() > 0);
                        if (s.length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    @Override
    protected void getData() {
        imei = getIntent().getStringExtra("imei");
        String phone = getIntent().getStringExtra("watchPhone");
        // If the watchers are already attached, this setText also updates the confirm button and
        // clear icon for the prefilled number.
        watchNoInput.setText(phone);
        familyBeans = (ArrayList<WatchFamilyInfoBean>) getIntent()
                .getSerializableExtra("familyNoBean");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.watch_change_watchno_clear:
                watchNoInput.getText().clear();
                break;
            case R.id.watch_change_watchno_button:
                // The number is read from the input at click time rather than taken from the
                // prefilled value; the trailing empty string is passed as is.
                presenter.updateWatchFamilyInfo(imei, watchNoInput.getText().toString(), familyBeans, "");
                break;
        }
    }

    @Override
    public void onPhoneInfoLoaded(WatchPhoneInfoBean watchPhoneInfoBean) {

    }

    @Override
    public void showLoading() {
        // Each call opens a new HUD and keeps only the latest one; since hideLoading does nothing,
        // it stays up until showError or onSettingsDone dismisses it.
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
        // A 500 code closes the HUD silently; other codes show the message as a short toast.
        if (code != 500) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSettingsDone() {
        // The null and isShowing checks skip the dismiss when no HUD was opened or it is already
        // hidden, before the screen closes.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
    }
}
