/*
 * Scans for nearby locks over BLE for 20 seconds, lists those whose type is allowed, then asks the
 * server which ones are already bound and lets the user install one. Scan results arrive through
 * BleCallback into scannedDevices, and the list adapter reads that list directly. When the scan
 * ends, startInstallAll sends every lock number to LockerAddOperator.checkBindStatus, and its
 * LockAddListener updates each device's bind status and drives the rest of the flow. A device
 * picked while that check is running is parked in pendingDevice and installed once the status
 * reply arrives. A passed check opens LockInstallCodeActivity for a result, and this screen closes
 * when that screen returns OK.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.LockerAddOperator;
import cn.lorbevio.taldabex.igosdk.command.BleCallback;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.ble.BleLockDevice;
import cn.lorbevio.taldabex.igosdk.bean.result.LockInstallStatusBean;
import cn.lorbevio.taldabex.igosdk.ble.exception.BleNotEnableException;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.InstallLockUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.BleScanProgressBar;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BleScanInstallLockerActivity extends BaseActivity {

    private Handler handler = new Handler();
    /**
     * Devices shown in the list, kept in found order until a bind-status reply sorts them; the
     * adapter, the install listener and the scan callback all read or change this one list.
     */
    private ArrayList<BleLockDevice> scannedDevices = new ArrayList<>();
    private LockerAddOperator lockInstaller;

    private ListView lockerListView;
    private LockerListAdapter adapter;
    private BleScanProgressBar scanProgressBar;

    private CommonDialog dialog;

    /**
     * Device the user confirmed while its bind status was still being checked (status 1);
     * onInstallStatus consumes it and resets it to null.
     */
    private BleLockDevice pendingDevice;

    private long scanStartTime;
    /**
     * Advances the progress bar every 60 ms across a 20000 ms window, which matches the scan
     * timeout passed to BleHelper.scan.
     */
    private Runnable scanProgressRunnable = new Runnable() {
        @Override
        public void run() {
            long timePast = System.currentTimeMillis() - scanStartTime;
            // If the clock reads at or before the start time, for example because it was set back,
            // the window restarts instead of showing negative progress.
            if (timePast <= 0) {
                scanStartTime = System.currentTimeMillis();
                timePast = 0;
            }
            // Percentage of the 20 s window: 5000 ms elapsed gives 5000 * 100 / 20000 = 25.
            float progress = timePast * 100 / 20000f;
            scanProgressBar.setProgress(progress);
            // Reschedules itself only while the bar is running and the window has not passed, so a
            // stopped bar ends the loop even if the callback was never removed.
            if (!scanProgressBar.isStopped() && timePast <= 20000) {
                handler.postDelayed(this, 60);
            }
        }
    };
    /**
     * Locker types allowed in the list, held as strings; null or empty lets every type through.
     */
    private ArrayList<String> supportTypes;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ble_scan_install_locker);
        lockerListView = findViewById(R.id.lv_lockers);
        scanProgressBar = findViewById(R.id.my_progress);
        scanProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps within 800 ms of the previous accepted tap, so a quick double tap
                // cannot start a scan and then stop it at once.
                if (System.currentTimeMillis() - lastClickTime < 800) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The bar doubles as the start and stop button, toggling on its stopped flag.
                if (scanProgressBar.isStopped()) {
                    startScan();
                } else {
                    stopScan();
                }
            }
        });
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initData() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        ImageView ivBack = findViewById(R.id.iv_back);
        int statusBarHeight = BarUtils.getStatusBarHeight();
        int btnBackPadding = SizeUtils.dp2px(20);
        // Moves the back icon below the translucent status bar: top padding is the status bar
        // height plus 10 dp, left and right are 20 dp, and bottom is 10 dp.
        ivBack.setPadding(btnBackPadding, statusBarHeight + btnBackPadding / 2, btnBackPadding, btnBackPadding / 2);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

        supportTypes = getIntent().getStringArrayListExtra("support_types");
        // The operator must exist before the scan starts, because scan completion calls
        // checkBindStatus on it.
        lockInstaller = new LockerAddOperator(installListener);
        startScan();
    }

    private LockerAddOperator.LockAddListener installListener = new LockerAddOperator.LockAddListener() {

        @Override
        public void onLockReady(Lock lock, String mac) {
            InstallLockUtils.showInstallSuccess(BleScanInstallLockerActivity.this, lock, mac);
        }

        @Override
        public void onCheckDone(boolean passed, String no, int type) {
            // A failed check shows nothing here; only a passed check moves on to the install-code
            // screen.
            if (passed) {
                openInstallCode(no, type);
            }
        }

        @Override
        public void onAddFailed(String no, String message) {
            showErrorDialog(message);
            LogUtil2.logErrorToDb(no + " add_lock_fail " + message);
        }

        @Override
        public void onInstallStatus(List<LockInstallStatusBean> statused, String error, String macAddress, int errorCode, String lockNo) {
            // Any error text, or a missing or empty reply, counts as failure: every device goes
            // back to status 0, so a later tap or scan end runs the check again.
            if (!TextUtils.isEmpty(error) || statused == null || statused.isEmpty()) {
                showErrorDialog(TextUtils.isEmpty(error) ? "查询绑定状态失败" : error);
                for (BleLockDevice device : scannedDevices) {
                    device.setBindStatus(0);
                }
            } else {
                for (BleLockDevice device : scannedDevices) {
                    for (LockInstallStatusBean info : statused) {
                        if (device.getLockNo().equals(info.getLock_no())) {
                            // Server status "00" maps to 2 (can be added) and any other status
                            // maps to 3 (already installed); devices missing from the reply keep
                            // status 1.
                            device.setBindStatus("00".equals(info.getStatus()) ? 2 : 3);
                        }
                    }
                }
                // Sorting uses BleLockDevice's own ordering; the adapter indexes the list by
                // position, so it is refreshed right after.
                Collections.sort(scannedDevices);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Completes the choice the user made during the check: an installed lock only gets
                // a toast, and an addable lock is installed at once.
                if (pendingDevice != null) {
                    if (pendingDevice.getBindStatus() == 3) {
                        dismissDialog();
                        ToastUtils2.showShortToast(getString(R.string.igo_lock_is_installed));
                    } else if (pendingDevice.getBindStatus() == 2) {
                        installDevice(pendingDevice);
                    }
                }
            }

            // Cleared after success and failure alike, so a pending choice is never replayed by a
            // later reply.
            pendingDevice = null;
        }
    };

    /**
     * Passes the checked lock to the install-code screen under request code 101, which
     * onActivityResult watches for.
     */
    private void openInstallCode(String lockNo, int type) {
        dismissDialog();
        Bundle bundle = new Bundle();
        bundle.putString("lock_no", lockNo);
        bundle.putInt("type", type);
        // Uses the MAC held by the operator since startAddLock, not a device taken from the list.
        bundle.putString("mac", lockInstaller.mac);
        ActivityAnimUtils.startActivityForResultWithAnim(bundle, this, LockInstallCodeActivity.class, 101);
    }

    private void installDevice(BleLockDevice device) {
        showLoading(false, getString(R.string.igo_installing_locker));
        // The null argument is passed as it stands; the outcome comes back through
        // installListener's onCheckDone or onAddFailed.
        lockInstaller.startAddLock(device.getMac(), device.getLockNo(), device.getLockerType(), null, device.getHwVersion(), device.getSwVersion());
    }

    /**
     * Reads scannedDevices directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private class LockerListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return scannedDevices == null ? 0 : scannedDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return scannedDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder2 holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(BleScanInstallLockerActivity.this).inflate(R.layout.list_item_install_lock, parent, false);
                holder = new ViewHolder2();
                holder.lockNoView = convertView.findViewById(R.id.tv_lock_no);
                holder.bindStatusView = convertView.findViewById(R.id.tv_bind_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            final BleLockDevice device = scannedDevices.get(position);
            // Colors are reset first because a recycled row may still be grey from a status-3
            // device.
            holder.lockNoView.setTextColor(getResources().getColor(R.color.igo_text_black));
            holder.bindStatusView.setTextColor(getResources().getColor(R.color.igo_text_black));
            holder.lockNoView.setText(device.getLockNo());
            // Statuses 0 (unchecked) and 1 (checking) show no label, 2 shows the add label, and 3
            // shows the installed label in grey.
            switch (device.getBindStatus()) {
                case 0:
                case 1:
                    holder.bindStatusView.setText("");
                    break;
                case 2:
                    holder.bindStatusView.setText(getString(R.string.igo_install_add));
                    break;
                case 3:
                    holder.bindStatusView.setText(getString(R.string.igo_install_already_add));
                    holder.lockNoView.setTextColor(getResources().getColor(R.color.igo_text_grey));
                    holder.bindStatusView.setTextColor(getResources().getColor(R.color.igo_text_grey));
                    break;
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unchecked device first needs a bind-status check: a tap during the scan
                    // stops the scan, and a tap after the scan runs the check for all devices.
                    if (device.getBindStatus() == 0) {
                        if (BleHelper.isScanning()) {
                            stopScan();
                        } else {
                            startInstallAll();
                        }
                    }
                    // Installed locks open no dialog; every other status asks for confirmation.
                    if (device.getBindStatus() != 3) {
                        showAddConfirmDialog(device);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder2 {
            TextView lockNoView;
            TextView bindStatusView;
        }
    }

    private void showAddConfirmDialog(final BleLockDevice device) {
        // Only one confirmation dialog is shown at a time; taps while it is open are dropped.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String lockNo = device.getLockNo();
        String msg = String.format("确定要添加%s吗?", lockNo);
        dialog = new CommonDialog.Builder(this)
                .setContent(msg)
                .withCancelButton()
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is read when the button is pressed, not when the dialog
                        // opened, because a check reply may have changed it; status 1 waits for
                        // the reply through selectDevice, and status 0 does nothing.
                        if (device.getBindStatus() == 3) {
                            ToastUtils2.showShortToast(getString(R.string.igo_lock_is_installed));
                        } else if (device.getBindStatus() == 1) {
                            selectDevice(device);
                        } else if (device.getBindStatus() == 2) {
                            installDevice(device);
                        }
                    }
                })
                .build();
        dialog.show();
    }


    private void stopScan() {
        // Marks the bar stopped even when no scan is running, which also ends the progress loop at
        // its next tick.
        scanProgressBar.setStop(true);
        if (BleHelper.isScanning()) {
            BleHelper.cancelScan();
            if (handler != null && scanProgressRunnable != null) {
                handler.removeCallbacks(scanProgressRunnable);
            }
        }
    }

    private void showErrorDialog(String error) {
        // Closes any loading or confirmation dialog before the error message is shown.
        dismissDialog();
        new CommonDialog.Builder(this).setContent(error)
                .setCancelable2(false).build().show();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Time of the last accepted tap on the progress bar, used by the 800 ms guard.
     */
    private long lastClickTime = 0;

    /**
     * Starts one bind-status check covering every listed device; with nothing scanned it returns
     * and leaves all statuses unchanged.
     */
    private void startInstallAll() {
        if (scannedDevices.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins the lock numbers with commas, so locks A1 and B2 become "A1,B2".
        for (BleLockDevice device : scannedDevices) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(device.getLockNo());
        }
        // Status 1 marks the check as running, so a confirm tap during this window parks the
        // device in pendingDevice.
        for (BleLockDevice device : scannedDevices) {
            device.setBindStatus(1);
        }
        // The 16 and null arguments are passed as they stand; the reply arrives in
        // onInstallStatus.
        lockInstaller.checkBindStatus(sb.toString(), 16, null);
    }

    private void startScan() {
        // The 20 s timeout matches the progress window; devices are listed only when they reach
        // onDeviceConnected, because onDeviceFound does nothing.
        BleHelper.scan(20 * 1000, new BleCallback() {
            @Override
            public void onStart() {
                beginScanProgress();
            }

            @Override
            public void onDeviceFound(BleDevice result, BleLockDevice device) {

            }

            @Override
            public void onDeviceConnected(BleDevice result, BleLockDevice device) {
                // contains relies on BleLockDevice equality to skip a device that is reported
                // twice.
                if (device != null && !scannedDevices.contains(device)) {
                    // Type filter: a device of type 5 is dropped unless supportTypes holds the
                    // string "5".
                    if (supportTypes != null && !supportTypes.isEmpty() && !supportTypes.contains(String.valueOf(device.getLockerType()))) {
                        LogUtil2.logObject("过滤掉不支持的锁： " + device.getLockerType());
                        return;
                    }
                    scannedDevices.add(device);
                    // The adapter is created and attached on the first accepted device, so the
                    // list has no adapter until then.
                    if (adapter == null) {
                        adapter = new LockerListAdapter();
                        lockerListView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Skips the status check while the screen is closing, since the reply would only
                // update a closed UI.
                if (!isFinishing() && !isDestroyed()) {
                    LogUtil2.logDebug("onScanLocker isFinish");
                    startInstallAll();
                }
            }

            @Override
            public void onError(BleException exception) {
                // Only the Bluetooth-disabled error is handled, by asking for Bluetooth to be
                // enabled; other errors are ignored, and the user can restart the scan from the
                // bar.
                if (exception instanceof BleNotEnableException) {
                    BleHelper.enableBluetooth(null);
                }
            }
        });
    }

    /**
     * Runs when the scan actually starts: it restarts the bar and drops the previous results, so a
     * rescan lists devices from scratch.
     */
    private void beginScanProgress() {
        scanProgressBar.setStop(false);
        scannedDevices.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scanStartTime = System.currentTimeMillis();
        handler.postDelayed(scanProgressRunnable, 60);
    }

    /**
     * Shows the loading dialog and waits; the install itself starts from onInstallStatus once the
     * reply gives this device status 2.
     */
    private void selectDevice(BleLockDevice device) {
        showLoading(false, getString(R.string.igo_installing_locker));
        pendingDevice = device;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 returning OK means the install flow finished, so this scan screen closes as
        // well.
        if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the BLE scan and the progress ticks when the screen goes away.
        stopScan();
    }

}
