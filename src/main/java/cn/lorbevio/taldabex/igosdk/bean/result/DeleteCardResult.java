/*
 * Holds a device id and the delete command string for a card, with plain accessors and no
 * validation. The log text shows both values.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class DeleteCardResult {
    private String device_id;
    private String del_command;

    public String getDel_command() {
        return del_command;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDel_command(String del_command) {
        this.del_command = del_command;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public String toString() {
        return "DeleteCardResult{" +
                "device_id='" + device_id + '\'' +
                ", del_command='" + del_command + '\'' +
                '}';
    }
}
