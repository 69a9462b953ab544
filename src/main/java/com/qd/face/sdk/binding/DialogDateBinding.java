/*
 * Declares the typed view handles and the date-dialog variable for the dialog_date layout, and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every factory ends in ViewDataBinding.inflateInternal or bind with R.layout.dialog_date
 * and casts the result to this type. The overloads without a component argument use
 * DataBindingUtil's default DataBindingComponent. The concrete subclass fills the view fields
 * through the protected constructor and implements setDateViewModel.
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
import androidx.databinding.ViewStubProxy;

import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.date.DateDialogFragment;

public abstract class DialogDateBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView cancelTextView;

    @NonNull
    public final AppCompatTextView confirmTextView;

    /**
     * Wraps the day ViewStub; the stub's inner binding exists only after the stub has been
     * inflated, so anything reading it must allow for null.
     */
    @NonNull
    public final ViewStubProxy dayViewStubProxy;

    @NonNull
    public final AppCompatTextView titleTextView;

    @Bindable
    protected DateDialogFragment dateViewModel;

    protected DialogDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                AppCompatTextView cancelTextView, AppCompatTextView confirmTextView,
                ViewStubProxy dayViewStubProxy, AppCompatTextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelTextView = cancelTextView;
        this.confirmTextView = confirmTextView;
        this.dayViewStubProxy = dayViewStubProxy;
        this.titleTextView = titleTextView;
    }

    /**
     * The subclass stores the fragment, marks it dirty and schedules a rebind; null is accepted
     * and makes later clicks do nothing.
     */
    public abstract void setDateViewModel(@Nullable DateDialogFragment dateViewModel);

    @Nullable
    public DateDialogFragment getDateViewModel() {
        return dateViewModel;
    }

    @NonNull
    public static DialogDateBinding inflateDateDialog(@NonNull LayoutInflater inflater) {
        return inflateDateDialog(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static DialogDateBinding inflateDateDialog(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateDateDialog(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Passes a null root and attachToRoot false, so the inflated view comes back without a parent.
     */
    @Deprecated
    @NonNull
    public static DialogDateBinding inflateDateDialog(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogDateBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_date, null, false, component);
    }

    @Deprecated
    @NonNull
    public static DialogDateBinding inflateDateDialog(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogDateBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_date, root, attachToRoot, component);
    }


    /**
     * Binds to a view that was already inflated from dialog_date instead of inflating a new one.
     */
    public static DialogDateBinding bindDateDialog(@NonNull View view) {
        return bindDateDialog(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static DialogDateBinding bindDateDialog(@NonNull View view, @Nullable Object component) {
        return (DialogDateBinding)bind(component, view, R.layout.dialog_date);
    }
}
