/*
 * Answers the data binding runtime's lookups for this module: layout ids, view binders and BR id
 * names. The layout tables are empty, so getLayoutId yields 0 and getDataBinder yields null, and
 * binding is left to the six mappers collectDependencies returns. Only convertBrIdToString returns
 * data, from a table of 49 names keyed 0 to 48.
 */
package com.taldabex.community;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * A positive entry would mark a layout whose root view must carry a tag; the array is created
   * with no entries.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  /**
   * Nested holder class: the JVM initializes it, and so builds its map, only on first access from
   * getLayoutId.
   */
  private static class KeyIdHolder {
    static final HashMap<String, Integer> nameToId = new HashMap<String, Integer>(0);
  }
  /**
   * Same lazy holder approach; the 49 names below are built the first time convertBrIdToString
   * runs.
   */
  private static class IdNameHolder {
    static final SparseArray<String> idToName = new SparseArray<String>(49);
    static {
      // Keys run 0 to 48 without gaps, matching the initial capacity of 49.
      idToName.put(0, "_all");
      idToName.put(1, "appBarElevation");
      idToName.put(2, "buttonText");
      idToName.put(3, "callback");
      idToName.put(4, "centerTitleColor");
      idToName.put(5, "centerTitleSize");
      idToName.put(6, "connected");
      idToName.put(7, "content");
      idToName.put(8, "cropVisible");
      idToName.put(9, "currentRoomId");
      idToName.put(10, "deletePhone");
      idToName.put(11, "deleteUserFace");
      idToName.put(12, "device");
      idToName.put(13, "errorTextVisible");
      idToName.put(14, "faceImage");
      idToName.put(15, "faceUrl");
      idToName.put(16, "groupLabel");
      idToName.put(17, "holder");
      idToName.put(18, "item");
      idToName.put(19, "location");
      idToName.put(20, "navigationRes");
      idToName.put(21, "notifyUserFace");
      idToName.put(22, "oldUsername");
      idToName.put(23, "onReloadCallback");
      idToName.put(24, "openGate");
      idToName.put(25, "page");
      idToName.put(26, "phoneNumber");
      idToName.put(27, "qrCodeUrl");
      idToName.put(28, "reasonValue");
      idToName.put(29, "refreshPhone");
      idToName.put(30, "reload");
      idToName.put(31, "room");
      idToName.put(32, "roomPage");
      idToName.put(33, "status");
      idToName.put(34, "template");
      idToName.put(35, "themeColor");
      idToName.put(36, "timeLabel");
      idToName.put(37, "timeValue");
      idToName.put(38, "tipText");
      idToName.put(39, "title");
      idToName.put(40, "titleData");
      idToName.put(41, "toolbarSize");
      idToName.put(42, "uiState");
      idToName.put(43, "uiStateColorRes");
      idToName.put(44, "uiStateRes");
      idToName.put(45, "uploadOneMoreTime");
      idToName.put(46, "username");
      idToName.put(47, "vm");
      idToName.put(48, "voStatus");
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six mappers added; a new list and new mapper instances are made on
    // each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lorretec.framework.DataBinderMapperImpl());
    result.add(new com.qd.face.sdk.DataBinderMapperImpl());
    result.add(new com.taldabex.hk.talk.DataBinderMapperImpl());
    result.add(new com.sylalio.databinding.rv.DataBinderMapperImpl());
    result.add(new com.sylalio.databinding.vm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold.
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is created here; null is returned for every layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = KeyIdHolder.nameToId.get(tag);
    // The null check guards the unboxing: a missing name yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 48, so unknown ids come back as null.
    String tmpVal = IdNameHolder.idToName.get(localId);
    return tmpVal;
  }
}
