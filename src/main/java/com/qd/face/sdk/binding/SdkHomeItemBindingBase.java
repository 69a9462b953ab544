package com.qd.face.sdk.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.fragment.home.SDKHomeFragment;
import com.qd.face.sdk.model.SDKItem;

/**
 * Binding of R.layout.sdk_item (one entry of the home page): the item shown and the fragment that
 * opens its page. SdkHomeItemBinding implements the setters.
 */
public abstract class SdkHomeItemBindingBase extends ViewDataBinding {

    @Bindable
    protected SDKItem item;

    @Bindable
    protected SDKHomeFragment fragment;

    protected SdkHomeItemBindingBase(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public SDKItem getItem() {
        return item;
    }

    @Nullable
    public SDKHomeFragment getFragment() {
        return fragment;
    }

    public abstract void setItem(@Nullable SDKItem item);

    public abstract void setFragment(@Nullable SDKHomeFragment fragment);
}
