/*
 * Declares the abstract binding for the d_item_device_status_detail layout, which exposes no view
 * fields and carries one bindable UserFaceDetailModel. The static bind and inflate overloads all
 * delegate to ViewDataBinding with R.layout.d_item_device_status_detail. The shorter forms fill in
 * DataBindingUtil's default component, and each overload casts the result to this type. Storing
 * the model and rebinding are left to a concrete subclass.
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
import com.qd.face.sdk.model.UserFaceDetailModel;

public abstract class DeviceStatusDetailBinding extends ViewDataBinding {

    @Bindable
    protected UserFaceDetailModel detailModel;

    /**
     * localFieldCount is the number of observable slots the subclass may register; this class
     * keeps no view references of its own.
     */
    protected DeviceStatusDetailBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static DeviceStatusDetailBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceStatusDetailBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        // The view must already be inflated from this layout, since the cast assumes the layout's
        // binding class extends this one.
        return (DeviceStatusDetailBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.d_item_device_status_detail);
    }

    @NonNull
    public static DeviceStatusDetailBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeviceStatusDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceStatusDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        // With attachToRoot true the new root is added to viewGroup; with false, viewGroup only
        // supplies layout params.
        return (DeviceStatusDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.d_item_device_status_detail, viewGroup, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DeviceStatusDetailBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final Object bindingComponent) {
        // Passes a null parent and false, so the returned root is detached and the caller must add
        // it to a container.
        return (DeviceStatusDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.d_item_device_status_detail, null, false, bindingComponent);
    }

    @Nullable
    public UserFaceDetailModel getDetailModel() {
        return this.detailModel;
    }

    public abstract void setDetailModel(@Nullable final UserFaceDetailModel detailModel);
}
