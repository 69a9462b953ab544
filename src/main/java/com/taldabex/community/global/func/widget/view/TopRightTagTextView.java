/*
 * Draws the normal text view content onto a canvas rotated 45 degrees clockwise, so the text
 * appears as a slanted tag.
 */
package com.taldabex.community.global.func.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class TopRightTagTextView extends TextView{

    public TopRightTagTextView(Context context) {
        super(context);
    }
    
    public TopRightTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		// The pivot is at integer thirds of the measured size, e.g. a 100x60 view turns about
		// (33,20); rotating before super.onDraw tilts everything drawn.
		canvas.rotate(45, getMeasuredWidth() / 3, getMeasuredHeight() / 3);
		super.onDraw(canvas);
	}
}
