/*
 * Finds the data-binding class for the one layout this module registers, by layout id or by root
 * tag, and names the base adapters mapper as a dependency. getDataBinder first checks the layout
 * id against layoutIds, then checks the view's tag, so a known layout with a wrong tag fails
 * loudly instead of binding the wrong class.
 */
package com.taldabex.hk.talk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout to its binding class (com.taldabex.hk.talk.databinding), checking the
 * root tag "layout/activity_video_talk_0" that the layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each known layout resource id to its internal index; only activity_video_talk is present,
   * as index 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.activity_video_talk, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed as a dependency, so its bindings are consulted alongside
    // this module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // No variable ids are named here: every id gives null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent key, so any layout other than activity_video_talk
    // returns null here.
    if (layoutIds.get(layoutId) != 1) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/activity_video_talk_0".equals(tag)) {
      return new com.taldabex.hk.talk.databinding.ActivityVideoTalkBindingImpl(component, view);
    }
    // A known layout whose root carries any other tag is rejected with an exception rather than
    // bound.
    throw new IllegalArgumentException("The tag for activity_video_talk is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root layouts are not supported: every call gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the reverse of the tag check above: an unknown tag gives 0 rather than a layout id.
    return "layout/activity_video_talk_0".equals(tag) ? R.layout.activity_video_talk : 0;
  }
}
