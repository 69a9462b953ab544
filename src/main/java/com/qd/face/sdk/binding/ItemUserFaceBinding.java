/*
 * Fills one user-face card from a UserFaceModel: the face image from its face URL, a status view
 * from its sync status, one text from the real name in its BaseUserInfo and another from its
 * person label. setUserFace stores the model, sets dirty bit 0x1 and schedules a rebind;
 * executeBindings then reads every value afresh and pushes all four into the views in one pass.
 * The model is not observed, so changes made inside it show only after setUserFace or
 * invalidateAll is called again. A null model, or one without base user info, yields null values
 * that are still passed on to the adapters.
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
import com.qd.face.sdk.model.BaseUserInfo;
import com.qd.face.sdk.model.UserFaceModel;
import com.qd.face.sdk.utils.BindingAdapters;

public class ItemUserFaceBinding extends UserFaceItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view carries a binding tag, so no id table is needed; the root card and the
        // four child views take the five slots.
        sViewsWithIds = null;
    }
    
    
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final AppCompatTextView mboundView4;

    public ItemUserFaceBinding(@Nullable DataBindingComponent bindable, @NonNull View root) {
        this(bindable, root, mapBindings(bindable, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemUserFaceBinding(DataBindingComponent bindable, View root, Object[] bindings) {
        super(bindable, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.faceView.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.nameView.setTag(null);
        this.phoneView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Leaves only bit 0x2, which still passes the 0x3 mask in executeBindings and so
                // forces a full refresh of all four views.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the userFace variable is accepted; any other id leaves the binding unchanged and
        // returns false, and a value of the wrong type fails the cast.
        if (BR.userFace == variableId) {
            setUserFace((UserFaceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserFace(@Nullable UserFaceModel UserFace) {
        this.userFace = UserFace;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userFace);
        super.requestRebind();
    }


    /**
     * No observable fields are registered, so the switch has no cases and no field change triggers
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserFaceModel userFace = this.userFace;
        String realName = null;
        String syncStatus = null;
        String personLabel = null;
        String faceUrl = null;
        BaseUserInfo posInfo = null;

        // Mask 0x3 covers a new model (0x1) and a full invalidate (0x2); either one re-reads all
        // four values, there is no per-field refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                if (userFace != null) {
                    faceUrl = userFace.getFaceUrl();
                    posInfo = userFace.getBaseUserInfo();
                    personLabel = userFace.getPersonLabel();
                    syncStatus = userFace.getSyncStatus();
                }


                // realName stays null when there is no model or the model has no base user info.
                if (posInfo != null) {
                    realName = posInfo.getRealName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setImageUrl(this.faceView, faceUrl);
            BindingAdapters.setFaceImageStatus(this.mboundView4, syncStatus, null);
            TextViewBindingAdapter.setText(this.nameView, realName);
            TextViewBindingAdapter.setText(this.phoneView, personLabel);
        }
    }

    /**
     * Begins with all bits set; invalidateAll in the constructor narrows it to 0x2 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userFace
        flag 1 (0x2L): null
    flag mapping end*/
}
