/*
 * Checked exception that ack constructors throw when a command type or payload-length check fails.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

// ack校验异常
public class BleAckException extends Exception {
  public BleAckException() {
    super();
  }

  public BleAckException(String msg) {
    super(msg);
  }
}
