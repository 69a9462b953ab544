package com.lorretec.framework.animation

import android.graphics.drawable.AnimatedVectorDrawable
import androidx.appcompat.widget.AppCompatImageView

/**
 * 启动动画
 */
fun <T : AppCompatImageView> T.start() {
    (drawable as AnimatedVectorDrawable).start()
}
