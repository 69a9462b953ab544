/*
 * Declares the typed binding for the d_item_face_upload layout. It exposes no view fields and no
 * layout variables, so it carries only the root view held by ViewDataBinding. The static inflate
 * and bind overloads pass the R.layout.d_item_face_upload id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.R;

public abstract class ItemFaceUploadBinding extends ViewDataBinding {

  protected ItemFaceUploadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFaceUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaceUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root is inflated unattached, without layout params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.d_item_face_upload, null, false, component);
  }

  @NonNull
  public static ItemFaceUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaceUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.d_item_face_upload, root, attachToRoot, component);
  }

  /**
   * Binds an existing view tree inflated from d_item_face_upload.
   */
  public static ItemFaceUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFaceUploadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFaceUploadBinding)ViewDataBinding.bind(component, view, R.layout.d_item_face_upload);
  }
}
