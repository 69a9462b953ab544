/*
 * A row with a title, a check box and an optional bottom divider, built from the
 * custom_publish_single_select layout. The constructors read the title, the initial check state
 * and the divider flag from XML attributes, inflate the layout into this view, then push those
 * values into the child views once. Later changes go straight to the children.
 */
package com.taldabex.community.business.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;

public class PublishSingleSelectView extends RelativeLayout {

    private TextView titleView;
    private CheckBox checkBox;

    private View dividerView;//底部分割线
    private boolean dividerVisible;

    private String title;
    private boolean checked;


    public PublishSingleSelectView(Context context) {
        super(context);
        init(context, null);
    }

    public PublishSingleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PublishSingleSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With no attrs, the title stays null, the box unchecked and the divider hidden.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Values are read by styleable index, so the indices here must match the attribute
            // order of the PublishSingleSelectView styleable.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PublishSingleSelectView);
            checked=ta.getBoolean(0,false);
            title=ta.getString(2);
            dividerVisible=ta.getBoolean(1,false);
            ta.recycle();
        }
        // Passing this as root attaches the layout to this view, so the lookups below search its
        // children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_publish_single_select, this);
        titleView = rootView.findViewById(R.id.tv_left_title);
        checkBox = rootView.findViewById(R.id.cb_right);
        dividerView = rootView.findViewById(R.id.view_split);

        refreshViews();
    }

    private void refreshViews() {
        titleView.setText(title);
        checkBox.setChecked(checked);
        dividerView.setVisibility(dividerVisible ? VISIBLE : GONE);
    }

    public void setCheckBoxChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Changes only the shown text; the stored title field keeps the XML value.
     */
    public void setTvLeftTitle(String value) {
        titleView.setText(value);
    }

}
