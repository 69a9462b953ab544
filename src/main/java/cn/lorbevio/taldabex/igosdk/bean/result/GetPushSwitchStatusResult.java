/*
 * Holds a single integer open-door push switch value. It reads 0 when unset.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class GetPushSwitchStatusResult {
    private int open_door_switch;

    public int getOpen_door_switch() {
        return open_door_switch;
    }

    public void setOpen_door_switch(int open_door_switch) {
        this.open_door_switch = open_door_switch;
    }

    @Override
    public String toString() {
        return "GetPushSwitchStatusResult{" +
                "open_door_switch=" + open_door_switch +
                '}';
    }
}
