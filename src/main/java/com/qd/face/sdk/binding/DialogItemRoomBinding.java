/*
 * Base binding for one room row in a dialog list, bound to a RoomParam and to the
 * RoomDialogFragment that handles taps. It exposes no view references, because the subclass keeps
 * its own. Callers create it through the inflate overloads, which all reach inflateInternal with
 * R.layout.dialog_item_room, or attach it to an existing view through bind.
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
import com.qd.face.sdk.fragment.room.RoomDialogFragment;
import com.qd.face.sdk.model.RoomParam;

public abstract class DialogItemRoomBinding extends ViewDataBinding {
  @Bindable
  protected RoomParam mRoom;

  /**
   * Set through setListener. The subclass maps this to the roomDialog variable id, not to a
   * listener id.
   */
  @Bindable
  protected RoomDialogFragment mListener;

  /**
   * Only the observable-field count passes through, because no view is exposed here. The subclass
   * uses a count of one.
   */
  protected DialogItemRoomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRoom(@Nullable RoomParam room);

  @Nullable
  public RoomParam getRoom() {
    return mRoom;
  }

  public abstract void setListener(@Nullable RoomDialogFragment listener);

  @Nullable
  public RoomDialogFragment getListener() {
    return mListener;
  }

  @NonNull
  public static DialogItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_item_room, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as the parent and false for attaching, so the component is the only choice left
    // to the caller.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_item_room, null, false, component);
  }

  public static DialogItemRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogItemRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_item_room.
    return (DialogItemRoomBinding)bind(component, view, R.layout.dialog_item_room);
  }
}
