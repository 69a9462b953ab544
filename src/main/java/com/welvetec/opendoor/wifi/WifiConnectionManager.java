/*
 * Wraps the system WifiManager so the phone can join a door's access point and then undo that.
 * storeOriginInfo must run before connection, because resetOriginWifi restores whatever it
 * recorded. The two network ids are the state shared by connection and resetOriginWifi, and -1 in
 * either means no network. The scan and state methods hand straight on to WifiManager.
 */
package com.welvetec.opendoor.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Joins a door's access point and afterwards puts the phone back on the Wi-Fi it had.
 */
public class WifiConnectionManager {
    /**
     * Taken from the application context, so the manager never keeps an activity alive.
     */
    private final WifiManager mWifiManager;
    private boolean mOriginEnabled;
    /**
     * Stays -1 when no network was joined or no connection info was returned; resetOriginWifi then
     * decides from mOriginEnabled alone.
     */
    private int mOriginNetworkId = -1;
    /**
     * Set by connection from addNetwork. It is -1 before that, after a failed add, and after
     * resetOriginWifi has removed the network.
     */
    private int mDoorNetworkId = -1;

    public WifiConnectionManager(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Remembers whether Wi-Fi was on and which network was joined.
     */
    public void storeOriginInfo() {
        mOriginEnabled = mWifiManager.isWifiEnabled();
        WifiInfo info = mWifiManager.getConnectionInfo();
        mOriginNetworkId = info == null ? -1 : info.getNetworkId();
    }

    public boolean isWifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    public boolean setWifiEnabled(boolean enabled) {
        return mWifiManager.setWifiEnabled(enabled);
    }

    public boolean startScan() {
        return mWifiManager.startScan();
    }

    public List<ScanResult> getScanResults() {
        return mWifiManager.getScanResults();
    }

    public String getSSID() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }

    /**
     * Adds the door's network and joins it; false when the network could not be configured.
     */
    public boolean connection(Context context, String ssid, String password, WifiConnect.WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // The platform expects the SSID and text keys inside double quotes; an ssid of Door1 is
        // stored as "Door1" with the quotes included.
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case WIFICIPHER_WPA:
                config.preSharedKey = "\"" + password + "\"";
                break;
            case WIFICIPHER_WEP:
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            // WIFICIPHER_NOPASS and WIFICIPHER_INVALID both end up here and produce an open
            // network with no key.
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        // The id is kept even if enableNetwork then fails, so resetOriginWifi still removes the
        // added network.
        mDoorNetworkId = mWifiManager.addNetwork(config);
        if (mDoorNetworkId == -1) {
            return false;
        }
        return mWifiManager.enableNetwork(mDoorNetworkId, true);
    }

    /**
     * Leaves the door's network and restores the Wi-Fi state stored by storeOriginInfo.
     */
    public void resetOriginWifi() {
        if (mDoorNetworkId != -1) {
            mWifiManager.removeNetwork(mDoorNetworkId);
            mDoorNetworkId = -1;
        }
        // Rejoining the stored network takes priority. Wi-Fi is switched off only when no network
        // id was stored and Wi-Fi was off at storeOriginInfo.
        if (mOriginNetworkId != -1) {
            mWifiManager.enableNetwork(mOriginNetworkId, true);
        } else if (!mOriginEnabled) {
            mWifiManager.setWifiEnabled(false);
        }
    }
}
