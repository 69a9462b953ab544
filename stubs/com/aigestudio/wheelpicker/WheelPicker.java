// Stand-in for the wheel picker library (com.aigestudio.wheelpicker), which no registry serves:
// only the members the face SDK's date pickers call. It holds the rows and the selected row, draws
// the selected row's text with the rows just above and below it lighter (three rows high where its
// height wraps its content), and moves the selection by whole rows under a vertical drag (kept
// within the rows), telling its listener the row selected when the drag ends.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private List<?> data = new ArrayList<>();
    private int selectedItemPosition;
    private OnWheelChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public List<?> getData() {
        return data;
    }

    /** New rows keep the selected row when it still exists, else select the first. */
    public void setData(List<?> data) {
        this.data = data;
        if (selectedItemPosition >= data.size()) {
            selectedItemPosition = 0;
        }
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedItemPosition;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int row = selectedItemPosition - 1; row <= selectedItemPosition + 1; row++) {
            if (row >= 0 && row < data.size()) {
                paint.setColor(row == selectedItemPosition ? Color.BLACK : Color.GRAY);
                canvas.drawText(String.valueOf(data.get(row)), getWidth() / 2f,
                        getHeight() / 2f + (row - selectedItemPosition) * rowHeight(), paint);
            }
        }
    }

    /** Three rows high (the rows it draws) where its height wraps its content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(rowHeight() * 3), heightMeasureSpec));
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the wheel, not the sheet it lies in, takes the drag
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                downPosition = selectedItemPosition;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // a drag upwards brings the later rows up
                int row = downPosition - Math.round((event.getY() - downY) / rowHeight());
                selectedItemPosition = Math.max(0, Math.min(data.size() - 1, row));
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && selectedItemPosition != downPosition && listener != null) {
                    listener.onWheelSelected(selectedItemPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
