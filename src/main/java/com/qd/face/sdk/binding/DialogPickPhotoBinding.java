/*
 * Binds the dialog_pick_photo layout. The static inflate and bind methods build an instance
 * through ViewDataBinding from that layout resource, and the instance exposes the camera text,
 * divider and album text views plus a bindable FaceSheetListener field. Overloads without a
 * component argument pass DataBindingUtil's default component. setFragment is abstract, so each
 * concrete subclass decides how storing the listener schedules a rebind.
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.face.FaceSheetListener;

public abstract class DialogPickPhotoBinding extends ViewDataBinding {


    // variables
    @Bindable
    protected FaceSheetListener fragment;

    @NonNull
    public final AppCompatTextView cameraText;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView albumText;

    /**
     * Receives views that the concrete subclass has already located; localFieldCount is the number
     * of observable objects that subclass tracks and is handed to ViewDataBinding unchanged.
     */
    protected DialogPickPhotoBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        AppCompatTextView cameraText,
        View divider,
        AppCompatTextView albumText
    ) {
        super(bindingComponent, root, localFieldCount);

        this.cameraText = cameraText;
        this.divider = divider;
        this.albumText = albumText;
    }

    @NonNull
    public static DialogPickPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPickPhotoBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent
    ) {
        // A null parent with attachToRoot false gives a detached root view, which the caller must
        // add to a container itself.
        return (DialogPickPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pick_photo, (ViewGroup) null, false, bindingComponent);
    }

    @NonNull
    public static DialogPickPhotoBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPickPhotoBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object bindingComponent
    ) {
        return (DialogPickPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pick_photo, root, attachToRoot, bindingComponent);
    }

    public static DialogPickPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPickPhotoBinding bind(
        @NonNull View view,
        @Nullable Object bindingComponent
    ) {
        // Wraps a view already inflated from dialog_pick_photo instead of inflating a new one, and
        // casts the result to this type.
        return (DialogPickPhotoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_pick_photo);
    }

    /**
     * Returns whatever was last stored in the fragment field, which is null until a listener is
     * set.
     */
    @Nullable
    public FaceSheetListener getFragment() {
        return this.fragment;
    }

    public abstract void setFragment(@Nullable FaceSheetListener Fragment);
}
