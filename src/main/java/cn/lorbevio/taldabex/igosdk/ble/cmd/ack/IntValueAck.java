/*
 * For a 0x2012 ack, builds an int from the first four payload bytes; any other type or a shorter
 * payload leaves value at 0.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class IntValueAck extends BleCmdAck {
  private int value;

  public IntValueAck(BleCmdAck ack) {
    super(ack);
    byte[] extra = ack.getExtra();
    if (ack.getCmdType() == 0x2012) {
      // little-endian 32-bit value
      if (extra != null && extra.length >= 4) {
        value = 0;
        for (int i = 0; i < 4; i++) {
          // Bytes FF FF FF FF sum to -1, because the top byte shifts into the sign bit.
          value += (extra[i] & 0xFF) << (i * 8);
        }
      }

      if (extra != null && extra.length >= 8) {
        for (int i = 4; i < 8; i++) {
          byte b = extra[i];
        }
      }
    }
  }

  public int getValue() {
    return value;
  }
}
