package com.taldabex.community.global.func.tinker.utils;

/**
 * 请勿随意改动此类
 */
public class BaseBuildInfo {
    /**
     * 在patch包进行合成时，此类不会被覆盖更新
     */
    public static String TEST_MESSAGE = "I won't change with tinker patch!";
}
