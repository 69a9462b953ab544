/*
 * Stacks drawables into one LayerDrawable laid out along a diagonal, with each layer inset into
 * its own equal slot of the target size.
 */
package com.welvetec.xqx.sdk.cloudtalk.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.welvetec.xqx.sdk.common.utils.LogUtils2;

public class DrawableUtils {
    /**
     * 将多个Drawable堆叠到一起 返回LayerDrawable
     *
     * @param drawables
     * @param width 结果的宽度 pixel
     * @param height 结果的高度 pixel
     * @return
     */
    public static LayerDrawable mergeMultiDrawable(Drawable[] drawables, int width, int height) {
        LayerDrawable layerDrawable = new LayerDrawable(drawables);

        int singleItemWidth = Math.round(width*1.0f / drawables.length);
        int singleItemHeight = Math.round(height*1.0f / drawables.length);

        // The padding centres the first drawable's intrinsic size in a slot and is reused for
        // every layer. For example, two 30x30 drawables in 100x100 give 50x50 slots and padding
        // 10, so layer 0 is inset (10,10,60,60) and layer 1 is inset (60,60,10,10). An empty array
        // fails here at drawables[0].
        int isl = Math.max(0,(singleItemWidth - drawables[0].getIntrinsicWidth())/2);
        int istp = Math.max(0,(singleItemHeight - drawables[0].getIntrinsicHeight())/2);
        LogUtils2.logWithTag("ContentValues", "mergeMultiDrawable....width:%d,leftPadding:%d,topPadding:%d", singleItemWidth, isl, istp);
        for (int i = 0; i < drawables.length; i++) {
            layerDrawable.setLayerInset(i, i * singleItemWidth + isl, i * singleItemHeight + istp, (drawables.length - i - 1) * singleItemWidth + isl, (drawables.length - i - 1) * singleItemHeight + istp);
        }
        return layerDrawable;
    }
}
