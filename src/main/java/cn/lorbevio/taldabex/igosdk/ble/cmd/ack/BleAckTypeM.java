/*
 * Wraps a BleCmdAck through the base constructor, unchanged in behavior.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeM extends BleCmdAck {
  public BleAckTypeM(BleCmdAck ack) {
    super(ack);
  }
}
