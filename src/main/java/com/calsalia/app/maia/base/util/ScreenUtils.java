package com.calsalia.app.maia.base.util;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
