/*
 * Copies a BleCmdAck via super(ack) and adds no members.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class BleAckTypeS extends BleCmdAck {
  public BleAckTypeS(BleCmdAck ack) {
    super(ack);
  }
}
