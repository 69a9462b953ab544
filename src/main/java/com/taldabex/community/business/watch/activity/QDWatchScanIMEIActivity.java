/*
 * Gets a watch IMEI, either by scanning a code in an embedded CaptureFragment or by typing it into
 * a full-screen popup, and sends it to the presenter for checking. The scanner is attached only
 * once camera permission is held, and the request uses code 131. When the account info comes back,
 * the loading dialog and popup are closed, the add-watch page opens with the last submitted IMEI,
 * and this page finishes.
 */
package com.taldabex.community.business.watch.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.listener.ICheckWatchListener;
import com.taldabex.community.business.watch.persenter.CheckWatchIMEI;
import com.taldabex.community.business.watch.persenter.ICheckWatchIMEI;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;
import com.selvevio.uicomp.widget.dialog.DialogUtil;

/**
 * 扫描二维码成IMEI
 */
public class QDWatchScanIMEIActivity extends TitleAbsBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, ICheckWatchListener {

    /**
     * Holds the last scanned or typed value and is read in setWatchAccountInfo, so a new
     * submission before the reply arrives replaces it.
     */
    private String imei;
    private Button showInputButton;
    private View inputView;
    private EditText inputCodeEdit;
    private PopupWindow popupWindow;
    /**
     * Reports back through this class's ICheckWatchListener callbacks.
     */
    private ICheckWatchIMEI iCheckWatchIMEI = new CheckWatchIMEI(this);
    /**
     * Assigned only in showLoading, so it may be null when a reply arrives; each dismissal checks
     * for that.
     */
    private KProgressHUD loadingDialog;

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
        showInputButton = (Button) findViewById(R.id.watch_scan_Button);
        // Inflated with no parent, so the popup's size comes from the explicit MATCH_PARENT width
        // and height below.
        inputView = mLayoutInflater.inflate(R.layout.watch_activity_input_imei, null);
        inputCodeEdit = (EditText) inputView.findViewById(R.id.watch_scan_inputEdit);
        popupWindow = new PopupWindow();
        popupWindow.setContentView(inputView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so that the EditText inside the popup can take keyboard input and editor
        // actions.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

    }

    @Override
    protected void setListener() {
        showInputButton.setOnClickListener(this);
        inputCodeEdit.setOnEditorActionListener(this);
    }

    @Override
    protected void getData() {
        // When the check reports the camera permission already held, the scanner is attached at
        // once; otherwise the grant result arrives in onRequestPermissionsResult under code 131.
        if (MaterialPermissions.checkDangerousPermissions(this, 131,
                Manifest.permission.CAMERA)) {
            setContent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is read, since only CAMERA is requested with this code.
        if (requestCode == 131) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//已授权
                setContent();
            } else {
                Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void setContent() {
        // Each scan result stores the IMEI, calls drawViewfinder on the fragment, and sends the
        // text for checking.
        final CaptureFragment fragment = new CaptureFragment();
        fragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
            @Override
            public void getScanCodeResult(String resultText, long timeStamp, String barcodeFormat) {
                imei = resultText;
                fragment.drawViewfinder();
                iCheckWatchIMEI.checkWatchIMEI(resultText);
            }
        });
        // 执行事务
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        // The guard keeps a second tap from showing the popup again while it is open.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean isEnter = false;
        // Only the Done and Go actions submit the text, including empty text; returning true marks
        // the action as handled.
        if ((actionId == EditorInfo.IME_ACTION_DONE) || actionId == EditorInfo.IME_ACTION_GO) {
            imei = inputCodeEdit.getText().toString();
            iCheckWatchIMEI.checkWatchIMEI(imei);
            isEnter = true;
        }
        return isEnter;
    }

    @Override
    public void showLoading() {
        loadingDialog = DialogUtil.showLoading(this);
    }

    /**
     * Left empty; the dialog is closed in onError and setWatchAccountInfo instead.
     */
    @Override
    public void dismissLoading() {

    }

    @Override
    public void onError(int code, String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void setWatchAccountInfo(WatchAccountInfoBean watchAccountInfo) {
        // The dialog and popup are closed before moving on, and finish removes the scan page from
        // the back stack.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        PageCtrl.start2QDWatchAddActvity(this, imei, watchAccountInfo);
        finish();
    }
}
