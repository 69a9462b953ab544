/*
 * Turns a given piece of a TextView's text into a clickable, non-underlined link with the Link
 * Builder library.
 */
package com.taldabex.community.global.func.utils;

import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

/**
 * textview util
 */
public class TextViewUtil {
    /**
     * The link applies only where the view's current text contains clickTxt. This overload also
     * sets the link color, and the other overload keeps the library's default color.
     */
    public static void multiClickTextView(TextView tv, String clickTxt, int clickTxtColor,Link.OnClickListener listenter) {
        Link link = new Link(clickTxt);
        link.setOnClickListener(listenter);
        link.setTextColor(clickTxtColor).setUnderlined(false);
        LinkBuilder.on(tv).addLink(link).build();
    }


    public static void multiClickTextView(TextView tv, String clickTxt,Link.OnClickListener listenter) {
        Link link = new Link(clickTxt);
        link.setOnClickListener(listenter).setUnderlined(false);
        LinkBuilder.on(tv).addLink(link).build();
    }

}
