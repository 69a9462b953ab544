/*
 * Turns an inflated layout into its binding object in two lookups. getDataBinder maps the layout
 * resource id through layoutIds to a local index from 1 to 28, checks that the root view's tag is
 * that layout's "layout/NAME_0" string, and builds the binding class named in the matching case.
 * getLayoutId goes the other way, from a tag to the resource id, through layoutTags. The two
 * tables and the switch must stay in step, and layouts of other modules are left to the mappers
 * returned by collectDependencies.
 */
package com.qd.face.sdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes (com.qd.face.sdk.binding), checking the
 * root tag "layout/NAME_0" that each layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Layout resource id to local index. SparseIntArray.get returns 0 for a missing key, so indices
   * start at 1 and 0 means the layout is not this module's.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(28);

  /**
   * Root tag to layout resource id, read only by getLayoutId; it holds the same 28 layouts as
   * layoutIds.
   */
  private static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(28);

  static {
    // The index given here is the case number in getDataBinder; adding a layout needs an entry in
    // this table, a tag entry below and a case with the same number.
    layoutIds.put(R.layout.f_date, 1);
    layoutIds.put(R.layout.f_remote_open_door, 2);
    layoutIds.put(R.layout.d_item_device_status_detail, 3);
    layoutIds.put(R.layout.dialog_date, 4);
    layoutIds.put(R.layout.dialog_delete, 5);
    layoutIds.put(R.layout.dialog_item_room, 6);
    layoutIds.put(R.layout.dialog_loading, 7);
    layoutIds.put(R.layout.dialog_pick_photo, 8);
    layoutIds.put(R.layout.dialog_success, 9);
    layoutIds.put(R.layout.f_user_face_edit, 10);
    layoutIds.put(R.layout.f_home, 11);
    layoutIds.put(R.layout.f_invite_records, 12);
    layoutIds.put(R.layout.f_visitor_invite, 13);
    layoutIds.put(R.layout.d_item_invite_record, 14);
    layoutIds.put(R.layout.f_invite_share, 15);
    layoutIds.put(R.layout.d_item_face_upload, 16);
    layoutIds.put(R.layout.d_item_user_face, 17);
    layoutIds.put(R.layout.status_network, 18);
    layoutIds.put(R.layout.f_phone_detail, 19);
    layoutIds.put(R.layout.f_phone_edit, 20);
    layoutIds.put(R.layout.dialog_phone_edit_error, 21);
    layoutIds.put(R.layout.d_item_phone, 22);
    layoutIds.put(R.layout.f_phone_list, 23);
    layoutIds.put(R.layout.sdk_item, 24);
    layoutIds.put(R.layout.f_user_face_detail, 25);
    layoutIds.put(R.layout.dialog_upload_error, 26);
    layoutIds.put(R.layout.f_user_face_list, 27);
    layoutIds.put(R.layout.d_item_device, 28);
    // Only the "layout/" forms of the tags are listed, so a view carrying any other tag gets 0
    // from getLayoutId and fails its case in getDataBinder.
    layoutTags.put("layout/f_date_0", R.layout.f_date);
    layoutTags.put("layout/f_remote_open_door_0", R.layout.f_remote_open_door);
    layoutTags.put("layout/d_item_device_status_detail_0", R.layout.d_item_device_status_detail);
    layoutTags.put("layout/dialog_date_0", R.layout.dialog_date);
    layoutTags.put("layout/dialog_delete_0", R.layout.dialog_delete);
    layoutTags.put("layout/dialog_item_room_0", R.layout.dialog_item_room);
    layoutTags.put("layout/dialog_loading_0", R.layout.dialog_loading);
    layoutTags.put("layout/dialog_pick_photo_0", R.layout.dialog_pick_photo);
    layoutTags.put("layout/dialog_success_0", R.layout.dialog_success);
    layoutTags.put("layout/f_user_face_edit_0", R.layout.f_user_face_edit);
    layoutTags.put("layout/f_home_0", R.layout.f_home);
    layoutTags.put("layout/f_invite_records_0", R.layout.f_invite_records);
    layoutTags.put("layout/f_visitor_invite_0", R.layout.f_visitor_invite);
    layoutTags.put("layout/d_item_invite_record_0", R.layout.d_item_invite_record);
    layoutTags.put("layout/f_invite_share_0", R.layout.f_invite_share);
    layoutTags.put("layout/d_item_face_upload_0", R.layout.d_item_face_upload);
    layoutTags.put("layout/d_item_user_face_0", R.layout.d_item_user_face);
    layoutTags.put("layout/status_network_0", R.layout.status_network);
    layoutTags.put("layout/f_phone_detail_0", R.layout.f_phone_detail);
    layoutTags.put("layout/f_phone_edit_0", R.layout.f_phone_edit);
    layoutTags.put("layout/dialog_phone_edit_error_0", R.layout.dialog_phone_edit_error);
    layoutTags.put("layout/d_item_phone_0", R.layout.d_item_phone);
    layoutTags.put("layout/f_phone_list_0", R.layout.f_phone_list);
    layoutTags.put("layout/sdk_item_0", R.layout.sdk_item);
    layoutTags.put("layout/f_user_face_detail_0", R.layout.f_user_face_detail);
    layoutTags.put("layout/dialog_upload_error_0", R.layout.dialog_upload_error);
    layoutTags.put("layout/f_user_face_list_0", R.layout.f_user_face_list);
    layoutTags.put("layout/d_item_device_0", R.layout.d_item_device);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lorretec.framework.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Gives no name for any binding id, whatever the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.f_home gives 11 and leads to case 11; a layout of another module gives 0
    // and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId <= 0) {
      return null;
    }
    // A view of a known layout must carry its tag; without one this throws instead of returning
    // null, so the caller learns the view was not inflated with its binding.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Each case compares the tag with its one expected string and throws IllegalArgumentException
    // naming the layout and the received tag when they differ.
    switch (localizedLayoutId) {
      case 1: {
        if ("layout/f_date_0".equals(tag)) {
          return new com.qd.face.sdk.binding.DateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_date is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/f_remote_open_door_0".equals(tag)) {
          // The class built in each case is the one written there, not derived from the layout
          // name; f_remote_open_door builds DeviceListBinding.
          return new com.qd.face.sdk.binding.DeviceListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for f_remote_open_door is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/d_item_device_status_detail_0".equals(tag)) {
          return new com.qd.face.sdk.binding.UserFaceDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_item_device_status_detail is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/dialog_date_0".equals(tag)) {
          return new com.qd.face.sdk.binding.DialogDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_date is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/dialog_delete_0".equals(tag)) {
          return new com.qd.face.sdk.binding.DialogDeleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/dialog_item_room_0".equals(tag)) {
          return new com.qd.face.sdk.binding.DialogItemRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_item_room is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/dialog_loading_0".equals(tag)) {
          return new com.qd.face.sdk.binding.DialogLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/dialog_pick_photo_0".equals(tag)) {
          return new com.qd.face.sdk.binding.FaceDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pick_photo is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/dialog_success_0".equals(tag)) {
          return new com.qd.face.sdk.binding.DialogSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_success is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/f_user_face_edit_0".equals(tag)) {
          return new com.qd.face.sdk.binding.FaceEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for f_user_face_edit is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/f_home_0".equals(tag)) {
          return new com.qd.face.sdk.binding.FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_home is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/f_invite_records_0".equals(tag)) {
          return new com.qd.face.sdk.binding.FragmentInviteRecordsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_invite_records is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/f_visitor_invite_0".equals(tag)) {
          return new com.qd.face.sdk.binding.InviteFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for f_visitor_invite is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/d_item_invite_record_0".equals(tag)) {
          return new com.qd.face.sdk.binding.InviteRecordItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_item_invite_record is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/f_invite_share_0".equals(tag)) {
          return new com.qd.face.sdk.binding.InviteShareFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_invite_share is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/d_item_face_upload_0".equals(tag)) {
          return new com.qd.face.sdk.binding.ItemFaceUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_item_face_upload is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/d_item_user_face_0".equals(tag)) {
          return new com.qd.face.sdk.binding.ItemUserFaceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for d_item_user_face is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/status_network_0".equals(tag)) {
          return new com.qd.face.sdk.binding.NetworkStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for status_network is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/f_phone_detail_0".equals(tag)) {
          return new com.qd.face.sdk.binding.PhoneDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_phone_detail is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/f_phone_edit_0".equals(tag)) {
          return new com.qd.face.sdk.binding.PhoneEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_phone_edit is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/dialog_phone_edit_error_0".equals(tag)) {
          return new com.qd.face.sdk.binding.PhoneEditBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_phone_edit_error is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/d_item_phone_0".equals(tag)) {
          return new com.qd.face.sdk.binding.PhoneItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_item_phone is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/f_phone_list_0".equals(tag)) {
          return new com.qd.face.sdk.binding.PhoneListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_phone_list is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/sdk_item_0".equals(tag)) {
          return new com.qd.face.sdk.binding.SdkHomeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sdk_item is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/f_user_face_detail_0".equals(tag)) {
          return new com.qd.face.sdk.binding.UserFaceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_user_face_detail is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/dialog_upload_error_0".equals(tag)) {
          // dialog_upload_error is bound by UserFaceEditBinding, whose base class declares the
          // dialog's title, subtitle and fragment.
          return new com.qd.face.sdk.binding.UserFaceEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upload_error is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/f_user_face_list_0".equals(tag)) {
          return new com.qd.face.sdk.binding.UserFaceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for f_user_face_list is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/d_item_device_0".equals(tag)) {
          // d_item_device builds DeviceItemBindingImpl, the door row whose tap asks its holder to
          // open that door.
          return new com.qd.face.sdk.binding.DeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_item_device is invalid. Received: " + tag);
      }
    }
    // Reached only if layoutIds holds an index with no case; as the table stands, every index from
    // 1 to 28 has one.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout is bound from several root views here; any such request gets null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the lookup, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    Integer id = layoutTags.get(tag);
    // The boxed result is unboxed only when present, so an unknown tag returns 0 instead of
    // throwing.
    return id == null ? 0 : id;
  }
}
