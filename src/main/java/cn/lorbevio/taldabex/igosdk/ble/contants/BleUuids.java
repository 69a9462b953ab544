package cn.lorbevio.taldabex.igosdk.ble.contants;

import java.util.UUID;

/**
 * The lock's GATT service and its one characteristic, written to and notified on.
 */
public class BleUuids {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
}
