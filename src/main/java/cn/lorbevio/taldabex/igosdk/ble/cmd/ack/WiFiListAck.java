/*
 * Turns the text payload of a 0x2010 ack into a list of WiFiInfo entries. The bytes are decoded as
 * a string, the first two characters are dropped, and the rest is split on newline-carriage-return
 * pairs. Each kept line is split on commas into SSID, MAC, encryption and a numeric intensity.
 * When the type differs or the payload is null, the list stays empty.
 */
package cn.lorbevio.taldabex.igosdk.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.bean.ble.WiFiInfo;
import cn.lorbevio.taldabex.igosdk.util.StringUtils2;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import java.util.ArrayList;

public class WiFiListAck extends BleCmdAck {

  private ArrayList<WiFiInfo> wifiInfos = new ArrayList<WiFiInfo>();
  private String rawText;
  private String body;

  public WiFiListAck(BleCmdAck ack) {
    super(ack);
    byte[] extra = ack.getExtra();
    if (ack.getCmdType() == 0x2010) {
      if (extra != null) {
        // Decoded with the platform default charset.
        rawText = new String(extra);
        // A decoded payload shorter than two characters makes substring throw.
        body = rawText.substring(2, rawText.length());
        String[] temp = body.split("\n\r");
        for (String string : temp) {
          LogUtil2.logError(string);
        }
        // drop the first line
        String[] temp_2 = new String[temp.length - 1];
        for (int i = 0; i < temp.length; i++) {
          if (i != 0) {
            temp_2[i - 1] = temp[i];
          }
        }
        // Starting at 1 skips temp_2[0] as well: with body lines A, B, C and D, only C and D are
        // parsed.
        for (int i = 1; i < temp_2.length; i++) {
          String[] temp_3 = temp_2[i].split(",");

          // SSID is cut to at most 32 bytes
          byte[] array = toBytes(temp_3[0]);
          // SSIDs of 32 bytes or more are cut to their first 32 bytes and decoded again with the
          // default charset.
          if (array.length >= 32) {
            byte[] ssid32 = new byte[32];
            for (int j = 0; j < ssid32.length; j++) {
              ssid32[j] = array[j];
            }
            temp_3[0] = new String(ssid32);
          }
          // Lines with fewer than four fields, or with a non-numeric fourth field, are skipped
          // silently.
          if (temp_3.length > 3 && StringUtils2.isNumeric(temp_3[3])) {
            try {
              WiFiInfo wifiInfo = new WiFiInfo();
              wifiInfo.setSsid(temp_3[0]);
              wifiInfo.setMac(temp_3[1]);
              wifiInfo.setEncryption(temp_3[2]);
              wifiInfo.setIntensity(Integer.parseInt(temp_3[3]));
              wifiInfos.add(wifiInfo);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    }
  }

  public ArrayList<WiFiInfo> getWifiInfos() {
    return wifiInfos;
  }

  /**
   * Uses the platform default charset; a null input gives null back.
   */
  public byte[] toBytes(String str) {

    if (str == null) {
      return null;
    }
    return str.getBytes();
  }
}
