/*
 * Binds a watch by its IMEI, read either from a scanned code or typed by hand. With camera
 * permission granted a capture fragment is added to the layout, and its scan result is sent to the
 * bind presenter. The scan button shows a full-screen popup with an input field; pressing Done or
 * Go on the keyboard sends the typed text instead. Both paths store the value in imei, which on
 * success is passed with the returned account info to the add-watch page before this screen
 * closes.
 */
package com.taldabex.community.business.mine.watch.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.view.WatchBindView;
import com.taldabex.community.business.mine.watch.presenter.WatchBindPresenter;
import com.taldabex.community.business.mine.watch.presenter.WatchBindPresenterImpl;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.qddialog.util.ProgressHudFactory;
import com.taldabex.qddialog.kprogresshud.ProgressHud;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.zxing.CaptureFragment;
import com.selvevio.sdk.zxing.ScanResultListener;

/**
 * 描述：绑定手表--扫一扫
 */

public class WatchScanIMEIActivity extends QDBaseTitleActivity implements
        View.OnClickListener, TextView.OnEditorActionListener, WatchBindView {
    /**
     * 扫描按钮
     */
    private Button scanButton;
    /**
     * Holds the last value sent for binding, read later by onBindSuccess.
     */
    private String imei;
    /**
     * 扫描码输入框
     */
    private EditText inputEdit;
    /**
     * 扫码输入框弹出框
     */
    private PopupWindow inputPopup;
    /**
     * Inflated once in initView and reused each time the popup is shown.
     */
    private View inputView;
    private WatchBindPresenter presenter = new WatchBindPresenterImpl(this);
    /**
     * Created by showLoading and dismissed by onError or onBindSuccess; onLoadingDone leaves it
     * alone.
     */
    private ProgressHud progressHud;

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_scan);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_scan_imei;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        scanButton = (Button) findViewById(R.id.watch_scan_Button);
        // No parent is given to the inflater, since the view lives inside the popup, not the
        // activity layout.
        inputView = mLayoutInflater.inflate(R.layout.watch_activity_input_imei, null);
        inputEdit = (EditText) inputView.findViewById(R.id.watch_scan_inputEdit);
        inputPopup = new PopupWindow();
        inputPopup.setContentView(inputView);
        inputPopup.setOutsideTouchable(true);
        inputPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        inputPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup lets the input field take keyboard focus.
        inputPopup.setFocusable(true);
        inputPopup.setOutsideTouchable(true);
    }

    @Override
    protected void setListener() {
        scanButton.setOnClickListener(this);
        inputEdit.setOnEditorActionListener(this);
    }

    @Override
    protected void getData() {
        // 获取相机权限
        if (MaterialPermissions.checkPermission(this, 131, Manifest.permission.CAMERA))
            startCapture();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 131 must match the code given to checkPermission in getData.
        if (requestCode == 131) {
            // Only the first result is checked, since only the camera permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//获取相机权限
                startCapture();
            } else {//未获取相机权限
                Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void startCapture() {
        // A new fragment is added each time this runs, into the layout's fragment_container.
        final CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setScanResultListener(new ScanResultListener() {
            @Override
            public void onScanResult(String value, long expireUnix, String sign) {
                imei = value;
                // Scanning stops before the bind request, so one code is not sent more than once.
                captureFragment.stopScan();
                presenter.bindImei(imei);
            }
        });
        FragmentManager sfm = getSupportFragmentManager();
        FragmentTransaction sft = sfm.beginTransaction();
        sft.add(R.id.fragment_container, captureFragment);
        sft.commit();
    }

    @Override
    public void onClick(View v) {
        // Any click reaches here, but only the scan button is registered, and a popup already
        // showing is not shown twice.
        if (!inputPopup.isShowing()) {
            inputPopup.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO) {
            // The text is sent as typed, with no trimming or length check.
            imei = inputEdit.getText().toString();
            presenter.bindImei(imei);
            // Returning true consumes the action, so the keyboard does not handle Done or Go
            // itself.
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {
        progressHud = ProgressHudFactory.showProgress(this);
    }

    @Override
    public void onLoadingDone() {

    }

    @Override
    public void onError(int errorType, String resultMessage) {
        // The progress dialog may not exist or may already be closed, so it is checked first.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        Toast.makeText(this, resultMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onBindSuccess(WatchAccountInfoBean accountInfoBean) {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        // The popup is closed too, since the bind may have come from manual input.
        if(inputPopup.isShowing())inputPopup.dismiss();
        PageHelper.start2QDWatchAddActvity(this,imei,accountInfoBean);
        finish();
    }
}
