// Stand-in for a Bluetooth gate (a device, not rebuilt): it sits between a GATT link and the app's
// GATT callback, gathers the card packets the app writes (A5 first, A6 middle, A7 last) and
// answers as the gate would, with notifications (C5, C6, C7) carrying the hex text of a 32-byte
// result whose byte 27 is 1 when the card (plain form of CardKeyProvider) may pass.
package com.telvozo.access;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Passes the app's write callback through before answering with the gate's notifications, and
 * forwards connection, service discovery, notification and descriptor-write callbacks to the app's
 * callback. Every other callback, such as a characteristic read or an MTU or RSSI result, falls to
 * BluetoothGattCallback's empty default and never reaches the app, whereas Android hands each of
 * them to the callback the app registered.
 */
public class GateDeviceStandIn extends BluetoothGattCallback {
    private final BluetoothGattCallback app;
    private final UUID charUuid;
    private final Set<Long> allowedCards = new HashSet<>();
    private final ByteArrayOutputStream payload = new ByteArrayOutputStream();
    private int expected = -1;
    private long lastCard = -1;

    public GateDeviceStandIn(BluetoothGattCallback app, UUID charUuid) {
        this.app = app;
        this.charUuid = charUuid;
    }

    public void allowCard(long cardId) {
        allowedCards.add(cardId);
    }

    /** Card number of the last card data received, or -1. */
    public long getLastCard() {
        return lastCard;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        byte[] answer = null;
        byte[] v = c.getValue();
        if (charUuid.equals(c.getUuid()) && v != null && v.length >= 2) {
            int head = v[0] & 0xff;
            if (head == 0xA5 && v.length >= 4) {
                payload.reset();
                expected = v[3] & 0xff;
                payload.write(v, 4, v.length - 4);
            } else if (head == 0xA6 || head == 0xA7) {
                payload.write(v, 2, v.length - 2);
            }
            if (expected >= 0 && payload.size() >= expected) {
                answer = answer(Arrays.copyOf(payload.toByteArray(), expected));
                expected = -1;
            }
        }
        app.onCharacteristicWrite(gatt, c, status);
        if (answer != null) {
            send(gatt, c, answer);
        }
    }

    private byte[] answer(byte[] card) {
        byte[] result = new byte[32];
        if (card.length >= 11 && card[0] == 'T' && card[1] == 'Z') {
            lastCard = ByteBuffer.wrap(card, 3, 8).getLong();
            result[27] = (byte) (allowedCards.contains(lastCard) ? 1 : 0);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : result) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private void send(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] text) {
        int first = Math.min(16, text.length);
        byte[] p = new byte[4 + first];
        p[0] = (byte) 0xC5;
        p[1] = (byte) first;
        p[2] = 1;
        p[3] = (byte) text.length;
        System.arraycopy(text, 0, p, 4, first);
        notifyApp(gatt, c, p);
        int off = first;
        while (off < text.length) {
            int n = Math.min(18, text.length - off);
            byte[] q = new byte[2 + n];
            q[0] = (byte) (off + n < text.length ? 0xC6 : 0xC7);
            q[1] = (byte) n;
            System.arraycopy(text, off, q, 2, n);
            notifyApp(gatt, c, q);
            off += n;
        }
    }

    private void notifyApp(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
        c.setValue(value);
        app.onCharacteristicChanged(gatt, c);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        app.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        app.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
        app.onCharacteristicChanged(gatt, c);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
        app.onDescriptorWrite(gatt, d, status);
    }
}
