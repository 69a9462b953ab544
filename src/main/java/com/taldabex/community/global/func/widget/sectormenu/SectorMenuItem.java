/*
 * Builds one menu button as a vertical LinearLayout that holds a round 48 dp icon and a label
 * TextView, which stays hidden until a label is set. create sets the icon and its turn. setColor
 * repaints the oval background drawable, which is kept in a field so the same drawable can be
 * recoloured without rebuilding the view. The owning menu reaches the layout through the
 * package-private getView.
 */
package com.taldabex.community.global.func.widget.sectormenu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One button of a SectorMenuButton: a round icon, turned by its icon angle, with an optional label
 * under it.
 */
public class SectorMenuItem {

    private final LinearLayout view;
    private final ImageView iconView;
    private final TextView labelView;
    private final GradientDrawable background;
    private String label;

    private SectorMenuItem(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        // 48 dp in pixels, rounded, for example 144 px at density 3.0; it is used for both width
        // and height so the oval stays a circle.
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        iconView.setBackground(background);
        view.addView(iconView, new LinearLayout.LayoutParams(size, size));
        labelView = new TextView(context);
        // Hidden at first so that an item without a label takes no space below its icon.
        labelView.setVisibility(View.GONE);
        view.addView(labelView);
    }

    /** An item showing drawableRes turned by iconAngle degrees. */
    public static SectorMenuItem create(Context context, int drawableRes, int iconAngle) {
        SectorMenuItem item = new SectorMenuItem(context);
        item.setIcon(context, drawableRes);
        item.setIconAngle(iconAngle);
        return item;
    }

    public void setIcon(Context context, int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    public void setIconAngle(int iconAngle) {
        // The whole ImageView turns about its pivot, background included; because the oval is a
        // circle, only the icon shows the turn.
        iconView.setRotation(iconAngle);
    }

    /** The colour of the round background, from a colour resource. */
    public void setColor(Context context, int colorRes) {
        background.setColor(ContextCompat.getColor(context, colorRes));
    }

    public void setSelected(boolean selected) {
        // The selected state is set on the outer layout, and a ViewGroup passes that state down to
        // the icon and the label.
        view.setSelected(selected);
    }

    public void setLabel(String label) {
        this.label = label;
        labelView.setText(label);
        // null hides the label again, while an empty string still leaves an empty TextView
        // visible.
        labelView.setVisibility(label == null ? View.GONE : View.VISIBLE);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Package-private, so only classes in the sectormenu package can place this layout.
     */
    View getView() {
        return view;
    }
}
