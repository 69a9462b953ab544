/*
 * Holds a command string, a password number and a device id, with plain accessors. The integer
 * pwd_no is 0 when unset.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class CommandResult {

    private String command_val;
    private int pwd_no;
    private String device_id;

    public String getCommand_val() {
        return command_val;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getPwd_no() {
        return pwd_no;
    }

    public void setCommand_val(String command_val) {
        this.command_val = command_val;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setPwd_no(int pwd_no) {
        this.pwd_no = pwd_no;
    }

    @Override
    public String toString() {
        // The integer is printed in quotes, so pwd_no 3 appears as pwd_no='3'.
        return "CommandResult{" +
                "command_val='" + command_val + '\'' +
                ", pwd_no='" + pwd_no + '\'' +
                ", device_id='" + device_id + '\'' +
                '}';
    }
}
