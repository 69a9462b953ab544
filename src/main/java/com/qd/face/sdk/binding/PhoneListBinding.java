/*
 * Base binding for the phone list screen, exposing its empty-state text, list, tip text, location
 * text and a view stub, plus the PhoneListFragment that drives it. This class only stores the view
 * references and offers inflate and bind entry points. Those entry points all resolve to
 * R.layout.f_phone_list, using the default component unless one is given. The subclass fills the
 * location text and the empty view's state from SDK state and from the fragment.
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

import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.phone.PhoneListFragment;

public abstract class PhoneListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatTextView tipView;

  @NonNull
  public final AppCompatTextView locationView;

  /**
   * Wraps a ViewStub whose layout is inflated only on demand, and its binding stays null until
   * then.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  /**
   * The subclass reads the fragment's buttonStatus and calls the fragment on taps. Until a
   * fragment is set, taps on the location and empty views do nothing.
   */
  @Bindable
  protected PhoneListFragment mFragment;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks. The subclass creates
   * the ViewStubProxy around the raw ViewStub before passing it in.
   */
  protected PhoneListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView emptyView, RecyclerView listView, AppCompatTextView tipView,
      AppCompatTextView locationView, ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.listView = listView;
    this.tipView = tipView;
    this.locationView = locationView;
    this.viewStub = viewStub;
  }

  public abstract void setFragment(@Nullable PhoneListFragment fragment);

  @Nullable
  public PhoneListFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static PhoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates f_phone_list and returns it as this type, with attachToRoot keeping its usual
    // LayoutInflater meaning.
    return ViewDataBinding.inflateInternal(inflater, R.layout.f_phone_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PhoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.f_phone_list, null, false, component);
  }

  public static PhoneListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from f_phone_list.
    return (PhoneListBinding)bind(component, view, R.layout.f_phone_list);
  }
}
