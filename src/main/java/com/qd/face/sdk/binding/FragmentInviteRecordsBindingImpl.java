/*
 * Concrete binding for the f_invite_records layout. mapBindings fills a three-slot array with the
 * root container, the recycler view by id and the view stub by id; the two named views go to the
 * parent constructor, and invalidateAll schedules a first pass. The only state is mDirtyFlags,
 * guarded by synchronized(this): invalidateAll sets it to 0x1, executeBindings resets it to 0 and
 * hasPendingBindings tests it against zero. A pass binds nothing in this layout itself; it only
 * runs the stub's binding once the stub has been inflated.
 */
package com.qd.face.sdk.binding;

import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.R;

public class FragmentInviteRecordsBindingImpl extends FragmentInviteRecordsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids set the slots in the mapped array; slot 0 is the root container.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.viewStub, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;

    public FragmentInviteRecordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentInviteRecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[2])
        );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the container's layout tag; setRootTag then keeps this binding on the root view.
        this.container.setTag(null);
        viewStubProxy.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            // Returns true for any id and stores nothing, since this binding holds no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The stub's binding is null until the stub inflates, so earlier passes only clear the
        // flags.
        if (viewStubProxy.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(viewStubProxy.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
