/*
 * Keeps the older package path working: each constructor passes its arguments unchanged to the
 * widget package's CircleImageView, so layouts and code that name this class get that same view.
 */
package com.taldabex.image.deprecated.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older package's name for {@link com.taldabex.image.widget.CircleImageView}.
 */
public class CircleImageView extends com.taldabex.image.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
