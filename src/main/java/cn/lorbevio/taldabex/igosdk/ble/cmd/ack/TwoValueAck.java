/*
 * For a 0x201A ack, reads bytes 0-3 as a little-endian int and byte 4 as an unsigned value from 0
 * to 255; missing bytes leave either field at zero.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class TwoValueAck extends BleCmdAck {
  private int value;
  private int extraValue;

  public TwoValueAck(BleCmdAck ack) {
    super(ack);
    byte[] extra = ack.getExtra();
    if (ack.getCmdType() == 0x201A) {
      if (extra != null && extra.length >= 4) {
        value = 0;
        for (int i = 0; i < 4; i++) {
          value += (extra[i] & 0xFF) << (i * 8);
        }
      }

      if (extra != null && extra.length >= 5) {
        extraValue = extra[4] & 0xFF;
      }
    }
  }

}
