/*
 * Builds a one-row list item from XML attributes: an optional icon, a title, an optional
 * description and an optional trailing arrow. The constructor reads the attributes into fields,
 * inflates the row layout into this RelativeLayout, looks up the child views and pushes the field
 * values onto them. Each public setter changes one field and reruns only the matching update
 * method, so the fields stay the source of what each child shows. The update methods need the
 * constructor to have finished, since the child views exist only after inflation.
 */
package com.selvevio.uicomp.widget.singleline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevio.uicomp.R;

/**
 * 通用规范串行列表
 */
public class QdSingleLine extends RelativeLayout {

    public enum Mode {
        SINGLE(0),// 单行模式
        ROUND(1);// 圆角模式

        private int mIntValue;

        /**
         * Any integer other than 0 or 1 falls back to SINGLE, so an out-of-range value never
         * throws.
         */
        public static Mode mapIntToValue(final int modeInt) {
            Mode mode;

            switch (modeInt) {
                case 0:
                    mode = SINGLE;
                    break;
                case 1:
                    mode = ROUND;
                    break;
                default:
                    mode = SINGLE;
            }

            return mode;
        }

        Mode(int modeInt) {
            mIntValue = modeInt;
        }

        int getIntValue() {
            return mIntValue;
        }
    }

    private Drawable mIcon;
    /**
     * 默认展示图标
     */
    private boolean mShowIcon = true;
    private String mTitleText;
    /**
     * A value of -1 in the color and size fields means the attribute was absent, and the update
     * methods then leave the layout's own value in place.
     */
    private int mTitleColor;
    private int mTitleSize;
    private String mDescText;
    private int mDescColor;
    private int mDescSize;
    private boolean mShowDesc;
    private boolean mShowArrow;

    private ImageView SingleLineIcon;
    private TextView SingleLineTitle;
    private TextView SingleLineDesc;
    private ImageView SingleLineArrow;

    /**
     * This is the only constructor, so the row is always built with an AttributeSet, as during XML
     * inflation.
     */
    public QdSingleLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SingleLine);

        mIcon = typedArray.getDrawable(R.styleable.SingleLine_sl_icon);
        mTitleText = typedArray.getString(R.styleable.SingleLine_sl_titleText);
        mTitleColor = typedArray.getColor(R.styleable.SingleLine_sl_titleColor, -1);
        // Sizes come back in pixels, which is why the update methods apply them with
        // COMPLEX_UNIT_PX.
        mTitleSize = typedArray.getDimensionPixelSize(R.styleable.SingleLine_sl_titleSize, -1);

        mDescText = typedArray.getString(R.styleable.SingleLine_sl_descText);
        mDescColor = typedArray.getColor(R.styleable.SingleLine_sl_descColor, -1);
        mDescSize = typedArray.getDimensionPixelSize(R.styleable.SingleLine_sl_descSize, -1);
        mShowDesc = typedArray.getBoolean(R.styleable.SingleLine_sl_showDesc, false);

        // A non-empty description forces the description visible even when sl_showDesc is false.
        if (mDescText != null && mDescText.length() > 0) {
            mShowDesc = true;
        }

        mShowArrow = typedArray.getBoolean(R.styleable.SingleLine_sl_showArrow, true);

        // All values are already copied into fields, since the TypedArray must not be read after
        // recycling.
        typedArray.recycle();

        updateUIByMode();
    }

    private void updateUIByMode() {
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(inflater);
        // Passing this as root attaches the inflated views as children of this row; assignViews
        // must come after, because findViewById finds nothing before inflation.
        layoutInflater.inflate(R.layout.single_line, this);

        assignViews();
        updateUI();
    }

    private void assignViews() {
        SingleLineIcon = (ImageView) findViewById(R.id.qd_single_list_icon);
        SingleLineTitle = (TextView) findViewById(R.id.qd_single_list_title);
        SingleLineDesc = (TextView) findViewById(R.id.qd_single_list_desc);
        SingleLineArrow = (ImageView) findViewById(R.id.qd_single_list_arrow);
    }

    private void updateUI() {
        updateIcon();
        updateTitle();
        updateDesc();
        updateArrow();
    }

    private void updateIcon() {
        // Both conditions are needed: calling showIcon() when no drawable was ever set keeps the
        // icon hidden.
        if (mShowIcon && mIcon != null) {
            SingleLineIcon.setVisibility(VISIBLE);
            SingleLineIcon.setImageDrawable(mIcon);
        } else {
            SingleLineIcon.setVisibility(GONE);
        }
    }

    private void updateTitle() {
        SingleLineTitle.setText(mTitleText);

        if (mTitleColor != -1) {
            SingleLineTitle.setTextColor(mTitleColor);
        }

        if (mTitleSize != -1) {
            SingleLineTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        }
    }

    private void updateDesc() {
        if (mShowDesc) {
            SingleLineDesc.setVisibility(VISIBLE);
            // Text, color and size are applied only while visible; a hidden description keeps
            // whatever was last set on the view.
            SingleLineDesc.setText(mDescText);

            if (mDescColor != -1) {
                SingleLineDesc.setTextColor(mDescColor);
            }

            if (mDescSize != -1) {
                SingleLineDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescSize);
            }
        } else {
            SingleLineDesc.setVisibility(GONE);
        }
    }

    private void updateArrow() {
        if (mShowArrow) {
            SingleLineArrow.setVisibility(VISIBLE);
        } else {
            SingleLineArrow.setVisibility(GONE);
        }
    }

    /*****************************   单行组件功能   ******************************/

    public void showIcon() {
        mShowIcon = true;
        updateIcon();
    }

    public void showIcon(Drawable drawable) {
        mIcon = drawable;
        showIcon();
    }

    public void hideIcon() {
        mShowIcon = false;
        updateIcon();
    }

    public void updateTitle(String titleStr) {
        mTitleText = titleStr;
        updateTitle();
    }

    /**
     * Passing -1 leaves the view's current color unchanged, because updateTitle skips that value.
     */
    public void updateTitleColor(int color) {
        mTitleColor = color;
        updateTitle();
    }

    public void showDesc(String descStr) {
        mShowDesc = true;
        mDescText = descStr;
        updateDesc();
    }

    /**
     * The color is stored before delegating, so it stays in effect for later showDesc(String)
     * calls too.
     */
    public void showDesc(String descStr, int color) {
        mDescColor = color;
        showDesc(descStr);
    }

    /**
     * Only visibility changes; the stored text and color are kept for the next showDesc.
     */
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
}
