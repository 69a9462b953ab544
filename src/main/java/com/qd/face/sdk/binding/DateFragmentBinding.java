/*
 * Declares the abstract binding for the f_date layout. It exposes the layout's three ItemTextView
 * rows and two divider views, and holds the DateFragment that bound expressions read. Static
 * factories either inflate f_date or bind a view that is already inflated. Every factory ends in
 * ViewDataBinding's bind or inflateInternal with R.layout.f_date, and the cast to this type relies
 * on the layout's binding class extending it. A concrete subclass supplies setFragment.
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorretec.framework.widget.ItemTextView;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.date.DateFragment;

public abstract class DateFragmentBinding extends ViewDataBinding {

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final ItemTextView middleItem;

    @NonNull
    public final ItemTextView bottomItem;

    @NonNull
    public final ItemTextView topItem;

    @Bindable
    protected DateFragment fragment;

    /**
     * localFieldCount is the number of observable field slots the subclass may register through
     * updateRegistration; the views arrive already looked up from the mapped layout.
     */
    protected DateFragmentBinding(final Object bindingComponent, final View root, final int localFieldCount, final ItemTextView topItem, final View divider1, final View divider2, final ItemTextView middleItem, final ItemTextView bottomItem) {
        super(bindingComponent, root, localFieldCount);
        this.topItem = topItem;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.middleItem = middleItem;
        this.bottomItem = bottomItem;
    }

    public static DateFragmentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DateFragmentBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        // The view must already be inflated from f_date, since the cast assumes that layout's
        // binding extends this class.
        return (DateFragmentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.f_date);
    }

    @NonNull
    public static DateFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DateFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DateFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (DateFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.f_date, viewGroup, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DateFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object bindingComponent) {
        // Passes a null parent and false, so the returned root is detached and the caller must add
        // it to a container.
        return (DateFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.f_date, null, false, bindingComponent);
    }

    @Nullable
    public DateFragment getFragment() {
        return this.fragment;
    }

    /**
     * Implementations store the fragment and request a rebind so the rows and click targets pick
     * it up.
     */
    public abstract void setFragment(@Nullable final DateFragment fragment);
}
