package com.welvetec.opendoor.wifi;

import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.QDAccessResult;

/**
 * What the Wi-Fi transport reports to the open-door logic above it.
 */
public interface IWifiBusinnessHandler {
    void setOpenCallBack(IOpenDoorCallback callback);

    void onInit(String outAppUserId);

    void onScanResult(String deviceMAC, Contants.DeviceEdition deviceEdition);

    void onStartSendData();

    void onReceive(byte[] msg);

    void onErrorStatus(QDAccessResult error);
}
