/*
 * Holds typed references to the views of the dialog_delete layout and the three values bound into
 * it: a dialog listener, a title and a content string. Callers get an instance through inflate or
 * bind. Each of those overloads ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_delete, and uses the default component when none is given. The setters are
 * abstract, so the subclass decides how a new value is stored and pushed to the views, while the
 * getters here return the last stored field.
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
import com.qd.face.sdk.fragment.SDKFragment;

public abstract class DialogDeleteBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView dismissButton;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final View lineView;

  @NonNull
  public final AppCompatTextView contentView;

  /**
   * The last listener passed to setListener. The subclass reads it only when a button is clicked,
   * so replacing it needs no view update.
   */
  @Bindable
  protected SDKFragment.DialogListener mListener;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mContent;

  /**
   * The subclass supplies the five view references after it has located them in the inflated
   * layout. _localFieldCount is the number of observable objects the subclass tracks, which is
   * zero for this dialog.
   */
  protected DialogDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView dismissButton, AppCompatTextView confirmButton,
      AppCompatTextView titleView, View lineView, AppCompatTextView contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissButton = dismissButton;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
    this.lineView = lineView;
    this.contentView = contentView;
  }

  public abstract void setListener(@Nullable SDKFragment.DialogListener listener);

  @Nullable
  public SDKFragment.DialogListener getListener() {
    return mListener;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_delete and returns it as this type, with attachToRoot keeping its usual
    // LayoutInflater meaning.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_delete, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and the caller adds it itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_delete, null, false, component);
  }

  public static DialogDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_delete.
    return (DialogDeleteBinding)bind(component, view, R.layout.dialog_delete);
  }
}
