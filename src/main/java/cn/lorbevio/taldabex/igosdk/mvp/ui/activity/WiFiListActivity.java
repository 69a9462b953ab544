/*
 * Shows the Wi-Fi networks that WifiSetupHelper.queryWifiSsid returns for a lock and hands back
 * the one the user taps. A non-empty list passed in the intent is shown as is; otherwise, and on
 * every refresh, a new scan runs, and its callback switches the page between the list, empty and
 * error views. A tap posts a WiFiSelectEvent carrying the choice and the current list on the
 * default EventBus, then closes the screen. Destroying the page also disconnects Bluetooth from
 * the lock's MAC.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.WifiSetupHelper;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.ble.WiFiInfo;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.adapter.WifiAdapter;
import cn.lorbevio.taldabex.igosdk.enums.PageState;
import cn.lorbevio.taldabex.igosdk.flag.WiFiSelectEvent;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;

import com.taldabex.community.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WiFiListActivity extends BaseActivity {
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.lv_select_wifi_list)
    RecyclerView mWiFiListView;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.rl_no_wifi)
    View mNoWiFiLayout;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.rl_get_wifi_fail)
    View mGetWiFiFailLayout;
    private WifiAdapter adapter;
    /**
     * Holds the list the adapter shows. It is null until extras or a scan supply one, and a
     * successful scan replaces the reference rather than filling it.
     */
    private ArrayList<WiFiInfo> wiFiList;
    private Lock lock;

    /**
     * Reads the bundle under "wiFiList" with the same keys that WiFiSelectActivity.openWiFiList
     * writes. If the bundle or its lock is missing, the lock comes from
     * LockStore.getCurrentLockOrRedirect.
     */
    private void readIntentExtras() {
        Bundle wiFiListData = getIntent().getBundleExtra("wiFiList");
        if (wiFiListData != null) {
            wiFiList = wiFiListData.getParcelableArrayList("wiFiListData");
            lock = (Lock) wiFiListData.getSerializable("lock");
        }
        if (lock == null) {
            lock = LockStore.getCurrentLockOrRedirect();
        }
    }

    @Override
    public void onTextMenuClick(TextView textViewMenu) {
        super.onTextMenuClick(textViewMenu);
        // initData sets the menu text to the refresh label, so tapping it starts a new scan.
        refreshWiFiList();
    }

    /**
     * Each known state makes exactly one of the three views visible; any other state hides all
     * three.
     */
    private void updatePageState(PageState pageState) {
        switch (pageState) {
        case SHOW_LIST_PAGE:
            mWiFiListView.setVisibility(View.VISIBLE);
            mGetWiFiFailLayout.setVisibility(View.GONE);
            mNoWiFiLayout.setVisibility(View.GONE);
            break;
        case SHOW_EMPTY_PAGE:
            mNoWiFiLayout.setVisibility(View.VISIBLE);
            mGetWiFiFailLayout.setVisibility(View.GONE);
            mWiFiListView.setVisibility(View.GONE);
            break;
        case SHOW_ERROR_PAGE:
            mGetWiFiFailLayout.setVisibility(View.VISIBLE);
            mNoWiFiLayout.setVisibility(View.GONE);
            mWiFiListView.setVisibility(View.GONE);
            break;
        default:
            mWiFiListView.setVisibility(View.GONE);
            mGetWiFiFailLayout.setVisibility(View.GONE);
            mNoWiFiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageTitle() {
        return getString(cn.lorbevio.taldabex.igosdk.R.string.igo_select_wifi);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(cn.lorbevio.taldabex.igosdk.R.layout.activity_wi_fi_list);

        // Runs after setContentView so that lock and wiFiList are ready when initData decides
        // whether to scan.
        readIntentExtras();
    }

    @Override
    public void initData() {
        tvMenu.setText(cn.lorbevio.taldabex.igosdk.R.string.igo_select_wifi_update);
        mNoWiFiLayout.setVisibility(View.GONE);
        mGetWiFiFailLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mWiFiListView.setLayoutManager(layoutManager);
        adapter = new WifiAdapter();
        mWiFiListView.setAdapter(adapter);
        // A null list and an empty list both lead to a fresh scan; a non-empty list is shown
        // without contacting the lock.
        if (wiFiList == null || wiFiList.size() == 0) {
            loadWiFiList();
        } else {
            adapter.setWifiList(wiFiList);
        }
        adapter.setOnWifiClickListener(new WifiAdapter.OnWifiClickListener() {
            @Override
            public void onWifiClick(WiFiInfo wiFiInfo) {
                // WiFiSelectActivity stores this list and passes it back here the next time it
                // opens the page, which then skips the scan.
                EventBus.getDefault().post(new WiFiSelectEvent(wiFiInfo, wiFiList));
                finish();
            }
        });
    }

    @OnClick(2131493097)
    void refreshWiFiList() {
        // The existing list is emptied in place, and the adapter holds the same list, so the page
        // shows a blank list while the new scan runs.
        if (wiFiList != null) {
            wiFiList.clear();
        } else {
            wiFiList = new ArrayList<>();
        }
        adapter.setWifiList(wiFiList);

        // 更新状态
        updatePageState(PageState.SHOW_LIST_PAGE);

        // 重新加载
        loadWiFiList();
    }

    /**
     * 加载wifi列表
     */
    private void loadWiFiList() {
        // Each callback path below dismisses this dialog, unless the screen is already finishing;
        // in that case the views are left untouched.
        showLoading("");
        WifiSetupHelper.queryWifiSsid(lock, new WifiSetupHelper.WifiScanCallback() {
            @Override
            public void onScanResult(ArrayList<WiFiInfo> wiFiInfos) {
                if (isFinishing2()) {
                    return;
                }
                dismissDialog();
                if (wiFiInfos.size() > 0) {
                    updatePageState(PageState.SHOW_LIST_PAGE);
                    // The callback's list becomes wiFiList itself, so the field and the adapter
                    // share it.
                    wiFiList = wiFiInfos;
                    adapter.setWifiList(wiFiList);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty result leaves wiFiList as it was and shows the no-Wi-Fi view.
                    updatePageState(PageState.SHOW_EMPTY_PAGE);
                }
            }

            @Override
            public void onMessage(String msg) {
                // onMessage and onError are handled alike: both end loading and show the failure
                // layout, which retries when tapped.
                if (!isFinishing2()) {
                    dismissDialog();
                    updatePageState(PageState.SHOW_ERROR_PAGE);
                }
            }

            @Override
            public void onError(String message) {
                if (!isFinishing2()) {
                    dismissDialog();
                    updatePageState(PageState.SHOW_ERROR_PAGE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the Bluetooth link to the lock's MAC whenever the page is destroyed, including
        // after a selection finishes it.
        if (lock != null) {
            BleHelper.disconnect(lock.getMac());
        }
        super.onDestroy();
    }
}
