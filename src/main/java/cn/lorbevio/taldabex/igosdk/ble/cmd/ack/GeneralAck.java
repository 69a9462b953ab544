package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

/**
 * A plain acknowledgement: its status is the lock's result.
 */
public class GeneralAck extends BleCmdAck {
  public GeneralAck(BleCmdAck ack) {
    super(ack);
  }
}
