package com.welvetec.xqx.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 *
 * Title: TimeUtils
 */
public class TimeUtils {
    /**
     * The constant DATE_TIME_PATTERN.
     */
    public static final String DATE_TIME_PATTERN = "yyyy年MM月dd日 HH:mm";

    /**
     * 时间格式化
     *
     * @param pattern 时间样式
     * @param second  时间戳
     * @return 返回时间戳转换结果
     */
    public static String formatDate(String pattern, long second) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(second * 1000));
    }//formatDate

    /**
     * Format duration string.
     *
     * @param second the second
     * @return the string
     */
    public static String formatDuration(int second) {
        if (second == 0) return "";//若参数为0，返回空字符串
        int min = second / 60;//分钟
        int sec = second % 60;//秒数
        return String.format("", min, sec);
    }//formatDuration
}
