/*
 * Re-wraps a BleCmdAck via the base constructor, with no extra state.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeW extends BleCmdAck {
  public BleAckTypeW(BleCmdAck ack) {
    super(ack);
  }
}
