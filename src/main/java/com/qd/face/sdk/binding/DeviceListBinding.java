/*
 * Binds a layout whose root is a ConstraintLayout holding a RecyclerView with id deviceListView,
 * and passes that list up to RemoteOpenDoorBinding. Its one variable is the remote listener. The
 * constructor maps the view tree into a two-slot array, clears the root's tag, records this
 * binding on the root and asks for a first rebind. Binding itself only clears the dirty bits,
 * because no expression here writes to a view.
 */
package com.qd.face.sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;

public class DeviceListBinding extends RemoteOpenDoorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with this id goes into slot 1 of the bindings array. Slot 0 is always the root,
        // which is why mapBindings is given a size of 2.
        sViewsWithIds.put(R.id.deviceListView, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DeviceListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DeviceListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It is assigned rather than OR-ed, so it replaces
                // the starting all-ones value, and hasPendingBindings stays true until the first
                // executeBindings.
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
        // Any other id returns false, so a caller setting variables by id can tell that this
        // layout does not declare it. A value of the wrong type fails at the cast.
        if (BR.remoteListener == variableId) {
            setRemoteListener((com.qd.face.sdk.fragment.room.DialogHost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRemoteListener(@Nullable com.qd.face.sdk.fragment.room.DialogHost RemoteListener) {
        // This only stores the listener. No view reads it in this class, so no dirty bit is set
        // and no rebind is requested.
        this.mRemoteListener = RemoteListener;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to views, so a rebind just drops the pending bits.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
