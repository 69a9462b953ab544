/*
 * Serves as the abstract binding for R.layout.f_user_face_detail. It holds typed references to a
 * reload button, two dividers, hint and title texts, a RecyclerView, two ItemTextView rows and a
 * ViewStubProxy for a load-failure view. It also carries two bindable variables, the
 * UserFaceDetailFragment and a FaceDetailViewModel. UserFaceDetailBindingImpl fills the view
 * fields from its mapped views and implements the setters so that a new value marks dirty bits and
 * requests a rebind. Static inflate and bind methods create or attach instances for this layout.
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

public abstract class UserFaceDetailBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The concrete binding reads this when the delete control is clicked. If it is null, that
     * click does nothing.
     */
    @Bindable
    protected com.qd.face.sdk.fragment.face.UserFaceDetailFragment userFaceDetailFragment;
    /**
     * The concrete binding reads the name, label, avatar URL and success flag from this model. The
     * reload click calls it, and it is forwarded to the load-failure layout once that layout is
     * inflated.
     */
    @Bindable
    protected com.qd.face.sdk.fragment.face.FaceDetailViewModel faceDetailViewModel;
    @NonNull
    public final com.google.android.material.button.MaterialButton reloadButton;
    @NonNull
    public final android.view.View topDivider;
    @NonNull
    public final android.view.View bottomDivider;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hintTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleTextView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    /**
     * A ViewStub wrapper: the failure view is inflated only on demand. Until then isInflated is
     * false and getBinding returns null.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy loadFailStub;
    /**
     * The concrete binding fills this row's left text with the face label.
     */
    @NonNull
    public final com.lorretec.framework.widget.ItemTextView labelItemView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    /**
     * The concrete binding fills this row's left text with the face name.
     */
    @NonNull
    public final com.lorretec.framework.widget.ItemTextView nameItemView;

    /**
     * Arguments are matched by position. The concrete binding passes views cast from fixed slots
     * of its bindings array, so swapping two arguments of the same type, such as the two dividers,
     * would silently swap the fields.
     */
    protected UserFaceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton reloadButton
        , android.view.View topDivider
        , android.view.View bottomDivider
        , androidx.appcompat.widget.AppCompatTextView hintTextView
        , androidx.appcompat.widget.AppCompatTextView titleTextView
        , androidx.recyclerview.widget.RecyclerView listView
        , androidx.databinding.ViewStubProxy loadFailStub
        , com.lorretec.framework.widget.ItemTextView labelItemView
        , androidx.appcompat.widget.AppCompatTextView titleView
        , com.lorretec.framework.widget.ItemTextView nameItemView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reloadButton = reloadButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.hintTextView = hintTextView;
        this.titleTextView = titleTextView;
        this.listView = listView;
        this.loadFailStub = loadFailStub;
        this.labelItemView = labelItemView;
        this.titleView = titleView;
        this.nameItemView = nameItemView;
    }

    //getters

    @Nullable
    public com.qd.face.sdk.fragment.face.UserFaceDetailFragment getUserFaceDetailFragment() {
        return userFaceDetailFragment;
    }
    @Nullable
    public com.qd.face.sdk.fragment.face.FaceDetailViewModel getFaceDetailViewModel() {
        return faceDetailViewModel;
    }

    //setters
    public abstract void setUserFaceDetailFragment(@Nullable com.qd.face.sdk.fragment.face.UserFaceDetailFragment _userFaceDetailFragment);
    /**
     * The concrete implementation also subscribes to this model for change notifications. Calling
     * the setter, not writing the field, is therefore what keeps later model changes reaching the
     * views.
     */
    public abstract void setFaceDetailViewModel(@Nullable com.qd.face.sdk.fragment.face.FaceDetailViewModel _faceDetailViewModel);

    @NonNull
    public static UserFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserFaceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns an unattached root for the caller to
        // place.
        return (UserFaceDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.f_user_face_detail, null, false, bindingComponent);
    }
    @NonNull
    public static UserFaceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserFaceDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the layout is added to root now. With false, root only supplies
        // layout parameters.
        return (UserFaceDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.f_user_face_detail, root, attachToRoot, bindingComponent);
    }
    public static UserFaceDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UserFaceDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an f_user_face_detail inflation. The layout id lets the
        // library return UserFaceDetailBindingImpl, which is then cast to this type.
        return (UserFaceDetailBinding)bind(bindingComponent, view, R.layout.f_user_face_detail);
    }
}
