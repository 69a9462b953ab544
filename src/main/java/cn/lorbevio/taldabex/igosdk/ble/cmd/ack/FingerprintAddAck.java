/*
 * Reads a 0x201D ack payload in stages: byte 0 is a status, byte 1 a spare byte, bytes 2-3 a
 * little-endian id, and byte 5 an index. Each stage runs only if the payload is long enough, so a
 * short payload leaves the later fields at zero.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

public class FingerprintAddAck extends BleCmdAck {
  private long fingerprintStatus;
  private long extraByte;
  private long fingerprintId;
  private int index;

  public FingerprintAddAck(BleCmdAck ack) {
    super(ack);
    byte[] extra = ack.getExtra();
    if (ack.getCmdType() == 0x201D && extra != null && extra.length >= 1) {
      // Sign-extended, so 0xFF reads as -1.
      fingerprintStatus = extra[0];

      if (extra.length >= 2) {
        extraByte = extra[1];
      }

      if (extra.length >= 4) {
        for (int i = 2; i < 4; i++) {
          fingerprintId += ((extra[i] & 0xFF) << (i - 2) * 8);
        }
      }

      if (extra.length >= 6) {
        // Byte 4 is never read; only byte 5 feeds index.
        for (int i = 5; i < 6; i++) {
          index = extra[i];
        }
      }

      LogUtil2.logObject("BleAddFingerprintStatusAck:" + fingerprintStatus);
    }
  }

  public long getFingerprintStatus() {
    return fingerprintStatus;
  }

  public int getIndex() {
    return index;
  }
}
