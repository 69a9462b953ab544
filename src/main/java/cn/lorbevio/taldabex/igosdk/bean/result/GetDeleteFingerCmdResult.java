/*
 * Holds a device id and a command string for removing a fingerprint, with plain accessors and no
 * validation. The log text shows both values.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class GetDeleteFingerCmdResult {
    private String device_id;
    private String command_val;

    public String getCommand_val() {
        return command_val;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setCommand_val(String command_val) {
        this.command_val = command_val;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public String toString() {
        return "GetDeleteFingerCmdResult{" +
                "device_id='" + device_id + '\'' +
                ", command_val='" + command_val + '\'' +
                '}';
    }
}
