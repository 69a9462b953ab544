/*
 * Base fragment that inflates a data-binding layout chosen by getLayoutId and passes the typed
 * binding to onBindingCreated before returning its root view. It also keeps an observable title
 * and copies it into the activity's title whenever the fragment is resumed while visible or is
 * shown again.
 */
package com.lorretec.framework.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class AbstractFragment<T : ViewDataBinding> : Fragment() {

    /**
     * Created on first access, through getTitleData.
     */
    private val mTitleData by lazy {
        ObservableField<String>()
    }

    abstract fun getLayoutId(): Int

    open fun isTitleEnabled(): Boolean = false

    fun getTitleData(): ObservableField<String> = mTitleData

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initFragment()
    }

    private fun initFragment() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val dataBinding: ViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Unchecked because T is erased at runtime; subclasses must declare T as the binding class
        // generated for getLayoutId.
        @Suppress("UNCHECKED_CAST")
        onBindingCreated(dataBinding as T)
        return dataBinding.root
    }

    open fun onBindingCreated(contentViewDataBinding: T) {}

    /**
     * The page on top names the screen: its title shows in the activity's bar.
     */
    override fun onResume() {
        super.onResume()
        // If no title was ever set, get() returns null and the activity receives a null title.
        if (!isHidden) activity?.title = getTitleData().get()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers show/hide transactions, which do not resume the fragment again.
        if (!hidden) activity?.title = getTitleData().get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
