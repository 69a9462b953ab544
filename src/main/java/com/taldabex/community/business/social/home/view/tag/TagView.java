/*
 * Shows one tag as a horizontal, vertically centred row: a 10dp white square point and a white
 * 12sp label. The constructor builds both views and calls addPointAndText, so each subclass fixes
 * their order. setData then fills the label from a TagInfo, and a click on the row passes that
 * TagInfo to the listener, if one is set.
 */
package com.taldabex.community.business.social.home.view.tag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图片上的标签：一个圆点和标签名，点击时回调 {@link TagViewListener}。
 * 子类决定圆点在文字的哪一边。
 */
public abstract class TagView extends LinearLayout implements View.OnClickListener {

    public interface TagViewListener {
        void onTagViewClicked(View view, TagInfo tagInfo);
    }

    /** 标签当前是否显示。 */
    public boolean isShow = true;

    protected final View pointView;
    protected final TextView textView;
    private TagInfo tagInfo;
    private TagViewListener tagViewListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int point = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        pointView = new View(context);
        pointView.setBackgroundColor(Color.WHITE);
        pointView.setLayoutParams(new LayoutParams(point, point));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x99000000);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // This runs inside the base constructor, before any subclass constructor body or field
        // initializer, so overrides must use only their arguments and not subclass fields.
        addPointAndText(pointView, textView);
        setOnClickListener(this);
    }

    /** 按朝向摆放圆点和文字。 */
    protected abstract void addPointAndText(View point, TextView text);

    /**
     * tagInfo must not be null, since its name is read here; the object is also kept for later
     * clicks.
     */
    public void setData(TagInfo tagInfo) {
        this.tagInfo = tagInfo;
        textView.setText(tagInfo.getTagName());
    }

    public void setTagViewListener(TagViewListener tagViewListener) {
        this.tagViewListener = tagViewListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Follows every visibility change made through this method, so INVISIBLE and GONE both set
        // isShow to false.
        isShow = visibility == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (tagViewListener != null) {
            tagViewListener.onTagViewClicked(this, tagInfo);
        }
    }
}
