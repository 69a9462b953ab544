/*
 * Abstract AppBarLayout offset listener whose subclasses implement the callback; State names the
 * expanded, collapsed and idle positions.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
