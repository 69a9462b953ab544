package com.taldabex.community.global.func.widget.dialog;

/**
 * 类说明：方向与模式常量类
 */
public final class DialogConstants {

    /**
     * 正向
     */
    public static final int DIRECTION_FORWARD = 100;

    /**
     * 逆向
     */
    public static final int DIRECTION_REVERSE = 101;

    /**
     * 定时器播放模式
     */
    public static final int MODE_TIMER = 200;

    /**
     * 手动设置进度模式
     */
    public static final int MODE_MANUAL = 201;

}
