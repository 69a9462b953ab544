/*
 * Decodes only a 0x2007 ack with exactly five bytes: byte 0 is the mode, and bytes 1-4 are an
 * unsigned little-endian seconds count, stored as milliseconds.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class TimeAck extends BleCmdAck {
  private int mode;
  private long timeMillis;

  public TimeAck(BleCmdAck ack) {
    super(ack);
    byte[] extra = ack.getExtra();
    if (ack.getCmdType() == 0x2007 && extra != null && extra.length == 5) {
      mode = extra[0];
      // Bytes 10 00 00 00 give 16 seconds, stored as 16000.
      timeMillis = ((extra[1] & 0xFFL) | ((extra[2] & 0xFFL) << 8) | ((extra[3] & 0xFFL) << 16) | ((extra[4] & 0xFFL) << 24)) * 1000L;
    }
  }

  public int getMode() {
    return mode;
  }
}
