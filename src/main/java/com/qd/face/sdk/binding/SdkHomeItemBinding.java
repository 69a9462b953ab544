/*
 * Binds one SDKItem to a home-screen card: its icon id and text fill the icon and label views, and
 * a click on the card asks the bound SDKHomeFragment to open the item's page. The item and
 * fragment fields are inherited from SdkHomeItemBindingBase. They are set through setItem,
 * setFragment or setVariable, each of which marks a dirty bit and queues a rebind. No observable
 * fields are registered, so only those setters and invalidateAll lead executeBindings to do work.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.qd.face.sdk.BR;
import com.qd.face.sdk.fragment.home.SDKHomeFragment;
import com.qd.face.sdk.generated.callback.OnClickListener;
import com.qd.face.sdk.model.SDKItem;
import com.qd.face.sdk.utils.ImageIconBindings;

public class SdkHomeItemBinding extends SdkHomeItemBindingBase implements OnClickListener.BindingClickHandler {

    private long dirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Null because all three views are found by their binding tags alone.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = null;

    @NonNull
    private final MaterialCardView cardView;

    @NonNull
    private final AppCompatImageView iconView;

    @NonNull
    private final AppCompatTextView labelView;

    @Nullable
    private final View.OnClickListener clickListener;

    private SdkHomeItemBinding(final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Zero observable slots, so onFieldChange is never given anything to handle.
        super(bindingComponent, root, 0);
        (this.cardView = (MaterialCardView) bindings[0]).setTag((Object) null);
        (this.iconView = (AppCompatImageView) bindings[1]).setTag((Object) null);
        (this.labelView = (AppCompatTextView) bindings[2]).setTag((Object) null);
        this.setRootTag(root);
        // A single source id, which onClick ignores.
        this.clickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public SdkHomeItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, SdkHomeItemBinding.INCLUDES, SdkHomeItemBinding.VIEW_ID_MAP));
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
            // Bit 0x4 is the full refresh; 0x1 marks the item and 0x2 the fragment.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void onClick(final int sourceId, final View view) {
        // Both values are read at click time, so the card does nothing until both item and
        // fragment are set.
        final SDKItem item = this.item;
        final SDKHomeFragment fragment = this.fragment;
        final boolean hasFragment = fragment != null;
        final boolean hasItem = item != null;
        if (hasFragment && hasItem) {
            fragment.openPage(item.getPage());
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for BR.item and BR.fragment, and false for any other id, which is left
        // unset.
        if (BR.item == variableId) {
            this.setItem((SDKItem) variable);
        } else {
            if (BR.fragment != variableId) {
                return false;
            }
            this.setFragment((SDKHomeFragment) variable);
        }
        return true;
    }

    @Override
    public void setItem(@Nullable final SDKItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable final SDKHomeFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // No view depends on the fragment bit, because the fragment is only read when the card
            // is clicked.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SDKItem item = this.item;
        // 0x5 means an item change or a full refresh; for example, setFragment alone gives 0x2 and
        // leaves the icon and label as they are.
        final long itemFlags = dirtyFlags & 0x5L;
        int iconId = 0;
        String text = null;
        // With no item the icon id stays 0 and the text stays null, and those defaults are still
        // passed to the views below.
        if (itemFlags != 0x0L && item != null) {
            iconId = item.getIconId();
            text = item.getText();
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            // Set only on a full refresh, because the listener never changes.
            this.cardView.setOnClickListener(this.clickListener);
        }
        if (itemFlags != 0x0L) {
            ImageIconBindings.setIconResource(this.iconView, iconId);
            TextViewBindingAdapter.setText(this.labelView, text);
        }
    }
}
