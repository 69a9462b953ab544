/*
 * Drives a Wi-Fi list screen: the user picks a network, the phone joins it, and a device
 * configuration then runs with the same SSID and password, returning the device MAC to the calling
 * activity. initViews must run before bindListeners, because the list view, adapter and password
 * dialog it creates are used there. start4 starts the scan and configuration modules and then
 * triggers a scan through initData. A list click records selectedDevice and may collect a password
 * in the dialog, and connectRouter chains the connectWifi and configureDevice callbacks, saving
 * the password between the two steps.
 */
package com.caltetix.rtksmartconfigure.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltetix.rtksmartconfigure.R;
import com.caltetix.rtksmartconfigure.activity.BaseActivity;
import com.caltetix.rtksmartconfigure.adapter.WifiScanListAdapter;
import com.caltetix.rtksmartconfigure.base.ResultCallback;
import com.caltetix.rtksmartconfigure.log.Logger;
import com.caltetix.rtksmartconfigure.bean.WifiNetwork;
import com.caltetix.rtksmartconfigure.dialog.InputPassDialog;
import com.caltetix.rtksmartconfigure.module.WifiScanModule;
import com.caltetix.rtksmartconfigure.module.WifiSmartConfigureModule;
import com.caltetix.rtksmartconfigure.module.rtk.ConfigParams;
import com.caltetix.rtksmartconfigure.module.rtk.RtkWifiUtils;
import com.caltetix.rtksmartconfigure.utils.Constant;
import com.caltetix.rtksmartconfigure.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class WifiScanPresenter extends BasePresenter2
{
    private static final String TAG = "QH603/WifiScanPresenter";

    /**
     * Timeouts in milliseconds for the scan, the phone's own Wi-Fi connection and the device
     * configuration: 10 s, 30 s and 30 s.
     */
    private static final int SCAN_TIMEOUT_MS = 10000;
    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final int CONFIGURE_TIMEOUT_MS = 30000;

    /**
     * Set by each list click and read by connectRouter and its callbacks. It stays null until the
     * first click, which connectRouter checks for.
     */
    private WifiNetwork selectedDevice;
    private InputPassDialog passwordDialog;
    private ListView wifiListView;
    private WifiScanListAdapter wifiListAdapter;

    public WifiScanPresenter(BaseActivity baseActivity)
    {
        super(baseActivity);
    }

    @Override
    public void destroy2()
    {
        // Releases both module instances obtained through getInstance(activity), the same two that
        // start4 starts.
        WifiScanModule.getInstance(activity).destroy();
        WifiSmartConfigureModule.getInstance(activity).destroy();
    }

    @Override
    public void start4()
    {
        // Both modules are started before initData so that the scan it triggers runs on a started
        // scan module.
        WifiScanModule.getInstance(activity).start();
        WifiSmartConfigureModule.getInstance(activity).start();
        initData(null);
    }

    /**
     * Nothing is paused here; the modules are only released in destroy2.
     */
    @Override
    public void stop()
    {

    }

    @Override
    public void bindListeners()
    {
        // Needs initViews to have run first, otherwise wifiListView and passwordDialog are still
        // null here.
        wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String pwd = "";
                Logger.info(TAG, "onItemClick...index:" + position);
                selectedDevice = (WifiNetwork) wifiListAdapter.getItem(position);
                // A nonzero level opens the password dialog. Level 0 connects at once with a null
                // password, which connectRouter passes on as no password.
                if (selectedDevice.getLevel() != 0)
                {
                    // Prefill the password saved for this network, if any
                    try
                    {
                        // Saved passwords are stored under a key derived from the SSID and are
                        // encoded with that SSID. Any exception while reading or decoding is
                        // ignored, so the dialog still opens.
                        String tmp_ssid = RtkWifiUtils.getSsidKey(selectedDevice.getSsid());
                        if (PreferenceHelper.getInstance().contains(tmp_ssid))
                        {
                            pwd = PreferenceHelper.getInstance().getString(tmp_ssid, "");
                            pwd = RtkWifiUtils.decodePassword(selectedDevice.getSsid(), pwd);
                        }
                    } catch (Exception ex) {
                    }
                    passwordDialog.showWithText(getResources().getString(R.string.please_input_wifi_password), 8, pwd);
                }
                else
                {
                    connectRouter(null);
                }
            }
        });

        passwordDialog.setListener(new InputPassDialog.PasswordListener() {
            @Override
            public boolean onConfirm(char[] password)
            {
                Logger.info(TAG, "onSubmit...");
                // The dialog hands over the password as a char array; connectRouter turns it into
                // a String only for the connect call.
                connectRouter(password);
                return true;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void initViews()
    {
        // Sets a title with a refresh action and creates the adapter and dialog that bindListeners
        // and the scan callback rely on.
        activity.setTitleText(R.string.scan_wifi);
        activity.setTitleRightText(R.string.refresh);
        wifiListView = ((ListView)activity.findViewById(R.id.wifi_list));
        wifiListAdapter = new WifiScanListAdapter(activity);
        wifiListView.setAdapter(wifiListAdapter);
        passwordDialog = new InputPassDialog(activity);
    }

    @Override
    public void initData(Bundle bundle)
    {
        scanWifiList();
    }

    private void scanWifiList()
    {
        Logger.info(TAG, "scanWifiList...");
        // Disables the refresh action and shows the loading view while scanning. Both the error
        // callback and the success callback restore them, so the user can scan again.
        activity.setTitltRightTextEnable(false);
        activity.setLoadingDisplay(true);
        activity.setLoadingText(getResources().getString(R.string.wifi_scanning));

        WifiScanModule.getInstance(activity).startScan(SCAN_TIMEOUT_MS, new ResultCallback<List<ScanResult>>()
        {
            @Override
            public void onError(int errorCode, Throwable ex)
            {
                // getErrorMessages returns an array whose first entry is used for logging, while
                // connectRouter shows the second entry to the user.
                Logger.error(TAG, "scanWifiList...onFailure code:" + errorCode
                                + ",msg:" + Constant.getErrorMessages(activity, errorCode)[0], ex);
                activity.setLoadingDisplay(false);
                activity.setTitltRightTextEnable(true);
            }

            @Override
            public void onSuccess(List<ScanResult> scanResultList)
            {
                int count = scanResultList.size();
                String[] wifiMessage = getConnectedWifiInfo();
                Logger.info(TAG, "scanWifiList...onSuccess...size:" + count
                                + ",wifiMessage:" + Arrays.toString(wifiMessage));
                List<WifiNetwork> networks = new ArrayList<WifiNetwork>(count);
                for (int i = 0; i < count; i++)
                {
                    ScanResult scanResult = scanResultList.get(i);
                    int type = getSecurityType(scanResult);

                    // Results with no SSID or no BSSID are skipped before any WifiNetwork is built
                    // for them.
                    if ((TextUtils.isEmpty(scanResult.SSID)) || (scanResult.BSSID == null))
                    {
                        continue;
                    }
                    Logger.info(TAG, "scanWifiList...onSuccess...SSID:"
                                    + scanResult.SSID + ",BSSID:" + scanResult.BSSID);

                    WifiNetwork network;
                    // Only the first match of the currently connected network is marked as connected
                    if (wifiMessage != null && wifiMessage[0].contains(scanResult.SSID)
                            && scanResult.BSSID.equals(wifiMessage[1]))
                    {
                        // The connection info's getSSID usually comes back wrapped in double
                        // quotes, so contains lets "\"Home\"" match the scanned name Home. The
                        // BSSID must also match exactly, and the third connected-info entry is
                        // passed as the second constructor argument.
                        network = new WifiNetwork(scanResult.SSID, wifiMessage[2], scanResult.BSSID,
                                scanResult.capabilities, type, true);
                        wifiMessage = null;
                    }
                    else
                    {
                        network = new WifiNetwork(scanResult.SSID, null, scanResult.BSSID, scanResult.capabilities,
                                type, false);
                    }

                    network.setSignal(scanResult.level);
                    // Duplicates are decided by WifiNetwork.equals. A new connected entry goes to
                    // the front. A later result equal to an existing entry adds no row; it marks
                    // the existing one hidden, and connectRouter later passes that flag to
                    // connectWifi.
                    if (!networks.contains(network))
                    {
                        if (network.isConnected())
                        {
                            networks.add(0, network);
                        }
                        else
                        {
                            networks.add(network);
                        }
                    }
                    else
                    {
                        Logger.info(TAG, "scanWifiList...find same ssid:" + scanResult.SSID);
                        networks.get(networks.indexOf(network)).setHidden(true);
                    }

                    // Connected network first, the rest by descending signal
                    Collections.sort(networks, new Comparator<WifiNetwork>()
                    {
                        @Override
                        public int compare(WifiNetwork lhs, WifiNetwork rhs)
                        {
                            // If either side is connected, a fixed sign puts that side first.
                            // Otherwise rhs minus lhs signal sorts the stronger network first: lhs
                            // at -40 dBm and rhs at -70 dBm give -30, so lhs comes first.
                            if ((lhs.isConnected()) || (rhs.isConnected()))
                            {
                                if (lhs.isConnected())
                                {
                                    return -1000;
                                }
                                if (rhs.isConnected())
                                {
                                    return 1000;
                                }
                                return rhs.getSignal() - lhs.getSignal() - 2000;
                            }
                            return rhs.getSignal() - lhs.getSignal();
                        }
                    });
                }
                // The adapter is only touched on the UI thread, whatever thread delivers the scan
                // callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wifiListAdapter.setItems(networks);
                    }
                });
                activity.setLoadingDisplay(false);
                activity.setTitltRightTextEnable(true);
            }
        });
    }

    private int getSecurityType(ScanResult scanResult)
    {
        // Checks run WEP, then PSK, then EAP, and the first match wins, returning the enum
        // ordinal. For example, "[WPA2-PSK-CCMP][ESS]" gives 2, and "[ESS]", which contains none
        // of the three, gives 0.
        if (scanResult.capabilities.contains("WEP")) {
            return SECURITY_TYPE.SECURITY_WEP.ordinal();
        }
        if (scanResult.capabilities.contains("PSK")) {
            return SECURITY_TYPE.SECURITY_PSK.ordinal();
        }
        if (scanResult.capabilities.contains("EAP")) {
            return SECURITY_TYPE.SECURITY_EAP.ordinal();
        }
        return SECURITY_TYPE.SECURITY_NONE.ordinal();
    }

    /** Returns SSID, BSSID and IP address of the connected Wi-Fi, or null if not connected. */
    private String[] getConnectedWifiInfo()
    {
        NetworkInfo wifiInfo = ((ConnectivityManager)activity.
                getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE
                )).getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        WifiInfo info = ((WifiManager)activity.getApplicationContext().
                getSystemService(
                    Context.WIFI_SERVICE
                )).getConnectionInfo();
        // The network counts as connected when either the supplicant state maps to CONNECTED or
        // the Wi-Fi NetworkInfo reports connected.
        if ((WifiInfo.getDetailedStateOf(info.getSupplicantState())
                        == NetworkInfo.DetailedState.CONNECTED)
                        || (wifiInfo.isConnected())) {
            return new String[]{
                info.getSSID(),
                info.getBSSID(),
                com.realtek.simpleconfiglib.b.d(info.getIpAddress())
            };
        }
        return null;
    }

    private void connectRouter(final char[] pwd)
    {
        // A connect with no prior list click is logged and dropped, and the loading view is left
        // untouched.
        if (selectedDevice == null)
        {
            Logger.error(TAG, "connectRouter...failure:", new NullPointerException("mSelectedDevice is null"));
            return;
        }
        activity.setLoadingDisplay(true);
        activity.setLoadingText(getResources().getString(R.string.wifi_connecting));

        // Build a ScanResult for the selected network through Gson
        String jsonSsidStr = "{"
                + "\"SSID\":" + "\""+selectedDevice.getSsid()+"\","
                + "\"BSSID\":" + "\""+selectedDevice.getPassword()+"\","
                + "\"capabilities\":" + "\""+selectedDevice.getCapabilities()+"\","
                + "\"level\":" + 0+","
                + "\"frequency\":" + 0
                + "}";
        // The parsed ScanResult has level and frequency set to 0. It is kept in the static
        // ConfigParams.targetScanResult, which is the object handed to connectWifi.
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<ScanResult>() {}.getType();
        ConfigParams.targetScanResult = gson.fromJson(jsonSsidStr, type);
        // Arguments are the built ScanResult, the password as a String or null, a false flag,
        // whether the selected entry was marked hidden during the scan, and the 30 s timeout.
        WifiScanModule.getInstance(activity).connectWifi(ConfigParams.targetScanResult,
                pwd == null?null:String.valueOf(pwd),
                false, selectedDevice.isHidden(), CONNECT_TIMEOUT_MS, new ResultCallback<Void>() {
            @Override
            public void onError(int errorCode, Throwable ex)
            {
                // On failure the loading view is hidden and the second error message is shown,
                // leaving the user on the list to try again.
                String[] errorMessage = Constant.getErrorMessages(activity, errorCode);
                Logger.error(TAG, "connectRouter...onFailure..."
                                + "error_code:" + errorCode + ", msg:" + errorMessage[0], ex);
                showToast(errorMessage[1]);
                activity.setLoadingDisplay(false);
            }

            @Override
            public void onSuccess(Void aVoid)
            {
                Logger.info(TAG, "connectRouter...onSuccess...");
                if (pwd != null)
                {
                    // Remember the password for this network, dropping the one of the previous network
                    String previousSsid = PreferenceHelper.getInstance().getString("configure_ssid", "");
                    try
                    {
                        String newSsid = RtkWifiUtils.getSsidKey(selectedDevice.getSsid());
                        // The "configure_ssid" preference holds the key of the last network whose
                        // password was saved here. Switching from network A to network B removes
                        // A's stored entry before recording B's key, so this code keeps one saved
                        // network password.
                        if (!previousSsid.equals(newSsid))
                        {
                            PreferenceHelper.getInstance().remove(previousSsid);
                            PreferenceHelper.getInstance().putString("configure_ssid", newSsid);
                        }
                        // The password is stored encoded with the SSID, the same pairing the click
                        // handler decodes with. An exception in this block skips saving but still
                        // goes on to configuration.
                        String ssidPassword = RtkWifiUtils.encodePassword(selectedDevice.getSsid(), String.valueOf(pwd));
                        PreferenceHelper.getInstance().putString(newSsid, ssidPassword);
                    }
                    catch (Exception ex){}
                }
                activity.setLoadingText(getResources().getString(R.string.smart_configuring));
                // Configuration starts only after the phone has joined the network. It uses the
                // same SSID and the char array password, which is null for networks chosen without
                // the dialog.
                WifiSmartConfigureModule.getInstance(activity).configureDevice(null,
                        selectedDevice.getSsid(), pwd,
                        CONFIGURE_TIMEOUT_MS, new ResultCallback<Object>() {
                    @Override
                    public void onError(int errorCode, Throwable ex)
                    {
                        String[] errorMessage = Constant.getErrorMessages(activity, errorCode);
                        Logger.error(TAG, "configureDevice...onFailure..."
                                        + "error_code:" + errorCode + ", msg:" + errorMessage[0], ex);
                        showToast(errorMessage[1]);
                        activity.setLoadingDisplay(false);
                    }

                    @Override
                    public void onSuccess(Object object)
                    {
                        String mac;
                        Logger.info(TAG, "configureDevice...onSuccess...");
                        activity.setLoadingDisplay(false);
                        // The result is read as a list of maps. A null or empty list yields an
                        // empty MAC; otherwise the first entry's "MAC" value is upper-cased, so
                        // "ab:cd" becomes "AB:CD".
                        if (object==null)
                        {
                            mac = "";
                        }
                        else {
                            List<HashMap<String, Object>> dataList = (List<HashMap<String, Object>>) object;
                            if (dataList.size() <= 0) {
                                mac = "";
                            } else {
                                Logger.info(TAG, "configureDevice...dataList:" + dataList);
                                mac = dataList.get(0).get("MAC").toString().toUpperCase();
                            }
                        }

                        showToast("Wi-Fi配置成功，请点击报警网关按键开始使用吧");
                        // The MAC goes back to the calling activity as the "mac" extra with
                        // RESULT_OK, and the screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("mac", mac);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                });
            }
        });
    }
    /**
     * Only the ordinals are used, as the type value stored in each WifiNetwork, so reordering the
     * constants changes those stored values.
     */
    private enum SECURITY_TYPE
    {
        SECURITY_NONE,
        SECURITY_WEP,
        SECURITY_PSK,
        SECURITY_EAP
    }
}
