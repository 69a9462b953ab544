/*
 * Handles each start intent on the IntentService worker thread, one at a time, by reading a
 * serialized lock and a function password and passing them to LockerAddOperator.syncTime.
 */
package cn.lorbevio.taldabex.igosdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.command.LockerAddOperator;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

public class AfterInstallService extends IntentService {

    public AfterInstallService() {
        super("AfterInstallService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtil2.logDebug("AfterInstallService onHandleIntent");
        if (intent != null) {
            Lock lock = (Lock) intent.getSerializableExtra("lock");
            String functionPwd = intent.getStringExtra("function_pwd");
            // An intent with no lock, or with a lock that has no MAC or lock number, is dropped
            // silently; a missing function_pwd is still passed on as null.
            if (lock != null && !TextUtils.isEmpty(lock.getMac()) && !TextUtils.isEmpty(lock.getLockNo())) {
                new LockerAddOperator(null).syncTime(lock, functionPwd);
            }
        }
    }
}
