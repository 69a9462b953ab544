/*
 * Concrete binding for the f_home layout. The public constructor has ViewDataBinding.mapBindings
 * collect three views into an array: the root container at 0, the item group at 1 and the view
 * stub at 2. It passes the last two to the parent class and ends with invalidateAll, so a first
 * binding pass is scheduled. The only state is mDirtyFlags, guarded by synchronized(this):
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports whether it is
 * non-zero. The fragment variable is stored but never read during a pass; the only work a pass
 * does is run the stub's own binding once the stub has been inflated.
 */
package com.qd.face.sdk.binding;

import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fix the array slots; slot 0 holds the root container, so mapBindings is asked
        // for 3 entries.
        sViewsWithIds.put(R.id.itemGroupView, 1);
        sViewsWithIds.put(R.id.viewStub, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[2])
        );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the container's layout tag; setRootTag then stores this binding on the root view
        // so a later bind on that view can find it.
        this.container.setTag(null);
        // Links the proxy to this binding, which the proxy needs when the stub is inflated later.
        viewStubProxy.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: right after construction the flags are 0x2, so hasPendingBindings
                // returns true until executeBindings resets them to 0.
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
        // Only the fragment id is accepted; any other id returns false and changes nothing.
        if (BR.fragment == variableId) {
            setFragment((com.qd.face.sdk.fragment.home.SDKHomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.qd.face.sdk.fragment.home.SDKHomeFragment Fragment) {
        // Only stores the field: no dirty bit is set and no rebind is requested.
        this.fragment = Fragment;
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
        // The stub's binding is null until the stub inflates, so before that a pass only clears
        // the flags.
        if (viewStubProxy.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(viewStubProxy.getBinding());
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
