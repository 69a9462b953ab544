package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

/**
 * The lock's answer to the Wi-Fi result: status 0 means it kept the network.
 */
public class SetWifiResultAck extends BleCmdAck {
  public SetWifiResultAck(BleCmdAck ack) {
    super(ack);
  }
}
