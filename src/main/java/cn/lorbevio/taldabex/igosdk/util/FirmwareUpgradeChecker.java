/*
 * Asks the firmware service which version is available for one lock, then posts the verdict on the
 * default EventBus as a NamedFlag that carries the lock number and whether an upgrade applies. The
 * versions from the latest checkFirmwareUpdate call are kept in fields, and the asynchronous
 * callback compares against them when the response arrives.
 */
package cn.lorbevio.taldabex.igosdk.util;

import cn.lorbevio.taldabex.igosdk.api.FirmwareApi;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.UpdateFirmwareInfoResult;
import cn.lorbevio.taldabex.igosdk.config.LockAuthType;
import cn.lorbevio.taldabex.igosdk.flag.NamedFlag;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FirmwareUpgradeChecker {
    private Lock lock;
    private short requestVersion;
    private short currentVersion;

    public FirmwareUpgradeChecker(Lock lock) {
        this.lock = lock;
    }

    public void checkFirmwareUpdate(short requestVersion, short currentVersion) {
        this.requestVersion = requestVersion;
        this.currentVersion = currentVersion;

        FirmwareApi.getFirmwareVersion(lock.getLockId(),
                String.valueOf(this.requestVersion),
                lock.getLockKind(),
                String.valueOf(lock.getLockType()),
                new UiObserver<UpdateFirmwareInfoResult>(UpdateFirmwareInfoResult.class, null) {
                    @Override
                    public void onData(UpdateFirmwareInfoResult firmwareResult) {
                        if (null != firmwareResult) {
                            List<String> updateList = firmwareResult.getUpgrade_way();
                            // The software version string is parsed as a decimal short, so it must
                            // fall within -32768..32767.
                            short softwareVersion = new Short(firmwareResult.getSoftware_version());
                            // 命令协议升级方式是否可以升级
                            boolean canUpdate = lock.getUserAuthType() == LockAuthType.OWENR
                                    && updateList != null
                                    && updateList.contains("5")
                                    && softwareVersion > FirmwareUpgradeChecker.this.currentVersion;
                            // An upgrade applies only to an owner, and only when way "5" is listed
                            // and the server version is newer. For example, an owner with ways
                            // ["3","5"], server version 12 and current version 10 posts true,
                            // while current version 12 posts false. A null result posts nothing.
                            if (canUpdate) {
                                EventBus.getDefault().post(new NamedFlag(lock.getLockNo(), true));
                            } else {
                                EventBus.getDefault().post(new NamedFlag(lock.getLockNo(), false));
                            }
                        }
                    }
                });
    }
}
