/*
 * Passes a BleCmdAck to the base constructor, with no decoding added.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeO extends BleCmdAck {
  public BleAckTypeO(BleCmdAck ack) {
    super(ack);
  }
}
