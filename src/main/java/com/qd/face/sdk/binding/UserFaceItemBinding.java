/*
 * Declares the d_item_user_face binding. It holds three non-null views for the face image, name
 * and phone, and one nullable UserFaceModel variable with a getter and an abstract setter. Static
 * inflate and bind helpers are all tied to R.layout.d_item_user_face, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent().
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
import com.qd.face.sdk.model.UserFaceModel;

public abstract class UserFaceItemBinding extends ViewDataBinding {
    /**
     * The views are stored once and never reassigned, so holders can keep direct references to
     * them.
     */
    protected UserFaceItemBinding(Object component, View root, int idx
            , androidx.appcompat.widget.AppCompatImageView faceView
            , androidx.appcompat.widget.AppCompatTextView nameView
            , androidx.appcompat.widget.AppCompatTextView phoneView
    ) {
        super(component, root, idx);
        this.faceView = faceView;
        this.nameView = nameView;
        this.phoneView = phoneView;
    }

    /**
     * Marked Bindable so the subclass's setter can notify under a matching BR id.
     */
    @Nullable
    @Bindable
    protected UserFaceModel userFace;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView faceView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView phoneView;

    /**
     * The concrete subclass stores the model and decides which views to refresh.
     */
    public abstract void setUserFace(@Nullable UserFaceModel userFace);

    @Nullable
    public UserFaceModel getUserFace() {
        return userFace;
    }

    @NonNull
    public static UserFaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserFaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.d_item_user_face, root, attachToRoot, component);
    }

    @NonNull
    public static UserFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserFaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.d_item_user_face, null, false, component);
    }

    /**
     * Casts the result, so root must come from d_item_user_face.
     */
    public static UserFaceItemBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserFaceItemBinding bind(@NonNull View root, @Nullable Object component) {
        return (UserFaceItemBinding) ViewDataBinding.bind(component, root, R.layout.d_item_user_face);
    }
}
