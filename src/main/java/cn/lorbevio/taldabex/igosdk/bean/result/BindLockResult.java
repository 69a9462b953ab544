/*
 * Holds the lock id and a function-password command string returned when binding, with plain
 * accessors and no checks.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class BindLockResult {
    private String func_pwd_command;
    private String lock_id;

    public String getFunc_pwd_command() {
        return func_pwd_command;
    }

    public String getLock_id() {
        return lock_id;
    }

    public void setFunc_pwd_command(String func_pwd_command) {
        this.func_pwd_command = func_pwd_command;
    }

    public void setLock_id(String lock_id) {
        this.lock_id = lock_id;
    }
}
