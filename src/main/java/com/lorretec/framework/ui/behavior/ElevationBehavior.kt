/*
 * Links a scrolling child to an AppBarLayout in a CoordinatorLayout and switches the bar's shadow
 * on and off as the content scrolls. onDependentViewChanged stores the bar and clears its
 * elevation each time the bar changes. Each later nested scroll sets the elevation on that same
 * stored bar, keyed on whether any vertical distance was consumed.
 */
package com.lorretec.framework.ui.behavior

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.lorretec.framework.ui.dpToPx
import com.google.android.material.appbar.AppBarLayout

class ElevationBehavior : AppScrollingViewBehavior {
    /**
     * Assigned in onDependentViewChanged and read in onNestedScroll, so onDependentViewChanged must
     * have run before onNestedScroll, or the lateinit access throws.
     */
    private lateinit var mDependency: View

    constructor() : super() {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Walks the list in order and returns the first AppBarLayout; a null or empty list, or one
     * with no AppBarLayout, gives null.
     */
    override fun findFirstDependency(views: MutableList<View>?): View? {
        if (!views.isNullOrEmpty()) {
            for (view in views) {
                if (view is AppBarLayout) {
                    return view
                }
            }
        }
        return null
    }

    /**
     * Only AppBarLayout views count as dependencies, so the callbacks below only ever receive the
     * bar.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        this.mDependency = dependency
        // API 21 and up set elevation directly; older versions go through ViewCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mDependency.elevation = 0f
        } else {
            ViewCompat.setElevation(this.mDependency, 0f)
        }
        // Returning true reports the child as changed to CoordinatorLayout after each bar update.
        return true
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any consumed vertical scroll, up or down (for example dyConsumed = -12 or 30),
            // raises the bar to dpToPx(6); a pass with dyConsumed = 0 drops it to 0, so the shadow
            // shows only while content moves.
            this.mDependency.elevation = if (dyConsumed != 0) dpToPx(6) else 0F
        } else {
            ViewCompat.setElevation(mDependency, if (dyConsumed != 0) dpToPx(6) else 0F)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Accepts every nested scroll on any axis, so horizontal scrolls also reach
        // onNestedScroll, where dyConsumed is 0 and the elevation clears.
        return true;
    }
}
