/*
 * For a 0x201B ack, decodes the payload as text, drops the first two characters, and splits the
 * rest on newline-carriage-return pairs. From each line it builds a WiFiInfo holding the first
 * comma field as SSID, and each new one replaces the previous in wifiInfo.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.bean.ble.WiFiInfo;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

public class WiFiScanAck extends BleCmdAck {

  private String rawText;
  String body;
  WiFiInfo wifiInfo;

  public WiFiScanAck(BleCmdAck ack) {
    super(ack);
    byte[] extra = ack.getExtra();
    if (ack.getCmdType() == 0x201B) {
      if (extra != null) {
        rawText = new String(extra);
        body = rawText.substring(2, rawText.length());
        String[] temp = body.split("\n\r");
        for (String string : temp) {
          String[] temp_2 = string.split(",");
          wifiInfo = new WiFiInfo();
          wifiInfo.setSsid(temp_2[0]);
          // Logs the SSID field, despite the label.
          LogUtil2.logObject("temp.length" + temp_2[0]);
        }
      }
    }
  }
}
