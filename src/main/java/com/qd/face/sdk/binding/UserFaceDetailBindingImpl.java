/*
 * Provides the concrete binding for the face detail screen. It maps thirteen view slots, wires
 * reload and delete click callbacks, and copies fields of the view model's UserFaceParam into the
 * avatar, the name and label rows, and the visibility of the hint and delete views. Setters, and
 * whole-object change notices from the observed view model, OR bits into mDirtyFlags and request a
 * rebind. executeBindings snapshots and clears those bits under the lock, then updates only the
 * views tied to the bits that were set. Clicks arrive through BindingClickListener ids 1 and 2 at
 * onClick, which calls the current view model or fragment if it is not null.
 */
package com.qd.face.sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.model.UserFaceParam;

public class UserFaceDetailBindingImpl extends UserFaceDetailBinding  implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 hold views tagged for expressions rather than listed in this table. The 13
        // slots passed to mapBindings cover indices 0 through 12.
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.divider2, 9);
        // Slot 7 is the ViewStub, which the constructor wraps in a ViewStubProxy.
        sViewsWithIds.put(R.id.loadFailView, 7);
        sViewsWithIds.put(R.id.titleView, 10);
        sViewsWithIds.put(R.id.hintTitleView, 11);
        sViewsWithIds.put(R.id.listView, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView avatarImage;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView deleteText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener deleteUserFaceClickListener;
    @Nullable
    private final android.view.View.OnClickListener reloadClickListener;

    public UserFaceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UserFaceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , (com.lorretec.framework.widget.ItemTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.lorretec.framework.widget.ItemTextView) bindings[2]
            );
        // mapBindings found these views through binding tags. Clearing the tags afterwards removes
        // those markers from the inflated views.
        this.reloadButton.setTag(null);
        this.hintTextView.setTag(null);
        // Links the stub to this binding, so the layout it inflates later is bound with this
        // binding's component and tied to it.
        this.loadFailStub.setContainingBinding(this);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.deleteText = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.deleteText.setTag(null);
        this.labelItemView.setTag(null);
        this.nameItemView.setTag(null);
        setRootTag(root);
        // listeners
        deleteUserFaceClickListener = new BindingClickListener(this, 2);
        reloadClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Only this bit attaches the click listeners, and the
                // 0x5 checks include it, so the first pass also fills every model-driven view.
                mDirtyFlags = 0x4L;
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
        // Dispatches by BR id to the typed setters. Any other id returns false and the value is
        // ignored.
        if (BR.faceDetailViewModel == variableId) {
            setFaceDetailViewModel((com.qd.face.sdk.fragment.face.FaceDetailViewModel) variable);
        }
        else if (BR.userFaceDetailFragment == variableId) {
            setUserFaceDetailFragment((com.qd.face.sdk.fragment.face.UserFaceDetailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserFaceDetailFragment(@Nullable com.qd.face.sdk.fragment.face.UserFaceDetailFragment UserFaceDetailFragment) {
        this.userFaceDetailFragment = UserFaceDetailFragment;
        synchronized(this) {
            // Bit 0x2 is set, but no branch in executeBindings tests it, because the fragment is
            // read only when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userFaceDetailFragment);
        super.requestRebind();
    }
    @Override
    public void setFaceDetailViewModel(@Nullable com.qd.face.sdk.fragment.face.FaceDetailViewModel FaceDetailViewModel) {
        // Moves the subscription in local field slot 0 from the old model to the new one, so the
        // new model's notifications reach onFieldChange. Passing null removes the subscription.
        updateRegistration(0, FaceDetailViewModel);
        this.faceDetailViewModel = FaceDetailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.faceDetailViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, which matches the local field count of
                // 1 passed to the superclass.
                return onChangeFaceDetailViewModel((com.qd.face.sdk.fragment.face.FaceDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFaceDetailViewModel(com.qd.face.sdk.fragment.face.FaceDetailViewModel FaceDetailViewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the model dirty. A notice for a single
        // property id returns false and causes no rebind here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
    // The field is read at click time, so a variable set after binding still receives the click,
    // and a null one makes the click a no-op.
    switch(sourceId) {
        case 2: {
            com.qd.face.sdk.fragment.face.UserFaceDetailFragment userFaceDetailFragment = this.userFaceDetailFragment;
            // userFaceDetailFragment != null
            boolean userFaceDetailFragmentJavaLangObjectNull = false;
            userFaceDetailFragmentJavaLangObjectNull = (userFaceDetailFragment) != (null);
            if (userFaceDetailFragmentJavaLangObjectNull) {
                userFaceDetailFragment.onDeleteUserFaceClick();
            }
            break;
        }
        case 1: {
            com.qd.face.sdk.fragment.face.FaceDetailViewModel faceDetailViewModel = this.faceDetailViewModel;
            // faceDetailViewModel != null
            boolean faceDetailViewModelJavaLangObjectNull = false;
            faceDetailViewModelJavaLangObjectNull = (faceDetailViewModel) != (null);
            if (faceDetailViewModelJavaLangObjectNull) {
                faceDetailViewModel.onReload();
            }
            break;
        }
    }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): faceDetailViewModel
        flag 1 (0x2L): userFaceDetailFragment
        flag 2 (0x4L): null
    flag mapping end*/
    @Override
    protected void executeBindings() {
        // The bits are copied and cleared inside the lock. A setter racing with this method either
        // lands in this pass's snapshot or leaves its bit for the next pass, so no bit is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qd.face.sdk.fragment.face.FaceDetailViewModel faceDetailViewModel = this.faceDetailViewModel;
        java.lang.String faceDetailViewModelUserFaceParamLabel = null;
        java.lang.String faceDetailViewModelUserFaceParamName = null;
        int faceDetailViewModelUserFaceParamSuccessRootElseRootGone = 0;
        boolean faceDetailViewModelUserFaceParamSuccess = false;
        UserFaceParam faceDetailViewModelUserFaceParam = null;
        java.lang.String faceDetailViewModelUserFaceParamFaceUrl = null;

        // 0x5 covers the model bit 0x1 and the full-refresh bit 0x4. For example, after only
        // setFaceDetailViewModel, dirtyFlags is 0x1: this block runs and the listener block at 0x4
        // is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
                if (faceDetailViewModel != null) {
                    // read faceDetailViewModel.userFaceParam
                    faceDetailViewModelUserFaceParam = faceDetailViewModel.getMUserFaceParam();
                }
                // A null model or a null UserFaceParam leaves label, name and URL null and success
                // false, so the hint and delete views end up VISIBLE.
                if (faceDetailViewModelUserFaceParam != null) {
                    // read faceDetailViewModel.userFaceParam.label
                    faceDetailViewModelUserFaceParamLabel = faceDetailViewModelUserFaceParam.getLabel();
                    // read faceDetailViewModel.userFaceParam.name
                    faceDetailViewModelUserFaceParamName = faceDetailViewModelUserFaceParam.getName();
                    // read faceDetailViewModel.userFaceParam.success
                    faceDetailViewModelUserFaceParamSuccess = faceDetailViewModelUserFaceParam.getSuccess();
                    // read faceDetailViewModel.userFaceParam.faceUrl
                    faceDetailViewModelUserFaceParamFaceUrl = faceDetailViewModelUserFaceParam.getFaceUrl();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(faceDetailViewModelUserFaceParamSuccess) {
                        // The 0x10 and 0x8 bits record which success branch was taken, but only in
                        // the local copy. They never reach mDirtyFlags.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read faceDetailViewModel.userFaceParam.success ? View.GONE : View.VISIBLE
                faceDetailViewModelUserFaceParamSuccessRootElseRootGone = ((faceDetailViewModelUserFaceParamSuccess) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listeners are attached only on a full refresh, because they never change after
            // construction.
            this.reloadButton.setOnClickListener(reloadClickListener);
            this.deleteText.setOnClickListener(deleteUserFaceClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.hintTextView.setVisibility(faceDetailViewModelUserFaceParamSuccessRootElseRootGone);
            // The model is forwarded to the failure layout only once it is inflated, since before
            // that the stub has no binding to receive it.
            if (this.loadFailStub.isInflated()) {
                this.loadFailStub.getBinding().setVariable(BR.viewModel, faceDetailViewModel);
            }
            // The URL, which may be null, is handed to the BindingAdapters helper that loads it
            // into the avatar.
            com.qd.face.sdk.utils.BindingAdapters.setImageUrl(this.avatarImage, faceDetailViewModelUserFaceParamFaceUrl);
            this.deleteText.setVisibility(faceDetailViewModelUserFaceParamSuccessRootElseRootGone);
            this.labelItemView.setLeftText(faceDetailViewModelUserFaceParamLabel);
            this.nameItemView.setLeftText(faceDetailViewModelUserFaceParamName);
        }
        // Runs the inflated failure layout's pending bindings in this same pass, so its views
        // reflect the model just forwarded above.
        if (this.loadFailStub.getBinding() != null) {
            executeBindingsOn(this.loadFailStub.getBinding());
        }
    }
}
