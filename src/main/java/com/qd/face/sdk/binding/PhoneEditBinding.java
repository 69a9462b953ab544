/*
 * Gives typed access to the phone AppCompatEditText of the f_phone_edit layout and holds the
 * bindable PhoneEditViewModel, with static factories that inflate or bind that layout. Overloads
 * without a component use the default DataBindingComponent; the inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in bind, each with R.layout.f_phone_edit,
 * and cast the result to this type. The subclass supplies setPhoneEditViewModel and fills the edit
 * text through the protected constructor.
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.phone.PhoneEditViewModel;

public abstract class PhoneEditBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatEditText phoneEditText;

    /**
     * setVariable matches this under the id BR.viewModel, even though the accessors are named
     * setPhoneEditViewModel and getPhoneEditViewModel.
     */
    @Bindable
    protected PhoneEditViewModel viewModel;

    protected PhoneEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
                AppCompatEditText phoneEditText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneEditText = phoneEditText;
    }

    public abstract void setPhoneEditViewModel(@Nullable PhoneEditViewModel viewModel);

    @Nullable
    public PhoneEditViewModel getPhoneEditViewModel() {
        return viewModel;
    }

    @NonNull
    public static PhoneEditBinding inflatePhoneEdit(@NonNull LayoutInflater inflater) {
        return inflatePhoneEdit(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static PhoneEditBinding inflatePhoneEdit(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflatePhoneEdit(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Inflates without attaching: the root is null and attachToRoot is false.
     */
    @Deprecated
    @NonNull
    public static PhoneEditBinding inflatePhoneEdit(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PhoneEditBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.f_phone_edit, null, false, component);
    }

    @Deprecated
    @NonNull
    public static PhoneEditBinding inflatePhoneEdit(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PhoneEditBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.f_phone_edit, root, attachToRoot, component);
    }


    /**
     * Attaches to a view that was already inflated from f_phone_edit.
     */
    public static PhoneEditBinding bindPhoneEdit(@NonNull View view) {
        return bindPhoneEdit(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static PhoneEditBinding bindPhoneEdit(@NonNull View view, @Nullable Object component) {
        return (PhoneEditBinding)bind(component, view, R.layout.f_phone_edit);
    }
}
