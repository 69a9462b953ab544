/*
 * Exposes the views of the f_phone_detail layout, two hint texts, a RecyclerView list and an
 * ItemTextView row, together with the bindable PhoneDetailViewModel, and offers static factories
 * to inflate or bind that layout. The overloads without a component use the default
 * DataBindingComponent; all inflate overloads end in ViewDataBinding.inflateInternal and the bind
 * overloads in ViewDataBinding.bind, each with R.layout.f_phone_detail, and cast the result to
 * this type. The concrete subclass sets the view fields through the protected constructor and
 * implements setViewModel.
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.framework.widget.ItemTextView;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.phone.PhoneDetailViewModel;

public abstract class PhoneDetailBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView hintTextView;

    @NonNull
    public final AppCompatTextView hintTitleTextView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ItemTextView itemTextView;

    /**
     * Read by the binding pass and the click handlers; when null the bound values fall back to 0
     * and null and clicks do nothing.
     */
    @Bindable
    protected PhoneDetailViewModel viewModel;

    protected PhoneDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                AppCompatTextView hintTextView, AppCompatTextView hintTitleTextView,
                RecyclerView listView, ItemTextView itemTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintTextView = hintTextView;
        this.hintTitleTextView = hintTitleTextView;
        this.listView = listView;
        this.itemTextView = itemTextView;
    }

    /**
     * The subclass also registers the model as an observable, so the model's property
     * notifications lead to rebinds.
     */
    public abstract void setViewModel(@Nullable PhoneDetailViewModel viewModel);

    @Nullable
    public PhoneDetailViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static PhoneDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static PhoneDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Returns the inflated view without a parent, because root is null and attachToRoot is false.
     */
    @Deprecated
    @NonNull
    public static PhoneDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PhoneDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.f_phone_detail, null, false, component);
    }

    @Deprecated
    @NonNull
    public static PhoneDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PhoneDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.f_phone_detail, root, attachToRoot, component);
    }


    /**
     * Attaches to a view that was already inflated from f_phone_detail.
     */
    public static PhoneDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static PhoneDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (PhoneDetailBinding)ViewDataBinding.bind(component, view, R.layout.f_phone_detail);
    }
}
