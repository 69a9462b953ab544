/*
 * Declares the d_item_phone binding. It holds a nullable row handler and phone model, each with a
 * getter and an abstract setter, plus static inflate and bind helpers that all resolve to
 * R.layout.d_item_phone. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.phone.PhoneItemViewHolder;
import com.qd.face.sdk.model.PhoneModel;

public abstract class PhoneItemBinding extends ViewDataBinding {
    /**
     * Exposes no view references; idx is passed through to ViewDataBinding unchanged.
     */
    protected PhoneItemBinding(Object component, View root, int idx) {
        super(component, root, idx);
    }

    /**
     * The subclass publishes changes to this field under the BR.holder id.
     */
    @Nullable
    @Bindable
    protected PhoneItemViewHolder handler;

    @Nullable
    @Bindable
    protected PhoneModel model;

    /**
     * The subclass records the change and schedules a rebind.
     */
    public abstract void setHandler(@Nullable PhoneItemViewHolder handler);

    @Nullable
    public PhoneItemViewHolder getHandler() {
        return handler;
    }

    public abstract void setModel(@Nullable PhoneModel model);

    @Nullable
    public PhoneModel getModel() {
        return model;
    }

    @NonNull
    public static PhoneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PhoneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.d_item_phone, root, attachToRoot, component);
    }

    @NonNull
    public static PhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PhoneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.d_item_phone, null, false, component);
    }

    /**
     * The cast assumes root was inflated from d_item_phone.
     */
    public static PhoneItemBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhoneItemBinding bind(@NonNull View root, @Nullable Object component) {
        return (PhoneItemBinding) ViewDataBinding.bind(component, root, R.layout.d_item_phone);
    }
}
