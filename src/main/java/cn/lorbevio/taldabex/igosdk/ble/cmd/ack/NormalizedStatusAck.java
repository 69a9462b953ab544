/*
 * Reports status 0x8006 as 0, so a check for zero accepts it; other codes pass through unchanged.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

// 统一状态处理
public class NormalizedStatusAck extends BleCmdAck {
  public NormalizedStatusAck(BleCmdAck ack) {
    super(ack);
  }

  @Override
  public int getStatus() {
    if (status == 0x8006) return 0;
    return super.getStatus();
  }
}
