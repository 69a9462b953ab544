/*
 * Accepts only a 0x2001 ack carrying exactly 16 bytes, otherwise it throws; the key is handed out
 * only while status is 0.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class KeyAck extends BleCmdAck {
  private byte[] key;

  public KeyAck(BleCmdAck ack) throws BleAckException {
    super(ack);
    byte[] extra = ack.getExtra();
    if (ack.getCmdType() != 0x2001 || extra == null || extra.length != 16) throw new BleAckException();

    key = extra;
  }

  public byte[] getKey() {
    // Returns null for any nonzero status.
    return status == 0 ? key : null;
  }
}
