/*
 * Turns AppBarLayout offset callbacks into three coarse states. onStateChanged is called only when
 * the state differs from the last one seen, so subclasses get one call per transition rather than
 * one per scroll step.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateTracker implements AppBarLayout.OnOffsetChangedListener {
    //当前布局状态
    private AppBarStateChangeListener.State currentState = AppBarStateChangeListener.State.IDLE;

    /**
     * 具体状态回调
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //观察垂直偏移量，确定状态
        AppBarStateChangeListener.State state;
        // An offset of 0 means fully expanded, and a magnitude at or beyond the total scroll range
        // means collapsed; anything between is IDLE. With a range of 300, an offset of -300 gives
        // COLLAPSED and -120 gives IDLE.
        if (verticalOffset == 0) {
            state = AppBarStateChangeListener.State.EXPANDED;
            if (currentState != state) {
                onStateChanged(appBarLayout, state);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = AppBarStateChangeListener.State.COLLAPSED;
            if (currentState != state) {
                onStateChanged(appBarLayout, state);
            }
        } else {
            state = AppBarStateChangeListener.State.IDLE;
            if (currentState != state) {
                onStateChanged(appBarLayout, state);
            }
        }
        // Because the stored state starts as IDLE, a first offset that falls between the two
        // limits produces no callback.
        currentState = state;
    }
}
