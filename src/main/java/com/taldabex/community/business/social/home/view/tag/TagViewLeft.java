/*
 * Adds the point first and the label second, so in the horizontal row the point sits on the left
 * of the text.
 */
package com.taldabex.community.business.social.home.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** 朝左的标签：圆点在左，文字在右。 */
public class TagViewLeft extends TagView {

    public TagViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addPointAndText(View point, TextView text) {
        addView(point);
        addView(text);
    }
}
