/*
 * Shared constants for the push module: a global enabled flag, a channel suffix, the system
 * property keys read to detect MIUI and EMUI, and the int levels OS_TYPE_NONE, OS_TYPE_PRIMARY and
 * OS_TYPE_SECONDARY, whose allowed int values are marked by the source-only OSType annotation.
 */
package com.taldabex.push;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @regin 一些静态的常量
 *
 */

public class Constants {

    /**
     * Mutable static rather than a constant, so code can change it at runtime.
     */
    public static boolean enabled = true;

    // ======================================================= //
    public static final String CHANNEL_SUFFIX = ":channel";

    // ======================================================= //
    // 系统类型
    public static final String MIUI_VERSION_PROPERTY = "ro.miui.ui.version.name";
    public static final String EMUI_VERSION_PROPERTY = "ro.build.version.emui";

    // 系统定义等级
    public static final int OS_TYPE_PRIMARY = 1;
    public static final int OS_TYPE_SECONDARY = 2;
    public static final int OS_TYPE_NONE = 0;

    /**
     * SOURCE retention means the annotation exists only for tools and lint checks on int
     * parameters or fields.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OSType {
    } // 申明之后，实际的类型是int，在编译期会被替换为int
}
