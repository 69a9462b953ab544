/*
 * Binds a UserFaceDetailModel to a row with a device name text and a sync status text, as a
 * concrete subclass of DeviceStatusDetailBinding whose detailModel field it fills. setDetailModel,
 * reached directly or through setVariable, stores the model, registers this binding as its
 * observer and marks bit 0x1 dirty; invalidateAll marks bit 0x2. executeBindings copies and clears
 * mDirtyFlags under synchronized(this), then, if either bit was set, reads the model's device name
 * and sync status and writes them to the two views. A whole-model change notification from the
 * observed model sets bit 0x1 again and leads to the same refresh.
 */
package com.qd.face.sdk.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.BR;

public class UserFaceDetailItemBindingImpl extends DeviceStatusDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    private final AppCompatTextView deviceNameText;
    @NonNull
    private final AppCompatTextView syncStatusText;

    public UserFaceDetailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three slots: the root at 0 and the two text views at 1 and 2, found through their layout
        // tags since there is no id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserFaceDetailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 1 is the number of observed local fields; the model is registered under local id 0.
        super(bindingComponent, root, 1
        );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.deviceNameText = (AppCompatTextView) bindings[1];
        this.deviceNameText.setTag(null);
        this.syncStatusText = (AppCompatTextView) bindings[2];
        this.syncStatusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.detailModel == variableId) {
            setDetailModel((com.qd.face.sdk.model.UserFaceDetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailModel(@Nullable com.qd.face.sdk.model.UserFaceDetailModel DetailModel) {
        // Drops the listener on the previous model and listens to the new one, whose notifications
        // arrive in onFieldChange with local id 0.
        updateRegistration(0, DetailModel);
        this.detailModel = DetailModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detailModel);
        // Schedules executeBindings so the new model reaches the views.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.qd.face.sdk.model.UserFaceDetailModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.qd.face.sdk.model.UserFaceDetailModel Model, int fieldId) {
        // Only a change to the whole object marks the views dirty; a notification for one property
        // returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a change arriving mid-pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelSyncStatus = null;
        java.lang.String modelDeviceName = null;
        com.qd.face.sdk.model.UserFaceDetailModel Model = detailModel;

        // Example: after setDetailModel the copied flags are 0x1, and 0x1 & 0x3 is non-zero, so
        // both getters run; with a null model both strings stay null and are passed on as null.
        if (((dirtyFlags & 0x3L) != 0)) {
                if (Model != null) {
                    // read Model.syncStatus
                    modelSyncStatus = Model.getSyncStatus();
                    // read Model.deviceName
                    modelDeviceName = Model.getDeviceName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameText, modelDeviceName);
            com.qd.face.sdk.utils.BindingAdapters.setFaceImageStatus(this.syncStatusText, modelSyncStatus, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Model
        flag 1 (0x2L): null
    flag mapping end*/
}
