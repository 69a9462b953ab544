/*
 * Shows a bottom-sheet dialog fragment whose content is a data-binding layout, configured through
 * lambda setters that are evaluated at once and stored in fields. show reuses a fragment already
 * registered under the tag, or builds one and runs init on it. The fragment then inflates the
 * layout in onCreateView, passes the binding to the setOnBind block in onViewCreated, resizes the
 * sheet container in onStart and runs the dismiss callback in onDismiss.
 */
package com.lorretec.framework.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.lorretec.framework.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheet : BottomSheetDialogFragment(), BottomSheetConfig {

    companion object {

        private const val KEY_LAYOUT = "layout"

        private const val KEY_HEIGHT = "height"

        fun show(
            fragmentManager: FragmentManager,
            tag: String,
            init: BottomSheet.() -> Unit,
        ) {
            // The init block runs only on a newly created instance; a fragment already found under
            // the tag keeps its earlier configuration.
            val dialog = fragmentManager.findFragmentByTag(tag) ?: BottomSheet().apply(init)
            // Skipping a visible sheet avoids showing it twice; showNow commits the transaction
            // synchronously.
            if (!(dialog as BottomSheet).isVisible) {
                dialog.showNow(fragmentManager, tag)
            }
        }

        fun dismiss2(fragmentManager: FragmentManager, tag: String) {
            val dialog = fragmentManager.findFragmentByTag(tag)
            // Nothing happens when no fragment is registered under the tag.
            if (dialog != null) {
                (dialog as BottomSheet).dismiss()
            }
        }
    }

    @LayoutRes
    private var layout: Int = 0

    private var tag: String? = null

    @ColorRes
    private var backgroundColor: Int = android.R.color.background_light

    private var cancelable: Boolean = true

    private var dismiss: (() -> Unit)? = null

    @StyleRes
    private var animStyle: Int = R.style.DialogAnimStyle

    private var logic: ((ViewDataBinding) -> Unit)? = null

    private lateinit var mViewDataBinding: ViewDataBinding

    private var width: Int = -2

    private var dimAmount: Float = 0f

    /**
     * -2 equals ViewGroup.LayoutParams.WRAP_CONTENT and makes onStart leave the sheet container's
     * height untouched.
     */
    private var height: Int = -2

    private var radius: Float = 8f

    private var alpha: Int = -1


    override fun setLayoutRes(layout: () -> Int) {
        this.layout = layout()
    }

    override fun setTag(tag: () -> String) {
        this.tag = tag()
    }


    override fun setBackgroundColor(background: () -> Int) {
        this.backgroundColor = background()
    }

    override fun setCancelable(cancel: () -> Boolean) {
        this.cancelable = cancel()
        // Copies the value into DialogFragment's own isCancelable, the flag the dialog fragment
        // itself reads.
        isCancelable = this.cancelable
    }

    override fun setOnDismiss(dismiss: () -> Unit) {
        this.dismiss = dismiss
    }

    override fun setAnimStyle(anim: () -> Int) {
        this.animStyle = anim()
    }

    fun <T : ViewDataBinding> setOnBind(logic: T.() -> Unit) {
        // Unchecked cast: T must be the binding class generated for the layout given to
        // setLayoutRes, or the block fails when onViewCreated invokes it.
        this.logic = logic as ViewDataBinding.() -> Unit
    }

    override fun setWidth(width: () -> Int) {
        this.width = width()
    }

    override fun setDimAmount(dim: () -> Float) {
        this.dimAmount = dim()
    }

    override fun setHeight(height: () -> Int) {
        this.height = height()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the values written in onSaveInstanceState; the setOnBind and setOnDismiss
            // lambdas are not saved and stay null after recreation.
            layout = savedInstanceState.getInt(KEY_LAYOUT, layout)
            height = savedInstanceState.getInt(KEY_HEIGHT, height)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_LAYOUT, layout)
        outState.putInt(KEY_HEIGHT, height)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.dismiss?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Initialises the lateinit binding that onViewCreated reads, so onCreateView must run
        // first.
        mViewDataBinding = DataBindingUtil.inflate(inflater, layout, container, false)
        return mViewDataBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Only an explicit height is applied; for example, setHeight { 600 } sets the container's
        // layout height to 600 pixels.
        if (height != -2) {
            val dialog = dialog as BottomSheetDialog
            // 将高度应用到 BottomSheet 的父容器
            val bottomSheet = view!!.parent as ViewGroup
            val lp = bottomSheet.layoutParams
            lp.height = height
            (view!!.parent as ViewGroup).layoutParams = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the setOnBind block once the inflated views exist.
        logic?.invoke(mViewDataBinding)
    }

    override fun setRadius(radius: () -> Float) {
        this.radius = radius()
    }

    override fun setAlpha(alpha: () -> Int) {
        this.alpha = alpha()
    }
}
