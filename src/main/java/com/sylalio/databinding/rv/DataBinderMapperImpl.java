/*
 * Data-binding mapper with no layouts of its own. Its tag-id table and its name-to-id map are both
 * empty, so both getDataBinder overloads return null and getLayoutId returns 0 for every input.
 * Only BR id 0 has a name. collectDependencies lists the androidx base-adapters mapper alongside
 * it, creating a new instance on each call.
 */
package com.sylalio.databinding.rv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray EMPTY_TAG_IDS = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // EMPTY_TAG_IDS has no entries, so get returns 0 for every layoutId and the else branch yields
    // null; the tag check below is never reached.
    int localizedLayoutId = EMPTY_TAG_IDS.get(layoutId);
      if(localizedLayoutId > 0) {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }

        switch(localizedLayoutId) {
          default:
            return null;
        }
      } else {
        return null;
      }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; otherwise the empty table gives the
    // same null result as the single-view overload.
    if(views != null && views.length != 0) {
      int localizedLayoutId = EMPTY_TAG_IDS.get(layoutId);
      if(localizedLayoutId > 0) {
        Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }

        switch(localizedLayoutId) {
          default:
            return null;
        }
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    } else {
      // idByName is empty, so every non-null tag also maps to 0.
      Integer tmpVal = (Integer)StringIdHolder.idByName.get(tag);
      return tmpVal != null?tmpVal.intValue():0;
    }
  }

  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    // Only id 0 gives "_all"; SparseArray returns null for any other id.
    return (String)IdNameHolder.nameById.get(Integer.valueOf(localizedLayoutId));
  }

  private static class IdNameHolder {
    static final SparseArray<String> nameById = new SparseArray(2);

    static {
      nameById.put(0, "_all");
    }
  }

  private static class StringIdHolder {
    static final HashMap<String, Integer> idByName = new HashMap(0);

    private StringIdHolder() {
    }
  }
}
