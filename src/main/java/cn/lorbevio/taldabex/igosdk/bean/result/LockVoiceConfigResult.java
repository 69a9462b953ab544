/*
 * Holds three sound settings as Strings, set and read through plain accessors with no parsing, so
 * every value arrives and leaves as text and an unset one stays null.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

/**
 * 门锁整体声音设置结果
 *
 */
public class LockVoiceConfigResult {

    private String operation ; //是否有操作语
    private String lock_no_close ; //是否包含闭锁语音提示
    private String volume ; //音量

    public String getLock_no_close() {
        return lock_no_close;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Volume is text, so any numeric range check or conversion is left to the caller; this returns
     * exactly what was set.
     */
    public String getVolume() {
        return volume;
    }

    public void setLock_no_close(String lock_no_close) {
        this.lock_no_close = lock_no_close;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "LockVoiceConfigResult{" +
                "operation='" + operation + '\'' +
                ", lock_no_close='" + lock_no_close + '\'' +
                ", volume='" + volume + '\'' +
                '}';
    }
}
