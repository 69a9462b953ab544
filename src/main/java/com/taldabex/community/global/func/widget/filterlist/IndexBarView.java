/*
 * Draws the section labels of a PinnedHeaderListView in equal rows down the bar and turns touches
 * on it into calls to the list's filterList. setData keeps the labels and their list positions in
 * two parallel lists. handleTouch is called from the list's onTouchEvent and maps a touch's y to a
 * row, passing that row's position and label, or -1 and null when the touch ends.
 */
package com.taldabex.community.global.func.widget.filterlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldabex.community.business.baseinfo.brick.bean.BrickCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The index bar of a {@link PinnedHeaderListView}: the names of the list's section entries down
 * its right edge; a touch on one scrolls the list to that section.
 */
public class IndexBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> sections = new ArrayList<String>();
    private final List<Integer> sectionPositions = new ArrayList<Integer>();
    private PinnedHeaderListView listView;
    private boolean touching;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1E88E5"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * items are the list's entries and sectionPositions the positions of its section entries.
     */
    public void setData(PinnedHeaderListView listView, List<?> items, List<Integer> sectionPositions) {
        this.listView = listView;
        this.sections.clear();
        this.sectionPositions.clear();
        for (Integer position : sectionPositions) {
            // items is indexed by each section position, so each position must be valid in items;
            // labels and positions keep the same order.
            this.sections.add(labelOf(items.get(position)));
            this.sectionPositions.add(position);
        }
        invalidate();
    }

    /** The name shown for a section entry. */
    protected String labelOf(Object item) {
        // Assumes the entries are BrickCityBean; ProjectIndexBarView overrides this for its own
        // entries.
        return ((BrickCityBean) item).getName();
    }

    int getBarWidth() {
        return (int) (24 * getResources().getDisplayMetrics().density);
    }

    private float rowHeight() {
        return sections.isEmpty() ? 0 : (float) getHeight() / sections.size();
    }

    /** Takes a touch that starts on the bar; true if it was taken. */
    boolean handleTouch(MotionEvent event) {
        if (sections.isEmpty() || listView == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The event is in the list's coordinates, so x between the bar's left and right edges
            // means the touch began on the bar. The result holds for the whole gesture, so a drag
            // that leaves the bar keeps scrolling.
            touching = event.getX() >= getLeft() && event.getX() <= getRight();
        }
        if (!touching) {
            return false;
        }
        int index = (int) (event.getY() / rowHeight());
        // Clamps touches beyond the bar. With height 480 and 24 sections, rows are 20 px: y 250
        // gives row 12, y 600 gives 30 and is clamped to 23, and y -5 gives 0.
        index = Math.max(0, Math.min(sections.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                listView.filterList(event.getY(), sectionPositions.get(index), sections.get(index));
                break;
            default:
                // Up, cancel and any other action end the gesture; -1 and a null label hide the
                // preview.
                touching = false;
                listView.filterList(event.getY(), -1, null);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = rowHeight();
        for (int i = 0; i < sections.size(); i++) {
            // The baseline is centred in row i: ascent is negative, so subtracting half of ascent
            // plus descent moves it down. With rows of 20, ascent -11 and descent 3, the first
            // baseline is at 10 + 4 = 14.
            canvas.drawText(sections.get(i), getWidth() / 2f, rowHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
