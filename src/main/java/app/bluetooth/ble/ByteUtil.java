/*
 * Static helpers for byte conversion. Ints and longs become arrays in little-endian order by
 * default, and a timestamp becomes six decimal fields.
 */
package app.bluetooth.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ByteUtil {
    private static final ByteOrder defaultOrder = ByteOrder.LITTLE_ENDIAN;

    public static boolean isNumeric(String str) {
        // Whitespace-only input returns false. Every character must pass Character.isDigit, so
        // "12a" and " 12" both return false.
        if (str == null || "".equals(str.trim())) return false;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static byte[] intToLittleEndianBytes(int i) {
        // Example: 1 gives {1, 0, 0, 0}.
        return intToBytes(i, defaultOrder);
    }

    public static byte[] intToBytes(int i, ByteOrder byteOrder) {
        ByteBuffer wrap = ByteBuffer.allocate(4);
        wrap.order(byteOrder);
        wrap.putInt(i);
        return wrap.array();
    }

    public static byte[] longToBytes(long value) {
        ByteOrder byteOrder = defaultOrder;
        ByteBuffer wrap = ByteBuffer.allocate(8);
        wrap.order(byteOrder);
        wrap.putLong(value);
        return wrap.array();
    }

    public static byte[] timestampToBytes(long time) {
        String str = "yyyy-MM-dd HH:mm:ss";
        String format = new SimpleDateFormat(str, Locale.getDefault()).format(Long.valueOf(time));
        // The fields are the first two year digits, the last two year digits, month, day, hour and
        // minute. Each is a decimal value under 100, and seconds are dropped.
        return new byte[]{Byte.valueOf(format.substring(0, 2)), Byte.valueOf(format.substring(2, 4)), Byte.valueOf(format.substring(5, 7)), Byte.valueOf(format.substring(8, 10)), Byte.valueOf(format.substring(11, 13)), Byte.valueOf(format.substring(14, 16))};
    }
}
