/*
 * Both paths end in updateBlur: a direct call captures once, while startBlur registers a pre-draw
 * listener that calls it before each frame until stopBlur or detachment. The capturing flag is
 * shared by the listener and updateBlur so that one capture cannot start another.
 */
package com.taldabex.cloud.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.taldabex.image.blur.BitmapBlurHelper;

/**
 * A layout whose background is a blurred copy of what the screen shows behind it. updateBlur
 * takes one copy; between startBlur and stopBlur the copy follows every redraw of the screen.
 */
public class BlurLayout extends FrameLayout {

    private boolean blurring;

    private boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Skipped while a capture is under way; returning true lets the frame draw either way.
            if (blurring && !capturing) {
                updateBlur();
            }
            return true;
        }
    };

    public BlurLayout(Context context) {
        super(context);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startBlur() {
        // Guards against adding the same listener twice.
        if (!blurring) {
            blurring = true;
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public void stopBlur() {
        blurring = false;
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /** Copies the part of the screen behind this layout, blurs it and shows it as the background. */
    public void updateBlur() {
        View root = getRootView();
        if (root == null || getWidth() <= 0 || getHeight() <= 0 || capturing) {
            return;
        }
        int[] rootLocation = new int[2];
        int[] location = new int[2];
        root.getLocationInWindow(rootLocation);
        getLocationInWindow(location);
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts the root so this layout's top-left lands at the bitmap's origin: a root at (0,0)
        // and a layout at (0,300) give a shift of (0,-300), so the bitmap holds the root's rows
        // from 300 to 300 plus height.
        canvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        capturing = true;
        int visibility = getVisibility();
        // Hidden while the root draws, so the copy shows only what lies behind and not this layout
        // or its old blurred background; the finally block restores visibility even if drawing
        // throws.
        setVisibility(INVISIBLE);
        try {
            root.draw(canvas);
        } finally {
            setVisibility(visibility);
            capturing = false;
        }
        BitmapBlurHelper.blur(getContext(), bitmap, new BitmapBlurHelper.BlurCallback() {
            @Override
            public void onBlurred(Bitmap blurred) {
                // A null result keeps the previous background.
                if (blurred != null) {
                    setBackground(new BitmapDrawable(getResources(), blurred));
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        stopBlur();
        super.onDetachedFromWindow();
    }
}
