/*
 * Builds from a BleCmdAck through the base constructor, nothing overridden.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeT extends BleCmdAck {
  public BleAckTypeT(BleCmdAck ack) {
    super(ack);
  }
}
