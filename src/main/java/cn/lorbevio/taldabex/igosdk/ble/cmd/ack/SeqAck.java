/*
 * Requires a 0x200D ack with at least two payload bytes and reads them as a little-endian 16-bit
 * sequence number; status 0x5a is reported as 0.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class SeqAck extends BleCmdAck {
  private short seq;

  public SeqAck(BleCmdAck ack) throws BleAckException {
    super(ack);
    byte[] extra = ack.getExtra();
    if (ack.getCmdType() != 0x200D || extra == null || extra.length < 2) throw new BleAckException();
    // Bytes 34 12 give 0x1234; values above 0x7FFF turn negative in the short cast.
    seq = (short) (((extra[1] << 8) & 0xff00) + (extra[0] & 0xff));
  }

  public short getSeq() {
    return seq;
  }

  @Override
  public int getStatus() {
    if (status == 0x5a) {
      return 0;
    } else {
      return status;
    }
  }

  @Override
  public String toString() {
    // Shows the raw status, not the value remapped by getStatus.
    return " status: 0x" + Integer.toHexString(status) + ", seq=" + getSeq();
  }
}
