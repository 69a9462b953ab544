/*
 * Keeps the phone detail screen in step with a PhoneDetailViewModel: the ItemTextView shows the
 * phone number, and the max-length value decides the flag passed to
 * BindingAdapters.setPhoneEditEnabled. setViewModel registers the model at local field 0, so its
 * property notifications reach onChangeViewModel, which sets one dirty bit per property;
 * executeBindings then re-reads only the values whose bits are set. Two click callbacks, attached
 * once on the first pass, forward to submitEdit (id 1, the ItemTextView) and onReload (id 2, the
 * view in slot 3). Dirty bits are read and written under the instance lock.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.framework.widget.ItemTextView;
import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.phone.PhoneDetailViewModel;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.utils.BindingAdapters;

public class PhoneDetailBindingImpl extends PhoneDetailBinding implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
	static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Two views without expressions are found by id into slots 4 and 5; slots 0 to 3 hold the
        // root and the tagged views.
        sViewsWithIds.put(R.id.hintTitleView, 4);
        sViewsWithIds.put(R.id.listView, 5);
    }

    
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public PhoneDetailBindingImpl(@Nullable DataBindingComponent bindable, @NonNull View root) {
        this(bindable, root, mapBindings(bindable, root, 6, sIncludes, sViewsWithIds));
    }
    private PhoneDetailBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
        // A local field count of 1 reserves registration slot 0 for the observed view model.
        super(bindable, root, 1
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (RecyclerView) bindings[5]
            , (ItemTextView) bindings[1]
            );
        this.hintTextView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.itemTextView.setTag(null);
        setRootTag(root);
        mCallback19 = new BindingClickListener(this, 1);
        mCallback20 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Leaves only bit 0x8, which passes every mask in executeBindings, so the first
                // pass reads all values and attaches the click listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PhoneDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PhoneDetailViewModel ViewModel) {
        // Moves the property observer from any earlier model to this one before storing it, so
        // only the current model's changes mark bits; null simply drops the observer.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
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
                return onChangeViewModel((PhoneDetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all means any property may have changed and is recorded as bit 0x1, which every mask
     * covers; a true result tells the framework the change needs a rebind, while an unknown
     * property id returns false and is ignored.
     */
    private boolean onChangeViewModel(PhoneDetailViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.maxLength) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.phoneNumber) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
        int maxLength = 0;
        String phoneNumber = null;
        PhoneDetailViewModel viewModel = this.viewModel;
        boolean viewModelMaxLength8ViewModelIsPhoneEdit = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is the model, phoneNumber and full-invalidate bits; for example a
            // maxLength-only change sets 0x2, and 0x2 & 0xd is 0, so the phone number is not
            // re-read.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPhoneNumber()
                    phoneNumber = viewModel.getPhoneNumber();
                }
            }

            // Mask 0xb is the model, maxLength and full-invalidate bits; with no model maxLength
            // stays 0 so the flag is false, and 8 is the only value that makes it true.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.maxLength
                    maxLength = viewModel.getMaxLength();
                }
                    // read viewModel.maxLength == 8
                    viewModelMaxLength8ViewModelIsPhoneEdit = (maxLength) == (8);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.hintTextView.setVisibility(maxLength);
            this.mboundView3.setVisibility(maxLength);
            BindingAdapters.setPhoneEditEnabled(this.itemTextView, viewModelMaxLength8ViewModelIsPhoneEdit);
        }
        // Bit 0x8 comes only from invalidateAll, so the listeners are attached on a full refresh
        // rather than on every property change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView3.setOnClickListener(mCallback20);
            this.itemTextView.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.itemTextView.setLeftText(phoneNumber);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Id 2 belongs to the view in slot 3 and reloads, id 1 belongs to the ItemTextView and
        // submits the edit; with no model the click is ignored.
        switch(sourceId) {
            case 2: {
                // viewModel
                PhoneDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onReload();
                }
                break;
            }
            case 1: {
                // viewModel
                PhoneDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.submitEdit();
                }
            }
    }

    }

    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.maxLength
        flag 2 (0x4L): viewModel.phoneNumber
        flag 3 (0x8L): null
    flag mapping end*/
}
