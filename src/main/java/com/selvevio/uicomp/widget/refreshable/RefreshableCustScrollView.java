package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The refreshable scroll view of the goods detail screens.
 */
public class RefreshableCustScrollView extends RefreshableScrollView {

    public RefreshableCustScrollView(Context context) {
        super(context);
    }

    public RefreshableCustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
