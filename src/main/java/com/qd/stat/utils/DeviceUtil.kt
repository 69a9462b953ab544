/*
 * Collects device and app facts: carrier name, a composite device id, the Wi-Fi MAC address, a ROM
 * version for Xiaomi or Huawei devices, and the app label. Phone-state lookups are gated by
 * hasPermission. Several helpers turn failures into an empty string instead of throwing. The MAC
 * lookup falls back from WifiManager to the wlan0 network interface and then to a sysfs file.
 */
package com.qd.stat.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

val PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE"
/**
 * Below API 23, permissions are granted at install time, so true is returned without asking;
 * otherwise the package manager decides.
 */
fun hasPermission(context: Context, permissionName: String): Boolean {
    return if (Build.VERSION.SDK_INT < 23) {
        true
    } else context.packageManager.checkPermission(
        permissionName
        , context.packageName
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Maps the SIM operator code to a carrier name for the three listed carriers; any other code, a
 * null code or a missing permission returns an empty string.
 */
@SuppressLint("MissingPermission")
fun getMobileOperator(context: Context): String {
    // 获取手机运营商信息
    if (hasPermission(
            context, PERMISSION_READ_PHONE_STATE
        )
    ) {
        val telephonyManager = context
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val OperatorCode = telephonyManager.simOperator
        if (OperatorCode != null) {
            if (OperatorCode == "46000" || OperatorCode == "46002" || OperatorCode == "46007"
            ) { // 中国移动
                return "中国移动"
            } else if (OperatorCode == "46001") { // 中国联通
                return "中国联通"
            } else if (OperatorCode == "46003") { // 中国电信
                return "中国电信"
            }
        }
    }
    return ""
}


/**
 * Joins three parts with hyphens: the Settings.Secure ANDROID_ID value, the telephony device id
 * and the value from JavaDeviceUtil.getImsi. Without READ_PHONE_STATE, or when deviceId throws
 * SecurityException or is null, the middle part is empty, giving for example "abc--xyz".
 */
@SuppressLint("MissingPermission")
fun getDeviceId(context: Context): String {

    var deviceId: String = ""
    val serialNumber = Settings.Secure.getString(
        context.getContentResolver(),
        Settings.Secure.ANDROID_ID
    )

    if (hasPermission(
            context, PERMISSION_READ_PHONE_STATE
        )
    ) {
        val tm = context
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        deviceId = try {
            tm.deviceId ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
    val androidId = JavaDeviceUtil.getImsi(context)
    return "${serialNumber}-${deviceId}-${androidId}"
}


private var fileAddressMac: String = "/sys/class/net/wlan0/address"
private val marshmallowMacAddress: String = "02:00:00:00:00:00"

/**
 * Returns connectionInfo's MAC directly unless it is null, which gives an empty string, or the
 * placeholder 02:00:00:00:00:00. For the placeholder it tries the wlan0 interface, then the sysfs
 * file, and returns the placeholder itself if the file read throws. A failure in the WifiManager
 * calls gives an empty string.
 */
@SuppressLint("MissingPermission")
fun getAdresseMAC(context: Context): String {
    val wifiMan: WifiManager
    try {
        wifiMan = context.getSystemService(
            Context.WIFI_SERVICE
        ) as WifiManager
        val wifiInf = wifiMan.connectionInfo
        if (wifiInf.macAddress == null) {
            return ""
        } else if (marshmallowMacAddress != wifiInf.macAddress) {
            return wifiInf.macAddress
        }
        try {
            val addressMac = getAddressMacByInterface()
            return if (addressMac.isNullOrEmpty()) getAddressMacByFile(wifiMan) else addressMac
        } catch (e: IOException) {
            Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC")
        } catch (e: Exception) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ")
        }
    } catch (ignored: Exception) {
        return ""
    }
    return marshmallowMacAddress

}

@SuppressLint("MissingPermission")
@Throws(Exception::class)
private fun getAddressMacByFile(wifiMan: WifiManager): String {
    var ret: String
    val wifiState = wifiMan.wifiState
    // Wi-Fi is switched on so the file can be read; afterwards it is set back to enabled only if
    // the state read beforehand was WIFI_STATE_ENABLED.
    wifiMan.isWifiEnabled = true
    val fl = File(fileAddressMac)
    val fin = FileInputStream(fl)
    ret = crunchifyGetStringFromStream(fin)
    fin.close()
    val enabled = WifiManager.WIFI_STATE_ENABLED == wifiState
    wifiMan.isWifiEnabled = enabled
    return ret
}

/**
 * Formats the wlan0 hardware address as colon-separated uppercase hex pairs. %02X prints a
 * negative byte as its unsigned value, so bytes 0x0A and -1 give "0A:FF". It returns an empty
 * string when wlan0 is absent, has no address, or enumeration fails.
 */
private fun getAddressMacByInterface(): String? {
    try {
        for (vNi in Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (vNi.name == "wlan0") {
                val mac = vNi.hardwareAddress
                if (mac == null) {
                    return ""
                }
                val buf = StringBuilder()
                for (b in mac) {
                    buf.append(String.format("%02X:", b))
                }
                // Drops the trailing colon left by the loop.
                if (buf.isNotEmpty()) {
                    buf.deleteCharAt(buf.length - 1)
                }
                return buf.toString()
            }
        }
    } catch (e: Exception) {
        Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ")
    }
    return ""
}

/**
 * Reads the stream as UTF-8 in 2048-character chunks and closes it afterwards; a null stream gives
 * an empty string.
 */
@Throws(IOException::class)
private fun crunchifyGetStringFromStream(crunchifyStream: InputStream?): String {
    if (crunchifyStream != null) {
        val writer: Writer = StringWriter()
        val buffer = CharArray(2048)
        try {
            val reader: Reader = BufferedReader(InputStreamReader(crunchifyStream, "UTF-8"))
            var n: Int
            while (reader.read(buffer).also { n = it } != -1) {
                writer.write(buffer, 0, n)
            }
        } finally {
            crunchifyStream.close()
        }
        return writer.toString()
    } else {
        return ""
    }
}

/**
 *  获取 romId
 *
 * @return romId,若获取失败则返回空字符串
 */

const val ROM_TYPE_EMUI = "huawei"
const val ROM_TYPE_MIUI = "xiaomi"
//EMUI or MIUI
val ROM_VERSION_KEY_EMUI = "ro.build.version.emui"
val ROM_VERSION_KEY_MIUI = "ro.miui.ui.version.name"
/**
 * Checks the lowercased manufacturer for "xiaomi" before "huawei" and reads the matching version
 * property; an empty manufacturer or any other maker gives an empty string.
 */
fun getRomId(): String? {
    var romId: String? = ""
    val manufacturers = Build.MANUFACTURER
    if (TextUtils.isEmpty(manufacturers)) {
        return romId
    }
    if (manufacturers.lowercase(Locale.getDefault()).contains(ROM_TYPE_MIUI)) {
        romId = getSystemProperty(ROM_VERSION_KEY_MIUI)
    } else if (manufacturers.lowercase(Locale.getDefault()).contains(ROM_TYPE_EMUI)) {
        romId = getSystemProperty(ROM_VERSION_KEY_EMUI)
    }
    return romId
}

/**
 * Calls the hidden android.os.SystemProperties.get by reflection. The static method ignores the
 * receiver passed to invoke, and any reflection failure returns an empty string.
 */
fun getSystemProperty(propName: String): String {
    var line: String
    try {
        val p = Class.forName("android.os.SystemProperties")
        val get = p.getDeclaredMethod("get", String::class.java)
        line = get.invoke(p, propName) as String
    } catch (ex: Exception) {
        line = ""
        ex.printStackTrace()
    }
    return line
}

fun getApplicationName(context: Context): String {
    val packageManager = context.packageManager
    var applicationInfo: ApplicationInfo? = null
    try {
        applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        applicationInfo = null
    }
    val applicationName = packageManager.getApplicationLabel(applicationInfo).toString()
    return applicationName
}
