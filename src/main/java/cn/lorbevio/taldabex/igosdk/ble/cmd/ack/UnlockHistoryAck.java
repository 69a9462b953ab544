/*
 * Checks a 0x2006 ack up front but decodes its records lazily. The constructor reads the count and
 * confirms the payload holds that many 7-byte records. getRecords builds the list on its first
 * call and caches it for later calls.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

import java.util.ArrayList;

public class UnlockHistoryAck extends BleCmdAck {
  private ArrayList<UnlockRecord> records = null;
  private int count;

  /**
   * Leaves count at 0, so getRecords returns null.
   */
  public UnlockHistoryAck() {
    super();
  }

  public UnlockHistoryAck(BleCmdAck ack) throws BleAckException {
    super(ack);
    byte[] extra = ack.getExtra();
    if (ack.getCmdType() != 0x2006 || extra == null || extra.length < 1) throw new BleAckException();
    count = extra[0];
    // each record takes 7 bytes after the count byte
    if (extra.length < count * 7 + 1) throw new BleAckException("获取开门历史错误");
  }

  public ArrayList<UnlockRecord> getRecords() {
    // A zero count returns null rather than an empty list.
    if (count > 0 && records == null) {
      records = new ArrayList<>();
      for (int i = 0; i < count; i++) {
        int index = i * 7;
        UnlockRecord record = new UnlockRecord();
        // Record i starts at 1 + 7*i: a type byte, then a 2-byte little-endian flag, then a 4-byte
        // little-endian timestamp.
        record.type = extra[1 + index];
        record.flag = (short) ((extra[2 + index] & 0xff) + ((extra[3 + index] << 8) & 0xffff));
        record.timestamp = (extra[4 + index] & 0xff)
            + ((extra[5 + index] << 8) & 0xffff)
            + ((extra[6 + index] << 16) & 0xffffff)
            + ((extra[7 + index] << 24));
        records.add(record);
      }
    }
    return records;
  }

  public class UnlockRecord {
    public int type;
    public short flag;
    public int timestamp;
  }
}
