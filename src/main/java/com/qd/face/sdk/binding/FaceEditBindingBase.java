/*
 * Serves as the abstract binding for R.layout.f_user_face_edit and holds typed references to the
 * views of that layout: a crop view inside a frame container, an editable text field, two
 * dividers, an ItemTextView row and many text and image controls. Each reference is a public final
 * field, set once by the constructor from what a concrete subclass passes in. It also carries two
 * bindable variables, a FaceEditViewModel and a FaceSheetListener. Their getters return the stored
 * values, and their setters are abstract so the subclass decides how a new value reaches the
 * views. Static inflate and bind methods create or attach instances, using DataBindingUtil's
 * default component when none is given.
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.R;

public abstract class FaceEditBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * The field is protected so subclasses can write it directly. Callers read it through
     * getFaceEditViewModel and change it through the abstract setter.
     */
    @Bindable
    protected com.qd.face.sdk.fragment.face.FaceEditViewModel faceEditViewModel;
    /**
     * It is typed as the FaceSheetListener interface rather than a concrete class, so any
     * implementer of that interface can be set.
     */
    @Bindable
    protected com.qd.face.sdk.fragment.face.FaceSheetListener faceFragment;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView backText;
    @NonNull
    public final android.widget.FrameLayout cropContainer;
    /**
     * The field is typed as the crop widget class itself, so holders of the binding can call its
     * API without casting.
     */
    @NonNull
    public final com.oginotihiro.cropview.CropView cropView;
    @NonNull
    public final android.view.View topDivider;
    @NonNull
    public final android.view.View bottomDivider;
    /**
     * Typed as AppCompatEditText, so code holding the binding can read or change the entered text
     * directly.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputEditText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView clearImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView captureText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView uploadText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nextText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView helpText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView stepText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView saveText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView retakeText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView rotateImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView rotateText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView flipText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cropText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView zoomInImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView zoomOutText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView resetText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView confirmText;
    /**
     * This is an ItemTextView rather than a plain text view, so callers get that widget's own
     * methods without a cast.
     */
    @NonNull
    public final com.lorretec.framework.widget.ItemTextView titleItemView;

    protected FaceEditBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView backText
        , android.widget.FrameLayout cropContainer
        , com.oginotihiro.cropview.CropView cropView
        , android.view.View topDivider
        , android.view.View bottomDivider
        , androidx.appcompat.widget.AppCompatEditText inputEditText
        , androidx.appcompat.widget.AppCompatImageView clearImage
        , androidx.appcompat.widget.AppCompatTextView captureText
        , androidx.appcompat.widget.AppCompatTextView uploadText
        , androidx.appcompat.widget.AppCompatTextView nextText
        , androidx.appcompat.widget.AppCompatTextView helpText
        , androidx.appcompat.widget.AppCompatTextView stepText
        , androidx.appcompat.widget.AppCompatImageView closeImage
        , androidx.appcompat.widget.AppCompatTextView saveText
        , androidx.appcompat.widget.AppCompatTextView retakeText
        , androidx.appcompat.widget.AppCompatImageView rotateImage
        , androidx.appcompat.widget.AppCompatTextView rotateText
        , androidx.appcompat.widget.AppCompatTextView flipText
        , androidx.appcompat.widget.AppCompatTextView cropText
        , androidx.appcompat.widget.AppCompatImageView zoomInImage
        , androidx.appcompat.widget.AppCompatTextView zoomOutText
        , androidx.appcompat.widget.AppCompatTextView resetText
        , androidx.appcompat.widget.AppCompatTextView confirmText
        , com.lorretec.framework.widget.ItemTextView titleItemView
    ) {
        // _localFieldCount tells ViewDataBinding how many observable objects the subclass will
        // register for change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.backText = backText;
        this.cropContainer = cropContainer;
        this.cropView = cropView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.inputEditText = inputEditText;
        this.clearImage = clearImage;
        this.captureText = captureText;
        this.uploadText = uploadText;
        this.nextText = nextText;
        this.helpText = helpText;
        this.stepText = stepText;
        this.closeImage = closeImage;
        this.saveText = saveText;
        this.retakeText = retakeText;
        this.rotateImage = rotateImage;
        this.rotateText = rotateText;
        this.flipText = flipText;
        this.cropText = cropText;
        this.zoomInImage = zoomInImage;
        this.zoomOutText = zoomOutText;
        this.resetText = resetText;
        this.confirmText = confirmText;
        this.titleItemView = titleItemView;
    }

    //getters

    @Nullable
    public com.qd.face.sdk.fragment.face.FaceSheetListener getFaceFragment() {
        return faceFragment;
    }
    @Nullable
    public com.qd.face.sdk.fragment.face.FaceEditViewModel getFaceEditViewModel() {
        return faceEditViewModel;
    }

    //setters
    public abstract void setFaceFragment(@Nullable com.qd.face.sdk.fragment.face.FaceSheetListener _faceFragment);
    /**
     * Writing the protected field directly, instead of calling this, bypasses any dirty marking
     * and rebind request the concrete binding does in its override.
     */
    public abstract void setFaceEditViewModel(@Nullable com.qd.face.sdk.fragment.face.FaceEditViewModel _faceEditViewModel);

    @NonNull
    public static FaceEditBindingBase inflate(@NonNull LayoutInflater inflater) {
        // This falls through to the deprecated overload with the default component, so both paths
        // inflate the same layout.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FaceEditBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns an unattached root. The caller adds
        // binding.getRoot() to its container.
        return (FaceEditBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.f_user_face_edit, null, false, bindingComponent);
    }
    @NonNull
    public static FaceEditBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FaceEditBindingBase inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the layout is added to root immediately. With false, root only
        // supplies layout parameters for the returned view.
        return (FaceEditBindingBase) ViewDataBinding.inflateInternal(layoutInflater, R.layout.f_user_face_edit, root, attachToRoot, bindingComponent);
    }
    public static FaceEditBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FaceEditBindingBase bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an f_user_face_edit inflation. The layout id lets the
        // library return the matching concrete binding, which is then cast to this base type.
        return (FaceEditBindingBase)bind(bindingComponent, view, R.layout.f_user_face_edit);
    }
}
