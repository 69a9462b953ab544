/*
 * Draws the scanner overlay: a dimmed mask around a centred square, a green border, and, while
 * scanning, a line that steps down the square and redraws itself every 40 ms. setScanning switches
 * the line on or off and redraws.
 */
package com.selvevio.sdk.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The frame over the camera preview: the area outside a centred square is dimmed, the square
 * gets a border and a moving scan line while scanning.
 */
public class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x99000000;
    private static final int FRAME_COLOR = 0xFF30C36E;
    private static final long LINE_DELAY_MS = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int lineOffset;
    private boolean scanning = true;

    public ViewfinderView(Context context) {
        super(context);
    }

    /**
     * When this is false, onDraw posts no further redraw, so the line animation stops.
     */
    void setScanning(boolean scanning) {
        this.scanning = scanning;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square is 3/5 of the shorter side. For a 1080x1920 view, side is 648, left is 216
        // and top is 636.
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        frame.set(left, top, left + side, top + side);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four rectangles cover everything outside the square: above it, left of it, right of it
        // and below it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);

        if (scanning && side > 0) {
            // The line moves 6 px per draw and wraps to the top at side. The side > 0 guard avoids
            // a modulo by zero before the view has a size.
            lineOffset = (lineOffset + 6) % side;
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(frame.left + 8, frame.top + lineOffset, frame.right - 8, frame.top + lineOffset + 3, paint);
            // Only the square is redrawn after the delay.
            postInvalidateDelayed(LINE_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
