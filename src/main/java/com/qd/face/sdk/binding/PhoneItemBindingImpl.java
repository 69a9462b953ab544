/*
 * Binds one phone list row. The PhoneModel's author phone goes to a text view and its sync status
 * to a status view, and tapping the phone text hands the model to the PhoneItemViewHolder. Neither
 * variable is observed, so the row refreshes only when setModel, setHandler or invalidateAll is
 * called. Each of those marks a bit in mDirtyFlags, and executeBindings consumes the bits under
 * the lock.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.qd.face.sdk.BR;
import com.qd.face.sdk.fragment.phone.PhoneItemViewHolder;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.model.PhoneModel;
import com.qd.face.sdk.utils.BindingAdapters;

public class PhoneItemBindingImpl extends PhoneItemBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every bound view is tagged in the layout, so no id lookup table is needed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView authorView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView statusView;
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    /**
     * Dirty bits: 0x1 model, 0x2 handler, 0x4 full rebind.
     */
    private long mDirtyFlags;

    public PhoneItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: the card root in slot 0, the author text in slot 1 and the status in
        // slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhoneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.mDirtyFlags = -1;
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.authorView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.authorView.setTag(null);
        this.statusView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.statusView.setTag(null);
        setRootTag(root);
        this.mCallback = new BindingClickListener(this, 1);
        // Replaces the -1 above with 0x4, so the first pass fills both views and attaches the
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    public void setHandler(@Nullable PhoneItemViewHolder handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Published under BR.holder, the same id that setVariable maps to this setter.
        notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable PhoneModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final PhoneModel model = this.model;
        String modelAuthorStatus = null;
        String modelAuthorTel = null;

        // 0x5 means model or full rebind. For example, setHandler alone leaves 0x2, so the texts
        // are not reread.
        if ((dirtyFlags & 0x5L) != 0) {
            if (model != null) {
                modelAuthorStatus = model.getSyncStatus();
                modelAuthorTel = model.getAuthorTel();
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.authorView, modelAuthorTel);
            // The third argument is passed as null; with no model, both values are null.
            BindingAdapters.setFaceImageStatus(this.statusView, modelAuthorStatus, null);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Only the author text is clickable, and its listener is set only on a full rebind
            // because it never changes.
            this.authorView.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View v) {
        final PhoneModel model = this.model;
        final PhoneItemViewHolder handler = this.handler;
        boolean declaredVar = false;
        // Only the handler is checked; the model is passed along even when it is null, so
        // goToPhoneEdit then receives null.
        if ((handler != null)) {
            declaredVar = true;
        }
        if (declaredVar) {
            handler.goToPhoneEdit(model);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((PhoneModel) value);
        } else if (BR.holder == variableId) {
            setHandler((PhoneItemViewHolder) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
