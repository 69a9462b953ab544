/*
 * A plain ImageView subclass that adds no behaviour; its two constructors let it be created from
 * code or inflated from layout XML.
 */
package com.taldabex.facedoor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A face in the preview grid.
 */
public class ImageViewItem extends ImageView {
    public ImageViewItem(Context context) {
        super(context);
    }

    public ImageViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
