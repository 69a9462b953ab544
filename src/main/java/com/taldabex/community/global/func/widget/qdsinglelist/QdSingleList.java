/*
 * Builds a single list row from XML attributes: an icon, a title, an optional description and an
 * arrow, inflated from qd_single_list_item into this RelativeLayout. Attributes are copied once
 * into fields, then setupView inflates, finds the child views and applies every field through the
 * update methods. Each public show, hide or set method changes fields and re-runs only the
 * matching update, so the fields decide what is displayed. A Mode enum maps integers to SINGLE or
 * ROUND.
 */
package com.taldabex.community.global.func.widget.qdsinglelist;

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

public class QdSingleList extends RelativeLayout {
    private static final int MODE_ROUND = 1;
    private static final int MODE_SINGLE = 0;
    private ImageView qdSingleListArrow;
    private TextView qdSingleListDesc;
    private ImageView qdSingleListIcon;
    private TextView qdSingleListTitle;
    private int titleColor;
    private String descText;
    private int descColor;
    private Drawable iconDrawable;
    private boolean iconVisible = true;
    private boolean arrowVisible;
    private boolean descVisible;
    private float descSize;
    private float titleSize;
    private int titleStyle;
    private String titleText;

    public QdSingleList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void findViews() {
        this.qdSingleListIcon = (ImageView) findViewById(R.id.qd_single_list_icon);
        this.qdSingleListTitle = (TextView) findViewById(R.id.qd_single_list_title);
        this.qdSingleListDesc = (TextView) findViewById(R.id.qd_single_list_desc);
        this.qdSingleListArrow = (ImageView) findViewById(R.id.qd_single_list_arrow);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The numeric arguments are indices into the QdSingleList styleable array. Colours and
        // sizes default to -1 as an unset marker that the update methods skip; as a colour, -1 is
        // opaque white (0xFFFFFFFF), so an explicit white is treated as unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QdSingleList);
        this.iconDrawable = a.getDrawable(3);
        this.titleText = a.getString(9);
        this.titleColor = a.getColor(6, -1);
        this.titleSize = a.getDimension(7, -1.0f);
        this.titleStyle = a.getInt(8, 0);
        this.descText = a.getString(2);
        this.descColor = a.getColor(0, -1);
        this.descSize = a.getDimension(1, -1.0f);
        this.descVisible = a.getBoolean(5, false);
        // A non-empty description forces it visible even when the visibility attribute is false;
        // text "abc" with visibility false still shows.
        if (this.descText != null && this.descText.length() > 0) {
            this.descVisible = true;
        }
        this.arrowVisible = a.getBoolean(4, true);
        // Recycled before setupView, which uses only the copied fields.
        a.recycle();
        setupView();
    }

    private void updateArrow() {
        if (this.arrowVisible) {
            this.qdSingleListArrow.setVisibility(0);
        } else {
            this.qdSingleListArrow.setVisibility(8);
        }
    }

    /**
     * Text, colour and size are applied only on the visible path, so values set while hidden take
     * effect on the next showDesc. getDimension returns pixels, hence COMPLEX_UNIT_PX.
     */
    private void updateDesc() {
        if (this.descVisible) {
            this.qdSingleListDesc.setVisibility(0);
            this.qdSingleListDesc.setText(this.descText);
            if (this.descColor != -1) {
                this.qdSingleListDesc.setTextColor(this.descColor);
            }
            if (this.descSize != -1.0f) {
                this.qdSingleListDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.descSize);
                return;
            }
            return;
        }
        this.qdSingleListDesc.setVisibility(8);
    }

    private void updateIcon() {
        // A missing drawable hides the icon even when iconVisible is true, so
        // setIconDrawable(null) hides it too.
        if (!this.iconVisible || this.iconDrawable == null) {
            this.qdSingleListIcon.setVisibility(8);
        } else {
            this.qdSingleListIcon.setVisibility(0);
            this.qdSingleListIcon.setImageDrawable(this.iconDrawable);
        }
    }

    private void updateTitle() {
        this.qdSingleListTitle.setText(this.titleText);
        // Fake bold is only ever switched on here, never cleared by a later call. The size goes
        // straight to the paint in pixels.
        if (this.titleStyle == 1) {
            this.qdSingleListTitle.getPaint().setFakeBoldText(true);
        }
        if (this.titleColor != -1) {
            this.qdSingleListTitle.setTextColor(this.titleColor);
        }
        if (this.titleSize != -1.0f) {
            this.qdSingleListTitle.getPaint().setTextSize(this.titleSize);
        }
    }

    private void refreshViews() {
        updateIcon();
        updateTitle();
        updateDesc();
        updateArrow();
    }

    private void setupView() {
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.qd_single_list_item, this);
        findViews();
        refreshViews();
    }

    public void hideArrow() {
        this.arrowVisible = false;
        updateArrow();
    }

    public void hideDesc() {
        this.descVisible = false;
        updateDesc();
    }

    public void hideIcon() {
        this.iconVisible = false;
        updateIcon();
    }

    public void showArrow() {
        this.arrowVisible = true;
        updateArrow();
    }

    public void showDesc(String descText) {
        this.descVisible = true;
        this.descText = descText;
        updateDesc();
    }

    public void showDescWithColor(String descText, int color) {
        // Set before showDesc so the updateDesc it triggers applies the new colour; a colour of -1
        // leaves the current text colour unchanged.
        this.descColor = color;
        showDesc(descText);
    }

    public void showIcon() {
        this.iconVisible = true;
        updateIcon();
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        showIcon();
    }

    public void setTitleText(String title) {
        this.titleText = title;
        updateTitle();
    }

    public void setTitleColor(int titleColor) {
        // Passing -1 stores the value but leaves the displayed colour as it is, because
        // updateTitle treats -1 as unset.
        this.titleColor = titleColor;
        updateTitle();
    }

    public TextView getQdSingleListDesc() {
        return this.qdSingleListDesc;
    }

    public ImageView getQdSingleListIcon() {
        return this.qdSingleListIcon;
    }

    public TextView getQdSingleListTitle() {
        return this.qdSingleListTitle;
    }

    public ImageView getQdSingleListArrow() {
        return this.qdSingleListArrow;
    }

    public String getTitleText() {
        return this.titleText;
    }

    public enum Mode {
        SINGLE(0), ROUND(1);

        private int mIntValue;

        private Mode(int intVal) {
            this.mIntValue = intVal;
        }

        int getIntValue() {
            return this.mIntValue;
        }

        public static Mode mapIntToValue(int intVal) {
            // Only 1 maps to ROUND; 0, negatives and any other value fall back to SINGLE.
            if (intVal != 1) {
                return SINGLE;
            }
            return ROUND;
        }
    }
}
