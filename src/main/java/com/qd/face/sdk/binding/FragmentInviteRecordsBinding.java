/*
 * Declares the typed binding for the f_invite_records layout, exposing its RecyclerView and a
 * proxy for its view stub as final fields. The class declares no layout variables, so it has no
 * setters or getters. Each static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the R.layout.f_invite_records id,
 * and the library builds the concrete subclass that fills the fields. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.qd.face.sdk.R;

public abstract class FragmentInviteRecordsBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewStubProxy viewStubProxy;

  protected FragmentInviteRecordsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, ViewStubProxy viewStubProxy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.viewStubProxy = viewStubProxy;
  }

  @NonNull
  public static FragmentInviteRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInviteRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is not attached and gets no layout params from a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.f_invite_records, null, false, component);
  }

  @NonNull
  public static FragmentInviteRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInviteRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.f_invite_records, root, attachToRoot, component);
  }

  /**
   * Binds a view tree already inflated from f_invite_records rather than inflating a new one.
   */
  public static FragmentInviteRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInviteRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInviteRecordsBinding)ViewDataBinding.bind(component, view, R.layout.f_invite_records);
  }
}
