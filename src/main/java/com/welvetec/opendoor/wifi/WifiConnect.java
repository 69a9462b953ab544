package com.welvetec.opendoor.wifi;

/**
 * Kinds of Wi-Fi security a door's access point may use.
 */
public class WifiConnect {
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }
}
