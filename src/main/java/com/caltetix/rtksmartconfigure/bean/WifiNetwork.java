/*
 * Holds one Wi-Fi network's SSID, BSSID, password, capabilities, level, signal, network id, and
 * connected and hidden flags, all read and written through plain getters and setters. Equality and
 * hashing both depend on the SSID alone, so two entries with the same SSID count as the same
 * network in collections.
 */
package com.caltetix.rtksmartconfigure.bean;

public class WifiNetwork {
    private String ssid;
    private String bssid;
    private String password;
    private String capabilities;
    private int level;
    private boolean connected;
    private int networkId;
    private int signal;
    private boolean hidden;

    public WifiNetwork() {
    }

    /**
     * Fields not passed here (signal, networkId and hidden) keep their defaults of 0 and false.
     */
    public WifiNetwork(String ssid, String bssid, String password, String capabilities, int level, boolean connected) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.capabilities = capabilities;
        this.level = level;
        this.connected = connected;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public String getBssid() {
        return bssid;
    }

    public int getSignal() {
        return signal;
    }

    public String getSsid() {
        return ssid;
    }

    public int getNetworkId() {
        return networkId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        WifiNetwork other = (WifiNetwork) obj;
        // Only the SSID is compared; BSSID, level and every other field are ignored.
        return ssid.equals(other.ssid);
    }

    public String getPassword() {
        return password;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public int hashCode() {
        // Java uses only the low five bits of a shift distance. So with an SSID hash of 8, the
        // first shift is by 32 & 31 = 0, giving 31, and then 31 << 16 = 2031616.
        return (31 << (ssid.hashCode() + 24)) << 16;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
