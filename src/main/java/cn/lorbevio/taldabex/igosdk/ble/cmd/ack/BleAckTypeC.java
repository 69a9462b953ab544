/*
 * Passes a BleCmdAck to the base constructor and adds no fields.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeC extends BleCmdAck {
  public BleAckTypeC(BleCmdAck ack) {
    super(ack);
  }
}
