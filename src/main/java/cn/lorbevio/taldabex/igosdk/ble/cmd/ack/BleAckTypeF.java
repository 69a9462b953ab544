/*
 * Builds from a BleCmdAck via the base constructor, adding no members.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeF extends BleCmdAck {
  public BleAckTypeF(BleCmdAck ack) {
    super(ack);
  }
}
