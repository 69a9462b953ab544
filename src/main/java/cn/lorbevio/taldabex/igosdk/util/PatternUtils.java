/*
 * Regex validation helpers; null or empty input returns false before any pattern runs.
 */
package cn.lorbevio.taldabex.igosdk.util;

import java.util.regex.Pattern;

/**
 * @description 正则表达式验证
 */

public class PatternUtils {

    public static boolean isPrintableOrChinese(CharSequence input) {
        // Accepts only ASCII 0x21–0x7E (space excluded) and CJK U+4E00–U+9FA5.
        return matchesPattern("^[!-~\\u4E00-\\u9FA5]+$", input);
    }

    public static boolean matchesPattern(String pattern, CharSequence input) {
        return null == input || 0 >= input.length() ? false : Pattern.matches(pattern, input);
    }
}
