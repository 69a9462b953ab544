// Stand-in for the receiving side of the native door-reader protocol library (libqdaccess, not
// in the tree, served by no registry): it gathers the notify chunks of one door frame (QDFrame)
// and reports each complete ack to the registered callback.
package com.welvetec.qdaccess;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class QDAccessMsgHandler {

    public interface IQDAccessMsgCallback {
        void onReceiveAck(int result, byte cmdType);

        void onOpenDoorAck(int result);

        void onPassRecordsAck(ArrayList<QDPassRecordEntity> records);

        void onDistributeCardAck(int resultCode, String cardInfo);

        void onReadCardAck(int resultCode, String cardUid);

        void onUpdateStateReportAck(String current_version_name, String current_version_index,
                                    int current_version_code, int current_update_file_pos, int current_update_version_num);
    }

    private static IQDAccessMsgCallback sCallback;
    private static final ByteArrayOutputStream sPending = new ByteArrayOutputStream();

    public static void registCallback(IQDAccessMsgCallback callback) {
        sCallback = callback;
    }

    public static synchronized void QDAccessJNIPushData(String mac, byte[] chunk) {
        if (chunk == null) {
            return;
        }
        if (sPending.size() == 0 && (chunk.length == 0 || chunk[0] != QDFrame.HEAD)) {
            return;
        }
        sPending.write(chunk, 0, chunk.length);
        byte[] buf = sPending.toByteArray();
        int need = QDFrame.frameLength(buf);
        if (need < 0 || buf.length < need) {
            return;
        }
        sPending.reset();
        QDFrame.Reader r = QDFrame.Reader.parse(buf);
        IQDAccessMsgCallback cb = sCallback;
        if (r == null || cb == null) {
            return;
        }
        switch (r.cmd) {
            case QDFrame.ACK_OPEN_DOOR: {
                int status = r.getByte() & 0xff;
                ArrayList<QDPassRecordEntity> records = new ArrayList<>();
                r.readRecords(mac, records);
                cb.onOpenDoorAck(status);
                cb.onPassRecordsAck(records);
                break;
            }
            case QDFrame.ACK_RECEIVED:
                cb.onReceiveAck(r.getByte() & 0xff, r.getByte());
                break;
            case QDFrame.ACK_WRITE_CARD:
                cb.onDistributeCardAck(r.getByte() & 0xff, r.getString());
                break;
            case QDFrame.ACK_READ_CARD:
                cb.onReadCardAck(r.getByte() & 0xff, r.getString());
                break;
            case QDFrame.ACK_UPDATE_STATE:
                cb.onUpdateStateReportAck(r.getString(), r.getString(), r.getInt(), r.getInt(), r.getInt());
                break;
            default:
                break;
        }
    }
}
