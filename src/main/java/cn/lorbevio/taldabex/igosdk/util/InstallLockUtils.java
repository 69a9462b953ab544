/*
 * Supports the lock install flow and lock access checks. One method picks a tip string from a
 * threshold that depends on role and lock type. Another starts the post-install service and then
 * routes to Wi-Fi setup or to the success screen, and a third decides whether the authorized time
 * window has lapsed. Both navigation helpers finish the calling activity.
 */
package cn.lorbevio.taldabex.igosdk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.config.LockAuthType;
import cn.lorbevio.taldabex.igosdk.mvp.ui.activity.InstallLockSuccessActivity;
import cn.lorbevio.taldabex.igosdk.mvp.ui.activity.WiFiSelectActivity;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.service.AfterInstallService;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

public class InstallLockUtils {

    /**
     * Returns 0 when no tip applies. A non-owner gets a tip at 1 or more. An owner needs 50 on
     * type 21 and 30 on other types, so an owner with 40 gets a tip on type 3 but 0 on type 21.
     */
    public static int getPowerTipRes(Lock lock, int result) {
        int powerTipRes = 0;

        if (LockAuthType.OWENR != lock.getUserAuthType()) {
            if (result >= 1) {
                powerTipRes = R.string.igo_finger_list_power;
            } else {
                powerTipRes = 0;
            }
        } else {
            if (21 == lock.getLockType()) {
                if (result >= 50) {
                    powerTipRes = R.string.igo_finger_list_power_50;
                } else {
                    powerTipRes = 0;
                }
            } else {
                if (result >= 30) {
                    powerTipRes = R.string.igo_finger_list_power_30;
                } else {
                    powerTipRes = 0;
                }
            }
        }
        return powerTipRes;
    }

    /**
     * 安装成功引导操作
     */
    public static void showInstallSuccess(BaseActivity activity, Lock lock, String funcionPwd) {
        // 启动服务
        Intent intent = new Intent(activity, AfterInstallService.class);
        intent.putExtra("lock", lock);
        intent.putExtra("function_pwd", funcionPwd);
        // The service receives the lock and the function password as extras, and it is started
        // before any navigation finishes this activity.
        activity.startService(intent);

        activity.dismissDialog();

        // Types 16, 21, 22 and 23 show a non-cancelable dialog whose confirm button leads to Wi-Fi
        // setup; every other type goes straight to the success screen.
        switch (lock.getLockType()) {
            case 16:
            case 21:
            case 22:
            case 23:
                new CommonDialog.Builder(activity)
                        .setContent(activity.getString(R.string.igo_install_lock_succ))
                        .setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 配网
                                jumpToWifiSelect(activity, lock);
                            }
                        }).setCancelable2(false).build().show();
                break;
            default:
                jumpToInstallSuccess(activity, lock); // 显示安装成功
                break;
        }
    }

    /**
     * 检验有效期
     */
    public static boolean checkAuthTimeOverdue(Context context, Lock lock, boolean resultCallBack) {
        if(lock == null){
            return false;
        }
        // 管理员不需要检测
        if ("20".equals(lock.getAuthType())) {
            LogUtil2.logObject("检查有效时间，管理员，不需要检查");
            return false;
        }
        // 只对部分锁类型进行有效期检验
        short lockType = lock.getLockType();
        // Only types 0, 1, 3, 16 and 64 are checked; any other type returns false.
        if (0 != lockType
                && 3 != lockType
                && 1 != lockType
                && 64 != lockType
                && 16 != lockType) {
            return false;
        }
        long authTimeStart = lock.getAuthTimeStart();
        long authimeEnd = lock.getAuthimeEnd();
        long curTime = System.currentTimeMillis();
        // Both bounds are exclusive millisecond comparisons. With start 1000 and end 2000, a
        // current time of 1500 is valid, while 1000 or 2000 counts as overdue. The dialog appears
        // only when resultCallBack is true, but true is returned either way.
        if (authTimeStart < curTime && authimeEnd > curTime) {
            // 时间没有失效
            return false;
        } else {
            if (resultCallBack) {
                new CommonDialog.Builder(context)
                        .setContent(context.getString(R.string.igo_lock_auth_time_overdue))
                        .build().show();
            }
            return true;
        }
    }

    private static void jumpToInstallSuccess(BaseActivity activity, Lock lock) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSkip", true);
        Intent intent = new Intent(activity, InstallLockSuccessActivity.class);
        // The flag travels inside a bundle under the "installLock" extra, not as a top-level
        // extra.
        intent.putExtra("installLock", bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    private static void jumpToWifiSelect(BaseActivity activity, Lock lock) {
        Bundle bundle = new Bundle();
        // 配网后设置
        bundle.putString("operateWiFiSource", "SET_WIFI_FROM_INSTALL_LOCK");
        bundle.putSerializable("lock", lock);

        Intent intentWifi = new Intent();
        intentWifi.putExtra("selectWiFi", bundle);
        // CLEAR_TOP drops activities above an existing WiFiSelectActivity in the task instead of
        // stacking another on top.
        intentWifi.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intentWifi.setClass(activity, WiFiSelectActivity.class);
        activity.startActivity(intentWifi);

        activity.finish();
    }
}
