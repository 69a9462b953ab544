/*
 * Builds a list row with an optional icon, a title, an optional description and an optional
 * trailing arrow. The constructor reads styled attributes into fields, then inflates
 * qd_single_list_item, looks up its four child views and renders each part from the fields. Each
 * public show, hide or update method changes a field and re-renders only its own part, so the
 * fields decide what is shown.
 */
package com.taldabex.community.framework.widget.qdsinglelist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;

public class QdSingleList extends RelativeLayout{

    /**
     * Maps an integer back to a mode; 1 gives ROUND and any unknown value such as 5 falls back to
     * SINGLE.
     */
    public enum Mode {
        SINGLE(0), ROUND(1);

        private int mIntValue;

        public static Mode mapIntToValue(final int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return SINGLE;
        }

        Mode(int modeInt) {
            this.mIntValue = modeInt;
        }

        int getIntValue() {
            return mIntValue;
        }
    }

    private Drawable mIcon;
    private String mTitleText;
    private int mTitleColor;
    private int mTitleSize;
    /**
     * Icon is wanted by default, but appears only when a drawable is also set.
     */
    private boolean mShowIcon = true;
    private boolean mShowArrow;
    private boolean mShowDesc;
    private String mDescText;
    private int mDescColor;
    private int mDescSize;
    private ImageView qdSingleListArrow;
    private ImageView qdSingleListIcon;
    private TextView qdSingleListTitle;
    private TextView qdSingleListDesc;

    public QdSingleList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Attributes are read by position within QdSingleList; -1 for colors and sizes marks an unset
     * value that leaves the layout's own styling.
     */
    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs,  R.styleable.QdSingleList);

        mIcon = a.getDrawable(0);
        mTitleText = a.getString(1);
        mTitleColor = a.getColor(2, -1);
        mTitleSize = a.getDimensionPixelSize(3, -1);

        mDescText = a.getString(4);
        mDescColor = a.getColor(5, -1);
        mDescSize = a.getDimensionPixelSize(6, -1);
        mShowDesc = a.getBoolean(7, false);
        // A non-empty description forces it visible even when attribute 7 is false, e.g. text
        // "abc" with showDesc false is still shown.
        if (mDescText != null && mDescText.length() > 0) {
            mShowDesc = true;
        }

        // Arrow is visible when the attribute is absent.
        mShowArrow = a.getBoolean(8, true);

        a.recycle();

        updateUIByMode();
    }

    /**
     * Inflation must come before assignViews and updateUI, since both look up or write to the
     * inflated children.
     */
    private void updateUIByMode() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.qd_single_list_item, this);

        assignViews();

        updateUI();
    }

    private void assignViews() {
        qdSingleListIcon = (ImageView) findViewById(R.id.qd_single_list_icon);
        qdSingleListTitle = (TextView) findViewById(R.id.qd_single_list_title);
        qdSingleListDesc = (TextView) findViewById(R.id.qd_single_list_desc);
        qdSingleListArrow = (ImageView) findViewById(R.id.qd_single_list_arrow);
    }

    private void updateUI() {
        updateIcon();
        updateTitle();
        updateDesc();
        updateArrow();
    }

    /**
     * Hidden when the flag is off or no drawable is set, so showIcon() without a drawable keeps it
     * gone.
     */
    private void updateIcon() {
        if (mShowIcon && mIcon != null) {
            qdSingleListIcon.setImageDrawable(mIcon);
            qdSingleListIcon.setVisibility(VISIBLE);
        } else {
            qdSingleListIcon.setVisibility(GONE);
        }
    }

    private void updateTitle() {
        qdSingleListTitle.setText(mTitleText);

        if (mTitleColor != -1) {
            qdSingleListTitle.setTextColor(mTitleColor);
        }

        if (mTitleSize != -1) {
            // Pixel unit because getDimensionPixelSize already converted the attribute to pixels.
            qdSingleListTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        }
    }

    /**
     * Color and size are applied only while visible; hiding keeps the stored text for a later
     * show.
     */
    private void updateDesc() {
        if (mShowDesc) {
            qdSingleListDesc.setVisibility(VISIBLE);
            qdSingleListDesc.setText(mDescText);
            if (mDescColor != -1) {
                qdSingleListDesc.setTextColor(mDescColor);
            }

            if (mDescSize != -1) {
                qdSingleListDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescSize);
            }
        } else {
            qdSingleListDesc.setVisibility(GONE);
        }
    }

    private void updateArrow() {
        if (mShowArrow) {
            qdSingleListArrow.setVisibility(VISIBLE);
        } else {
            qdSingleListArrow.setVisibility(GONE);
        }
    }

    public void showIcon() {
        mShowIcon = true;
        updateIcon();
    }

    public void showIcon(Drawable iconDrawable) {
        mIcon = iconDrawable;
        showIcon();
    }

    public void hideIcon() {
        mShowIcon = false;
        updateIcon();
    }

    public void updateTitle(String title) {
        mTitleText = title;
        updateTitle();
    }

    /**
     * Passing -1 leaves the previously applied color in place, because updateTitle skips that
     * value.
     */
    public void updateTitleColor(int titleColor) {
        mTitleColor = titleColor;
        updateTitle();
    }

    public void showDesc(String desc) {
        mShowDesc = true;
        mDescText = desc;
        updateDesc();
    }

    /**
     * The color is stored first so the updateDesc run by showDesc applies it.
     */
    public void showDesc(String desc, int color) {
        mDescColor = color;
        showDesc(desc);
    }

    public void hideDesc() {
        mShowDesc = false;
        updateDesc();
    }

    public void showArrow() {
        mShowArrow = true;
        updateArrow();
    }

    public void hideArrow() {
        mShowArrow = false;
        updateArrow();
    }

    public ImageView getQdSingleListArrow() {
        return qdSingleListArrow;
    }

    public ImageView getQdSingleListIcon() {
        return qdSingleListIcon;
    }

    public TextView getQdSingleListTitle() {
        return qdSingleListTitle;
    }

    public TextView getQdSingleListDesc() {
        return qdSingleListDesc;
    }
}
