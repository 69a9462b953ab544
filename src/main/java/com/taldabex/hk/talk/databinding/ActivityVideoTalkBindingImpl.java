/*
 * Keeps the video-talk views in step with an OpenGateViewModel and routes their clicks to a
 * VideoTalkActivity. Each source of change owns one bit of mDirtyFlags. The setters and the
 * observable callbacks set bits, and requestRebind schedules executeBindings, which takes and
 * clears the bits and updates only the views those bits touch. Observable fields read from the
 * view model are registered by slot number, so their later changes come back through
 * onFieldChange. The three buttons share this object as their ClickHandler and are told apart by
 * the id each ClickListener carries.
 */
package com.taldabex.hk.talk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taldabex.hk.talk.BR;
import com.taldabex.hk.talk.R;
import com.taldabex.hk.talk.VideoTalkActivity;
import com.taldabex.hk.talk.binding.listener.ClickListener;
import com.taldabex.hk.talk.model.OpenGateViewModel;

public class ActivityVideoTalkBindingImpl extends ActivityVideoTalkBinding implements ClickListener.ClickHandler {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // The surface view is found by its resource id and stored at index 9 of the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.surfaceView, 9);
  }

  public ActivityVideoTalkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityVideoTalkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 6 is the number of observable slots, 0 to 5, matching the cases in onFieldChange; the array
    // indexes follow the layout's numbering, not field order, so answerButton is at 5 and
    // previewMask at 1.
    super(bindingComponent, root, 6
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.view.SurfaceView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
    // Clears the tags that mapBindings used to find these views, so no binding tags are left on
    // them.
    this.answerButton.setTag(null);
    this.callStatusText.setTag(null);
    this.callTimeText.setTag(null);
    this.answerLabel.setTag(null);
    this.hangUpButton.setTag(null);
    this.locationText.setTag(null);
    this.openGateButton.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.previewMask.setTag(null);
    // Tags the root with this binding so a later lookup on the root view returns this instance
    // instead of binding again.
    setRootTag(root);
    // listeners
    mCallback3 = new ClickListener(this, 3);
    // The ids are the keys handleClick switches on: 1 answers, 2 hangs up, 3 opens the gate.
    mCallback2 = new ClickListener(this, 2);
    mCallback1 = new ClickListener(this, 1);
    // Marks everything dirty so the first executeBindings pass sets all texts, visibilities and
    // click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of OR-ing, because 0x80 alone is enough: every view block's mask in
      // executeBindings includes it.
      mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including 0x40 from setActivity, even though that bit
      // updates no view.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any other variable id, so callers can tell this layout does not declare
    // it; a known id given the wrong type throws ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((OpenGateViewModel) variable);
    }
    else if (BR.activity == variableId) {
      setActivity((VideoTalkActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable OpenGateViewModel ViewModel) {
    // Slot 1 watches the view model object itself; a new model moves the listener off the old one,
    // and null just drops it.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 is in all five field masks (0x83, 0x86, 0x8a, 0x92, 0xa2), so a new model rereads
      // every observable field.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  @Override
  public void setActivity(@Nullable VideoTalkActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // 0x40 is in no mask in executeBindings, because mActivity is read only when a click
      // arrives, so the rebind requested here changes no view.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.activity);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers are the ones passed to updateRegistration; each handler sets one dirty bit and
    // returns true only for the BR.all property id.
    switch (localFieldId) {
      case 0 :
        return onCallStatusChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onViewModelChanged((OpenGateViewModel) object, fieldId);
      case 2 :
        return onLocationChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onAnswerChanged((androidx.databinding.ObservableInt) object, fieldId);
      case 4 :
        return onCallTimeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return onPreviewMaskChanged((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelChanged(OpenGateViewModel ViewModel, int fieldId) {
    // Notifications for any other property id of the view model are ignored and return false, so
    // they cause no rebind.
    if (fieldId == BR.all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onCallStatusChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCallStatus, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
        // Bit 0x1 selects only the callStatus block (mask 0x83).
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onLocationChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelLocation, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onPreviewMaskChanged(androidx.databinding.ObservableInt ViewModelPreviewMask, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
        // Bit 0x20 reruns only the preview mask read and its visibility (mask 0xa2).
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onCallTimeChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCallTime, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onAnswerChanged(ObservableInt ViewModelAnswer, int fieldId) {
    if (fieldId == BR.all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change arriving during this pass sets fresh
      // bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so the whole pass works on the same model reference.
    OpenGateViewModel viewModel = mViewModel;
    // Defaults when the model or a field is null: 0 for the ints and null for the strings, so the
    // answer controls and the mask get visibility 0, which is View.VISIBLE, and the texts are
    // blanked.
    int viewModelAnswerGet = 0;
    java.lang.String viewModelCallStatusGet = null;
    java.lang.String viewModelLocationGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelCallTime = null;
    androidx.databinding.ObservableInt viewModelPreviewMask = null;
    int viewModelPreviewMaskGet = 0;
    androidx.databinding.ObservableInt viewModelAnswer = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelLocation = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelCallStatus = null;
    java.lang.String viewModelCallTimeGet = null;

    // 0xbf is every bit except 0x40, so a pass triggered only by setActivity skips all reads.
    if ((dirtyFlags & 0xbfL) != 0) {


        // Example: if only callTime changed, dirtyFlags is 0x10, so only the 0x92 block runs and
        // the other four fields are neither reread nor re-registered.
        if ((dirtyFlags & 0x83L) != 0) {

                if (viewModel != null) {
                    // read viewModel.callStatus
                    viewModelCallStatus = viewModel.getCallStatus();
                }
                // Registering even a null field points slot 0 at the current model's field and
                // drops any listener left on a field from an older model.
                updateRegistration(0, viewModelCallStatus);


                if (viewModelCallStatus != null) {
                    // read viewModel.callStatus.get()
                    viewModelCallStatusGet = viewModelCallStatus.get();
                }
        }
        if ((dirtyFlags & 0x86L) != 0) {

                if (viewModel != null) {
                    // read viewModel.location
                    viewModelLocation = viewModel.getLocation();
                }
                updateRegistration(2, viewModelLocation);


                if (viewModelLocation != null) {
                    // read viewModel.location.get()
                    viewModelLocationGet = viewModelLocation.get();
                }
        }
        if ((dirtyFlags & 0x8aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.answer
                    viewModelAnswer = viewModel.getAnswer();
                }
                updateRegistration(3, viewModelAnswer);


                if (viewModelAnswer != null) {
                    // read viewModel.answer.get()
                    viewModelAnswerGet = viewModelAnswer.get();
                }
        }
        if ((dirtyFlags & 0x92L) != 0) {

                if (viewModel != null) {
                    // read viewModel.callTime
                    viewModelCallTime = viewModel.getCallTime();
                }
                updateRegistration(4, viewModelCallTime);


                if (viewModelCallTime != null) {
                    // read viewModel.callTime.get()
                    viewModelCallTimeGet = viewModelCallTime.get();
                }
        }
        if ((dirtyFlags & 0xa2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.previewMask
                    viewModelPreviewMask = viewModel.getPreviewMask();
                }
                updateRegistration(5, viewModelPreviewMask);


                if (viewModelPreviewMask != null) {
                    // read viewModel.previewMask.get()
                    viewModelPreviewMaskGet = viewModelPreviewMask.get();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x8aL) != 0) {
        // The int goes straight to setVisibility, so the answer field must hold View.VISIBLE,
        // INVISIBLE or GONE; the button and its label always share it.
        this.answerButton.setVisibility(viewModelAnswerGet);
        this.answerLabel.setVisibility(viewModelAnswerGet);
    }
    if ((dirtyFlags & 0x80L) != 0) {
        // Runs only on a full invalidation; the listeners are final, so later passes never need to
        // set them again.
        this.answerButton.setOnClickListener(mCallback1);
        this.hangUpButton.setOnClickListener(mCallback2);
        this.openGateButton.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x83L) != 0) {
        TextViewBindingAdapter.setText(this.callStatusText, viewModelCallStatusGet);
    }
    if ((dirtyFlags & 0x92L) != 0) {
        TextViewBindingAdapter.setText(this.callTimeText, viewModelCallTimeGet);
    }
    if ((dirtyFlags & 0x86L) != 0) {
        TextViewBindingAdapter.setText(this.locationText, viewModelLocationGet);
    }
    if ((dirtyFlags & 0xa2L) != 0) {
        this.previewMask.setVisibility(viewModelPreviewMaskGet);
    }
  }
  // Listener Stub Implementations
  // callbacks
  @Override
  public final void handleClick(int sourceId, android.view.View view) {
    // localize variables for thread safety
    // activity != null
    boolean activityJavaLangObjectNull = false;
    // activity
    VideoTalkActivity activity = mActivity;

    // The activity was copied to a local first, so the null check and the call use the same
    // reference. Ids other than 1, 2 and 3 do nothing, and a click while no activity is set is
    // dropped.
    switch(sourceId) {
      case 2: {
        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
          activity.onHungUp();
        }
        break;
      }
      case 3: {
        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
          activity.openGate();
        }
        break;
      }
      case 1: {
        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
          activity.onAnswer();
        }
        break;
      }
    }
  }
}
