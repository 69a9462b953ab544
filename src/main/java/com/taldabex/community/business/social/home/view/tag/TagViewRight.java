/*
 * Adds the label first and the point second, so in the horizontal row the point ends up on the
 * right of the text.
 */
package com.taldabex.community.business.social.home.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** 朝右的标签：文字在左，圆点在右。 */
public class TagViewRight extends TagView {

    public TagViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addPointAndText(View point, TextView text) {
        addView(text);
        addView(point);
    }
}
