/*
 * Event about choosing a Wi-Fi network. It carries either a chosen network plus the list it came
 * from, or only a first-time flag.
 */
package cn.lorbevio.taldabex.igosdk.flag;

import cn.lorbevio.taldabex.igosdk.bean.ble.WiFiInfo;

import java.util.ArrayList;

public class WiFiSelectEvent {

    /**
     * firstTime keeps its default of true here.
     */
    public WiFiSelectEvent(WiFiInfo info, ArrayList<WiFiInfo> wiFiInfos) {
        this.selectWiFiInfo = info;
        this.wiFiInfos = wiFiInfos;
    }

    /**
     * The selected network and the list stay null with this constructor.
     */
    public WiFiSelectEvent(boolean value) {
        this.firstTime = value;
    }

    private WiFiInfo selectWiFiInfo;
    private ArrayList<WiFiInfo> wiFiInfos;
    private boolean firstTime = true;

    public WiFiInfo getSelectWiFiInfo() {
        return selectWiFiInfo;
    }

    public ArrayList<WiFiInfo> getWiFiInfos() {
        return wiFiInfos;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    @Override
    public String toString() {
        // The fields are joined with no separators between them.
        return "WiFiSelectEvent{" +
                "selectWiFiInfo = " + selectWiFiInfo +
                "wiFiInfos = " + wiFiInfos +
                "isFirstTime = " + firstTime +
                '}';
    }
}
