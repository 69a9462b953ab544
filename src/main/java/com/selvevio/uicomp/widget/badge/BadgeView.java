/*
 * Pins a small rounded count label to a corner of a target view. Attaching replaces the target in
 * its parent with a FrameLayout that takes the target's place, and puts the target and then the
 * badge inside it. Position and margins become FrameLayout gravity and margins in applyPosition,
 * which works only once the badge sits in that FrameLayout. The badge starts hidden until show().
 */
package com.selvevio.uicomp.widget.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small count label pinned to a corner of another view. The target is put in a FrameLayout in
 * its place, and the badge sits over it; show() and hide() toggle it.
 */
public class BadgeView extends AppCompatTextView {

    /**
     * Position values for setBadgePosition; any other value falls to top-right in applyPosition.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int marginH;
    private int marginV;

    /**
     * With a target the badge is attached at once. A null target leaves it detached.
     */
    public BadgeView(Context context, View target) {
        this(context, (AttributeSet) null);
        if (target != null) attachTo(target);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp values become pixels through the screen density; at density 2.75, 4 dp is 11 px.
        int pad = dip(4);
        setPadding(pad, 0, pad, 0);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip(8));
        background.setColor(Color.parseColor("#FFE53935"));
        setBackground(background);
        marginH = marginV = dip(5);
        setVisibility(GONE);
    }

    private int dip(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * If the target has no ViewGroup parent, nothing is attached and applyPosition returns early
     * on later calls.
     */
    private void attachTo(View target) {
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) parent;
        FrameLayout container = new FrameLayout(getContext());
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        group.removeView(target);
        // The container takes the target's index, layout params and id, so it sits in the parent
        // where the target was.
        group.addView(container, index, params);
        container.setId(target.getId());
        // The target is added before the badge so the badge draws on top of it.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyPosition();
    }

    /**
     * Can be called before attaching; the stored value is then applied when attachTo runs
     * applyPosition.
     */
    public void setBadgePosition(int position) {
        badgePosition = position;
        applyPosition();
    }

    /** Distances from the target's edges, in dp. */
    public void setBadgeMargin(int horizontal, int vertical) {
        // Stored in pixels, so a later setBadgePosition reuses them without converting again.
        marginH = dip(horizontal);
        marginV = dip(vertical);
        applyPosition();
    }

    private void applyPosition() {
        // Not yet in a FrameLayout: nothing to position.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // The same margin on both sides of each axis, so it offsets the badge from whichever edges
        // the gravity picks.
        lp.setMargins(marginH, marginV, marginH, marginV);
        // Setting the params again makes the new gravity and margins take effect in the next
        // layout.
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
