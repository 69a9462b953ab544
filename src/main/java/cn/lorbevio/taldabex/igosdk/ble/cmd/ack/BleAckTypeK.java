/*
 * Takes a BleCmdAck into the base copy constructor, nothing more.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeK extends BleCmdAck {
  public BleAckTypeK(BleCmdAck ack) {
    super(ack);
  }
}
