/*
 * Decodes the payload of a 0x2015 ack into a flag byte, a reserved byte and three unsigned 32-bit
 * little-endian second counts. Of the three counts, two are also offered in milliseconds. Any
 * other command type, or a payload under 14 bytes, leaves every field at zero.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

public class AddDoorAck extends BleCmdAck {
  private long flag;
  private long reserved;
  private long startSeconds;
  private long beginSeconds;
  private long endSeconds;

  public AddDoorAck(BleCmdAck ack) {
    super(ack);
    byte[] extra = ack.getExtra();
    if (ack.getCmdType() == 0x2015) {
      if (extra != null && extra.length >= 14) {
        // A plain byte cast, so values 0x80 to 0xFF become negative.
        flag = extra[0];

        reserved = extra[1];

        for (int i = 2; i < 6; i++) {
          // Byte i lands at shift (i-2)*8: bytes 01 00 00 00 give 1, and 00 01 00 00 give 256.
          startSeconds += ((extra[i] & 0xFFL) << (i - 2) * 8);
        }

        for (int i = 6; i < 10; i++) {
          beginSeconds += ((extra[i] & 0xFFL) << (i - 6) * 8);
        }

        for (int i = 10; i < 14; i++) {
          endSeconds += ((extra[i] & 0xFFL) << (i - 10) * 8);
        }

        LogUtil2.logObject("BleGetAddDoorAck:" + flag + ", " + reserved + startSeconds + beginSeconds + endSeconds);
      }
    }
  }

  public long getFlag() {
    return flag;
  }

  public long getStartSeconds() {
    return startSeconds;
  }

  public long getBeginTime() {
    // Seconds times 1000; getStartSeconds, by contrast, returns its count unscaled.
    return beginSeconds * 1000;
  }

  public long getEndTime() {
    return endSeconds * 1000;
  }
}
