// Stand-in for the AVLoadingIndicatorView widget (com.wang.avi, which no registry serves; the tree holds only some of its indicator classes): a view that shows or hides itself.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Shows the indicator. */
    public void k() {
        show();
    }

    /** Hides the indicator. */
    public void f() {
        hide();
    }

    public void smoothToShow() {
        show();
    }

    public void smoothToHide() {
        hide();
    }
}
