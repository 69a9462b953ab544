/*
 * Scans a QR code with the camera and uses its contents to start adding a lock. Each decoded text
 * goes to handleScanResult, which takes the JSON after the last '&', reads the lock id, install
 * code and hex lock type, and checks the type against the optional "support_types" extra.
 * startInstall then asks lockInstaller for the bind status, and the answers come back through
 * installListener, which adds the lock, shows success or ends in showMessage. Every showMessage
 * dialog finishes this page once confirmed, after opening the Bluetooth-scan install page if asked
 * to.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.QrCodeInstallLockBean;
import cn.lorbevio.taldabex.igosdk.bean.result.LockInstallStatusBean;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.LockerAddOperator;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.mvp.widget.qrcode.QrCodeScanner;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.InstallLockUtils;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.List;

import ui.statusbar.util.StatusBarUtils;

public class QrCodeInstallLockerActivity extends BaseActivity {

    private DecoratedBarcodeView barcodeView;
    private QrCodeScanner scanner;
    private LockerAddOperator lockInstaller;
    private ArrayList<String> supportTypes;

    /**
     * Receives the operator's answers after checkBindStatus; onCheckDone is left empty, so only
     * the status, ready and failure callbacks drive this page.
     */
    private LockerAddOperator.LockAddListener installListener = new LockerAddOperator.LockAddListener() {
        @Override
        public void onCheckDone(boolean bleIsAdmin, String deviceTypeCode, int installStatus) {

        }

        @Override
        public void onInstallStatus(List<LockInstallStatusBean> lockList, String requestParams, String lockId, int lockType, String mac) {
            // A null or empty status list shows requestParams as the dialog text and closes the
            // page without switching to Bluetooth scanning.
            if (lockList == null || lockList.isEmpty()) {
                showMessage(requestParams, false);
            } else {
                // Only the first entry is inspected. Status "00" goes on to add the lock with the
                // same id, type and mac, and any other status sends the user to the Bluetooth-scan
                // page.
                String status = lockList.get(0).getStatus();
                if ("00".equals(status)) {
                    lockInstaller.startAddLock(null, lockId, lockType, mac, (short) 0, (short) 0);
                } else {
                    showMessage(getString(R.string.igo_lock_is_installed_goto_scan), true);
                }
            }
        }

        @Override
        public void onLockReady(Lock currentLock, String tempPassword) {
            InstallLockUtils.showInstallSuccess(QrCodeInstallLockerActivity.this, currentLock, tempPassword);
        }

        @Override
        public void onAddFailed(String errorCode, String message) {
            // The failure is shown and also written to the error log, e.g. code "101" and message
            // "timeout" log "101 add_lock_fail timeout".
            showMessage(message, false);
            LogUtil2.logErrorToDb(errorCode + " add_lock_fail " + message);
        }
    };

    /**
     * 初始化二维码扫描器
     */
    private void initScanner(Bundle savedInstanceState) {
        // 设置状态栏
        StatusBarUtils.setTransparent(this);
        // 二维码配置
        barcodeView = createBarcodeView();
        // The scanner needs the intent and saved state before startScan. The lifecycle overrides
        // below forward pause, resume, state saving, permission results and release to it.
        scanner = new QrCodeScanner(this, barcodeView);
        scanner.initialize(getIntent(), savedInstanceState);
        scanner.startScan();
        // 结果注册
        scanner.setScanResultCallback(new QrCodeScanner.ScanResultCallback() {
            @Override
            public void onScanResult(Intent data) {
                String result = data.getStringExtra("SCAN_RESULT");
                LogUtil2.logDebug("扫描到的二维码是：" + result);
                handleScanResult(result);
                // Scanning restarts right after each result, even while a dialog raised by
                // handleScanResult is showing.
                scanner.startScan();
            }
        });
        // 返回按钮
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 切换去扫描
        findViewById(R.id.tv_add_lock_go_to_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the Bluetooth-scan install flow and closes this camera page.
                Intent intent = new Intent(QrCodeInstallLockerActivity.this, BleScanInstallLockerActivity.class);
                ActivityAnimUtils.startActivityWithAnim(intent);
                finish();
            }
        });
    }

    /**
     * Sets the scan layout and returns its embedded zxing barcode view, which the flash button and
     * onKeyDown later use.
     */
    protected DecoratedBarcodeView createBarcodeView() {
        setContentView(R.layout.activity_qr_code_scanning_install_locker);
        return findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner);
    }

    /**
     * 手电筒开关标记
     */
    private boolean flashOn = false;

    /**
     * 初始化闪光灯按钮
     */
    private void initFlashLight() {
        LinearLayout flashLightButton = findViewById(R.id.ll_flash_light);
        final ImageView flashLightImage = findViewById(R.id.iv_flash_light);
        final TextView flashLightText = findViewById(R.id.tv_flash_light);

        flashLightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label always names the opposite action, so while the torch is on it shows
                // the "off" string.
                if (!flashOn) {
                    barcodeView.setTorchOn();
                    flashOn = true;
                    flashLightImage.setImageDrawable(getResources().getDrawable(R.drawable.igo_flash_light_on));
                    flashLightText.setText(getString(R.string.igo_flash_light_off));
                } else {
                    barcodeView.setTorchOff();
                    flashOn = false;
                    flashLightImage.setImageDrawable(getResources().getDrawable(R.drawable.igo_flash_light));
                    flashLightText.setText(getString(R.string.igo_flash_light));
                }
            }
        });
    }

    /**
     * 扫描内容处理
     */
    private void handleScanResult(String qrString) {
        boolean parsePass = false;
        // Empty text and a missing network are rejected before any parsing. Only the empty case
        // offers Bluetooth scanning after the dialog.
        if (TextUtils.isEmpty(qrString)) {
            showMessage(getString(R.string.igo_cannot_recognize_qr_code), true);
            return;
        } else if (!NetworkUtils.isConnected()) {
            showMessage(getString(R.string.igo_error_net_disable), false);
            return;
        }

        QrCodeInstallLockBean bean = null;
        String result = null;
        // Each '&' overwrites result, so it ends as the text after the last '&': "a&b&{...}"
        // yields "{...}". With no '&' result stays null. Whenever parsing throws or gives no
        // object, bean is null and the flow falls through to the unrecognised-code dialog.
        for (int i = 0; i < qrString.length(); i++) {
            char c = qrString.charAt(i);
            if (c == '&') {
                result = qrString.substring(i + 1, qrString.length());
            }
        }
        try {
            LogUtil2.logObject("QrCode: " + result);
            bean = JSON.parseObject(result, QrCodeInstallLockBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bean != null) {
            String lockId = bean.getLock_id();
            // The install code from the QR payload is passed on as the mac.
            String mac = bean.getInstallCode();
            String lockType = bean.getLock_type();
            // lock_type is read as hex after dropping its first two characters, e.g. "0x1A" gives
            // 26. The support list is matched against this decimal value as text. A null,
            // too-short or non-hex lock_type ends in the unrecognised-code dialog.
            int lockTypeInt;
            try {
                lockTypeInt = Integer.parseInt(lockType.substring(2, lockType.length()), 16);
            } catch (Exception e) {
                showMessage(getString(R.string.igo_cannot_recognize_qr_code), true);
                return;
            }

            // An empty lock id leaves parsePass false, so it also ends in the unrecognised-code
            // dialog.
            if (!TextUtils.isEmpty(lockId)) {
                // A missing or empty support list accepts every lock type. A type not in a
                // non-empty list gets its own dialog and returns early, so the final check is
                // skipped.
                if (supportTypes != null && !supportTypes.isEmpty()) {
                    if (supportTypes.contains(String.valueOf(lockTypeInt))) {
                        parsePass = true;
                    } else {
                        showMessage(getString(R.string.igo_lock_type_not_support), false);
                        return;
                    }
                } else {
                    parsePass = true;
                }
                if (parsePass) {
                    startInstall(lockId, lockTypeInt, mac);
                }
            }
        }

        // Reached with parsePass false only when bean is null or the lock id is empty.
        if (!parsePass) {
            showMessage(getString(R.string.igo_cannot_recognize_qr_code), true);
        }
    }

    /**
     * 添加锁入口
     */
    private void startInstall(String lockId, int lockType, String mac) {
        // The loading dialog opened here is dismissed by showMessage whenever a result ends in a
        // message.
        showLoading(false, getString(R.string.igo_installing_locker));
        lockInstaller.checkBindStatus(lockId, lockType, mac);
    }

    /**
     * 显示异常信息并退出当前页
     */
    private void showMessage(String msg, final boolean goToBleScan) {
        // Clears any loading dialog left by startInstall before the message dialog appears.
        dismissDialog();
        new CommonDialog.Builder(this)
                .setContent(msg)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A running BLE scan is stopped before the Bluetooth-scan page opens.
                        // Confirming always finishes this page, whichever way goToBleScan is set.
                        if (goToBleScan) {
                            if (BleHelper.isScanning()) {
                                BleHelper.stopScan();
                            }
                            Intent intent = new Intent(QrCodeInstallLockerActivity.this, BleScanInstallLockerActivity.class);
                            ActivityAnimUtils.startActivityWithAnim(intent);
                        }
                        finish();
                    }
                })
                .setCancelable2(false)
                .build()
                .show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_code_scanning_install_locker);
        // 初始化二维码扫描器
        initScanner(savedInstanceState);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initData() {
        // Types are decimal strings, compared with String.valueOf of the parsed lock type. The
        // list is null when the caller passes none, which accepts every type.
        supportTypes = getIntent().getStringArrayListExtra("support_types");
        initFlashLight();
        // lockInstaller must exist before a scan result reaches startInstall or onInstallStatus.
        lockInstaller = new LockerAddOperator(installListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanner.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees each key first. Only keys it does not consume reach the default
        // handling.
        return (barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event));
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.pauseScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        scanner.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.resumeScan();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        scanner.saveState(outState);
    }
}
