/*
 * Binds the f_user_face_list layout. The static inflate and bind methods build an instance from
 * that layout resource through ViewDataBinding. The instance exposes a title text, a swipe-refresh
 * layout, a RecyclerView, an empty-state text and two ViewStubProxy slots, plus a bindable
 * UserFaceListFragment field. Overloads without a component argument use DataBindingUtil's default
 * component. setFragment is abstract, so each concrete subclass decides how storing the fragment
 * triggers a rebind.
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
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.face.UserFaceListFragment;

public abstract class UserFaceListBinding extends ViewDataBinding {


    // variables
    @Bindable
    protected UserFaceListFragment fragment;

    @NonNull
    public final AppCompatTextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A ViewStubProxy holds a ViewStub whose content is inflated only on demand, so callers must
     * check that it is inflated before using its view; both the empty stub and the error stub
     * follow this rule.
     */
    @NonNull
    public final ViewStubProxy emptyStub;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ViewStubProxy errorStub;

    /**
     * Stores the views the concrete subclass located; localFieldCount is passed to ViewDataBinding
     * unchanged.
     */
    protected UserFaceListBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        AppCompatTextView emptyText,
        RecyclerView recyclerView,
        ViewStubProxy emptyStub,
        SwipeRefreshLayout refreshLayout,
        AppCompatTextView titleText,
        ViewStubProxy errorStub
    ) {
        super(bindingComponent, root, localFieldCount);

        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.emptyStub = emptyStub;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.errorStub = errorStub;
    }

    @NonNull
    public static UserFaceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserFaceListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent
    ) {
        // Passing a null parent with attachToRoot false returns a root view that is not yet in any
        // container.
        return (UserFaceListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.f_user_face_list, (ViewGroup) null, false, bindingComponent);
    }

    @NonNull
    public static UserFaceListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserFaceListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object bindingComponent
    ) {
        return (UserFaceListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.f_user_face_list, root, attachToRoot, bindingComponent);
    }

    public static UserFaceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserFaceListBinding bind(
        @NonNull View view,
        @Nullable Object bindingComponent
    ) {
        // Binds an existing view inflated from f_user_face_list instead of inflating a new one,
        // and casts the result to this type.
        return (UserFaceListBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.f_user_face_list);
    }

    /**
     * Returns null until setFragment has stored a fragment.
     */
    @Nullable
    public UserFaceListFragment getFragment() {
        return this.fragment;
    }

    public abstract void setFragment(@Nullable UserFaceListFragment Fragment);
}
