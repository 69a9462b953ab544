// Stand-in for the Java face of the door-reader protocol library (native libqdaccess, not in the
// tree, served by no registry). It builds and reads the door's command frames in a plain framing
// (QDFrame) that the stand-in door (DoorDeviceStandIn) speaks. The real library's encryption is
// native with a hidden key: encrypt/decrypt stay native here and have no Java body.
package com.welvetec.qdaccess;

import java.util.ArrayList;

public class ProtocolHelper {

    static {
        try {
            System.loadLibrary("qdaccess");
        } catch (Throwable e) {
            // the library is not shipped: encrypt/decrypt then throw UnsatisfiedLinkError
        }
    }

    public static native byte[] encrypt(byte[] value);

    public static native byte[] decrypt(byte[] value);

    /** V1 open-door command: record indexes, mac, open time in ms and the user id. */
    public static byte[] build_open_door_msg(int upload_record_index, int cache_max_record_index, String mac_addr,
                                             int open_keep_timer, String app_user_id, String room_id, String server_id) {
        QDFrame.Writer w = new QDFrame.Writer(QDFrame.CMD_OPEN_DOOR_V1);
        w.putString(mac_addr).putInt(upload_record_index).putInt(cache_max_record_index).putInt(open_keep_timer)
                .putString(app_user_id).putString(room_id).putString(server_id);
        return w.toBytes();
    }

    /** V2 open-door command: mac, keep time in 500 ms steps and the numeric user id. */
    public static byte[] build_open_door_msg_v2(String mac_addr, byte keep_time, long app_user_id) {
        return build_open_door_msg_with_cards_v2(mac_addr, keep_time, app_user_id, new QDRFCardItem[0]);
    }

    public static byte[] build_open_door_msg_with_cards_v2(String mac_addr, byte keep_time, long app_user_id,
                                                           QDRFCardItem[] cards) {
        QDFrame.Writer w = new QDFrame.Writer(QDFrame.CMD_OPEN_DOOR_V2);
        w.putString(mac_addr).putByte(keep_time).putLong(app_user_id).putInt(cards.length);
        for (QDRFCardItem card : cards) {
            w.putLong(card.card_no).putLong(card.timestamp).putByte(card.operate_type);
        }
        return w.toBytes();
    }

    /** Name a phone advertises to open a V2 door without a connection: "Q" + mac + user id, hex. */
    public static String build_phone_advertise_msg_v2(String mac_addr, long app_user_id) {
        return "Q" + mac_addr.replace(":", "") + Long.toHexString(app_user_id);
    }

    public static byte[] build_protocol_write_card_data_msg_v2(String mac_addr, int file_id, String tlv_str) {
        return new QDFrame.Writer(QDFrame.CMD_WRITE_CARD).putString(mac_addr).putInt(file_id).putString(tlv_str).toBytes();
    }

    public static byte[] build_protocol_cancel_write_card_data_msg_v2(String mac_addr) {
        return new QDFrame.Writer(QDFrame.CMD_CANCEL_WRITE_CARD).putString(mac_addr).toBytes();
    }

    public static byte[] build_protocol_get_card_uid_msg_v2(String mac_addr) {
        return new QDFrame.Writer(QDFrame.CMD_READ_CARD).putString(mac_addr).toBytes();
    }

    public static byte[] build_protocol_update_file_desc_msg_v2(String mac_addr, int file_id, int file_size, String file_desc) {
        return new QDFrame.Writer(QDFrame.CMD_UPDATE_FILE_DESC).putString(mac_addr).putInt(file_id).putInt(file_size)
                .putString(file_desc).toBytes();
    }

    public static byte[] build_protocol_transport_update_file_msg_v2(String mac_addr, int package_index, byte[] buffer, int len) {
        QDFrame.Writer w = new QDFrame.Writer(QDFrame.CMD_UPDATE_FILE_DATA).putString(mac_addr).putInt(package_index).putInt(len);
        for (int i = 0; i < len; i++) {
            w.putByte(buffer[i]);
        }
        return w.toBytes();
    }

    /** Reads a V1 open-door ack; returns its status (113 opened) and adds its pass records. */
    public static int analyse_opendoor_ack_packet(byte[] data, ArrayList<QDPassRecordEntity> list) {
        return analyse_opendoor_ack_packet_v2(null, data, list);
    }

    public static int analyse_opendoor_ack_packet_v2(String mac_addr, byte[] data, ArrayList<QDPassRecordEntity> list) {
        QDFrame.Reader r = QDFrame.Reader.parse(data);
        if (r == null || r.cmd != QDFrame.ACK_OPEN_DOOR) {
            return 0;
        }
        int status = r.getByte() & 0xff;
        r.readRecords(mac_addr, list);
        return status;
    }
}
