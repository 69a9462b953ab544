/*
 * Touch events go through hitCell to find the dot under the finger, and addCell appends it, first
 * adding any dot skipped in a straight line. The pattern list and the drawn grid are kept in step:
 * the list holds the order, and the grid lets a dot be checked in constant time. onDraw renders
 * only from these two plus the display mode and the last touch point. clearPattern resets all of
 * them, and the next ACTION_DOWN calls it.
 */
package com.taldabex.community.global.func.gesture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 grid on which a gesture password is drawn: a finger joins the dots it passes, and the
 * listener gets the cells in the order drawn.
 */
public class LockPatternView extends View {

    /**
     * Cell, the drawn grid and all geometry derive from this; changing it resizes the whole grid.
     */
    private static final int SIZE = 3;

    /**
     * One dot of the grid.
     */
    public static class Cell {
        /**
         * Each position has exactly one Cell, so cells can be compared with == and lists of them
         * with equals.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++) {
                for (int column = 0; column < SIZE; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
                // Out-of-grid positions throw rather than return null.
                throw new IllegalArgumentException("row and column must be in 0.." + (SIZE - 1));
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            // For logs only, e.g. "(row=1,clmn=2)".
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * How the drawn pattern is shown: as it is being drawn or right, or as wrong.
     */
    public enum DisplayMode {
        /**
         * Wrong paints lines and drawn dots red; clearPattern sets the mode back to Correct.
         */
        Correct, Wrong
    }

    /**
     * On a touch down the listener gets onPatternCleared, then onPatternStart, then
     * onPatternCellAdded for each dot; on up or cancel it gets onPatternDetected if any dot was
     * drawn.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<Cell>();
    /**
     * true for each dot already in pattern, so no dot is added twice.
     */
    private final boolean[][] drawn = new boolean[SIZE][SIZE];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedbackEnabled = true;
    /**
     * True only between down and up/cancel; while true, onDraw adds a line from the last dot to
     * the finger.
     */
    private boolean inProgress;
    private float touchX;
    /**
     * The last touch point, which is where that trailing line ends.
     */
    private float touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lines are stroked with round ends so joins at the dots look smooth.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        // Redraws at once, since the mode changes the colour of everything drawn.
        invalidate();
    }

    /**
     * Does not call the listener; onTouchEvent does that itself after clearing.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is forced square, using the smaller measured side.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        // Uses the smaller inner side: a 300x360 view with no padding gives cells of 100.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /** The cell under the point, within a third of a cell of its centre; null if none. */
    private Cell hitCell(float x, float y) {
        float size = cellSize();
        // Before layout the size is 0, so no hit is possible.
        if (size <= 0) {
            return null;
        }
        // The cast truncates toward zero, so a point 50 px left of the padding with cells of 100
        // still gives column 0; the distance check below then rejects it.
        int column = (int) ((x - getPaddingLeft()) / size);
        int row = (int) ((y - getPaddingTop()) / size);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // Only points within a third of a cell of a centre count: with cells of 100, within about
        // 33 px.
        return dx * dx + dy * dy <= (size / 3) * (size / 3) ? Cell.of(row, column) : null;
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            // A dot that lies straight between the last dot and this one is joined on the way.
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // A middle dot exists only when neither step is 1: (0,0) to (0,2) gives (0,1), (0,0)
            // to (2,2) gives (1,1), and (0,0) to (1,2) gives none.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                Cell middle = Cell.of(last.getRow() + Integer.signum(dRow) * (Math.abs(dRow) / 2),
                        last.getColumn() + Integer.signum(dColumn) * (Math.abs(dColumn) / 2));
                // A middle already drawn is not added again, so the path simply passes over it.
                if (middle != cell && !drawn[middle.getRow()][middle.getColumn()]) {
                    addCellOnly(middle);
                }
            }
        }
        addCellOnly(cell);
    }

    private void addCellOnly(Cell cell) {
        // Grid and list are updated together so they never disagree.
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            // The listener gets a copy and cannot change the view's own list.
            onPatternListener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled view's touches pass to other views.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        // The hit is worked out once for every action, though only down and move use it.
        Cell cell = hitCell(touchX, touchY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the last pattern, its Wrong colour included.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                inProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                if (cell != null) {
                    addCell(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The drawn check keeps a finger that stays on a dot from adding it again.
                if (cell != null && !drawn[cell.getRow()][cell.getColumn()]) {
                    addCell(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                // A touch that hit no dot reports nothing.
                if (!pattern.isEmpty() && onPatternListener != null) {
                    onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.parseColor("#1E88E5");
        linePaint.setColor(color);
        // The line width scales with the grid: cells of 100 give lines about 8 px wide.
        linePaint.setStrokeWidth(size / 12);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()), centerX(to.getColumn()), centerY(to.getRow()), linePaint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                dotPaint.setColor(drawn[row][column] ? color : Color.GRAY);
                // Drawn dots get radius size/6, others size/10: about 17 and 10 px for cells of
                // 100.
                canvas.drawCircle(centerX(column), centerY(row), size / (drawn[row][column] ? 6 : 10), dotPaint);
            }
        }
    }
}
