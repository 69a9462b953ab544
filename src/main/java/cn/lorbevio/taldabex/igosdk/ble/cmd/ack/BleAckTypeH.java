/*
 * Re-wraps a BleCmdAck through the base constructor, no added logic.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeH extends BleCmdAck {
  public BleAckTypeH(BleCmdAck ack) {
    super(ack);
  }
}
