/*
 * Takes a BleCmdAck into super(ack), adding no fields or methods.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeX extends BleCmdAck {
  public BleAckTypeX(BleCmdAck ack) {
    super(ack);
  }
}
