/*
 * Queries the system connectivity and Wi-Fi services for network state: whether an active network
 * is available, whether Wi-Fi is connected, the current SSID, and whether the connected Wi-Fi is
 * in the 5 GHz band. Each call looks up the service from the passed context, and no state is kept
 * between calls.
 */
package cn.lorbevio.taldabex.igosdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

public class ConnectionUtils {
  /**
   * 判断网络是否连接
   */
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager)
            context
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return false;
    } else {
      // 获取NetworkInfo对象
      NetworkInfo networkInfo = cm.getActiveNetworkInfo();

      if (networkInfo == null) {
        return false;
      } else {
        if (networkInfo.isAvailable()) {
          return true;
        } else {
          return false;
        }
      }
    }
  }

  /**
   * 检测获取wifi的ssid
   */
  public static String getWifiSsid(Context context) {
    WifiManager wifiManager =
        (WifiManager)
            context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // The literal text "null" is returned when no Wi-Fi manager or connection info is found;
    // otherwise every double quote is removed from the SSID, so "\"Home\"" becomes Home.
    String result = "null";
    if (wifiManager != null) {
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      if (wifiInfo != null)
        result = wifiInfo.getSSID().replace("\"", "");
    }
    return result;
  }

  /**
   * 检测wifi是否连接
   */
  public static boolean isWifiConnected(Context context) {
    ConnectivityManager mConnectivity =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    return networkInfo.isConnected();
  }

  /**
   * 判断是否是5G频段
   */
  public static boolean isFiveGhzWifi(Context context) {
    WifiManager wifiManager =
            (WifiManager)
                    context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    int connectWifiFrequency = 0;

    if (wifiManager == null) {
      return false;
    }
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();

    // From API 22 the frequency is read directly. On older releases the surrounding quotes are cut
    // off the SSID, and the first scan result with that exact name supplies the frequency, which
    // stays 0 when none matches.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      connectWifiFrequency = wifiInfo.getFrequency();
    } else {
      String ssid = wifiInfo.getSSID();
      if (ssid != null && ssid.length() > 2) {
        ssid = ssid.substring(1, ssid.length() - 1);
        for (ScanResult scanResult : wifiManager.getScanResults()) {
          if (scanResult.SSID.equals(ssid)) {
            connectWifiFrequency = scanResult.frequency;
            break;
          }
        }
      }
    }

    // Frequencies are in MHz and both bounds are exclusive: 5180 gives true, while 2437 or an
    // unresolved 0 gives false.
    if (connectWifiFrequency > 4900 && connectWifiFrequency < 5900) {
      return true;
    }
    return false;
  }
}
