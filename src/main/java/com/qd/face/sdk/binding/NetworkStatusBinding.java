/*
 * Declares the abstract binding for the status_network layout. It exposes the layout's message
 * view and root ConstraintLayout, and holds an OnReloadCallback for the retry action. bind wraps
 * an existing view and the inflate overloads create a new one, all through ViewDataBinding with
 * R.layout.status_network. DataBindingUtil's default component is used when no component is given.
 * The concrete subclass implements setReloadCallback and decides when the callback runs.
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.R;
import com.qd.face.sdk.callback.OnReloadCallback;

public abstract class NetworkStatusBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView messageView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Bindable
    protected OnReloadCallback reloadCallback;

    /**
     * The subclass passes the views it found by mapping the layout; rootLayout is kept public so
     * its visibility can be driven by the binding.
     */
    protected NetworkStatusBinding(final Object bindingComponent, final View root, final int localFieldCount, final AppCompatTextView messageView, final ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.messageView = messageView;
        this.rootLayout = rootLayout;
    }

    public static NetworkStatusBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NetworkStatusBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        // The view must already be inflated from status_network, since the cast assumes that
        // layout's binding extends this class.
        return (NetworkStatusBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.status_network);
    }

    @NonNull
    public static NetworkStatusBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NetworkStatusBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NetworkStatusBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        // With attachToRoot true the new root is added to viewGroup; with false, viewGroup only
        // supplies layout params.
        return (NetworkStatusBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.status_network, viewGroup, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static NetworkStatusBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object bindingComponent) {
        return (NetworkStatusBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.status_network, null, false, bindingComponent);
    }

    @Nullable
    public OnReloadCallback getReloadCallback() {
        return this.reloadCallback;
    }

    /**
     * Implementations store the callback, mark it dirty and request a rebind.
     */
    public abstract void setReloadCallback(@Nullable final OnReloadCallback reloadCallback);
}
