/*
 * Answers questions about the device's network: whether it is connected or on Wi-Fi, which HTTP
 * proxy is configured, and what its MAC and IP addresses are. MAC lookup first matches an
 * interface by name, and for the Wi-Fi interface name alone falls back to finding the interface
 * whose address equals the Wi-Fi connection's IP, trying both byte orders. The methods hold no
 * state; each queries system services or the network interface list afresh. Byte-to-hex, UTF-8 and
 * file-reading helpers sit alongside.
 */
package com.selvevio.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class NetworkUtils2 {

	/**
	 * 以太网接口名
	 */
	public static final String ETHERNET_INTERFACE = "eth0";
	/**
	 * Wi-Fi接口名
	 */
	public static final String WIFI_INTERFACE = "wlan0";

	public static final String DEFAULT_INTERFACE = "default";

	/**
	 * 当前网络状态为断开
	 */
	public static final int NETWORK_NONE = 0;
	/**
	 * 当前网络通过Wi-Fi接入
	 */
	public static final int NETWORK_WIFI = 1;

	/**
	 * 获取接入类型,当前支持有线和WIFI接入
	 *
	 * @param context
	 * @return 当前网络类型，可取值为:
	 *         <p/>
	 *         {@link #NETWORK_NONE},{@link #NETWORK_WIFI}
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null)
			return NETWORK_NONE;
		NetworkInfo info = connManager.getActiveNetworkInfo();

		// Wi-Fi is reported only when the active network exists, is available and is of Wi-Fi
		// type; wired and mobile connections both yield NETWORK_NONE.
		if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_WIFI;
		}

		return NETWORK_NONE;
	}

	/**
	 * 判断网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo info = connManager.getActiveNetworkInfo();
			// Both availability and an established connection are required; no active network
			// gives false.
			return info != null && info.isAvailable() && info.isConnected();
		}
		return false;
	}

	public static boolean isProxySet() {
		String host = getProxyHost();
		// TextUtils.isEmpty treats both null and "" as unset, so an absent property means no
		// proxy.
		return !TextUtils.isEmpty(host);
	}

	public static String getProxyHost() {
		// From API level 9 the JVM system property is read; older levels ask android.net.Proxy for
		// the default host.
		if (Build.VERSION.SDK_INT >= 9)
			return System.getProperty("http.proxyHost");
		else
			return Proxy.getDefaultHost();
	}

	public static int getProxyPort() {
		int port;
		// The property is parsed directly, and an unset or non-numeric value gives -1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			try {
				port = Integer.valueOf(System.getProperty("http.proxyPort"));
			} catch (NumberFormatException e) {
				port = -1;
			}
		} else
			port = Proxy.getDefaultPort();
		return port;
	}
	
	
	/**
	 * 将type为Byte类型的数据转化为16进制的字符串
	 * 
	 * @param bytes
	 *            byte类型的数据
	 * @return 字符串
	 */
	public static String bytesToHex(byte[] bytes) {

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns the signed byte into 0 to 255, e.g. -1 becomes 255 and
			// prints "FF"; values below 16 get a leading zero, so 10 prints "0A".
			int v = bytes[i] & 0xFF;
			if (v < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(v).toUpperCase());
		}

		return sb.toString();
	}
	
	/**
	 * 将byte数组转换成int类型
	 *
	 * @param b
	 * @param off
	 *            开始下标
	 * @return
	 */
	private static final int bytesToInt(byte[] b, int off) {
		// At least four bytes are needed from off onward; a null or shorter array gives -1.
		if(b == null || b.length - off < 4 ){
			return -1;
		}
		// Big-endian assembly: bytes 192, 168, 1, 5 combine to 0xC0A80105.
		return ((b[off] << 24) & 0xFF000000) | ((b[off + 1] << 16) & 0x00FF0000) | ((b[off + 2] << 8) & 0x0000FF00)
				| (b[off + 3] & 0x000000FF);
	}
	
	
	/**
	 * 将byte数组转换成16进制表示的MAC地址
	 *
	 * @param mac
	 * @return
	 */
	private static String formatMacAddress(byte[] mac) {
		if (mac == null) {
			return null;
		}

		StringBuilder addressLine = new StringBuilder();

		// 将字节描述转化为16进制字符串
		for (int i = 0; i < mac.length; i++) {
			// %02X prints a byte as two uppercase hex digits, treating negatives as unsigned, e.g.
			// -1 gives "FF:".
			addressLine.append(String.format("%02X:", mac[i]));
		}
		// 删除最后一个":"
		if (addressLine.length() > 0) {
			addressLine.deleteCharAt(addressLine.length() - 1);
		}

		// 只接受长度为12位或17位的结果
		int length = addressLine.length();
		// A six-byte address gives 17 characters such as "AA:BB:CC:DD:EE:FF"; an empty array gives
		// length 0 and so null.
		if (length != 12 && length != 17) {
			return null;
		}
		return addressLine.toString();
	}
	
	
	
	/**
	 * 获取wlan0网卡的MAC地址
	 * <p>
	 * 先获取所有网卡的IP，然后再与Wi-Fi的本地IP比较<br>
	 * 如果相等则返回该网卡的MAC地址
	 * </p>
	 *
	 * @param context
	 * @return
	 */
	private static String getWifiMacAddress(Context context) {
		try {
			// 获取Wi-Fi配置信息
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wm == null || wm.getConnectionInfo() == null) {
				return null;
			}
			Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
			// 获取IP地址
			int lIp = wm.getConnectionInfo().getIpAddress();
			int rIp = Integer.reverseBytes(lIp);
			while (niEnum.hasMoreElements()) {
				NetworkInterface ni = niEnum.nextElement();
				Enumeration<InetAddress> adEnum = ni.getInetAddresses();
				while (adEnum.hasMoreElements()) {
					// An IPv6 address is long enough to pass the length check, so only its first
					// four bytes are compared.
					int address = bytesToInt(adEnum.nextElement().getAddress(), 0);
					// IP地址相等
					if (address == lIp || address == rIp) {
						return formatMacAddress(ni.getHardwareAddress());
					}
				}
			}
		} catch (Exception e) {
		}
		// Any exception during the search is swallowed, and no match also ends here with null.
		return null;
	}

	/**
	 * 获取指定网卡的MAC地址<br>
	 * 如果按照接口获取不到且接口为wlan0<br>
	 * 则通过Wi-Fi的IP地址匹配网卡获取
	 *
	 * @param context
	 * @param interfaceName
	 *            网络接口名，为null时取第一个网络接口<br>
	 *            可取值为WIFI_INTERFACE，ETHERNET_INTERFACE<br>
	 * @param ip
	 *            未使用
	 * @return 当前网卡的MAC地址
	 */
	public static String getMacAddress(Context context, String interfaceName, String ip) {
		String macAddress = null;
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			for (NetworkInterface ni : Collections.list(nis)) {
				// A null interfaceName accepts the first interface listed; otherwise names compare
				// case-insensitively.
				if (interfaceName!=null && !ni.getName().equalsIgnoreCase(interfaceName)) {
					continue;
				}
				macAddress = formatMacAddress(ni.getHardwareAddress());
				// The loop stops at the first accepted interface even when its hardware address
				// formats to null, so later interfaces are not tried by name.
				break;
			}
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(macAddress)) {
			// Only the exact name wlan0 triggers the IP-matching fallback; the ip parameter is
			// never read.
			if (WIFI_INTERFACE.equals(interfaceName)) {
				// 按接口名获取不到，尝试通过Wi-Fi信息获取
				macAddress = getWifiMacAddress(context);
			}
		}
		return macAddress;
	}

	/**
	 * 读一个Utf8文本文件，返回文本内容
	 *
	 * @param filePath
	 * @return
	 * @throws IOException
	 */
	public static String readFileText(String filePath) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath), 1024);
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

			byte[] bytes = new byte[1024];
			int readCount;
			boolean withBom = false;
			int length = 0;
			while ((readCount = bis.read(bytes)) != -1) {
				length += readCount;
				// length equals readCount only on the first read, so the three-byte UTF-8 byte
				// order mark (signed bytes -17, -69, -65) is dropped only at the start of the
				// file.
				if (length == readCount && bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65) {
					withBom = true;
					baos.write(bytes, 3, readCount - 3);
				} else {
					baos.write(bytes, 0, readCount);
				}
			}
			// With a byte order mark the text is decoded as UTF-8; without one the platform
			// default charset is used.
			if (withBom) {
				return new String(baos.toByteArray(), "UTF-8");
			} else {
                return new String(baos.toByteArray());
            }
		} finally {
			// Failures while closing are ignored, but read errors still reach the caller.
			try {
				bis.close();
			} catch (Exception e) {
			}
		}
	}

    public static byte[] toUtf8Bytes(String s) {
        try {
            // Returns null instead of throwing if the charset is unsupported.
            return s.getBytes("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

	/**
	 * 
	 * 返回设备IP地址
	 * 
	 * */
	public static String getLocalIpAddress(boolean useIpv4) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					// Loopback addresses are skipped; the first address of the requested family in
					// interface order is returned, or "" if none is found or any exception occurs.
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress().toUpperCase();
						boolean isIPv4 = ch.boye.httpclientandroidlib.conn.util.InetAddressUtils.isIPv4Address(sAddr);
						if (useIpv4) {
							if (isIPv4)
								return sAddr;
						} else {
							if (!isIPv4) {
								// 去掉IPv6地址中的区域标识
								int delim = sAddr.indexOf('%');
								return delim < 0 ? sAddr : sAddr.substring(0, delim);
							}
						}

					}

				}
			}
		} catch (Exception ex) {
		}
		return "";
	}


	/**
	 * 
	 * 返回设备IP地址
	 * 
	 * */
	public static String getIpv4Address() {
		return getLocalIpAddress(true);
	}

	/**
	 *
	 * 返回设备IP地址
	 *
	 * */
	public static String getIpv6Address() {
		return getLocalIpAddress(false);

	}

	public static String getFirstIpv4Address() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Unlike getIpv4Address, this checks the address type directly, returns the
					// text without uppercasing, and gives null rather than "" when nothing
					// matches.
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			// Only SocketException is caught; its trace is printed and null is returned.
			ex.printStackTrace();
		}
		return null;
	}

}
