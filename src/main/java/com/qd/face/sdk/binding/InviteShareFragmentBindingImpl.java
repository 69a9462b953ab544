/*
 * Fills the invite share screen from an InviteShareViewModel and routes the submit button to the
 * fragment. Setting the view model registers it in observable slot 0 and marks bit 0x1. Setting
 * the fragment marks 0x2, and invalidateAll sets 0x4. executeBindings then reads the address,
 * reason and time from the view model's share info, writes them to three views, and attaches the
 * click listener only on a full rebind.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.invite.InviteShareFragment;
import com.qd.face.sdk.fragment.invite.InviteShareViewModel;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.model.InviteShareInfoModel;

public class InviteShareFragmentBindingImpl extends InviteShareFragmentBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Untagged views that have ids take binding slots 5 to 8, after the tagged views in slots
        // 0 to 4, giving a 9-entry array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.bgView, 6);
        sViewsWithIds.put(R.id.addressView, 7);
        sViewsWithIds.put(R.id.effectTimeView, 8);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Shows the share address; the addressView field refers to a different view, the one in slot
     * 7.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    /**
     * Dirty bits: 0x1 view model, 0x2 fragment, 0x4 full rebind.
     */
    private long mDirtyFlags;

    public InviteShareFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private InviteShareFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the view model.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (android.view.View) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (com.lorretec.framework.widget.ItemTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[4]
        );
        this.mDirtyFlags = -1;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.reasonView.setTag(null);
        this.timeView.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // A single listener with source id 1, reused across rebinds.
        this.mCallback = new BindingClickListener(this, 1);
        // Replaces the -1 above with 0x4, so the first pass sets the texts and the listener.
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
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((InviteShareViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object notification from the view model triggers a rebind. A change reported
     * under a specific property id returns false, and the views keep their values until a new view
     * model is set or invalidateAll runs.
     */
    private boolean onChangeViewModel(InviteShareViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setFragment(@Nullable InviteShareFragment fragment) {
        // The fragment is not observed; it is read only when the button is clicked.
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable InviteShareViewModel viewModel) {
        // Registering slot 0 first moves observation from the old view model to the new one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final InviteShareViewModel viewModel = this.viewModel;
        String inviteShareInfoModelAddress = null;
        String inviteShareInfoModelReason = null;
        String inviteShareInfoModelTime = null;
        InviteShareInfoModel inviteShareInfoModel = null;

        // 0x5 means view model or full rebind. For example, setFragment alone leaves 0x2; 0x2 &
        // 0x5 is zero, so no text is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            if (viewModel != null) {
                inviteShareInfoModel = viewModel.getInviteShareInfoModel();
            }
            // With no view model or no share info, all three values stay null, so the views are
            // cleared rather than keeping old text.
            if (inviteShareInfoModel != null) {
                inviteShareInfoModelReason = inviteShareInfoModel.getReason();
                inviteShareInfoModelTime = inviteShareInfoModel.getTime();
                inviteShareInfoModelAddress = inviteShareInfoModel.getAddress();
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, inviteShareInfoModelAddress);
            // The reason goes to the item view's left text instead of through
            // TextViewBindingAdapter.
            this.reasonView.setLeftText(inviteShareInfoModelReason);
            TextViewBindingAdapter.setText(this.timeView, inviteShareInfoModelTime);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            this.submitButton.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View v) {
        final InviteShareFragment fragment = this.fragment;
        boolean declaredVar = false;
        // With no fragment set the click is dropped; otherwise it calls the fragment's share
        // method.
        if ((fragment != null)) {
            declaredVar = true;
        }
        if (declaredVar) {
            fragment.shareByWeChat();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((InviteShareViewModel) value);
        } else if (BR.fragment == variableId) {
            setFragment((InviteShareFragment) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
