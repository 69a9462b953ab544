/*
 * Binds one invite-record list row. An InviteRecordModel fills three text views and drives the
 * status icon and an info group. The action button asks an InviteRecordsViewModel to cancel that
 * invite at the holder's adapter position. Setters and observed field changes each OR a bit into
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits under the
 * lock and touches only the views whose bits are set. The model and view model are observed
 * through registration slots 0 and 1, while the row holder is only stored for use on click.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.framework.ui.rv.BindingViewHolder;
import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.invite.InviteRecordsViewModel;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.model.InviteRecordModel;
import com.qd.face.sdk.model.InviteRoomModel;
import com.qd.face.sdk.utils.BindingAdapters;

public class InviteRecordItemBindingImpl extends ItemInviteRecordBinding implements BindingClickListener.BindingClickHandler {

    /**
     * There are no included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the untagged views that have ids to binding slots 7 to 12, after the tagged views
        // in slots 0 to 6, so mapBindings fills the whole 13-entry array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.lineBottom, 8);
        sViewsWithIds.put(R.id.titleView, 9);
        sViewsWithIds.put(R.id.house, 10);
        sViewsWithIds.put(R.id.startView, 11);
        sViewsWithIds.put(R.id.endView, 12);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * One listener for the action button, routing to onClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    /**
     * Dirty bits: 0x1 model, 0x2 view model, 0x4 row holder, 0x8 the model's voStatus, 0x10 full
     * rebind.
     */
    private long mDirtyFlags;

    public InviteRecordItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private InviteRecordItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, used by updateRegistration with ids 0 and 1.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.constraintlayout.widget.Group) bindings[6]
        );
        this.mDirtyFlags = -1;
        // Clearing the tags that mapBindings used to find these views leaves the tags free for
        // other use.
        this.titleText.setTag(null);
        this.actionButton.setTag(null);
        this.dateText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.arrowIcon.setTag(null);
        this.infoGroup.setTag(null);
        setRootTag(root);
        // Created once here so every rebind reuses the same listener.
        this.mCallback = new BindingClickListener(this, 1);
        // Overwrites the -1 set above with 0x10, so the first executeBindings runs every block,
        // including attaching the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the lock so a bit set by a setter on another thread is seen.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, because 0x10 alone already selects every
            // block in executeBindings.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the model, 1 for the view
        // model; any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeModel((InviteRecordModel) object, fieldId);
            case 1:
                return onChangeViewModel((InviteRecordsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(InviteRecordModel model, int fieldId) {
        // A whole-object change marks the model bit, so the texts and the status both refresh. A
        // voStatus-only change sets 0x8, which refreshes the status views but not the texts. Other
        // fields return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.voStatus) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(InviteRecordsViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setInviteRecordModel(@Nullable InviteRecordModel inviteRecordModel) {
        // Registering before storing moves the observer from the previous model to this one, so
        // later notifications from it reach onChangeModel.
        updateRegistration(0, inviteRecordModel);
        this.inviteRecordModel = inviteRecordModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setRecyclerItem(@Nullable BindingViewHolder recyclerItem) {
        // The holder is not registered as observable; it is only read in onClick.
        this.recyclerItem = recyclerItem;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable InviteRecordsViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a change that arrives during
            // binding sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final InviteRecordModel inviteRecordModel = this.inviteRecordModel;

        String locationFullName = null;
        String inviteRecordModelStart = null;
        String inviteRecordModelEnd = null;
        boolean inviteRecordModelLocationNonNull = false;
        InviteRoomModel inviteRecordModelLocation = null;
        String inviteRecordModelGetVoStatus1 = null;

        // 0x19 means full rebind, model or voStatus. For example, a voStatus notification leaves
        // dirtyFlags at 0x8. Then 0x8 & 0x19 is nonzero, so the status is read, but 0x8 & 0x11 is
        // zero, so the texts are left as they are.
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                if (inviteRecordModel != null) {
                    inviteRecordModelStart = inviteRecordModel.getStart();
                    inviteRecordModelLocation = inviteRecordModel.getLocation();
                    inviteRecordModelEnd = inviteRecordModel.getEnd();
                }
                // A missing model or location leaves locationFullName null, which clears the title
                // text.
                inviteRecordModelLocationNonNull = inviteRecordModelLocation != null;
                if (inviteRecordModelLocationNonNull) {
                    locationFullName = inviteRecordModelLocation.getFullName();
                }
            }
            if (inviteRecordModel != null) {
                inviteRecordModelGetVoStatus1 = inviteRecordModel.getVoStatus();
            }
        }

        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, locationFullName);
            TextViewBindingAdapter.setText(this.dateText, inviteRecordModelEnd);
            TextViewBindingAdapter.setText(this.nameText, inviteRecordModelStart);
        }

        // Set only on a full rebind, since the listener never changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(mCallback);
        }

        // The status icon and the group are updated together from the same value, which is null
        // when there is no model.
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setInviteStatusBackground(this.arrowIcon, inviteRecordModelGetVoStatus1);
            BindingAdapters.setGroupVisibility(this.infoGroup, inviteRecordModelGetVoStatus1);
        }
    }

    @Override
    public final void onClick(int sourceId, View v) {
        final InviteRecordsViewModel viewModel = this.viewModel;
        final InviteRecordModel inviteRecordModel = this.inviteRecordModel;
        final RecyclerView.ViewHolder recyclerItem = this.recyclerItem;
        boolean declaredVar = false;
        // Cancelling needs all three of the view model, the model and the holder; if any is null
        // the click does nothing. The position from getAdapterPosition is passed as is, and
        // RecyclerView reports NO_POSITION (-1) when the holder has no current position.
        if ((viewModel != null)) {
            if ((inviteRecordModel != null)) {
                String recordId = inviteRecordModel.getId();
                if ((recyclerItem != null)) {
                    declaredVar = true;
                }
                if (declaredVar) {
                    viewModel.cancelInvite(recordId, recyclerItem.getAdapterPosition());
                }
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setInviteRecordModel((InviteRecordModel) value);
        } else if (BR.holder == variableId) {
            setRecyclerItem((BindingViewHolder) value);
        } else if (BR.viewModel == variableId) {
            setViewModel((InviteRecordsViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
