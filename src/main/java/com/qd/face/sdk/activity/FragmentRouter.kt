/*
 * Navigates between SDK pages inside android.R.id.content using one stored FragmentManager and a
 * page factory. init must run first, because it sets both lateinit fields that showPage reads.
 * showPage pushes a new page over the visible one on the back stack. The registered callback
 * removes each pushed fragment once its view is destroyed.
 */
package com.qd.face.sdk.activity

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.qd.face.sdk.R
import com.qd.face.sdk.fragment.home.SDKHomeFragment

/**
 * 多Fragment管理器
 */
object FragmentRouter {

    private const val TAG = "Router"

    /**
     * Holds the id returned by the latest showPage commit and starts at -2.
     */
    private var transactionId = -2

    private lateinit var fragmentManager: FragmentManager

    /**
     * Builds a new Fragment from a page number and is called once per showPage, before the
     * duplicate check.
     */
    private lateinit var onCreateFragment: (page: Int) -> Fragment

    fun init(fm: FragmentManager, onCreateFragment: (Int) -> Fragment) {
        this.onCreateFragment = onCreateFragment
        this.fragmentManager = fm
        // The home page replaces the content view without a back-stack entry, so back navigation
        // cannot pop it.
        fm.beginTransaction().replace(android.R.id.content, SDKHomeFragment.newInstance()).commit()
        // The false argument means only this manager's own fragments are watched, not nested
        // children.
        fm.registerFragmentLifecycleCallbacks(RouterFragmentCallback(), false)
    }

    /**
     * The new page is compared with the top fragment by simple class name, skipping Glide's
     * request-manager fragments. Asking for the page already on top builds a fragment but adds
     * nothing.
     */
    fun showPage(page: Int, vararg params: Pair<String, Any>) {
        val fragment = onCreateFragment(page)
        if (params.isNotEmpty()) {
            val args = Bundle()
            for ((key, value) in params) {
                // Only String, Parcelable, Int and Boolean values are stored. Any other type, for
                // example a Long, is dropped silently.
                when (value) {
                    is String -> args.putString(key, value)
                    is Parcelable -> args.putParcelable(key, value)
                    is Int -> args.putInt(key, value)
                    is Boolean -> args.putBoolean(key, value)
                }
            }
            // Arguments are set only when params were passed.
            fragment.arguments = args
        }
        // 当前可见fragment
        val current = fragmentManager.fragments.lastOrNull { it !is SupportRequestManagerFragment } as Fragment
        // 同类分页忽略
        if (current.javaClass.simpleName == fragment.javaClass.simpleName) return
        // 增加到回退栈
        transactionId = fragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.fragment_left_in, R.anim.fragment_left_out, R.anim.fragment_right_in, R.anim.fragment_right_out)
            .add(android.R.id.content, fragment)
            .hide(current)
            .show(fragment)
            .addToBackStack(null)
            .setReorderingAllowed(true)
            .commit()
    }

    class RouterFragmentCallback : FragmentManager.FragmentLifecycleCallbacks() {
        // 非首页Fragment在此回调时移除
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)
            // Non-home fragments are removed when their view is destroyed, for example after back
            // pops them. commitAllowingStateLoss lets this commit run after state is saved.
            if (f !is SDKHomeFragment) fm.beginTransaction().remove(f).commitAllowingStateLoss()
        }
    }
}
