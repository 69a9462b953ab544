/*
 * Serves as the abstract binding for R.layout.dialog_phone_edit_error. It exposes a title text
 * view, a divider and a confirm button as public final fields set by the constructor. It carries
 * three bindable variables: an error title string, an error message string and the
 * PhoneEditFragment. Getters return the stored values, while the abstract setters leave it to the
 * concrete subclass to get new values onto the screen. Static inflate and bind methods build
 * instances for this layout, defaulting to DataBindingUtil's component.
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

public abstract class PhoneEditBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * Both strings are nullable. The getters return null until a setter has stored a value.
     */
    @Bindable
    protected String errorTitle;
    @Bindable
    protected String errorMessage;
    /**
     * It is typed as the concrete PhoneEditFragment rather than an interface, so only that
     * fragment class can be set.
     */
    @Bindable
    protected com.qd.face.sdk.fragment.phone.PhoneEditFragment phoneEditFragment;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView confirmButton;

    protected PhoneEditBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleView
        , android.view.View divider
        , androidx.appcompat.widget.AppCompatTextView confirmButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.divider = divider;
        this.confirmButton = confirmButton;
    }

    //getters
    @Nullable
    public String getErrorTitle() {
        return errorTitle;
    }
    @Nullable
    public com.qd.face.sdk.fragment.phone.PhoneEditFragment getPhoneEditFragment() {
        return phoneEditFragment;
    }
    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    //setters
    public abstract void setErrorTitle(@Nullable String _errorTitle);
    public abstract void setPhoneEditFragment(@Nullable com.qd.face.sdk.fragment.phone.PhoneEditFragment _phoneEditFragment);
    /**
     * Like the other two setters, this is abstract so the concrete binding controls how the new
     * text reaches the views. Assigning the protected field directly skips that.
     */
    public abstract void setErrorMessage(@Nullable String _errorMessage);

    @NonNull
    public static PhoneEditBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhoneEditBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false gives an unattached root, for example for a dialog
        // that sets it as its content.
        return (PhoneEditBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_phone_edit_error, null, false, bindingComponent);
    }
    @NonNull
    public static PhoneEditBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhoneEditBindingBase inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the content is added to root now or root only provides
        // layout parameters.
        return (PhoneEditBindingBase) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_phone_edit_error, root, attachToRoot, bindingComponent);
    }
    public static PhoneEditBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhoneEditBindingBase bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a dialog_phone_edit_error inflation so the library can find
        // the binding that matches this layout id.
        return (PhoneEditBindingBase)bind(bindingComponent, view, R.layout.dialog_phone_edit_error);
    }
}
