/*
 * Maps layout resource ids and root-view tags to the concrete binding classes for the two layouts,
 * template_coordinator and ui_state, and names the binding variable ids. getDataBinder first turns
 * a layout id into a small local id through layoutIds. It then checks the root view's tag against
 * the expected "layout/<name>_0" string before building the matching Impl. getLayoutId goes from a
 * tag back to the layout resource id, and collectDependencies chains the base adapters mapper so
 * its layouts resolve too.
 */
package com.lorretec.framework;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorretec.framework.binding.TemplateCoordinatorBindingImpl;
import com.lorretec.framework.binding.UiStateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @see DataBinderMapper
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int templateCoordinatorLayoutId = 1;

  private static final int uiStateLayoutId = 2;

  /**
   * Keys are R.layout values and values are the local ids above. SparseIntArray.get returns 0 for
   * an absent key, so 0 is never used as a local id.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.template_coordinator, templateCoordinatorLayoutId);
    layoutIds.put(R.layout.ui_state, uiStateLayoutId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for any id not put in resourceNames, for example 12.
    return ResourceNameMap.resourceNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in layoutIds resolves to 0, skips the tag check and falls through to return
    // null.
    int resolvedLayoutId = layoutIds.get(layoutId);
    if (resolvedLayoutId > 0) {
      Object tag = view.getTag();
      // The tag confirms the view came from the expected layout, so an untagged root fails here
      // instead of producing a binding.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(resolvedLayoutId) {
          case templateCoordinatorLayoutId: {
              if ("layout/template_coordinator_0".equals(tag)) {
                  return new TemplateCoordinatorBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for template_coordinator is invalid. Received: " + tag);
          }
          case uiStateLayoutId: {
              if ("layout/ui_state_0".equals(tag)) {
                  return new UiStateBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for ui_state is invalid. Received: " + tag);
          }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int resolvedLayoutId = layoutIds.get(layoutId);
    if (resolvedLayoutId > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags also give 0.
    Integer tmpVal = LayoutIdMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class ResourceNameMap {

    /**
     * Indexed by binding variable id, with 0 reserved for "_all", the id that means every property
     * changed.
     */
    static final SparseArray<String> resourceNames;
    static {
      resourceNames = new SparseArray<String>(13);
      resourceNames.put(0, "_all");
      resourceNames.put(1, "template");
      resourceNames.put(2, "uiState");
      resourceNames.put(3, "centerTitleColor");
      resourceNames.put(4, "themeColor");
      resourceNames.put(5, "toolbarSize");
      resourceNames.put(6, "titleData");
      resourceNames.put(7, "navigationRes");
      resourceNames.put(8, "uiStateRes");
      resourceNames.put(9, "uiStateColorRes");
      resourceNames.put(10, "appBarElevation");
      resourceNames.put(11, "centerTitleSize");
    }
  }

  private static class LayoutIdMap {

    static final HashMap<String, Integer> layoutTags;
    static {
      layoutTags = new HashMap<String, Integer>(2);
      layoutTags.put("layout/template_coordinator_0", R.layout.template_coordinator);
      layoutTags.put("layout/ui_state_0", R.layout.ui_state);
    }
  }
}
