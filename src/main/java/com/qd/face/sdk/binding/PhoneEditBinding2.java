/*
 * Binds an error title, an error message and a PhoneEditFragment to a layout of five views. Each
 * setter stores its value, sets its dirty bit and requests a rebind. executeBindings copies the
 * title and message into two text views. On a full invalidation only, it also attaches one click
 * listener to confirmButton2, whose click asks the fragment to dismiss its status dialog.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.fragment.phone.PhoneEditFragment;

public class PhoneEditBinding2 extends PhoneEditBindingBase implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the divider, slot 4, is located by id here; slots 0 to 3 are the views whose tags
        // the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView confirmButton2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // internal vars
    // dirty flags: 0x1 errorTitle, 0x2 fragment, 0x4 errorMessage, 0x8 all
    private long mDirtyFlags = -1L;
    /**
     * mapBindings fills five slots: 0 is the root layout, 1 titleView, 2 confirmButton, 3
     * confirmButton2 and 4 the divider.
     */
    public PhoneEditBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PhoneEditBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable object is registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.titleView.setTag(null);
        this.confirmButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton2 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.confirmButton2.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        // Runs after the listener exists, because its 0x8 bit is the only one that makes
        // executeBindings attach the listener.
        invalidateAll();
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

    /**
     * Unknown ids return false. errorTitle and errorMessage must be Strings and fragment must be a
     * PhoneEditFragment, or the cast throws.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.errorTitle == variableId) {
            setErrorTitle((String) variable);
        }
        else if (BR.fragment == variableId) {
            setPhoneEditFragment((PhoneEditFragment) variable);
        }
        else if (BR.errorMessage == variableId) {
            setErrorMessage((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * sourceId is not checked because only one listener, id 1, reaches this handler. The fragment
     * is read at click time, so a fragment set after binding is used without any rebind, and a
     * null fragment means the click is ignored.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        com.qd.face.sdk.fragment.phone.PhoneEditFragment phoneEditFragment = this.phoneEditFragment;
        // localize variables for thread safety
        // phoneEditFragment != null
        boolean phoneEditFragmentJavaLangObjectNull = false;



        phoneEditFragmentJavaLangObjectNull = (phoneEditFragment) != (null);
        if (phoneEditFragmentJavaLangObjectNull) {



            phoneEditFragment.dismissPhoneEditStatusDialog();
        }
    }

    @Override
    public void setErrorTitle(@Nullable String ErrorTitle) {
        this.errorTitle = ErrorTitle;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorTitle);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which no view block in executeBindings tests, so the rebind it schedules
     * changes no view; the click handler reads the new fragment itself.
     */
    @Override
    public void setPhoneEditFragment(@Nullable com.qd.face.sdk.fragment.phone.PhoneEditFragment PhoneEditFragment) {
        this.phoneEditFragment = PhoneEditFragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    /**
     * The message reaches confirmButton's text through the 0xc check in executeBindings.
     */
    @Override
    public void setErrorMessage(@Nullable String ErrorMessage) {
        this.errorMessage = ErrorMessage;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.errorMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock keeps setter calls made during this pass for the
        // next one. For example, setErrorMessage alone leaves 0x4, which passes 0xc but not 0x9 or
        // 0x8, so only confirmButton's text changes.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String errorTitle = this.errorTitle;
        java.lang.String errorMessage = this.errorMessage;

        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, errorTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, errorMessage);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.confirmButton2.setOnClickListener(clickListener);
        }
    }
}
