/*
 * Carries total, image, video and audio sizes for SD card storage as preformatted strings, with a
 * readable toString.
 */
package com.lorretec.framework.utils.storage

/**
 * SD卡信息类
 */
data class SdCardInfo(
    val totalSize: String,
    val imageSize: String,
    val videoSize: String,
    val audioSize: String
) {
    override fun toString(): String {
        return "SDCardInfo(totalSize=$totalSize, imageSize=$imageSize, videoSize=$videoSize, audioSize=$audioSize)"
    }
}
