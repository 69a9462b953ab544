package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

/**
 * The lock's answer to the Wi-Fi password: status 0 means it starts to connect.
 */
public class SetWifiPwdAck extends BleCmdAck {
  public SetWifiPwdAck(BleCmdAck ack) {
    super(ack);
  }
}
