/*
 * Abstract binding for the template_coordinator layout that holds the four views found in it and
 * two bindable variables: a ToolbarStyle and an observable title string.
 * TemplateCoordinatorBindingImpl supplies the setters. Every inflate overload ends in
 * inflateInternal with R.layout.template_coordinator. The bind overloads hand an existing view to
 * ViewDataBinding.bind with the same id, so the concrete class is picked from the root view's tag.
 */
package com.lorretec.framework.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.lorretec.framework.R;
import com.lorretec.framework.ui.binding.ToolbarStyle;
import com.google.android.material.appbar.AppBarLayout;

public abstract class TemplateCoordinatorBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Exposed as the "template" binding variable; its bindable properties drive the app bar, toolbar
   * and title styling in the Impl.
   */
  @Bindable
  protected ToolbarStyle template;

  /**
   * Set from layouts under the variable id titleData, not title, as the Impl's setVariable shows.
   * Null leaves the title text null on the next rebind.
   */
  @Bindable
  protected ObservableField<String> title;

  /**
   * _localFieldCount is the number of observable registration slots; the Impl passes 2, one per
   * bindable variable.
   */
  protected TemplateCoordinatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, AppCompatTextView titleText, CoordinatorLayout coordinator,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.titleText = titleText;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }

  public abstract void setTemplate(@Nullable ToolbarStyle template);

  @Nullable
  public ToolbarStyle getTemplate() {
    return template;
  }

  public abstract void setTitle(@Nullable ObservableField<String> title);

  @Nullable
  public ObservableField<String> getTitle() {
    return title;
  }

  @NonNull
  public static TemplateCoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TemplateCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TemplateCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TemplateCoordinatorBinding>inflateInternal(inflater, R.layout.template_coordinator, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TemplateCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TemplateCoordinatorBinding>inflateInternal(inflater, R.layout.template_coordinator, null, false, component);
  }

  public static TemplateCoordinatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TemplateCoordinatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning TemplateCoordinatorBindingImpl for this id. A root
    // whose tag is not "layout/template_coordinator_0" makes the mapper throw
    // IllegalArgumentException instead.
    return (TemplateCoordinatorBinding)ViewDataBinding.bind(component, view, R.layout.template_coordinator);
  }
}
