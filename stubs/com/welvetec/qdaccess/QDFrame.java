// Plain frame of the door-reader stand-ins (ProtocolHelper, QDAccessMsgHandler, DoorDeviceStandIn):
// HEAD, command, 2-byte big-endian payload length, payload, XOR of the payload. Not the real
// device's (encrypted, native) format.
package com.welvetec.qdaccess;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class QDFrame {
    public static final byte HEAD = (byte) 0xA5;

    public static final int CMD_OPEN_DOOR_V1 = 0x01;
    public static final int CMD_OPEN_DOOR_V2 = 0x05;
    public static final int CMD_WRITE_CARD = 18;
    public static final int CMD_CANCEL_WRITE_CARD = 19;
    public static final int CMD_READ_CARD = 20;
    public static final int CMD_UPDATE_FILE_DESC = 21;
    public static final int CMD_UPDATE_FILE_DATA = 22;

    public static final int ACK_OPEN_DOOR = 0x85;
    public static final int ACK_RECEIVED = 0x86;
    public static final int ACK_WRITE_CARD = 0x92;
    public static final int ACK_READ_CARD = 0x94;
    public static final int ACK_UPDATE_STATE = 0x95;

    private QDFrame() {
    }

    /** Whole length of the frame that starts buf, or -1 while its header is incomplete. */
    public static int frameLength(byte[] buf) {
        if (buf.length < 4) {
            return -1;
        }
        return 4 + (((buf[2] & 0xff) << 8) | (buf[3] & 0xff)) + 1;
    }

    public static final class Writer {
        private final int cmd;
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        public Writer(int cmd) {
            this.cmd = cmd;
        }

        public Writer putByte(byte b) {
            out.write(b);
            return this;
        }

        public Writer putInt(int v) {
            out.write(ByteBuffer.allocate(4).putInt(v).array(), 0, 4);
            return this;
        }

        public Writer putLong(long v) {
            out.write(ByteBuffer.allocate(8).putLong(v).array(), 0, 8);
            return this;
        }

        public Writer putString(String s) {
            byte[] b = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
            out.write(b.length);
            out.write(b, 0, b.length);
            return this;
        }

        public byte[] toBytes() {
            byte[] payload = out.toByteArray();
            byte[] frame = new byte[payload.length + 5];
            frame[0] = HEAD;
            frame[1] = (byte) cmd;
            frame[2] = (byte) (payload.length >> 8);
            frame[3] = (byte) payload.length;
            byte x = 0;
            for (int i = 0; i < payload.length; i++) {
                frame[4 + i] = payload[i];
                x ^= payload[i];
            }
            frame[frame.length - 1] = x;
            return frame;
        }
    }

    public static final class Reader {
        public final int cmd;
        private final ByteBuffer payload;

        private Reader(int cmd, ByteBuffer payload) {
            this.cmd = cmd;
            this.payload = payload;
        }

        /** The frame in data, or null when it is cut short or its check byte is wrong. */
        public static Reader parse(byte[] data) {
            if (data == null || data.length < 5 || data[0] != HEAD) {
                return null;
            }
            int len = frameLength(data);
            if (data.length < len) {
                return null;
            }
            byte x = 0;
            for (int i = 4; i < len - 1; i++) {
                x ^= data[i];
            }
            if (x != data[len - 1]) {
                return null;
            }
            return new Reader(data[1] & 0xff, ByteBuffer.wrap(data, 4, len - 5).slice());
        }

        public byte getByte() {
            return payload.get();
        }

        public int getInt() {
            return payload.getInt();
        }

        public long getLong() {
            return payload.getLong();
        }

        public String getString() {
            int n = payload.get() & 0xff;
            byte[] b = new byte[n];
            payload.get(b);
            return new String(b, StandardCharsets.UTF_8);
        }

        public boolean hasMore() {
            return payload.hasRemaining();
        }

        /** Pass records: a count, then index, user id, time (s) and method of each. */
        public void readRecords(String mac, ArrayList<QDPassRecordEntity> list) {
            if (!hasMore()) {
                return;
            }
            int n = getByte() & 0xff;
            for (int i = 0; i < n; i++) {
                QDPassRecordEntity e = new QDPassRecordEntity();
                e.record_index = String.valueOf(getInt());
                e.app_user_id = String.valueOf(getLong());
                e.create_time = String.valueOf(getInt() & 0xffffffffL);
                e.passby_method = String.valueOf(getByte());
                e.mac_addr = mac;
                list.add(e);
            }
        }
    }
}
