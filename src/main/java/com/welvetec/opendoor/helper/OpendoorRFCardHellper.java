/*
 * Turns the card items a door device reports into log rows tagged with the user id and mac, marks
 * each row as not uploaded, and stores them all with one batch insert.
 */
package com.welvetec.opendoor.helper;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.sqldatabase.OpendoorRFCard;
import com.welvetec.sqldatabase.OpendoorRFCardLog;
import com.welvetec.sqldatabase.OpendoorRFCardLogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志辅助类
 */
public class OpendoorRFCardHellper {

    private static final String TAG = "QC202/OpendoorRFCardHellper";

    public static void saveOpendoorRFCardLog(String app_user_id, String mac, List<QDRFCardItem> listRFCard) {
        // A null list throws NullPointerException straight to the caller, since nothing here
        // catches it; an empty list still calls the batch insert with no rows.
        List<OpendoorRFCardLog> listOpendoorRFCardLog = new ArrayList<>(listRFCard.size());
        for (QDRFCardItem item : listRFCard) {
            OpendoorRFCardLog opendoorRFCardLog = new OpendoorRFCardLog();
            opendoorRFCardLog.setApp_user_id(app_user_id);
            opendoorRFCardLog.setCard_no(item.card_no);
            opendoorRFCardLog.setCard_state(OpendoorRFCard.State.parseState(item.operate_type));
            opendoorRFCardLog.setCard_timestamp(item.timestamp);
            opendoorRFCardLog.setIsUpload(0);
            opendoorRFCardLog.setMac(mac);
            // Creation time is whole seconds from the current milliseconds, truncated.
            // card_timestamp keeps the value the device sent.
            opendoorRFCardLog.setCreate_time(System.currentTimeMillis() / 1000);
            listOpendoorRFCardLog.add(opendoorRFCardLog);
        }
        OpendoorRFCardLogManager.getInstance().insertOpendoorRFCardLogs(listOpendoorRFCardLog);
        Logdeal.D(TAG, "saveOpendoorRFCardLog insert OpendoorRFCardLogs:" + listOpendoorRFCardLog);
    }

}
