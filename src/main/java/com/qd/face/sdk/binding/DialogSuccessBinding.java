/*
 * Abstract data-binding holder for the dialog_success layout: it keeps the success icon view and a
 * bindable text value, while a subclass supplies setText and the actual view updates. Callers get
 * an instance from the static inflateFrom overloads, which inflate the layout, or from
 * bindFromView, which wraps a view that is already inflated. The forms without a component
 * argument delegate to the deprecated forms, passing the default DataBindingComponent.
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.R;

public abstract class DialogSuccessBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView successIcon;

    // variables
    @Bindable
    protected String text;

    // constructor
    protected DialogSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView successIcon
    ) {
        // _localFieldCount is the number of observable slots the subclass will track, and it is
        // passed through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.successIcon = successIcon;
    }

    // variable getters and setters


    @Nullable
    public String getText() {
        // Returns the last value stored into text by the subclass's setText, or null before any
        // call.
        return this.text;
    }

    public abstract void setText(@Nullable String text);


    @NonNull
    public static DialogSuccessBinding inflateFrom(@NonNull LayoutInflater inflater) {
        return inflateFrom(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSuccessBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateFrom(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSuccessBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<DialogSuccessBinding>inflateInternal(inflater, R.layout.dialog_success, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogSuccessBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent true, the root is added to parent during inflation; with false,
        // parent only supplies layout params.
        return ViewDataBinding.<DialogSuccessBinding>inflateInternal(inflater, R.layout.dialog_success, parent, attachToParent, bindingComponent);
    }

    public static DialogSuccessBinding bindFromView(@NonNull View view) {
        return bindFromView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSuccessBinding bindFromView(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells bind which binding class to create for the view, and the result is
        // cast to this type.
        return (DialogSuccessBinding)bind(bindingComponent, view, R.layout.dialog_success);
    }
}
