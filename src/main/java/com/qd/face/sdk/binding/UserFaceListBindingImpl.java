/*
 * Binding for the user face list screen that shows the location from the shared
 * TaldaBexFaceSDK.sdkParam in the title text and sends clicks on the title and empty text to a
 * UserFaceListFragment. The dirty bits are 0x1 for the whole sdkParam, 0x2 for the fragment, 0x4
 * for its location and 0x8 for a full invalidation. Observable notifications arrive through
 * onFieldChange and set bits; executeBindings then re-reads sdkParam, re-registers it in slot 0
 * and writes the title. Click listeners are attached only on invalidation, and two ViewStubProxy
 * fields wrap stubs whose inflated bindings, if any, run at the end of each pass.
 */
package com.qd.face.sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;

public class UserFaceListBindingImpl extends UserFaceListBinding implements com.qd.face.sdk.generated.callback.BindingClickListener.BindingClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These ids have no binding tag and are found by id into slots 3 to 6; slots 0 to 2 hold
        // the root and the two tagged text views.
        sViewsWithIds.put(R.id.refreshView, 3);
        sViewsWithIds.put(R.id.listView, 4);
        sViewsWithIds.put(R.id.viewStub, 5);
        sViewsWithIds.put(R.id.networkStatusView, 6);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public UserFaceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UserFaceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which executeBindings fills with
        // sdkParam.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
        );
        this.emptyText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The proxy keeps this binding as its container, and it uses that container when it builds
        // a binding for the stub's inflated view.
        this.emptyStub.setContainingBinding(this);
        this.titleText.setTag(null);
        this.errorStub.setContainingBinding(this);
        setRootTag(root);
        // listeners
        mCallback1 = new com.qd.face.sdk.generated.callback.BindingClickListener(this, 2);
        mCallback2 = new com.qd.face.sdk.generated.callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the invalidation bit, and both masks in executeBindings include it, so a full
            // pass re-reads sdkParam and reattaches the listeners.
            mDirtyFlags = 0x8L;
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
        if (BR.fragment == variableId) {
            setFragment((com.qd.face.sdk.fragment.face.UserFaceListFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.qd.face.sdk.fragment.face.UserFaceListFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            // Bit 0x2 is in neither mask that executeBindings tests (0xd or 0x8), so a new
            // fragment changes no view; the listeners read it at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, the sdkParam registered in executeBindings.
                return onSdkParamChanged((com.qd.face.sdk.model.SDKParam) object, fieldId);
        }
        return false;
    }
    /**
     * When this returns true, the base class requests a rebind; a false result drops the
     * notification.
     */
    private boolean onSdkParamChanged(com.qd.face.sdk.model.SDKParam object, int fieldId) {
        // Only whole-object, sdkParam and location notifications mark bits. Any other field id
        // returns false and causes no rebind.
        if (fieldId == BR._all || fieldId == BR.sdkParam) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.location) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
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
        java.lang.String sdkParamLocation = null;
        com.qd.face.sdk.model.SDKParam sdkParam = null;

        // 0xd is 0x1 | 0x4 | 0x8, so a whole-object change, a location change or an invalidation
        // each re-read sdkParam. For example, a location notification sets 0x4, and 0x4 & 0xd =
        // 0x4, so the title is refreshed, while 0x4 & 0x8 = 0 leaves the listeners alone.
        if ((dirtyFlags & 0xdL) != 0) {



                // The static TaldaBexFaceSDK.sdkParam is read afresh on each pass and registered in
                // slot 0. Later notifications from that object therefore reach onSdkParamChanged.
                sdkParam = com.qd.face.sdk.TaldaBexFaceSDK.sdkParam;
                updateRegistration(0, sdkParam);


                // If sdkParam is null, slot 0 is registered with null and the location stays null,
                // so the title text is set to null.
                if (sdkParam != null) {
                    // read sdkParam.location
                    sdkParamLocation = sdkParam.getLocation();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.emptyText.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, sdkParamLocation);
        }
        // A stub binding exists only after its stub has been inflated, and running its pending
        // bindings here keeps it in step with this pass.
        if (emptyStub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(emptyStub.getBinding());
        }
        if (errorStub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(errorStub.getBinding());
        }
    }

    // dispatches clicks: 1 = title (room sheet), 2 = empty text
    @Override
    public final void onClick(int sourceId, View callbackView) {
        switch (sourceId) {
            case 1: {
                // Reading the field into a local means that when no fragment is set, the click
                // does nothing.
                com.qd.face.sdk.fragment.face.UserFaceListFragment listFragment = this.fragment;
                if (listFragment != null) {
                    listFragment.showRoomBottomSheet();
                }
                break;
            }
            case 2: {
                com.qd.face.sdk.fragment.face.UserFaceListFragment listFragment = this.fragment;
                if (listFragment != null) {
                    listFragment.reportUserFaceEvent();
                }
                break;
            }
        }
    }

}
