/*
 * Binding for a photo-source dialog layout that turns three view clicks into calls on a
 * FaceSheetListener held in the inherited fragment field. The constructor creates one
 * BindingClickListener per clickable view, each carrying a source id, and executeBindings attaches
 * them once after an invalidation. A click then reaches onClick with that id, which reads the
 * current fragment and forwards to the matching callback. Because the listener is read at click
 * time, replacing it through setFragment needs no rebind of the views.
 */
package com.qd.face.sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;

public class FaceDialogBindingImpl extends DialogPickPhotoBinding implements com.qd.face.sdk.generated.callback.BindingClickListener.BindingClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The divider has an id but no binding tag, so it is found by id and placed in slot 4 of
        // the five-slot array.
        sViewsWithIds.put(R.id.divider, 4);
    }

    /**
     * All bits set at construction keeps hasPendingBindings true until the first pass, and that
     * pass also sees bit 0x2 and attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public FaceDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FaceDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (android.view.View) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // Clears the binding markers the layout left on the tagged views once they are held in
        // fields.
        this.cameraText.setTag(null);
        this.albumText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.qd.face.sdk.generated.callback.BindingClickListener(this, 1);
        mCallback7 = new com.qd.face.sdk.generated.callback.BindingClickListener(this, 3);
        mCallback8 = new com.qd.face.sdk.generated.callback.BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The variable id is BR.listener, yet the value goes to setFragment; a value that is not a
        // FaceSheetListener fails the cast with a ClassCastException.
        if (BR.listener == variableId) {
            setFragment((com.qd.face.sdk.fragment.face.FaceSheetListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.qd.face.sdk.fragment.face.FaceSheetListener Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            // Bit 0x1 marks the listener change, but executeBindings only tests 0x2, so this bit
            // alone updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only an invalidation (0x2) reattaches the listeners. For example, flags of 0x1 from
        // setFragment give 0x1 & 0x2 = 0, so the existing listeners stay in place and read the new
        // fragment on the next click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cameraText.setOnClickListener(mCallback9);
            this.albumText.setOnClickListener(mCallback8);
            this.mboundView3.setOnClickListener(mCallback7);
        }
    }

    // dispatches clicks: 1 = camera, 2 = album, 3 = dismiss
    @Override
    public final void onClick(int sourceId, View callbackView) {
        switch (sourceId) {
            case 1: {
                // A local copy makes the null check and the call use the same reference; when no
                // listener is set, the click is ignored.
                com.qd.face.sdk.fragment.face.FaceSheetListener listener = this.fragment;
                if (listener != null) {
                    listener.onCameraClick();
                }
                break;
            }
            case 2: {
                com.qd.face.sdk.fragment.face.FaceSheetListener listener = this.fragment;
                if (listener != null) {
                    listener.onAlbumClick();
                }
                break;
            }
            case 3: {
                com.qd.face.sdk.fragment.face.FaceSheetListener listener = this.fragment;
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            }
        }
    }

}
