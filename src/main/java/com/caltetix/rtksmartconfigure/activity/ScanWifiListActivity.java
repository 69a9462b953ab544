/*
 * Title-bar screen that hands its work to a WifiScanPresenter: onCreate creates and starts the
 * presenter, the right title button re-runs its data loading, and onDestroy passes teardown to it.
 */
package com.caltetix.rtksmartconfigure.activity;

import android.os.Bundle;

import com.caltetix.rtksmartconfigure.R;
import com.caltetix.rtksmartconfigure.presenter.WifiScanPresenter;

public class ScanWifiListActivity extends BaseActivity {

    private final static String TAG3 = "QH603/ScanWifiListActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.agc_scan_wifi_list;
    }

    /**
     * 启动扫描
     */
    private void startScan() {
        // Runs once from onCreate, after the base class has already set the content view and the
        // title bar.
        presenter.initViews();
        presenter.start4();
        presenter.bindListeners();
    }


    @Override
    protected void onTitleRightClick() {
        presenter.initData(null);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    private WifiScanPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so it is still null when the base onCreate calls
        // registerDataListener.
        presenter = new WifiScanPresenter(this);
        startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy has already cleared the handler's pending work.
        presenter.destroy2();
    }

}
