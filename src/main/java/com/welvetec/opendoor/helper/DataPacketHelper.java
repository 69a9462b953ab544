/*
 * Builds and parses the byte packets exchanged with a door-access device through ProtocolHelper.
 * It picks the V1 protocol or the V2-and-later protocol from the device edition. For an open-door
 * request, getOpendoorDataPacket reads the per-device open duration from UserDoorDeviceHelper. It
 * then adds either passlog indexes (V1) or a stored numeric user id (V2). The device's reply goes
 * to analyseUserPassLogInfo, which checks it through analyseOpendoorReponse and stores the
 * returned pass records. Every method catches exceptions and returns null or false instead of
 * throwing, and the shared singleton holds no state of its own.
 */
package com.welvetec.opendoor.helper;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.qdaccess.ProtocolHelper;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.sqldatabase.UserPasslog;
import com.welvetec.sqldatabase.UserPasslogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙门禁协议辅助类
 */
public class DataPacketHelper {

    private static final String TAG = "QC202/DataPacketHelper";

    public enum OpenType {
        BLUE,
        WIFI,
    }

    private DataPacketHelper() {
    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily, and
     * the JVM's class initialisation makes that creation happen only once across threads.
     */
    public static DataPacketHelper getInstance() {
        return InnerDataPacketHelper.mHelper;
    }

    private static class InnerDataPacketHelper {
        static DataPacketHelper mHelper = new DataPacketHelper();
    }

    /**
     * 获取开门指令
     *
     * @param app_user_id_utf_8
     * @return
     */
    public byte[] getOpendoorDataPacket(
            Contants.DeviceEdition mDeviceEdition,
            String mac_addr,
            String app_user_id_utf_8,
            List<QDRFCardItem> listRFCard) {
        byte[] result = null;
        try {

            // Null when no cached device matches this user and mac, which keeps the 500 ms
            // default. A non-numeric string makes parseInt throw, the catch below swallows it, and
            // the method returns null.
            String open_keep_timer_string = UserDoorDeviceHelper.getInstance().getDoorDeviceTimer(app_user_id_utf_8, mac_addr);
            int open_keep_timer = 500;     // 开门时长
            if (open_keep_timer_string != null) {
                open_keep_timer = Integer.parseInt(open_keep_timer_string);
            }

            int upload_record_index = 0;
            int cache_max_record_index = 0;
            // Only the V2 branch sends keep_time, and it overwrites this default before use; V1
            // sends the millisecond value itself.
            byte keep_time = 2;      // 保持时间(<<500毫秒)
            long app_user_id = 0l;
            if (Contants.DeviceEdition.V1.equals(mDeviceEdition)) {
                // The V1 packet carries the upload index and the cached max record index that the
                // passlog store keeps for this mac, plus the timer in milliseconds and two
                // constant "0" strings.
                upload_record_index = UserPasslogManager.getInstance().getUploadRecordIndexbyDeviceMac(mac_addr);
                cache_max_record_index = UserPasslogManager.getInstance().getCacheRecordIndexbyDeviceMac(mac_addr);
                Logdeal.D(TAG, "getOpendoorDataPacket...DeviceEdition:V1,open_keep_timer :"
                        + open_keep_timer + " upload_record_index :" + upload_record_index + " max_record_index :" + cache_max_record_index);
                result = ProtocolHelper.build_open_door_msg(upload_record_index, cache_max_record_index, mac_addr, open_keep_timer, app_user_id_utf_8, "0", "0");
            } else if (Contants.DeviceEdition.V2.compareTo(mDeviceEdition) <= 0) {
                // A compareTo result of zero or less means the edition is declared at or after V2.
                // The timer is converted to 500 ms units with truncation, so 1500 gives 3, 1200
                // gives 2, the default 500 gives 1, and anything under 500 gives 0; values over
                // 127 units wrap in the byte cast. A null edition throws at compareTo and ends in
                // the catch with a null result.
                keep_time = (byte) (open_keep_timer / 500);
                // The numeric user id is looked up under the string id as key. The value 0 means
                // none is stored, and then no packet is built and null is returned.
                app_user_id = SharedPreTools.getInstance().getLong(app_user_id_utf_8, 0l);
                Logdeal.D(TAG, "getOpendoorDataPacket...DeviceEdition:V2,keep_time:" + keep_time + ",app_user_id:" + app_user_id);
                if (app_user_id != 0) {
                    if (listRFCard != null && listRFCard.size() > 0) {
                        // A correctly sized array lets toArray fill and return it. The card
                        // variant is used only for a non-empty list; a null or empty list gives
                        // the plain V2 packet.
                        QDRFCardItem[] array = new QDRFCardItem[listRFCard.size()];
                        result = ProtocolHelper.build_open_door_msg_with_cards_v2(mac_addr, keep_time, app_user_id, listRFCard.toArray(array));
                    } else {
                        result = ProtocolHelper.build_open_door_msg_v2(mac_addr, keep_time, app_user_id);
                    }
                } else {
                    Logdeal.D(TAG, "getOpendoorDataPacket...shenzhen app_user_id is null");
                }
            }
        } catch (Exception e) {
            Logdeal.D(TAG, " getOpendoorDataPacket...Exception:", e);
        }
        return result;
    }

    /**
     * 解析返回的开门结果
     *
     * @param data
     */
    public boolean analyseOpendoorReponse(Contants.DeviceEdition mDeviceEdition, String mac_addr, byte[] data, ArrayList<QDPassRecordEntity> list) {
        boolean result = false;
        try {
            // A null list is replaced only locally, so parsing still works, but the caller can
            // receive records only by passing its own list.
            if (list == null) list = new ArrayList<>();
            int ack_status = 0;
            if (Contants.DeviceEdition.V1.equals(mDeviceEdition)) {
                ack_status = ProtocolHelper.analyse_opendoor_ack_packet(data, list);
            } else if (Contants.DeviceEdition.V2.compareTo(mDeviceEdition) <= 0) {
                ack_status = ProtocolHelper.analyse_opendoor_ack_packet_v2(mac_addr, data, list);
            } else {
                // Reached only for editions declared before V2 other than V1. ack_status then
                // stays 0, so the result is false.
                Logdeal.D(TAG, "analyseOpendoorReponse...mDeviceEdition is null");
            }
            Logdeal.D(TAG, "analyseOpendoorReponse record size  == " + list.size());
            // 113和116两种应答状态视为成功
            if (ack_status == 113 ||
                    ack_status == 116) {
                Logdeal.D(TAG, "analyseOpendoorReponse success ");
                result = true;
            }
        } catch (Exception e) {
            // A null edition throws at compareTo and lands here, so it yields false rather than an
            // exception.
            Logdeal.D(TAG, "analyseOpendoorReponse...Exception: ", e);
        }
        return result;
    }

    /**
     * 解析返回的用户通行日志信息
     *
     * @param data
     */
    public boolean analyseUserPassLogInfo(Contants.DeviceEdition mDeviceEdition, String mac_addr, byte[] data) {
        boolean result = false;
        ArrayList<QDPassRecordEntity> pass_record_array = new ArrayList<>();
        // Records are written only after the reply's status counts as success; otherwise nothing
        // reaches the database and false is returned.
        if (analyseOpendoorReponse(mDeviceEdition, mac_addr, data, pass_record_array)) {
            try {
                Logdeal.D(TAG, " analyseUserPassLogInfo success ");
                UserPasslog mUserPasslog = new UserPasslog();
                for (int i = 0; i < pass_record_array.size(); i++) {
                    QDPassRecordEntity mPass_record = pass_record_array.get(i);
                    mUserPasslog.setIndex(mPass_record.record_index);
                    mUserPasslog.setAppUserID(mPass_record.app_user_id);
                    mUserPasslog.setServerID(mPass_record.server_id);
                    mUserPasslog.setRoomID(mPass_record.room_id);
                    // A record that carries no mac of its own is stored under the mac of the
                    // device that answered.
                    mUserPasslog.setDeviceMac(mPass_record.mac_addr != null ? mPass_record.mac_addr : mac_addr);
                    mUserPasslog.setCreateTime(mPass_record.create_time);
                    mUserPasslog.setPassMethod(mPass_record.passby_method);
                    mUserPasslog.setStatus("new");
                    UserPasslogManager.getInstance().insertUserPasslog(mUserPasslog);
                }

            } catch (Exception e) {
                Logdeal.D(TAG, "analyseUserPassLogInfo...Exception: ", e);
            }
            // Success depends only on the acknowledgement, so this stays true even if an insert
            // above threw partway through the records.
            result = true;
        }
        return result;
    }

    /**
     * 获取开门指令
     *
     * @param app_user_id
     * @return
     */
    public String getAdvertiseOpendoorDataPacket(String mac_addr, long app_user_id) {
        String result = null;
        try {
            Logdeal.D(TAG, " getAdvertiseOpendoorDataPacket mac:" + mac_addr + ",app_user_id:" + app_user_id);
            // Unlike the packet builders, this returns a String and takes the numeric user id
            // directly, with no lookup. It returns null if ProtocolHelper throws.
            result = ProtocolHelper.build_phone_advertise_msg_v2(mac_addr, app_user_id);
        } catch (Exception e) {
            Logdeal.D(TAG, " getAdvertiseOpendoorDataPacket...Exception:", e);
        }
        return result;
    }

    /**
     * 创建写入卡片数据指令
     *
     * @param file_id
     * @param tlv_str
     * @return
     */
    public byte[] buildProtocolWriteCardDataMsgV2(String mac_addr, int file_id, String tlv_str) {
        byte[] result = null;
        try {
            // This and the builders below only forward their arguments to the matching
            // ProtocolHelper v2 call and turn any exception into a null return.
            result = ProtocolHelper.build_protocol_write_card_data_msg_v2(mac_addr, file_id, tlv_str);
        } catch (Exception e) {
            Logdeal.D(TAG, " buildProtocolUpdateFileDescMsgV2...Exception:", e);
        }
        return result;
    }

    /**
     * 创建取消写入卡片数据指令
     *
     * @return
     */
    public byte[] buildProtocolCancelWriteCardDataMsgV2(String mac_addr) {
        byte[] result = null;
        try {
            result = ProtocolHelper.build_protocol_cancel_write_card_data_msg_v2(mac_addr);
        } catch (Exception e) {
            Logdeal.D(TAG, " buildProtocolUpdateFileDescMsgV2...Exception:", e);
        }
        return result;
    }

    /**
     * 更新文件大小和文件描述
     *
     * @param file_id
     * @param file_size
     * @param file_desc
     * @return
     */
    public byte[] buildProtocolUpdateFileDescMsgV2(String mac_addr, int file_id, int file_size, String file_desc) {
        byte[] result = null;
        try {
            result = ProtocolHelper.build_protocol_update_file_desc_msg_v2(mac_addr, file_id, file_size, file_desc);
        } catch (Exception e) {
            Logdeal.D(TAG, " buildProtocolUpdateFileDescMsgV2...Exception:", e);
        }
        return result;
    }

    /**
     * 传输文件内容
     *
     * @param package_index
     * @param buffer
     * @param len
     * @return
     */
    public byte[] buildProtocolTransportUpdateFileMsg(String mac_addr, int package_index, byte[] buffer, int len) {
        byte[] result = null;
        try {
            // package_index, buffer and len go through unchanged; splitting a file into packages
            // and numbering them is left to the caller.
            result = ProtocolHelper.build_protocol_transport_update_file_msg_v2(mac_addr, package_index, buffer, len);
        } catch (Exception e) {
            Logdeal.D(TAG, " buildProtocolUpdateFileDescMsgV2...Exception:", e);
        }
        return result;
    }

    /**
     * 读探测卡卡号
     *
     * @return byte[]
     */
    public byte[] buildProtocolGetCardUidMsgV2(String mac) {
        byte[] result = null;
        try {
            result = ProtocolHelper.build_protocol_get_card_uid_msg_v2(mac);
        } catch (Exception e) {
            Logdeal.D(TAG, " buildProtocolUpdateFileDescMsgV2...Exception:", e);
        }
        return result;
    }
}
