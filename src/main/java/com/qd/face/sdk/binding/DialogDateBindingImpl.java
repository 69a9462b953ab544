/*
 * Wires the date dialog's cancel and confirm text views to the DateDialogFragment held in
 * dateViewModel. Construction maps the layout's views into a five-slot array, fills the base-class
 * fields, creates two click callbacks with ids 1 and 2, and calls invalidateAll so the first
 * executeBindings attaches them. Setting the fragment only marks a dirty bit; the fragment is read
 * at click time in onClick, where id 1 dismisses the dialog and id 2 confirms the selection. Dirty
 * bits live in mDirtyFlags and are read and cleared under the instance lock.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.date.DateDialogFragment;
import com.qd.face.sdk.generated.callback.BindingClickListener;

public class DialogDateBindingImpl extends DialogDateBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
	static {
        sIncludes = null;
        // Views without binding expressions are found by id: the title goes to slot 3 and the day
        // stub to slot 4, after the root and the two tagged text views in slots 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.dayViewStub, 4);
    }

    
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogDateBindingImpl(@Nullable DataBindingComponent bindable, @NonNull View root) {
        this(bindable, root, mapBindings(bindable, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogDateBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
        super(bindable, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[4])
            , (AppCompatTextView) bindings[3]
            );
        // Removes the binding-marker tags that mapBindings used to find these views, leaving their
        // tags empty.
        this.cancelTextView.setTag(null);
        this.confirmTextView.setTag(null);
        // Ties the stub's nested binding to this one once the stub inflates.
        this.dayViewStubProxy.setContainingBinding(this);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces rather than ORs the flags, so only bit 0x2 remains; executeBindings
                // treats that bit as the signal to attach the click listeners.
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
        if (BR.dateViewModel == variableId) {
            setDateViewModel((DateDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateViewModel(@Nullable DateDialogFragment DateViewModel) {
        this.dateViewModel = DateViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dateViewModel);
        super.requestRebind();
    }


    /**
     * No observable fields are registered here, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a bit set while the views are being updated
        // survives for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelTextView.setOnClickListener(mCallback1);
            this.confirmTextView.setOnClickListener(mCallback2);
        }
        // Runs the pending bindings of the day stub's inner binding, which exists only after the
        // stub has been inflated.
        if (this.dayViewStubProxy.getBinding() != null) {
            executeBindingsOn(this.dayViewStubProxy.getBinding());
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Id 1 is the cancel view's callback and id 2 the confirm view's; the fragment is read at
        // this moment, and a null fragment turns the click into a no-op.
        switch(sourceId) {
            case 1: {
                // dateViewModel
                DateDialogFragment dateViewModel1 = dateViewModel;
                // dateViewModel != null
                boolean dateViewModelJavaLangObjectNull = false;



                dateViewModelJavaLangObjectNull = (dateViewModel1) != (null);
                if (dateViewModelJavaLangObjectNull) {




                    dateViewModel1.dismiss();
                }
                break;
            }
            case 2: {
                // dateViewModel
                DateDialogFragment dateViewModel1 = dateViewModel;
                // dateViewModel != null
                boolean dateViewModelJavaLangObjectNull = false;



                dateViewModelJavaLangObjectNull = (dateViewModel1) != (null);
                if (dateViewModelJavaLangObjectNull) {




                    dateViewModel1.confirmSelection();
                }
                break;
            }
    }

    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x2 before any
     * binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
