/*
 * Connects a FaceEditViewModel and eight click targets to the face edit layout. The constructor
 * locates 28 views, creates one BindingClickListener for each source id from 1 to 8, and calls
 * invalidateAll. A new view model, or a change it reports, sets bits in mDirtyFlags.
 * executeBindings later snapshots and clears those bits, reads the model once, and updates only
 * the views whose bits are set. Clicks come back through onClick, which routes each source id to a
 * view model call and ignores the click while no view model is set.
 */
package com.qd.face.sdk.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorretec.framework.widget.ItemTextView;
import com.oginotihiro.cropview.CropView;
import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.fragment.face.FaceEditViewModel;
import com.qd.face.sdk.fragment.face.FaceSheetListener;

/**
 * Implements BindingClickHandler so that each BindingClickListener created in the constructor
 * calls back into onClick with its own source id.
 */
public class FaceEditBinding extends FaceEditBindingBase implements BindingClickListener.BindingClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views without binding expressions to their slot in the bindings array, giving
     * slots 13 to 27; slots 0 to 12 are the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.divider1, 14);
        sViewsWithIds.put(R.id.nameView, 15);
        sViewsWithIds.put(R.id.hintView, 16);
        sViewsWithIds.put(R.id.faceImageHint, 17);
        sViewsWithIds.put(R.id.hint, 18);
        sViewsWithIds.put(R.id.phone, 19);
        sViewsWithIds.put(R.id.phoneText, 20);
        sViewsWithIds.put(R.id.light, 21);
        sViewsWithIds.put(R.id.lightText, 22);
        sViewsWithIds.put(R.id.move, 23);
        sViewsWithIds.put(R.id.moveText, 24);
        sViewsWithIds.put(R.id.face, 25);
        sViewsWithIds.put(R.id.takePhotoHint, 26);
        sViewsWithIds.put(R.id.crop_view, 27);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Slots 11, 12 and 2 of the bindings array (slot 0 is the root layout); they are bound in
     * executeBindings but kept private to this class.
     */
    @NonNull
    private final AppCompatButton cancelButton;
    @NonNull
    private final AppCompatButton saveButton;
    @NonNull
    private final AppCompatImageView faceImageView;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener8;
    /**
     * There is one listener per click source, and the number in each name is the source id it
     * passes to onClick; for example, clickListener8 reaches case 8 and calls saveCropImage.
     */
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener6;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener7;

    // internal vars
    // dirty flags: 0x1 view model, 0x4 bitmap, 0x8 faceUrl, 0x10 realName, 0x20 personType,
    // 0x40 uploadCount, 0x80 loading, 0x100 all
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills an array of 28 slots from the root, and the private constructor unpacks
     * it. The initial dirty value of -1 is replaced by 0x100 when invalidateAll runs at the end of
     * construction.
     */
    public FaceEditBinding(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private FaceEditBinding(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
    ) {
        // Passes 1 as the local field count because exactly one observable, the view model at
        // field 0, is registered. The casts fix which slot each base-class view comes from, so the
        // slot order must match the layout.
        super(
            bindingComponent,
            root,
            1,
            (AppCompatTextView) bindings[9],
            (FrameLayout) bindings[10],
            (CropView) bindings[27],
            (View) bindings[13],
            (View) bindings[14],
            (AppCompatEditText) bindings[3],
            (AppCompatImageView) bindings[25],
            (AppCompatTextView) bindings[17],
            (AppCompatTextView) bindings[5],
            (AppCompatTextView) bindings[8],
            (AppCompatTextView) bindings[18],
            (AppCompatTextView) bindings[16],
            (AppCompatImageView) bindings[21],
            (AppCompatTextView) bindings[22],
            (AppCompatTextView) bindings[4],
            (AppCompatImageView) bindings[23],
            (AppCompatTextView) bindings[24],
            (AppCompatTextView) bindings[6],
            (AppCompatTextView) bindings[15],
            (AppCompatImageView) bindings[19],
            (AppCompatTextView) bindings[20],
            (AppCompatTextView) bindings[7],
            (AppCompatTextView) bindings[26],
            (ItemTextView) bindings[1]
        );
        // Resets the tag on each view this class binds, once mapBindings has used those tags to
        // find the views; slots 13 to 27 are not touched.
        this.backText.setTag(null);
        this.cropContainer.setTag(null);
        this.inputEditText.setTag(null);
        this.uploadText.setTag(null);
        this.nextText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton = (AppCompatButton) bindings[11];
        this.cancelButton.setTag(null);
        this.saveButton = (AppCompatButton) bindings[12];
        this.saveButton.setTag(null);
        this.faceImageView = (AppCompatImageView) bindings[2];
        this.faceImageView.setTag(null);
        this.retakeText.setTag(null);
        this.flipText.setTag(null);
        this.resetText.setTag(null);
        this.titleItemView.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding from that
        // view finds this instance.
        setRootTag(root);
        // listeners
        clickListener8 = new BindingClickListener(this, 8);
        clickListener3 = new BindingClickListener(this, 3);
        clickListener1 = new BindingClickListener(this, 1);
        clickListener5 = new BindingClickListener(this, 5);
        clickListener4 = new BindingClickListener(this, 4);
        clickListener6 = new BindingClickListener(this, 6);
        clickListener2 = new BindingClickListener(this, 2);
        clickListener7 = new BindingClickListener(this, 7);
        // Must run after the listeners are created. It sets 0x100, the only bit that makes
        // executeBindings attach listeners, so an earlier call would install null listeners on the
        // first pass.
        invalidateAll();
    }

    /**
     * Returns true while any dirty bit is set, including the 0x100 left by construction until the
     * first executeBindings clears it.
     */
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
     * Routes a BR variable id to its typed setter; BR.fragment goes to setFaceFragment. Any id
     * this layout does not declare returns false, and a value of the wrong type fails with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.faceEditViewModel == variableId) {
            setFaceEditViewModel((FaceEditViewModel) variable);
        } else if (BR.fragment == variableId) {
            setFaceFragment((FaceSheetListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask that executeBindings tests, so the next pass rereads the
            // model and reapplies every view, click listeners included.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Source ids 1 to 5 set personType to that same number, 6 calls submitFaceEdit, 7 calls
     * hideLoading and 8 calls saveCropImage. Each case reads the view model field once into a
     * local, so the null check and the call see the same object. With no view model the click does
     * nothing, and an id outside 1 to 8 is ignored.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        switch (sourceId) {
            case 8: {
                FaceEditViewModel faceEditViewModel = this.faceEditViewModel;
                // faceEditViewModel != null
                boolean faceEditViewModelJavaLangObjectNull = false;

                faceEditViewModelJavaLangObjectNull = (faceEditViewModel) != (null);
                if (faceEditViewModelJavaLangObjectNull) {
                    faceEditViewModel.saveCropImage();
                }
                break;
            }
            case 3: {
                FaceEditViewModel faceEditViewModel = this.faceEditViewModel;
                // faceEditViewModel != null
                boolean faceEditViewModelJavaLangObjectNull = false;

                faceEditViewModelJavaLangObjectNull = (faceEditViewModel) != (null);
                if (faceEditViewModelJavaLangObjectNull) {
                    faceEditViewModel.setPersonTypeValue(3);
                }
                break;
            }
            case 1: {
                FaceEditViewModel faceEditViewModel = this.faceEditViewModel;
                // faceEditViewModel != null
                boolean faceEditViewModelJavaLangObjectNull = false;

                faceEditViewModelJavaLangObjectNull = (faceEditViewModel) != (null);
                if (faceEditViewModelJavaLangObjectNull) {
                    faceEditViewModel.setPersonTypeValue(1);
                }
                break;
            }
            case 5: {
                FaceEditViewModel faceEditViewModel = this.faceEditViewModel;
                // faceEditViewModel != null
                boolean faceEditViewModelJavaLangObjectNull = false;

                faceEditViewModelJavaLangObjectNull = (faceEditViewModel) != (null);
                if (faceEditViewModelJavaLangObjectNull) {
                    faceEditViewModel.setPersonTypeValue(5);
                }
                break;
            }
            case 4: {
                FaceEditViewModel faceEditViewModel = this.faceEditViewModel;
                // faceEditViewModel != null
                boolean faceEditViewModelJavaLangObjectNull = false;

                faceEditViewModelJavaLangObjectNull = (faceEditViewModel) != (null);
                if (faceEditViewModelJavaLangObjectNull) {
                    faceEditViewModel.setPersonTypeValue(4);
                }
                break;
            }
            case 6: {
                FaceEditViewModel faceEditViewModel = this.faceEditViewModel;
                // faceEditViewModel != null
                boolean faceEditViewModelJavaLangObjectNull = false;

                faceEditViewModelJavaLangObjectNull = (faceEditViewModel) != (null);
                if (faceEditViewModelJavaLangObjectNull) {
                    faceEditViewModel.submitFaceEdit();
                }
                break;
            }
            case 7: {
                FaceEditViewModel faceEditViewModel = this.faceEditViewModel;
                // faceEditViewModel != null
                boolean faceEditViewModelJavaLangObjectNull = false;

                faceEditViewModelJavaLangObjectNull = (faceEditViewModel) != (null);
                if (faceEditViewModelJavaLangObjectNull) {
                    faceEditViewModel.hideLoading();
                }
                break;
            }
            case 2: {
                FaceEditViewModel faceEditViewModel = this.faceEditViewModel;
                // faceEditViewModel != null
                boolean faceEditViewModelJavaLangObjectNull = false;

                faceEditViewModelJavaLangObjectNull = (faceEditViewModel) != (null);
                if (faceEditViewModelJavaLangObjectNull) {
                    faceEditViewModel.setPersonTypeValue(2);
                }
                break;
            }
        }
    }

    /**
     * Turns a change notification from the registered view model into a dirty bit. BR._all sets
     * 0x1, which every mask includes, so all views refresh. An unknown field id returns false, so
     * no rebind is requested for it.
     */
    private boolean onChangeViewModel(
        FaceEditViewModel viewModel,
        int fieldId
    ) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.bitmap) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == BR.faceUrl) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == BR.realName) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == BR.personType) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == BR.uploadCount) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == BR.loading) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only local field 0, the view model registered by setFaceEditViewModel, is observed; any
     * other id returns false.
     */
    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModel((FaceEditViewModel) object, fieldId);
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive during this pass set
        // fresh bits and schedule another pass instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FaceEditViewModel viewModel = faceEditViewModel;
        Bitmap viewModelBitmap = null;
        Integer viewModelUploadCount = null;
        boolean viewModelLoading = false;
        java.lang.String viewModelMessage = null;
        java.lang.String uploadHint = null;
        Integer viewModelPersonType = null;
        boolean viewModelPersonTypeInt3 = false;
        boolean viewModelPersonTypeInt2 = false;
        boolean viewModelPersonTypeInt1 = false;
        boolean viewModelPersonTypeInt5 = false;
        boolean viewModelPersonTypeInt4 = false;
        java.lang.String viewModelRealName = null;
        int loadingVisibility = 0;
        java.lang.String viewModelFaceUrl = null;
        // 0x1fd is the union of every input bit; the inner mask 0x17d leaves out loading, so a
        // change to loading alone skips the six getters. For example, a personType change sets
        // 0x20, which passes both masks. All six values are reread, and then only the views under
        // the 0x121 and 0x17d checks are updated.
        if ((dirtyFlags & 0x1fdL) != 0L) {

            if ((dirtyFlags & 0x17dL) != 0L) {

                // With no view model, every value stays null, so the upload prompt appears and all
                // selected states become false.
                if (viewModel != null) {
                    // read faceEditViewModel.bitmap
                    viewModelBitmap = viewModel.getBitmap();
                    // read faceEditViewModel.uploadCount
                    viewModelUploadCount = viewModel.getUploadCount();
                    // read faceEditViewModel.message
                    viewModelMessage = viewModel.getMessage();
                    // read faceEditViewModel.personType
                    viewModelPersonType = viewModel.getPersonType();
                    // read faceEditViewModel.realName
                    viewModelRealName = viewModel.getRealName();
                    // read faceEditViewModel.faceUrl
                    viewModelFaceUrl = viewModel.getFaceUrl();
                }


                // read (faceEditViewModel.bitmap) == (null)
                boolean viewModelBitmapJavaLangObjectNull21 = (viewModelBitmap) == (null);
                // read (faceEditViewModel.faceUrl) == (null)
                boolean viewModelFaceUrlJavaLangObjectNull25 = (viewModelFaceUrl) == (null);
                // read (faceEditViewModel.bitmap) == (null) && (faceEditViewModel.faceUrl) == (null)
                boolean viewModelBitmapJavaLangObjectNullViewModelFaceUrlJavaLangObjectNull = viewModelBitmapJavaLangObjectNull21 && viewModelFaceUrlJavaLangObjectNull25;
                if ((dirtyFlags & 0x10dL) != 0) {
                    if (viewModelBitmapJavaLangObjectNullViewModelFaceUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // read (faceEditViewModel.bitmap) == (null) && (faceEditViewModel.faceUrl) == (null) ? "请上传人脸" : ""
                uploadHint = viewModelBitmapJavaLangObjectNullViewModelFaceUrlJavaLangObjectNull ? "请上传人脸" : "";


                if ((dirtyFlags & 0x121L) != 0) {
                    // safeUnbox turns a null personType into 0, which matches none of 1 to 5, so
                    // no option is shown as selected.
                    int personTypeValue = ViewDataBinding.safeUnbox(viewModelPersonType);

                    viewModelPersonTypeInt3 = personTypeValue == 3;
                    viewModelPersonTypeInt2 = personTypeValue == 2;
                    viewModelPersonTypeInt1 = personTypeValue == 1;
                    viewModelPersonTypeInt5 = personTypeValue == 5;
                    viewModelPersonTypeInt4 = personTypeValue == 4;
                }
            }
            // Loading has its own block so that a loading change (0x80) reaches the crop container
            // without rereading the other six values.
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read faceEditViewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }


                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModelLoading) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // read faceEditViewModel.loading ? View.VISIBLE : View.GONE
                loadingVisibility = viewModelLoading ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Listeners are attached only on a full invalidation, because the listener objects never
        // change after construction.
        if ((dirtyFlags & 0x100L) != 0) {

            this.backText.setOnClickListener(clickListener6);
            this.uploadText.setOnClickListener(clickListener2);
            this.nextText.setOnClickListener(clickListener5);
            this.cancelButton.setOnClickListener(clickListener7);
            this.saveButton.setOnClickListener(clickListener8);
            this.retakeText.setOnClickListener(clickListener1);
            this.flipText.setOnClickListener(clickListener3);
            this.resetText.setOnClickListener(clickListener4);
        }
        // backText receives all six values, including message. message has no dirty bit of its
        // own, so it is reread only when another bit in 0x17d is set.
        if ((dirtyFlags & 0x17dL) != 0) {

            com.qd.face.sdk.utils.BindingAdapters.setSubmitEnabled(this.backText, viewModelFaceUrl, viewModelBitmap, viewModelPersonType, viewModelUploadCount, viewModelRealName, viewModelMessage);
        }
        // loading true gives VISIBLE and false gives GONE, so with no view model the crop
        // container is hidden.
        if ((dirtyFlags & 0x181L) != 0) {

            this.cropContainer.setVisibility(loadingVisibility);
        }
        // TextViewBindingAdapter.setText skips the update when the edit text already holds the
        // same text.
        if ((dirtyFlags & 0x111L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEditText, viewModelRealName);
        }
        // Each view shows the selected state for one personType: uploadText for 2, nextText for 5,
        // retakeText for 1, flipText for 3 and resetText for 4. These are the same values that a
        // click on that view sets in onClick.
        if ((dirtyFlags & 0x121L) != 0) {

            com.qd.face.sdk.utils.BindingAdapters.setSelectedState(this.uploadText, viewModelPersonTypeInt2);
            com.qd.face.sdk.utils.BindingAdapters.setSelectedState(this.nextText, viewModelPersonTypeInt5);
            com.qd.face.sdk.utils.BindingAdapters.setSelectedState(this.retakeText, viewModelPersonTypeInt1);
            com.qd.face.sdk.utils.BindingAdapters.setSelectedState(this.flipText, viewModelPersonTypeInt3);
            com.qd.face.sdk.utils.BindingAdapters.setSelectedState(this.resetText, viewModelPersonTypeInt4);
        }
        // faceImageView receives both the bitmap (0x105) and the URL (0x109); when both bits are
        // set, the URL call runs second.
        if ((dirtyFlags & 0x105L) != 0) {

            com.qd.face.sdk.utils.BindingAdapters.setImageBitmap(this.faceImageView, viewModelBitmap);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            com.qd.face.sdk.utils.BindingAdapters.setImageUrl(this.faceImageView, viewModelFaceUrl);
        }
        // For example, bitmap null and faceUrl null give the non-empty prompt, while a set bitmap
        // or a set URL gives an empty string.
        if ((dirtyFlags & 0x10dL) != 0) {

            this.titleItemView.setLeftText(uploadHint);
        }
    }

    /**
     * Only stores the listener: no dirty bit is set and no rebind is requested, and
     * executeBindings never reads this field.
     */
    @Override
    public void setFaceFragment(@Nullable FaceSheetListener FaceFragment) {
        this.faceFragment = FaceFragment;
    }
    @Override
    public void setFaceEditViewModel(@Nullable FaceEditViewModel FaceEditViewModel) {
        // Moves observation from the previous view model, if any, to the new one at local field 0,
        // so that onChangeViewModel receives its property changes.
        updateRegistration(0, FaceEditViewModel);
        this.faceEditViewModel = FaceEditViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding and then schedules executeBindings; the 0x1 bit set
        // above makes every mask match.
        notifyPropertyChanged(BR.faceEditViewModel);
        super.requestRebind();
    }
}
