/*
 * Scans an access-card code with a CaptureFragment once camera permission is granted, or takes one
 * typed into a dialog, and passes it to AccessCardManager.checkCardIsNew while a loading indicator
 * shows. A decoded code stops scanning. A failed check shows the returned number or description
 * and, 2000 ms later, requests camera permission again, which restarts the scan. scanFragment is
 * the shared state: it stays null until setContent runs, and both the album button and the restart
 * path depend on it.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.community.accesscard.presenter.ClickThrottleHandler;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;
import com.selvevio.sdk.zxing.CaptureCallback;
import com.selvevio.sdk.zxing.CaptureFragment;

public class AccessCardScanActivity extends QDBaseActivity {
    private TextView backBtn;
    private Button inputCodeBtn, selectAlbumBtn;
    private CaptureFragment scanFragment;

    private void assignViews() {
        backBtn = (TextView) findViewById(R.id.back_btn);
        inputCodeBtn = (Button) findViewById(R.id.input_code);
        selectAlbumBtn = findViewById(R.id.select_code_from_album);
    }

    /**
     * This restarts scanning. If scanFragment was not created by setContent after the first
     * permission request in getData, it is created here instead.
     */
    private void requestCameraPermission() {
        MaterialPermissions.requestActivityPermissionWithCallback(this, Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onPermissionResultSuccess() {
                if (scanFragment == null) {
                    setContent();
                } else {
                    scanFragment.restartScan();
                }
            }
        });
    }

    /**
     * All three callbacks hide the loading indicator shown here. Only onFail schedules a new scan,
     * so after onSuccess or onEnd the camera stays stopped.
     */
    private void submitCode(String code) {
        showLoading();
        AccessCardManager.getInstance().checkCardIsNew(this, code, new AccessCardManager.CheckCardCallback() {
            @Override
            public void onEnd() {
                hideLoading();
            }

            @Override
            public void onFail(String number, String desc) {
                hideLoading();
                // The number is shown when it is non-empty; for example, number "" and desc
                // "expired" shows "expired".
                ToastUtils2.showToast(AccessCardScanActivity.this, TextUtils.isEmpty(number) ? desc : number);
                // Runs on the main looper after 2000 ms. With a fragment present, the permission
                // result leads to restartScan; otherwise it leads to setContent.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestCameraPermission();
                    }
                }, 2000);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }
        });
    }

    private void showInputCodeDialog() {
        UserCache.showCodeInputDialog(mContext, new UserCache.InputCallback() {
            @Override
            public void onInput(String content) {
                // TextUtils.isEmpty also covers null, so null or empty input gets a toast and
                // never reaches submitCode.
                if (!TextUtils.isEmpty(content)) {
                    submitCode(content);
                }else {
                    Toast.makeText(mContext, "输入码不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void getData() {
        // setContent runs only on a granted result, so if permission is refused no fragment is
        // added and the album button does nothing.
        MaterialPermissions.requestActivityPermissionWithCallback(this, Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onPermissionResultSuccess() {
                setContent();
            }
        });
    }

    @Override
    protected void initView() {
        // Fills the button fields that setListener dereferences, so it has to run before
        // setListener.
        assignViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan);
    }

    private void setContent() {
        // Replaces the field with a new fragment and adds it to fragment_container. The scan
        // callback below reads the field, not a local variable.
        scanFragment = new CaptureFragment();
        scanFragment.setCaptureCallback(new CaptureCallback() {
            @Override
            public void onScanResult(String content, long is_or_not_phone, String extra) {
                // Scanning stops before the code is checked, so no further results arrive during
                // the check. It resumes only through the failure path in submitCode.
                scanFragment.stopScan();
                //请求接口处理
                submitCode(content);
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, scanFragment);
        // commitAllowingStateLoss lets the add go through when the permission result arrives after
        // the activity state was saved, where commit would throw IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {
        // One throttled listener serves all three buttons and chooses the action by view id.
        View.OnClickListener listener = ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                switch (viewId) {
                    case R.id.back_btn:
                        finish();
                        break;
                    case R.id.input_code:
                        showInputCodeDialog();
                        break;
                    case R.id.select_code_from_album:
                        // Does nothing until camera permission has been granted and setContent has
                        // created the fragment.
                        if (scanFragment != null) {
                            scanFragment.openAlbum();
                        }
                        break;
                }
            }
        });

        backBtn.setOnClickListener(listener);
        inputCodeBtn.setOnClickListener(listener);
        selectAlbumBtn.setOnClickListener(listener);
    }

    public static void start(Activity activity){
        Intent intent = new Intent(activity, AccessCardScanActivity.class);
        activity.startActivity(intent);
    }
}
