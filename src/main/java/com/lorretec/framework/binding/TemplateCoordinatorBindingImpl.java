/*
 * Concrete binding for template_coordinator that tracks pending work in the dirtyFlags bit mask
 * and applies only the view updates whose inputs changed. Setters and observable callbacks set
 * bits and request a rebind; onFieldChange routes slot 0 to the ToolbarStyle and slot 1 to the
 * title. executeBindings later takes and clears the mask under the object lock, reads the needed
 * values and calls the binding adapters. Bit 0x1 means the template object was replaced, 0x2 the
 * title, 0x4 to 0x80 single ToolbarStyle properties, and 0x100 a full invalidation.
 */
package com.lorretec.framework.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.lorretec.framework.BindingVariables;
import com.lorretec.framework.ui.binding.ToolbarStyle;

public class TemplateCoordinatorBindingImpl extends TemplateCoordinatorBinding {

  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  /**
   * Starts fully set, but the constructor's invalidateAll replaces it with 0x100 before any
   * binding runs.
   */
  private long dirtyFlags = -1L;
  public TemplateCoordinatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects four views from the tagged layout. The indices used below follow that
    // mapping: 0 coordinator, 1 appBar, 2 toolbar, 3 titleText.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }
  private TemplateCoordinatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    // Tags are cleared after mapping so these views no longer carry binding tags; setRootTag then
    // attaches this binding to the root.
    this.appBar.setTag(null);
    this.titleText.setTag(null);
    this.coordinator.setTag(null);
    this.toolbar.setTag(null);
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
      dirtyFlags = 256L;
    }
    requestRebind();
  }
  /**
   * Returns false for any other id so callers can tell the variable is not part of this layout. A
   * value of the wrong type fails the cast with ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.template == variableId) {
      setTemplate((ToolbarStyle) variable);
    }
    else if (BindingVariables.titleData == variableId) {
      setTitle((ObservableField<String>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTemplate(@Nullable ToolbarStyle Template) {
    // Registers the new object in slot 0, replacing any previous one, so its property changes
    // arrive in onFieldChange with localFieldId 0.
    updateRegistration(0, Template);
    this.template = Template;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.template);
    super.requestRebind();
  }
  @Override
  public void setTitle(@Nullable ObservableField<String> Title) {
    updateRegistration(1, Title);
    this.title = Title;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.titleData);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTemplate((ToolbarStyle) object, fieldId);
      case 1 :
        return onChangeTitle((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Each recognised property id sets its own bit and returns true so a rebind is scheduled. An
   * unrecognised id returns false and no view is touched.
   */
  private boolean onChangeTemplate(ToolbarStyle Template, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BindingVariables.appBarElevation) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BindingVariables.toolbarSize) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BindingVariables.navigationRes) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BindingVariables.themeColor) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BindingVariables.centerTitleColor) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == BindingVariables.centerTitleSize) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and zeroed inside the lock, so changes that arrive while the views update
    // set fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ToolbarStyle template = this.template;
    ObservableField<String> title = this.title;
    java.lang.String titleGet = null;
    int templatePrimaryColorRes = 0;
    float templateMargin = 0;
    float titleTextAppBarLayoutAppBarElevationTemplateElevation = 0;
    int templateNavigationIconRes = 0;
    int templateBackgroundColorRes = 0;
    int templateToolbarSizeRes = 0;

    // Each inner mask combines 0x100, 0x1 and one property bit; when template is null the values
    // stay 0. Example: a themeColor change sets 0x20, which only 0x121 matches. Only
    // getPrimaryColorRes is read and only setThemeBackground runs.
    if ((dirtyFlags & 0x1ffL) != 0) {


      if ((dirtyFlags & 0x181L) != 0) {
        if (template != null) {
          // read template.margin
          templateMargin = template.getMargin();
        }
      }
      if ((dirtyFlags & 0x141L) != 0) {
        if (template != null) {
          // read template.backgroundColorRes
          templateBackgroundColorRes = template.getBackgroundColorRes();
        }
      }
      if ((dirtyFlags & 0x121L) != 0) {
        if (template != null) {
          // read template.primaryColorRes
          templatePrimaryColorRes = template.getPrimaryColorRes();
        }
      }
      if ((dirtyFlags & 0x109L) != 0) {
        if (template != null) {
          // read template.toolbarSizeRes
          templateToolbarSizeRes = template.getToolbarSizeRes();
        }
      }
      if ((dirtyFlags & 0x105L) != 0) {
        if (template != null) {
          // read template.elevation
          titleTextAppBarLayoutAppBarElevationTemplateElevation = template.getElevation();
        }
      }
      if ((dirtyFlags & 0x111L) != 0) {
        if (template != null) {
          // read template.navigationIconRes
          templateNavigationIconRes = template.getNavigationIconRes();
        }
      }
    }
    // 0x102 means the title was replaced or everything was invalidated. A change to the title's
    // value also sets 0x2 through onChangeTitle.
    if ((dirtyFlags & 0x102L) != 0) {



      if (title != null) {
        // read title.get()
        titleGet = title.get();
      }
    }
    if ((dirtyFlags & 0x105L) != 0) {
      com.lorretec.framework.ui.binding.ViewBindingAdapters.setAppBarElevation(this.appBar, titleTextAppBarLayoutAppBarElevationTemplateElevation);
    }
    if ((dirtyFlags & 0x102L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleGet);
    }
    if ((dirtyFlags & 0x141L) != 0) {
      com.lorretec.framework.ui.binding.ViewBindingAdapters.convertColorResToInt(this.titleText, templateBackgroundColorRes);
    }
    if ((dirtyFlags & 0x181L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.titleText, templateMargin);
    }
    if ((dirtyFlags & 0x109L) != 0) {
      com.lorretec.framework.ui.binding.ViewBindingAdapters.setToolbarSize(this.toolbar, templateToolbarSizeRes);
    }
    if ((dirtyFlags & 0x111L) != 0) {
      this.toolbar.setNavigationIcon(templateNavigationIconRes);
    }
    if ((dirtyFlags & 0x121L) != 0) {
      com.lorretec.framework.ui.binding.ViewBindingAdapters.setThemeBackground(this.toolbar, templatePrimaryColorRes);
    }
}
}
