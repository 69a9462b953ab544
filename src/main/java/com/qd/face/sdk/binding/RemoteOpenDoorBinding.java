/*
 * Base binding for the remote door-opening screen, exposing its RecyclerView and a DialogHost
 * variable named remoteListener. The setter is abstract, so storing and rebinding the host is left
 * to the subclass, while the getter returns the stored field. All inflate overloads end in
 * inflateInternal with R.layout.f_remote_open_door, and bind wraps an existing view of that
 * layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.room.DialogHost;

public abstract class RemoteOpenDoorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected DialogHost mRemoteListener;

  /**
   * The subclass supplies the RecyclerView reference after mapping the layout. _localFieldCount is
   * the number of observable objects it tracks.
   */
  protected RemoteOpenDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setRemoteListener(@Nullable DialogHost remoteListener);

  @Nullable
  public DialogHost getRemoteListener() {
    return mRemoteListener;
  }

  @NonNull
  public static RemoteOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RemoteOpenDoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates f_remote_open_door and returns it as this type, with attachToRoot keeping its usual
    // LayoutInflater meaning.
    return ViewDataBinding.inflateInternal(inflater, R.layout.f_remote_open_door, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RemoteOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and the caller adds it itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.f_remote_open_door, null, false, component);
  }

  public static RemoteOpenDoorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemoteOpenDoorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from f_remote_open_door.
    return (RemoteOpenDoorBinding)bind(component, view, R.layout.f_remote_open_door);
  }
}
