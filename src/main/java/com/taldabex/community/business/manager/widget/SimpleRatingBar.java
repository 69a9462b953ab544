/*
 * Draws five circles in a row, filling as many as the rating from the left, and sets the rating
 * from where a touch lands. onTouchEvent maps the x position to a star, clamps it, stores it
 * through setRating and calls the listener only when the value really changes. setRating also
 * clamps, so rating always lies in 0 to 5.
 */
package com.taldabex.community.business.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars; touching or dragging over it sets the rating (1 to 5 filled stars) and
 * tells the listener.
 */
public class SimpleRatingBar extends View {

    private static final int NUM_STARS = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 to 5; 0 only until the first touch or an explicit setRating(0), because a touch always
     * gives at least 1.
     */
    private int rating;
    private OnRatingChangedListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(Color.parseColor("#FFB400"));
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        // Clamps the value: setRating(7) stores 5, setRating(-2) stores 0, then redraws.
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        invalidate();
    }

    public void setListener(OnRatingChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32 dp per star; at density 2 that is 64 pixels, so 320 wide plus padding unless
        // the parent fixes the size.
        int starSize = (int) (32 * getResources().getDisplayMetrics().density);
        int width = resolveSize(starSize * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
        // The radius is 40 percent of the smaller of cell width and inner height, so neighbouring
        // circles never touch.
        float radius = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) * 0.4f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float centerX = getPaddingLeft() + cell * i + cell / 2f;
            canvas.drawCircle(centerX, centerY, radius, i < rating ? filledPaint : emptyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, takes no part in the gesture and keeps its rating.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
            // Example: inner width 500 with no padding gives cell 100, so a touch at x 250 gives 2
            // + 1 = 3 stars; before layout, cell 0 selects all 5.
            int touched = cell <= 0 ? NUM_STARS : (int) ((event.getX() - getPaddingLeft()) / cell) + 1;
            // Touches left of or beyond the stars clamp to 1 and 5.
            touched = Math.max(1, Math.min(NUM_STARS, touched));
            // Dragging inside one star does not call the listener again; it fires only on a new
            // value.
            if (touched != rating) {
                setRating(touched);
                if (listener != null) {
                    listener.onRatingChanged(this);
                }
            }
            // Claiming down, move and up keeps the rest of the gesture coming to this view; other
            // actions go to the superclass.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
