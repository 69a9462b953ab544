package cn.lorbevio.taldabex.igosdk.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Conversions between the lock's wire values and text: lock numbers are IPv4-style texts whose
 * first part is the lowest byte, versions are a major byte and a minor byte.
 */
public class CodecUtils {
    public static byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** 0x04030201 gives "1.2.3.4". */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    /** "1.2.3.4" gives 0x04030201; text that is no lock number gives 0. */
    public static int ipToInt(String ip) {
        if (!isVersionValid(ip)) {
            return 0;
        }
        String[] parts = ip.split("\\.");
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value |= Integer.parseInt(parts[i]) << (8 * i);
        }
        return value;
    }

    /** True for four dot-separated numbers of 0 to 255, other than 0.0.0.0. */
    public static boolean isVersionValid(String text) {
        if (text == null) {
            return false;
        }
        String[] parts = text.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        int sum = 0;
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3 || !StringUtils2.isNumeric(part)) {
                return false;
            }
            int v = Integer.parseInt(part);
            if (v > 255) {
                return false;
            }
            sum += v;
        }
        return sum > 0;
    }

    /** 0x0102 gives "1.2". */
    public static String shortToVersion(short version) {
        return ((version >> 8) & 0xFF) + "." + (version & 0xFF);
    }

    /** The hex digits of a key text, without a 0x prefix or spaces, lower case. */
    public static String toHexLiteral(String text) {
        if (text == null) {
            return "";
        }
        String hex = text.trim().replace(" ", "").toLowerCase();
        return hex.startsWith("0x") ? hex.substring(2) : hex;
    }

    /** "0a1b" gives {0x0a, 0x1b}. */
    public static byte[] parseHexLiteral(String hex) {
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** MD5 of the file in lower-case hex, or null when it cannot be read. */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
