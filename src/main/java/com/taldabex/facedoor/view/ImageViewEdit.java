package com.taldabex.facedoor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The face being named on the edit screen.
 */
public class ImageViewEdit extends ImageView {
    public ImageViewEdit(Context context) {
        super(context);
    }

    public ImageViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
