package com.caltetix.rtksmartconfigure.module.rtk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/** Joins the phone to the network the device is to be configured for. */
public class ConfigLauncher {

    /**
     * Adds (or reuses) a saved network for the target and enables it. A null password means an open
     * network. Returns false when there is no target or the network cannot be added or enabled.
     */
    public static boolean launch(Context context, WifiManager wifiManager, ScanResult target, String password,
                                 boolean hidden, int scanTimes) {
        if (target == null || target.SSID == null || wifiManager == null) {
            return false;
        }
        String quoted = "\"" + target.SSID + "\"";
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted;
        config.hiddenSSID = hidden;
        if (password == null) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (target.capabilities != null && target.capabilities.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int netId = -1;
        if (wifiManager.getConfiguredNetworks() != null) {
            for (WifiConfiguration c : wifiManager.getConfiguredNetworks()) {
                if (quoted.equals(c.SSID)) {
                    config.networkId = c.networkId;
                    netId = wifiManager.updateNetwork(config);
                }
            }
        }
        if (netId < 0) {
            netId = wifiManager.addNetwork(config);
        }
        return netId >= 0 && wifiManager.enableNetwork(netId, true);
    }
}
