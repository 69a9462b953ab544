// Stand-in for a Bluetooth door reader (a device, not rebuilt): it sits between a GATT link and the
// app's GATT callback, gathers the frames the app writes to the door's write characteristic, and
// answers each open-door command as the reader would: an ack frame (QDFrame, status 113 opened)
// carrying one pass record of the user, sent as 20-byte notifications. A read-card or write-card
// command gets a receipt; the card the test places on the reader (placeCard) then answers it: a
// read with the card's number, a write of "CARDNO@data@..." by keeping the data meant for that card
// (getWritten) and acking it, or acking 0x75 (no target card) when none is meant for it.
package com.welvetec.qdaccess;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DoorDeviceStandIn extends BluetoothGattCallback {
    public static final int STATUS_OPENED = 113;

    private final BluetoothGattCallback app;
    private final UUID writeUuid;
    private final BluetoothGattCharacteristic notify;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int status = STATUS_OPENED;
    private int recordIndex;
    private int opened;
    private final Map<String, String> written = new HashMap<>();
    private BluetoothGatt gatt;
    private String card;
    private boolean readPending;
    private Map<String, String> writePending;

    public DoorDeviceStandIn(BluetoothGattCallback app, UUID writeUuid, BluetoothGattCharacteristic notify) {
        this.app = app;
        this.writeUuid = writeUuid;
        this.notify = notify;
    }

    /** Status the door answers open commands with (113 opened; anything else refused). */
    public void setStatus(int status) {
        this.status = status;
    }

    /** How many open commands the door carried out. */
    public int getOpened() {
        return opened;
    }

    /** The data written onto each card, by card number. */
    public synchronized Map<String, String> getWritten() {
        return new HashMap<>(written);
    }

    /** Lays a card on the reader: it answers the read or write command waiting for a card. */
    public synchronized void placeCard(String cardNo) {
        card = cardNo;
        byte[] answer = cardAnswer();
        if (answer != null && gatt != null) {
            send(gatt, answer);
        }
    }

    @Override
    public synchronized void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int st) {
        this.gatt = gatt;
        byte[] answer = null;
        byte[] onCard = null;
        if (writeUuid.equals(c.getUuid()) && c.getValue() != null) {
            received.write(c.getValue(), 0, c.getValue().length);
            answer = takeCommand();
            onCard = answer == null ? null : cardAnswer();
        }
        app.onCharacteristicWrite(gatt, c, st);
        if (answer != null) {
            send(gatt, answer);
        }
        if (onCard != null) {
            send(gatt, onCard);
        }
    }

    /** One frame to the app, as 20-byte notifications. */
    private void send(BluetoothGatt gatt, byte[] frame) {
        for (int i = 0; i < frame.length; i += 20) {
            notify.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
            app.onCharacteristicChanged(gatt, notify);
        }
    }

    /** The answer of the card on the reader to the command waiting for one; else null. */
    private byte[] cardAnswer() {
        if (card == null) {
            return null;
        }
        if (readPending) {
            readPending = false;
            return new QDFrame.Writer(QDFrame.ACK_READ_CARD).putByte((byte) STATUS_OPENED).putString(card).toBytes();
        }
        if (writePending == null) {
            return null;
        }
        String data = writePending.remove(card.toUpperCase());
        if (data == null) {
            return new QDFrame.Writer(QDFrame.ACK_WRITE_CARD).putByte((byte) 0x75).putString(card).toBytes();
        }
        written.put(card, data);
        if (writePending.isEmpty()) {
            writePending = null;
        }
        return new QDFrame.Writer(QDFrame.ACK_WRITE_CARD).putByte((byte) STATUS_OPENED).putString(card).toBytes();
    }

    /** The answer to the command gathered so far, once it is complete; else null. */
    private byte[] takeCommand() {
        byte[] buf = received.toByteArray();
        int len = QDFrame.frameLength(buf);
        if (len < 0 || buf.length < len) {
            return null;
        }
        received.reset();
        QDFrame.Reader r = QDFrame.Reader.parse(Arrays.copyOf(buf, len));
        if (r == null) {
            return null;
        }
        if (status == STATUS_OPENED && (r.cmd == QDFrame.CMD_OPEN_DOOR_V1 || r.cmd == QDFrame.CMD_OPEN_DOOR_V2)) {
            opened++;
        }
        byte[] answer = answer(r, status, ++recordIndex);
        if (r.cmd == QDFrame.CMD_READ_CARD) {
            readPending = true;
        } else if (r.cmd == QDFrame.CMD_WRITE_CARD) {
            r.getString();
            r.getInt();
            String[] parts = r.getString().split("@");
            writePending = new HashMap<>();
            for (int i = 0; i + 1 < parts.length; i += 2) {
                writePending.put(parts[i], parts[i + 1]);
            }
        }
        return answer;
    }

    /**
     * A reader's answer to one command: for an open command an ack with the status and, when
     * opened, one pass record of the user; for any other command a plain receipt.
     */
    public static byte[] answer(QDFrame.Reader r, int status, int recordIndex) {
        long user;
        if (r.cmd == QDFrame.CMD_OPEN_DOOR_V2) {
            r.getString();
            r.getByte();
            user = r.getLong();
        } else if (r.cmd == QDFrame.CMD_OPEN_DOOR_V1) {
            r.getString();
            r.getInt();
            r.getInt();
            r.getInt();
            String id = r.getString();
            try {
                user = Long.parseLong(id);
            } catch (NumberFormatException e) {
                user = 0;
            }
        } else {
            return new QDFrame.Writer(QDFrame.ACK_RECEIVED).putByte((byte) status).putByte((byte) r.cmd).toBytes();
        }
        QDFrame.Writer w = new QDFrame.Writer(QDFrame.ACK_OPEN_DOOR).putByte((byte) status);
        if (status == STATUS_OPENED) {
            w.putByte((byte) 1).putInt(recordIndex).putLong(user)
                    .putInt((int) (System.currentTimeMillis() / 1000)).putByte((byte) 1);
        } else {
            w.putByte((byte) 0);
        }
        return w.toBytes();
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
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        app.onCharacteristicRead(gatt, c, status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
        app.onCharacteristicChanged(gatt, c);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
        app.onDescriptorWrite(gatt, d, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        app.onReadRemoteRssi(gatt, rssi, status);
    }
}
