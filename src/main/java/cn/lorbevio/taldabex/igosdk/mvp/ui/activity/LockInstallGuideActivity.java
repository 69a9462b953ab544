/*
 * Landing page for adding a lock, offering two paths: scanning a QR code or searching over
 * Bluetooth. On start it pads the back button below the status bar and asks the server for the
 * supported lock types in the background. Either add button records the chosen path in addType and
 * runs checkEnvironment. That check requires Bluetooth to be on and then the BLE permissions to be
 * granted before gotoInstallLocker starts the matching install screen. Enabling Bluetooth goes
 * through an activity result with request code 99, after which the check runs again.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;

import ext.ble.core.BleManager;
import ui.statusbar.util.StatusBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LockInstallGuideActivity extends BaseActivity {

    @BindView(cn.lorbevio.taldabex.igosdk.R.id.iv_add_lock)
    ImageView ivShow;

    /**
     * Filled by loadSupportTypes; stays null if the request has not returned or failed, and is
     * then simply not passed on.
     */
    private ArrayList<String> supportTypes;
    /**
     * 0 selects the QR-code install screen, any other value the Bluetooth scan screen.
     */
    private int addType;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lock_install_guide);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initData() {
        ImageView ivReturn = findViewById(R.id.iv_back);
        StatusBarUtils.setTranslucentForImageView(this, 0, null);
        //适配4.4及以上的手机
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int paddingTop = BarUtils.getStatusBarHeight();
            //转换尺寸
            int padding20 = SizeUtils.dp2px(20f);
            int padding10 = padding20 / 2;
            ivReturn.setPadding(padding20, paddingTop + padding10, padding20, padding10);
        }
        //返回
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPage();
            }
        });

        findViewById(R.id.tv_add_lock_by_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addType = 0;
                checkEnvironment();
            }
        });
        findViewById(R.id.tv_add_lock_by_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addType = 1;
                checkEnvironment();
            }
        });

        //加载支持的类型
        loadSupportTypes();
    }

    private void loadSupportTypes() {
        LockManageApi.getSdkSupports(new UiObserver<String>(String.class, this) {
            @Override
            public void onData(String json) {
            }

            @Override
            public void onDataList(List<String> list) {
                supportTypes = (ArrayList<String>) list;
            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }

    private void checkEnvironment() {
        if (!BleManager.getInstance().isBluetoothEnabled()) {
            // Each step that has to ask the user ends here; the flow resumes from onActivityResult
            // or the permission callback, not from this method.
            requestBluetoothEnable();
        } else if (!BleHelper.hasBlePermissions()) {
            requestPermissions();
        } else {
            gotoInstallLocker();
        }
    }

    private void requestBluetoothEnable() {
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 99);
    }

    private void requestPermissions() {
        BleHelper.requestBlePermissions(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                gotoInstallLocker();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                LogUtils.d("onDenied");
                BleHelper.showPermissionDeniedDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Denying the permissions ends the guide once the user dismisses the
                        // dialog.
                        LockInstallGuideActivity.this.finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {//用户同意
                // Runs the whole check again rather than going straight on, so the permission step
                // still applies; a refused request leaves the user on this page.
                checkEnvironment();
            }
        }
    }

    private void gotoInstallLocker() {
        Intent intent = new Intent();
        // The extra is left out when the list is null or empty, so the next screen then receives
        // no support_types at all.
        if (!(supportTypes == null || supportTypes.isEmpty())) {
            intent.putStringArrayListExtra("support_types", supportTypes);
        }
        intent.setClass(this, addType == 0 ? QrCodeInstallLockerActivity.class : BleScanInstallLockerActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }
}
