/*
 * Connects the phone entry form to a PhoneEditViewModel in both directions. From model to view,
 * executeBindings copies the model's phone into the edit text and enables the view in slot 2 only
 * when that phone has exactly 11 characters; from view to model, a text watcher passes each edited
 * Editable to onPhoneChanged, and a click on the slot 2 view calls submit. The model is registered
 * at local field 0, so its property notifications set dirty bits through onChangeViewModel.
 * Listeners are attached on the pass that follows invalidateAll in the constructor.
 */
package com.qd.face.sdk.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.fragment.phone.PhoneEditViewModel;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.generated.callback.TextChangeListener;

public class PhoneEditBindingImpl extends PhoneEditBinding implements BindingClickListener.BindingClickHandler, TextChangeListener.OnTextChangedHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
	static {
        sIncludes = null;
        // All three views carry binding tags, so no id table is needed: root in slot 0, the edit
        // text in slot 1 and the submit view in slot 2.
        sViewsWithIds = null;
    }

    
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback1;

    public PhoneEditBindingImpl(@Nullable DataBindingComponent bindable, @NonNull View root) {
        this(bindable, root, mapBindings(bindable, root, 3, sIncludes, sViewsWithIds));
    }
    private PhoneEditBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
        super(bindable, root, 1
            , (AppCompatEditText) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.phoneEditText.setTag(null);
        setRootTag(root);
        mCallback2 = new BindingClickListener(this, 2);
        // Callback id 1 feeds afterTextChanged and id 2 feeds onClick.
        mCallback1 = new TextChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Leaves only bit 0x4, which passes both masks in executeBindings, so the first
                // pass sets the text and enabled state and attaches the listeners.
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setPhoneEditViewModel((PhoneEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPhoneEditViewModel(@Nullable PhoneEditViewModel PhoneEditViewModel) {
        // Moves the observer to the new model so property changes of an earlier model no longer
        // mark bits here.
        updateRegistration(0, PhoneEditViewModel);
        this.viewModel = PhoneEditViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PhoneEditViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all maps to bit 0x1 and the phone property to 0x2; both fall under mask 0x7, so either
     * one re-reads the phone, and any other id returns false.
     */
    private boolean onChangeViewModel(PhoneEditViewModel PhoneEditViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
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
        boolean viewModelPhone11 = false;
        int viewModelPhoneLength = 0;
        String viewModelPhone = null;
        PhoneEditViewModel viewModel = this.viewModel;

        // Mask 0x7 covers every bit, so each pass re-reads the phone; for example a 10-character
        // phone gives length 10 and disables the view, and a null phone or no model counts as
        // length 0 and also disables it.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }


                // read viewModel.phone.length()
                viewModelPhoneLength = viewModelPhone != null ? viewModelPhone.length() : 0;


                // read viewModel.phone.length() == 11
                viewModelPhone11 = (viewModelPhoneLength) == (11);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView2.setEnabled(viewModelPhone11);
            // TextViewBindingAdapter.setText returns without touching the field when the contents
            // already match, so echoing a typed value back from the model does not rewrite the
            // field.
            TextViewBindingAdapter.setText(this.phoneEditText, viewModelPhone);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback2);
            // Only the after-text-changed hook is set; the before, on-change and inverse-binding
            // hooks are null.
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, null, null, mCallback1, null);
        }
    }

    /**
     * The source id is not checked because submit is the only click callback; with no model the
     * click does nothing.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        PhoneEditViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.submit();
        }
    }
    /**
     * Forwards the Editable itself to onPhoneChanged; with no model the edit is not reported
     * anywhere.
     */
    @Override
    public final void afterTextChanged(int sourceId , Editable callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PhoneEditViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onPhoneChanged(callbackArg_0);
        }
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.phone
        flag 2 (0x4L): null
    flag mapping end*/
}
