/*
 * Routes a code from the camera fragment or the input dialog through handleCode, which either
 * returns it with RESULT_OK or hands it to SkipDispatcher. The returnData flag, read in getData,
 * picks the path. The camera fragment exists only after the camera permission is granted, so until
 * then the album button and scan restarts do nothing. A dispatch failure shows its message and
 * restarts camera scanning.
 */
package com.taldabex.community.business.home.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.business.webview.WebManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;
import com.selvevio.sdk.zxing.CaptureCallback;
import com.selvevio.sdk.zxing.CaptureFragment;

/**
 * Scans a code (camera, typed in, or from the album). With "isGetReturnData" the code goes back
 * to the caller under "scanResult"; else it is dispatched as a skip model, and the screen closes
 * when the skip says so (ScanCallback.onClose).
 */
public class ScanActivity extends QDBaseActivity {

    /**
     * Boolean extra read in getData; true sends the code back to the caller instead of dispatching
     * it.
     */
    public static final String EXTRA_RETURN_DATA = "isGetReturnData";
    /**
     * Key of the code in the result Intent.
     */
    public static final String EXTRA_SCAN_RESULT = "scanResult";

    private TextView backBtn;
    private Button inputCodeBtn;
    private Button selectAlbumBtn;
    /**
     * Null until the camera permission is granted.
     */
    private CaptureFragment scanFragment;
    private boolean returnData;

    /**
     * What a skip started from a scan reports back: the screen may close, or the code failed.
     */
    public interface ScanCallback {

        void onClose();

        void onFailure(String msg);
    }

    /**
     * Whether the app adds its project to this page address: the web white list decides.
     */
    public static boolean isWhiteUrl(String url) {
        // Null or empty addresses are refused before WebManager is asked.
        return !TextUtils.isEmpty(url) && WebManager.isWhite(url);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan);
    }

    @Override
    protected void initView() {
        backBtn = (TextView) findViewById(R.id.back_btn);
        inputCodeBtn = (Button) findViewById(R.id.input_code);
        selectAlbumBtn = (Button) findViewById(R.id.select_code_from_album);
    }

    /**
     * One listener serves all three buttons and tells them apart by view id. It uses the views
     * found in initView, so that must run first.
     */
    @Override
    protected void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.back_btn) {
                    finish();
                } else if (id == R.id.input_code) {
                    // A typed code takes the same path as a scanned one.
                    UserCache.showCodeInputDialog(mContext, new UserCache.InputCallback() {
                        @Override
                        public void onInput(String content) {
                            handleCode(content);
                        }
                    });
                } else if (id == R.id.select_code_from_album && scanFragment != null) {
                    scanFragment.openAlbum();
                }
            }
        };
        backBtn.setOnClickListener(listener);
        inputCodeBtn.setOnClickListener(listener);
        selectAlbumBtn.setOnClickListener(listener);
    }

    @Override
    protected void getData() {
        returnData = getIntent().getBooleanExtra(EXTRA_RETURN_DATA, false);
        MaterialPermissions.requestActivityPermissionWithCallback(this, Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onPermissionResultSuccess() {
                scanFragment = new CaptureFragment();
                scanFragment.setCaptureCallback(new CaptureCallback() {
                    @Override
                    public void onScanResult(String content, long is_or_not_phone, String extra) {
                        // Scanning stops before the code is handled and is restarted only from
                        // onFailure.
                        scanFragment.stopScan();
                        handleCode(content);
                    }
                });
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fragment_container, scanFragment);
                // commitAllowingStateLoss keeps a grant that arrives after the state is saved from
                // throwing, at the cost of the fragment not being part of that saved state.
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * An empty code is refused; a code is returned to the caller or dispatched.
     */
    void handleCode(String code) {
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, "输入码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Return mode finishes with the code and never reaches the dispatcher.
        if (returnData) {
            Intent data = new Intent();
            data.putExtra(EXTRA_SCAN_RESULT, code);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // The dispatcher decides the outcome: onClose ends the screen, and onFailure keeps it
        // open. A typed code entered without a camera fragment gets only the toast.
        SkipDispatcher.getInstance().handleScanResult(this, code, new ScanCallback() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                if (scanFragment != null) {
                    scanFragment.restartScan();
                }
            }
        });
    }
}
