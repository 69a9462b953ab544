package cn.lorbevio.taldabex.igosdk.util;

/**
 * String checks.
 */
public class StringUtils2 {
    /** True for a non-empty run of digits. */
    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
