package com.calsalia.app.maia.image.preview.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Drawing helpers of the image pages.
 */
public class IMGPreviewUtils {

    /** Lays the view out at its wanted size and draws it. */
    public static Bitmap getViewBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A copy of the image with the mark drawn x, y pixels from its bottom left corner. */
    public static Bitmap createBitmapWithWatermark(Bitmap src, Bitmap mark, Float x, Float y) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(mark, x, out.getHeight() - mark.getHeight() - y, null);
        return out;
    }
}
