/*
 * Narrows LockScanParser to accept only a lock whose parsed name exactly equals the given name,
 * which requires a parse first.
 */
package cn.lorbevio.taldabex.igosdk.command.util;

/**
 * 根据锁的名称过滤蓝牙设备
 */
public class NameScanFilter extends LockScanParser{
    // 要比较的名称
    private String filterName;

    public NameScanFilter(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public boolean isValid() {
        return this.filterName.equals(lockInfo.name);
    }

}
