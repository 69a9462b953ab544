package com.taldabex.hk.talk.sdk

/**
 * Screen orientation setting with two values: landscape or portrait.
 */
enum class Orientation {
    LANDSCAPE,//横屏
    PORTRAIT//竖屏
}
