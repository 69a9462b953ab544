/*
 * Keeps the older package path working: each constructor passes its arguments unchanged to the
 * widget package's RoundedImageView, so layouts and code that name this class get that same view
 * with no added behaviour.
 */
package com.taldabex.image.deprecated.ui.imageview.rounded;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older package's name for {@link com.taldabex.image.widget.rounded.RoundedImageView}.
 */
public class RoundedImageView extends com.taldabex.image.widget.rounded.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
