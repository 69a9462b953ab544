/*
 * Shows a configurable dialog fragment that inflates a data-binding layout, hands the binding to a
 * caller-supplied callback and styles its window when started. Each setter evaluates its lambda at
 * once and stores the result in a field, and the companion's show either reuses a fragment already
 * registered under the tag or creates one and runs the configuration block on it. The plain fields
 * are saved to the instance-state bundle and read back in onCreate, while the logic and dismiss
 * callbacks live only in memory. onCreateView consumes layoutRes and logic, and onStart turns the
 * remaining fields into background, animation, dim and size.
 */
package com.lorretec.framework.dialog

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.lorretec.framework.R

class CustomDialogFragment : AppCompatDialogFragment(), BottomSheetConfig {

    @LayoutRes
    private var layoutRes: Int = 0

    @ColorRes
    private var backgroundColor: Int = android.R.color.background_light

    private var tag: String? = null

    private var logic: ((Any) -> Unit)? = null

    private var dismiss: (() -> Unit)? = null

    private var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var radius: Float = 8.0f
    /**
     * -1 marks "not set": onStart leaves the drawable's alpha untouched while it holds this value.
     */
    private var alpha: Int = -1
    /**
     * -1.0f likewise keeps the window's own dim amount, since onStart only calls setDimAmount for
     * other values.
     */
    private var dimAmount: Float = -1.0f

    @StyleRes
    private var anim: Int = R.style.DialogAnimStyle
    private var cancelable: Boolean = true

    override fun setLayoutRes(layout: () -> Int) {
        layoutRes = layout()
    }

    override fun setTag(tag: () -> String) {
        this.tag = tag()
    }

    override fun setBackgroundColor(background: () -> Int) {
        backgroundColor = background()
    }

    override fun setCancelable(cancel: () -> Boolean) {
        this.cancelable = cancel()
    }

    fun <T : ViewDataBinding> setLogic(logic: (T) -> Unit) {
        // The callback is stored with its binding type erased so one field can hold it for any
        // binding class; onCreateView passes the inflated ViewDataBinding back in.
        this.logic = logic as ((Any) -> Unit)
    }

    override fun setOnDismiss(dismiss: () -> Unit) {
        this.dismiss = dismiss
    }

    override fun setAnimStyle(anim: () -> Int) {
        this.anim = anim()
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
        // Only a recreated fragment gets a bundle; each read falls back to the current field value
        // when its key is absent, and keys must match onSaveInstanceState, e.g. cancelable lives
        // under "cancelableOutside".
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt("layoutRes", layoutRes)
            backgroundColor = savedInstanceState.getInt("backgroundColor", backgroundColor)
            tag = savedInstanceState.getString("tag", tag)
            width = savedInstanceState.getInt("width", width)
            height = savedInstanceState.getInt("height", height)
            radius = savedInstanceState.getFloat("radius", radius)
            alpha = savedInstanceState.getInt("alpha", alpha)
            dimAmount = savedInstanceState.getFloat("dimAmount", dimAmount)
            anim = savedInstanceState.getInt("anim", anim)
            cancelable = savedInstanceState.getBoolean("cancelableOutside", cancelable)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("layoutRes", layoutRes)
        outState.putInt("backgroundColor", backgroundColor)
        outState.putString("tag", tag)
        outState.putInt("width", width)
        outState.putInt("height", height)
        outState.putFloat("radius", radius)
        outState.putInt("alpha", alpha)
        outState.putFloat("dimAmount", dimAmount)
        outState.putInt("anim", anim)
        outState.putBoolean("cancelableOutside", cancelable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // layoutRes must be set before the view is created; the root is inflated without attaching
        // to container.
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            layoutRes,
            container, false
        )
        // Runs after inflation so the callback can bind views; with no logic set the layout is
        // shown unbound.
        logic?.invoke(dataBinding)
        return dataBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's callback runs before the superclass handles the dismissal.
        dismiss?.invoke()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // With no dialog, styling is skipped entirely.
        val dialog = dialog ?: return
        dialog.setCanceledOnTouchOutside(cancelable)
        // A new drawable is built on every start; the radius is in pixels, 8px by default.
        val background = GradientDrawable()
        background.setCornerRadius(radius)
        background.setColor(ContextCompat.getColor(context!!, backgroundColor))

        if (alpha != -1) {
            background.setAlpha(alpha)
        }

        val window = dialog.window
        if (window != null) {
            window.setWindowAnimations(anim)
            window.setBackgroundDrawable(background)
            if (dimAmount != -1.0f) {
                window.setDimAmount(dimAmount)
            }
            // Size is applied last; both dimensions default to WRAP_CONTENT.
            window.setLayout(width, height)
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            now: Boolean = false,
            tag: String,
            dialog: CustomDialogFragment.() -> Unit
        ) {
            //查询是否已添加到事务中
            var fragment = fragmentManager.findFragmentByTag(tag)
            // A fragment found by tag keeps its earlier configuration; the dialog block only runs
            // on a newly created one.
            if (fragment == null) {
                fragment = CustomDialogFragment()
                dialog.invoke(fragment)
            }
            // A dialog already visible under this tag is not shown again.
            if (!fragment.isVisible) {
                // A different fragment type registered under this tag makes this cast throw
                // ClassCastException.
                fragment as CustomDialogFragment
                // showNow commits the transaction synchronously, show schedules it.
                if (now)fragment.showNow(fragmentManager, tag) else fragment.show(fragmentManager,tag)

            }
        }

        /**
         * 按tag关闭弹窗
         */
        fun dismiss(fragmentManager: FragmentManager, tag: String) {
            // Does nothing when no fragment has this tag; dismissAllowingStateLoss lets this run
            // after state has been saved.
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                (fragment as CustomDialogFragment).dismissAllowingStateLoss()
            }
        }
    }

    override fun setRadius(radius: () -> Float) {
        this.radius = radius()
    }

    override fun setAlpha(alpha: () -> Int) {
        this.alpha = alpha()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
