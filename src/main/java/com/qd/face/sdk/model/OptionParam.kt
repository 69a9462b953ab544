/*
 * Sets the face-upload crop output size, 1024 by 1024 pixels by default.
 */
package com.qd.face.sdk.model

data class OptionParam(
    /**
     * 图像裁剪编码参数
     * 裁剪图片输出的宽度(像素)
     */
    val faceUploadCropOutputWidth: Int = 1024,
    /**
     * 裁剪图片输出的高度(像素)
     */
    val faceUploadCropOutputHeight:  Int = 1024
)
