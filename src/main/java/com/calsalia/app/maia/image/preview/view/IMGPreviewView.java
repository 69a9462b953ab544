/*
 * An image view for a preview page, with the constructor layout inflation uses so it can be
 * declared in XML.
 */
package com.calsalia.app.maia.image.preview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The photo of a preview page.
 */
public class IMGPreviewView extends AppCompatImageView {

    public IMGPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
