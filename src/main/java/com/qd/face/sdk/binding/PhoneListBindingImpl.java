/*
 * Binds the phone list screen. The location text follows the location in TaldaBexFaceSDK.sdkParam,
 * and the empty view's visibility follows the int held in the fragment's buttonStatus. Taps on
 * those two views call back into the fragment. Both objects are observed, so a change to either
 * sets a dirty bit and schedules executeBindings, which updates only the views whose inputs
 * changed. After its own updates, each pass also runs the bindings of the view stub's layout once
 * that stub has been inflated.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.TaldaBexFaceSDK;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.phone.PhoneListFragment;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.model.SDKParam;

public class PhoneListBindingImpl extends PhoneListBinding implements BindingClickListener.BindingClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  @Nullable
  private final View.OnClickListener mCallback1;

  @Nullable
  private final View.OnClickListener mCallback2;

  /**
   * Bits are 1 for any sdkParam change, 2 for a buttonStatus change, 4 for fragment, 8 for
   * location and 16 for full refresh.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // tipView, listView and viewStub carry no expressions, so they are found by id into slots 3, 4
    // and 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tipView, 3);
    sViewsWithIds.put(R.id.listView, 4);
    sViewsWithIds.put(R.id.viewStub, 5);
  }

  public PhoneListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PhoneListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two fields are observed. Slot 0 is TaldaBexFaceSDK.sdkParam and slot 1 is the fragment's
    // buttonStatus.
    super(bindingComponent, root, 2
        , (AppCompatTextView) bindings[2]
        , (RecyclerView) bindings[4]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[1]
        , new ViewStubProxy((ViewStub) bindings[5])
        );
    this.emptyView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.locationView.setTag(null);
    // Links the stub to this binding, so that once the stub is inflated its own binding can be
    // reached through getBinding and refreshed from executeBindings.
    this.viewStub.setContainingBinding(this);
    setRootTag(root);
    // listeners
    this.mCallback1 = new BindingClickListener(this, 1);
    this.mCallback2 = new BindingClickListener(this, 2);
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
    // fragment is the only variable of this layout, and any other id returns false.
    if (BR.fragment == variableId) {
      setFragment((PhoneListFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable PhoneListFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeParam((SDKParam) object, fieldId);
      // Slot 1 holds the ObservableInt returned by fragment.getButtonStatus.
      case 1 :
        return onChangeCount((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeParam(SDKParam param, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.location) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCount(ObservableInt count, int fieldId) {
    // Only a whole-object change event is handled. Any other field id returns false and causes no
    // rebind.
    if (fieldId == BR.all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the mask under the lock, so a change arriving during this pass sets a bit
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.qd.face.sdk.fragment.phone.PhoneListFragment fragment = mFragment;
    java.lang.String paramLocation = null;
    androidx.databinding.ObservableInt count = null;
    int countGet = 0;
    com.qd.face.sdk.model.SDKParam param = null;

    // 0x19 is bits 1, 8 and 16, which are the inputs of the location text. 0x16 is bits 2, 4 and
    // 16, which are the inputs of the empty view. For example, a new fragment sets bit 4, so
    // buttonStatus is read and registered again while the location text is left alone.
    boolean isBindingsDirty = (dirtyFlags & 0x19L) != 0;
    boolean isBindingsDirty2 = (dirtyFlags & 0x16L) != 0;
    if (isBindingsDirty) {
        //         read TaldaBexFaceSDK.sdkParam
        param = TaldaBexFaceSDK.sdkParam;

        updateRegistration(0, param);


        if (param != null) {
            // read TaldaBexFaceSDK.sdkParam.location
            paramLocation = param.getLocation();
        }
    }
    if (isBindingsDirty2) {
            if (fragment != null) {
                // read fragment.buttonStatus
                count = fragment.getButtonStatus();
            }
        // Registering null when there is no fragment drops the previous observer, so an old
        // fragment's counter no longer triggers rebinds.
        updateRegistration(1, count);


        // With no counter, countGet stays 0, which is View.VISIBLE.
        if (count != null) {
            // read fragment.buttonStatus.get()
            countGet = count.get();
        }
    }
    // Click listeners are attached only on a full refresh, since both callbacks are fixed.
    if ((dirtyFlags & 0x10L) != 0) {
            this.emptyView.setOnClickListener(mCallback2);
            this.locationView.setOnClickListener(mCallback1);
    }
    if (isBindingsDirty2) {
            // The counter's int is passed straight to setVisibility, so its value acts as a View
            // visibility constant.
            this.emptyView.setVisibility(countGet);
    }
    if (isBindingsDirty) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationView, paramLocation);
    }
    // Refreshes the inflated stub layout in the same pass, keeping it in step with this binding.
    if (this.viewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.viewStub.getBinding());
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // With no fragment set, either tap does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.qd.face.sdk.fragment.phone.PhoneListFragment fragment = mFragment;
        if (fragment != null) {
            fragment.showRoomBottomSheet();
        }
        break;
      }
      case 2: {
        com.qd.face.sdk.fragment.phone.PhoneListFragment fragment = mFragment;
        if (fragment != null) {
            fragment.goToAddPhonePage();
        }
        break;
      }
    }
  }
}
