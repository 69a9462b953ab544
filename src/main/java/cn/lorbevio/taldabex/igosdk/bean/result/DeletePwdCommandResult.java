/*
 * Holds a delete command, a lock id and a password number, with plain accessors. The integer
 * pwd_no defaults to 0 when unset.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class DeletePwdCommandResult {
    private String del_command;
    private String lock_id;
    private int pwd_no;


    public String getDel_command() {
        return del_command;
    }

    public String getLock_id() {
        return lock_id;
    }

    public int getPwd_no() {
        return pwd_no;
    }

    public void setDel_command(String del_command) {
        this.del_command = del_command;
    }

    public void setLock_id(String lock_id) {
        this.lock_id = lock_id;
    }

    public void setPwd_no(int pwd_no) {
        this.pwd_no = pwd_no;
    }

    @Override
    public String toString() {
        // The log label reads SetPwdCommandResult, not this class's name, so log searches must use
        // that text.
        return "SetPwdCommandResult{" +
                "del_command='" + del_command + '\'' +
                ", lock_id='" + lock_id + '\'' +
                ", pwd_no='" + pwd_no + '\'' +
                '}';
    }
}
