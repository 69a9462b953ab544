/*
 * Holds an id and a command string for removing a password, with plain accessors. The log text
 * shows both values.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class GetDeletePwdCmdResult {
    private String id;
    private String command_val;

    public String getCommand_val() {
        return command_val;
    }

    public String getId() {
        return id;
    }

    public void setCommand_val(String command_val) {
        this.command_val = command_val;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "GetDeletePwdCmdResult{" +
                "id='" + id + '\'' +
                ", command_val='" + command_val + '\'' +
                '}';
    }
}
