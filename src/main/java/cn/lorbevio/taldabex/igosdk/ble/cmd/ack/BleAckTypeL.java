/*
 * Copies a BleCmdAck via super(ack); declares no fields or overrides.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeL extends BleCmdAck {
  public BleAckTypeL(BleCmdAck ack) {
    super(ack);
  }
}
