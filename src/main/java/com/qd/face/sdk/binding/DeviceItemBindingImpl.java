/*
 * Shows one door's name and turns a tap on the row into an open request. The setters store a
 * value, mark its dirty bit and request a rebind, and executeBindings later takes and clears the
 * bits under the lock and updates only what they cover. A tap reaches the binding through
 * BindingClickListener with source id 1 and reads the fields as they are at that moment.
 */
package com.qd.face.sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.fragment.door.RemoteDoorViewHolder;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.model.DeviceModel;

/**
 * Binding of R.layout.d_item_device: the device's name, and a tap that asks the holder to open
 * that door. Dirty bits: 0x1 item, 0x2 view holder, 0x4 full rebind.
 */
public class DeviceItemBindingImpl extends DeviceItemBinding implements BindingClickListener.BindingClickHandler {

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final AppCompatTextView nameView;

    @NonNull
    private final View.OnClickListener openListener;

    public DeviceItemBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The two slots of the returned array are the root ConstraintLayout and the name view,
        // cast in that order by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private DeviceItemBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag(null);
        (this.nameView = (AppCompatTextView) bindings[1]).setTag(null);
        this.setRootTag(root);
        // Source id 1 is the only one created; onClick does not look at it.
        this.openListener = new BindingClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4 is set, but both masks in executeBindings include 0x4, so a full rebind
            // redraws the name and installs the click listener.
            this.dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // An id that is neither item nor holder returns false, telling the caller this binding has
        // no such variable.
        if (BR.item == variableId) {
            this.setItem((DeviceModel) variable);
        } else if (BR.holder == variableId) {
            this.setViewHolder((RemoteDoorViewHolder) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(@Nullable final DeviceModel item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setViewHolder(@Nullable final RemoteDoorViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    @Override
    public void onClick(final int sourceId, final View view) {
        // Read at tap time; nothing happens until both the door and the holder are bound.
        final DeviceModel item = this.item;
        final RemoteDoorViewHolder viewHolder = this.viewHolder;
        if (item != null && viewHolder != null) {
            viewHolder.requestOpenDoor(item.getId());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // 0x5 means the item changed or a full rebind was asked; a holder-only change (0x2) skips
        // this, since the name depends only on the item.
        if ((dirtyFlags & 0x5L) != 0L) {
            final DeviceModel item = this.item;
            TextViewBindingAdapter.setText(this.nameView, item == null ? null : item.getDeviceName());
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            // The listener is set only on a full rebind because it reads item and holder at tap
            // time, so later changes to either need no new listener.
            this.rootLayout.setOnClickListener(this.openListener);
        }
    }
}
