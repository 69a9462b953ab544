/*
 * Renders one room row. The label shows groupName-unitName, and when the room's id equals the
 * SDK-wide current room id, the label takes the theme title colour and the indicator image is
 * shown. It observes the shared TaldaBexFaceSDK.sdkParam object, so a change to the current room
 * id marks the row dirty and recolours it without the caller setting anything again. Tapping the
 * label passes the row's room to the fragment's selectRoom.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.TaldaBexFaceSDK;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.room.RoomDialogFragment;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.model.RoomParam;
import com.qd.face.sdk.model.SDKParam;

public class DialogItemRoomBindingImpl extends DialogItemRoomBinding implements BindingClickListener.BindingClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final AppCompatTextView mboundView1;

  @NonNull
  private final AppCompatImageView mboundView2;

  @Nullable
  private final View.OnClickListener mCallback3;

  /**
   * Bits are 1 for any sdkParam change, 2 for listener, 4 for room, 8 for currentRoomId and 16 for
   * full refresh. The constructor's invalidateAll sets the mask to 16.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // All three views carry binding expressions, so each is found by tag and no id map is needed.
    sViewsWithIds = null;
  }

  public DialogItemRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DialogItemRoomBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One field is observed: slot 0 is TaldaBexFaceSDK.sdkParam, which executeBindings registers.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (AppCompatImageView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback3 = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The listener is bound under the roomDialog id, so a variable named listener is not accepted
    // here and returns false.
    if (BR.roomDialog == variableId) {
      setListener((RoomDialogFragment) variable);
    }
    else if (BR.room == variableId) {
      setRoom((RoomParam) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRoom(@Nullable RoomParam Room) {
    this.mRoom = Room;
    synchronized(this) {
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(BR.room);
    super.requestRebind();
  }

  @Override
  public void setListener(@Nullable RoomDialogFragment Listener) {
    this.mListener = Listener;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    // executeBindings never tests bit 2, because onClick reads mListener at the moment of the tap.
    notifyPropertyChanged(BR.roomDialog);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the sdkParam object registered in executeBindings. Returning true tells the base
    // class to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeParam((SDKParam) object, fieldId);
    }
    return false;
  }
  private boolean onChangeParam(SDKParam param, int fieldId) {
    // An all-properties event and a currentRoomId event both dirty the colour and visibility.
    // Changes to any other SDKParam property return false and cause no rebind.
    if (fieldId == BR.all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.currentRoomId) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the mask under the lock, so a change arriving during this pass sets a bit
    // for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.qd.face.sdk.model.RoomParam room = mRoom;
    boolean roomEquals = false;
    int mboundView1MRoomEqualsCColorThemeTitleCAndroidRColorBackgroundDark = 0;
    java.lang.String roomUnitName = null;
    java.lang.String roomEqualsCColorThemeTitleCAndroidRColorBackgroundDarkRoomGroupNameCRoomUnitName = null;
    com.qd.face.sdk.model.SDKParam param = null;
    java.lang.String paramCurrentRoomId = null;
    java.lang.String roomRoomId = null;
    int mboundView2VisibilityRoomEqualsCVISIBLEVGONE = 0;
    java.lang.String roomGroupName = null;

    // 0x1d is bits 1, 4, 8 and 16, so a new room, an sdkParam change or a full refresh recomputes
    // the colour and visibility. 0x14 is the room bit plus full refresh, which are the only inputs
    // to the label text.
    boolean isBindingsDirty = (dirtyFlags & 0x1dL) != 0;
    boolean isBindingsDirty2 = (dirtyFlags & 0x14L) != 0;
    if (isBindingsDirty) {
        //         read TaldaBexFaceSDK.sdkParam
        param = TaldaBexFaceSDK.sdkParam;

        // Reads the static field again on every pass and registers it. If sdkParam is replaced by
        // a new object, observation moves to that object.
        updateRegistration(0, param);


        if (param != null) {
            // read TaldaBexFaceSDK.sdkParam.currentRoomId
            paramCurrentRoomId = param.getCurrentRoomId();
        }
        if (room != null) {
            // read room.roomId
            roomRoomId = room.getRoomId();
        }


        // read TaldaBexFaceSDK.sdkParam.currentRoomId.equals(room.roomId)
        if (paramCurrentRoomId != null) {
            // roomEquals stays false unless both ids match. For example, currentRoomId "12" with
            // roomId "12" gives true, while a null currentRoomId leaves it false.
            roomEquals = paramCurrentRoomId.equals(roomRoomId);
        }
        // The extra bits set below go into the local copy only and are not stored back into
        // mDirtyFlags.
        if((dirtyFlags & 0x1dL) != 0) {
            if(roomEquals) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
        }


        // read ((TaldaBexFaceSDK.sdkParam.currentRoomId.equals(room.roomId)) ? @color/c_theme_title : @android:color/background_dark)
        mboundView1MRoomEqualsCColorThemeTitleCAndroidRColorBackgroundDark = ((roomEquals) ? ViewDataBinding.getColorFromResource(this.mboundView1, R.color.c_theme_title) : ViewDataBinding.getColorFromResource(this.mboundView1, android.R.color.background_dark));
        // read ((TaldaBexFaceSDK.sdkParam.currentRoomId.equals(room.roomId)) ? View.VISIBLE : View.GONE)
        mboundView2VisibilityRoomEqualsCVISIBLEVGONE = ((roomEquals) ? View.VISIBLE : View.GONE);
    }
    if (isBindingsDirty2) {
            // For example, groupName "B2" with unitName "301" gives "B2-301". With a null room,
            // both parts stay null and string concatenation yields "null-null".
            if (room != null) {
                // read room.unitName
                roomUnitName = room.getUnitName();
                // read room.groupName
                roomGroupName = room.getGroupName();
            }


            // read room.groupName + "-"
            roomEqualsCColorThemeTitleCAndroidRColorBackgroundDarkRoomGroupNameCRoomUnitName = roomGroupName + "-";


            // read ((room.groupName + "-") + room.unitName)
            roomEqualsCColorThemeTitleCAndroidRColorBackgroundDarkRoomGroupNameCRoomUnitName = roomEqualsCColorThemeTitleCAndroidRColorBackgroundDarkRoomGroupNameCRoomUnitName + roomUnitName;
    }
    // The click listener is attached only on a full refresh.
    if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
    }
    if (isBindingsDirty) {
            // Colour and visibility both come from the same roomEquals value, so a highlighted
            // label and a visible indicator always appear together.
            this.mboundView1.setTextColor(mboundView1MRoomEqualsCColorThemeTitleCAndroidRColorBackgroundDark);
            this.mboundView2.setVisibility(mboundView2VisibilityRoomEqualsCVISIBLEVGONE);
    }
    if (isBindingsDirty2) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, roomEqualsCColorThemeTitleCAndroidRColorBackgroundDarkRoomGroupNameCRoomUnitName);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // mRoom
    com.qd.face.sdk.model.RoomParam room = mRoom;
    // mListener
    com.qd.face.sdk.fragment.room.RoomDialogFragment Listener = mListener;

    // Passes whatever room is bound at tap time, which may be null. With no listener stored, the
    // tap is dropped.
    if (Listener != null) {
        Listener.selectRoom(room);
    }
  }
}
