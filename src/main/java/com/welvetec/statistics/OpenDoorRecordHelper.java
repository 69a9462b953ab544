/*
 * Turns one door-opening attempt into a pass record and saves records in the local pass record
 * store under the device MAC. When the network is connected, it uploads statistics; any failure is
 * only logged.
 */
package com.welvetec.statistics;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.OpenDoorApp;
import com.welvetec.opendoor.WriteCardBundle;
import com.welvetec.opendoor.net.upload.StatisticsUploader;
import com.welvetec.opendoor.util.NetUtils;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.sqldatabase.PassRecordDao;

import java.util.ArrayList;
import java.util.List;

/**
 * LocalDb记录辅助类
 */
public final class OpenDoorRecordHelper {

    /**
     * 保存并上传开门流水
     */
    public static void recordPass(WriteCardBundle wb, String mac_addr, int pass_id, String passby_method, int pass_result_code) {
        // pass_id 0 selects the V2 inner user id; any other value selects the V4 one.
        long inner_appuser_id = pass_id == 0 ? wb.getInnerAppUserIdV2() : wb.getInnerAppUserIdV4();

        QDPassRecordEntity passRecordEntity = new QDPassRecordEntity();
        // Unix time in seconds, as a string.
        passRecordEntity.create_time = String.valueOf(System.currentTimeMillis() / 1000);
        passRecordEntity.app_user_id = String.valueOf(inner_appuser_id);
        passRecordEntity.mac_addr = mac_addr;
        passRecordEntity.passby_method = passby_method;
        passRecordEntity.pass_result_code = pass_result_code;
        passRecordEntity.pass_id = pass_id;
        // These two fields are fixed for every record made here.
        passRecordEntity.auto_switch = "0";
        passRecordEntity.pass_mode = "100";

        List<QDPassRecordEntity> passByEntityList = new ArrayList<>();
        passByEntityList.add(passRecordEntity);

        // Always asks for upload, passing the outer user id rather than the inner one written into
        // the record.
        saveAndUploadPassLogs(true, mac_addr, wb.getOuterAppUserId(), passByEntityList);
    }

    /**
     * 保存并上传开门流水
     */
    public static void saveAndUploadPassLogs(boolean upload, String mac_addr, String outer_appuser_id, List<QDPassRecordEntity> passRecord) {
        try {
            // Saving comes first, so a record is stored even with no network or upload false. An
            // exception from saving also skips the upload.
            PassRecordDao.getInstance().savePassRecords(mac_addr, passRecord);

            if (NetUtils.isConnected(OpenDoorApp.context) && upload) {
                StatisticsUploader.getInstance().upload(outer_appuser_id);
            }
        } catch (Exception e) {
            Logdeal.D("OpenDoorRecordHelper", "saveAndUploadPassLogs...Exception: ", e);
        }
        Logdeal.D("OpenDoorRecordHelper", " saveAndUploadPassLogs success ");
    }
}
