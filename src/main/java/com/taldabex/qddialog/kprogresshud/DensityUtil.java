/*
 * Converts dp to pixels using the screen density, read from the context once, cached statically,
 * and then truncated toward zero.
 */
package com.taldabex.qddialog.kprogresshud;

import android.content.Context;

class DensityUtil {

    private static float density;

    /**
     * dp转px
     *
     * @param dpValue dp
     * @param context
     * @return px
     */
    public static int dp2px(float dpValue, Context context) {
        //每个设备的分辨率是不一样的，在调用本方法时，先获得屏幕的density值，如果是0，说明还没有赋值
        if(density == 0)
            density =  context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density);
    }
}
