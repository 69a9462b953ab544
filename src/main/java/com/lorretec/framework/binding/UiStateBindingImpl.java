/*
 * Concrete ui_state binding that sets the icon's background from a ToolbarThemeState. Setting the
 * state sets bit 0x1, a uiStateColorRes property change sets 0x2, and invalidateAll sets 0x4.
 * executeBindings clears the mask under the lock, and its mask 0x7 covers all three bits. Any of
 * them therefore rereads getThemeBackgroundColorRes and resets the background.
 */
package com.lorretec.framework.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorretec.framework.BindingVariables;
import com.lorretec.framework.ui.binding.ToolbarThemeState;

public class UiStateBindingImpl extends UiStateBinding {

  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  /**
   * Replaced by 0x4 in the constructor's invalidateAll, so hasPendingBindings reports true until
   * the first executeBindings.
   */
  private long dirtyFlags = -1L;
  public UiStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }
  private UiStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[0]
        );
    this.icon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.uiState == variableId) {
      setUiState((ToolbarThemeState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUiState(@Nullable ToolbarThemeState UiState) {
    // Slot 0 is the only registration; replacing the state drops the listener on the previous
    // object.
    updateRegistration(0, UiState);
    this.uiState = UiState;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.uiState);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeUiState((ToolbarThemeState) object, fieldId);
    }
    return false;
  }
  /**
   * Other property ids return false, so changes to them schedule no rebind.
   */
  private boolean onChangeUiState(ToolbarThemeState UiState, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BindingVariables.uiStateColorRes) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ToolbarThemeState uiState = this.uiState;
    // With a null uiState this stays 0, which convertColorToDrawable turns into a fully
    // transparent ColorDrawable.
    int uiStateBackgroundColorRes = 0;

    if ((dirtyFlags & 0x7L) != 0) {


      if ((dirtyFlags & 0x7L) != 0) {
        if (uiState != null) {
          // read uiState.themeBackgroundColorRes
          uiStateBackgroundColorRes = uiState.getThemeBackgroundColorRes();
        }
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.icon, androidx.databinding.adapters.Converters.convertColorToDrawable(uiStateBackgroundColorRes));
    }
}
}
