/*
 * Handles link-stage messages for a BleLinkManager and does nothing while the manager has no bound
 * service. Message 2 turns on notifications for the alternate service and characteristic, empties
 * the shared response buffer and waits. It then fills the shared BleCommandClient with an open
 * command for the owner's user id and writes the framed result through BleLinkManager.writeData.
 * Message 4 is passed on to the manager's uiHandler as message 2, but only while a connection
 * attempt is still marked as in progress.
 */
package app.bluetooth.ble;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.bluetooth.protocol.command.BleCommandClient;
import app.bluetooth.protocol.util.ByteConverter;

final class DeviceHandler2 extends Handler {
    final BleLinkManager owner;

    private DeviceHandler2(BleLinkManager manager) {
        owner = manager;
    }

    // The byte argument is unused
    DeviceHandler2(BleLinkManager manager, byte b) {
        this(manager);
    }

    @Override
    public final void handleMessage(Message msg) {
        String valueOf = String.valueOf(new StringBuilder("DeviceHandler msg.what = ").append(msg.what).toString());
        if (owner.service != null) {
            byte[] data = null;
            switch (msg.what) {
                case 2:
                    owner.service.enableNotification(BleLinkManager.SERVICE_UUID_ALT, BleLinkManager.CHAR_UUID_ALT, owner.gattCallback);
                    // Clearing the buffer before the write keeps content left from earlier traffic
                    // from mixing with what arrives after this command.
                    owner.responseBuffer.delete(0, owner.responseBuffer.length());
                    try {
                        // Blocks this handler's looper thread for 800 ms between enabling
                        // notification and sending; an interrupt is only printed and the send
                        // still goes ahead.
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    byte[] otFlag = new byte[]{-1, -1, -1, -1, -1};
                    byte[] allToFlag = new byte[]{-1, -1, -1, -1, -1};
                    String userId = String.valueOf(owner.userId);
                    // A non-numeric user id leaves data null, and that null is what setUserId
                    // receives; a numeric one such as "12345" is parsed to a long and converted by
                    // longToBytes.
                    if (!(userId == null || !ByteUtil.isNumeric(userId))) {
                        data = ByteConverter.longToBytes(Long.valueOf(userId).longValue());
                    }
                    // Fill in the command fields, then build the frame to send
                    BleCommandClient.getInstance().setCommandType(new byte[]{(byte) 6});
                    BleCommandClient.getInstance().setUserId(data);
                    BleCommandClient.getInstance().setOpenMode(new byte[]{(byte) 1});
                    BleCommandClient.getInstance().setBuildingNo(new byte[]{(byte) -1, (byte) -1, (byte) -1, (byte) -1});
                    BleCommandClient.getInstance().setRoomNo(new byte[]{(byte) -1, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0});
                    BleCommandClient.getInstance().setStartTime(new byte[]{(byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -1});
                    BleCommandClient.getInstance().setEndTime(new byte[]{(byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) -1});
                    BleCommandClient.getInstance().setCurrentTime();
                    BleCommandClient.getInstance().setUsageLimit(new byte[]{(byte) 0});
                    BleCommandClient.getInstance().setUsageType(new byte[]{(byte) 0});
                    BleCommandClient.getInstance().setAccessLevel(new byte[]{(byte) 0});
                    BleCommandClient.getInstance().setRandomCode();
                    BleCommandClient.getInstance().setDataLength(new byte[]{(byte) 16});
                    // Every setter acts on the one shared BleCommandClient instance, so the
                    // checksum and the frame come only after all fields have been set.
                    BleCommandClient.getInstance().computeChecksum();
                    // Both five-byte flag arguments are all 0xFF; a null frame is logged as
                    // invalid and nothing is written.
                    byte[] data2 = BleCommandClient.getInstance().buildFrame(otFlag, allToFlag);
                    if (data2 != null) {
                        String.valueOf(new StringBuilder("data ").append(ByteConverter.toHexString(data2)).toString());
                        BleLinkManager.writeData(owner, data2);
                        return;
                    }
                    Log.e(owner.TAG, " Bluetooth data invalid!");
                    return;
                case 4:
                    // Without a uiHandler, or once connecting is false, message 4 is dropped.
                    if (owner.uiHandler != null && owner.connecting) {
                        Message message = new Message();
                        message.what = 2;
                        owner.uiHandler.sendMessage(message);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
