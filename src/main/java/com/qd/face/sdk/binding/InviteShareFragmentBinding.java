/*
 * Declares the views and variables of the f_invite_share layout binding. It holds seven non-null
 * view references set once in the constructor, plus a nullable view model and fragment exposed
 * through getters and abstract setters. Static inflate and bind helpers each end at
 * ViewDataBinding with R.layout.f_invite_share; the overloads without a component argument pass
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
import com.qd.face.sdk.fragment.invite.InviteShareFragment;
import com.qd.face.sdk.fragment.invite.InviteShareViewModel;

public abstract class InviteShareFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView addressView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView backgroundView;
    @NonNull
    public final View divider;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView effectTimeView;
    @NonNull
    public final com.lorretec.framework.widget.ItemTextView reasonView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView timeView;
    @NonNull
    public final com.google.android.material.button.MaterialButton submitButton;

    /**
     * idx is passed to ViewDataBinding as the number of observable fields the subclass tracks. The
     * view arguments come in the order the subclass reads them from its binding array.
     */
    protected InviteShareFragmentBinding(Object component, View root, int idx
            , androidx.appcompat.widget.AppCompatTextView addressView
            , androidx.appcompat.widget.AppCompatTextView backgroundView
            , View divider
            , androidx.appcompat.widget.AppCompatTextView effectTimeView
            , com.lorretec.framework.widget.ItemTextView reasonView
            , androidx.appcompat.widget.AppCompatTextView timeView
            , com.google.android.material.button.MaterialButton submitButton
    ) {
        super(component, root, idx);
        this.addressView = addressView;
        this.backgroundView = backgroundView;
        this.divider = divider;
        this.effectTimeView = effectTimeView;
        this.reasonView = reasonView;
        this.timeView = timeView;
        this.submitButton = submitButton;
    }

    /**
     * Marked Bindable so the setter's notifyPropertyChanged has a matching BR id; the setter
     * implementation decides whether changes inside the view model are observed.
     */
    @Nullable
    @Bindable
    protected InviteShareViewModel viewModel;

    @Nullable
    @Bindable
    protected InviteShareFragment fragment;

    /**
     * Abstract so the subclass can record which bindings to refresh and request a rebind.
     */
    public abstract void setViewModel(@Nullable InviteShareViewModel viewModel);

    @Nullable
    public InviteShareViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setFragment(@Nullable InviteShareFragment fragment);

    @Nullable
    public InviteShareFragment getFragment() {
        return fragment;
    }

    @NonNull
    public static InviteShareFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InviteShareFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.f_invite_share, root, attachToRoot, component);
    }

    @NonNull
    public static InviteShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InviteShareFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.f_invite_share, null, false, component);
    }

    /**
     * Binds to an already inflated view; the cast assumes the view came from f_invite_share.
     */
    public static InviteShareFragmentBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InviteShareFragmentBinding bind(@NonNull View root, @Nullable Object component) {
        return (InviteShareFragmentBinding) ViewDataBinding.bind(component, root, R.layout.f_invite_share);
    }
}
