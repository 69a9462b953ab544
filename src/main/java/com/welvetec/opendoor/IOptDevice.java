/*
 * Declares what a door transport offers: setting the user and open-door type, opening a door,
 * connecting, sending a packet, writing, cancelling or reading cards with a timeout, and
 * disconnecting; opening and card results go to callbacks.
 */
package com.welvetec.opendoor;

import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.opendoor.callback.IReadCardCallback;

import java.util.HashMap;

/**
 * Operations every door transport (Bluetooth, Wi-Fi) offers.
 */
public interface IOptDevice {
    void initUserInfo(String userId, String openDoorType);

    void openDoor(boolean isAccount, IOpenDoorCallback callback);

    boolean connectDevice();

    void sendData(QDAccessPacketInfo packetInfo);

    void writeCard(HashMap<String, String> cards, int timeout, IWriteCardCallback callback);

    void cancelWriteCard();

    void readCard(int timeout, IReadCardCallback callback);

    void disconnect();
}
