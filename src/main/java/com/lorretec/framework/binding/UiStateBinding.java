/*
 * Abstract binding for the ui_state layout that holds its single image view and the bindable
 * ToolbarThemeState variable, whose setter UiStateBindingImpl supplies. Every inflate overload
 * finishes in inflateInternal with R.layout.ui_state. bind hands an existing view to
 * ViewDataBinding.bind with that id.
 */
package com.lorretec.framework.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorretec.framework.R;
import com.lorretec.framework.ui.binding.ToolbarThemeState;

public abstract class UiStateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @Bindable
  protected ToolbarThemeState uiState;

  /**
   * _localFieldCount counts observable registration slots; the Impl passes 1, for uiState.
   */
  protected UiStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setUiState(@Nullable ToolbarThemeState uiState);

  @Nullable
  public ToolbarThemeState getUiState() {
    return uiState;
  }

  @NonNull
  public static UiStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiStateBinding>inflateInternal(inflater, R.layout.ui_state, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UiStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UiStateBinding>inflateInternal(inflater, R.layout.ui_state, null, false, component);
  }

  public static UiStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiStateBinding bind(@NonNull View view, @Nullable Object component) {
    // A root whose tag is not "layout/ui_state_0" makes the mapper throw IllegalArgumentException
    // instead of returning a binding.
    return (UiStateBinding)ViewDataBinding.bind(component, view, R.layout.ui_state);
  }
}
