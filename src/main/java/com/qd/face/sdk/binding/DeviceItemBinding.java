package com.qd.face.sdk.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.fragment.door.RemoteDoorViewHolder;
import com.qd.face.sdk.model.DeviceModel;

/**
 * Binding of R.layout.d_item_device (one door of the remote-open list): the device shown and the
 * holder whose requestOpenDoor the row's click calls.
 */
public abstract class DeviceItemBinding extends ViewDataBinding {

    @Bindable
    protected DeviceModel item;

    @Bindable
    protected RemoteDoorViewHolder viewHolder;

    protected DeviceItemBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public DeviceModel getItem() {
        return item;
    }

    @Nullable
    public RemoteDoorViewHolder getViewHolder() {
        return viewHolder;
    }

    public abstract void setItem(@Nullable DeviceModel item);

    public abstract void setViewHolder(@Nullable RemoteDoorViewHolder viewHolder);
}
