/*
 * Locates the delete dialog's views, tracks pending updates in a dirty-bit mask, and writes the
 * title and content text into the views when executeBindings runs. Each setter stores its value,
 * sets its bit under the instance lock and requests a rebind. Several setter calls before the next
 * pass therefore collapse into a single executeBindings run. Both buttons share one click handler,
 * which dispatches on the source id to whatever listener is stored at click time.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.SDKFragment;
import com.qd.face.sdk.generated.callback.BindingClickListener;

public class DialogDeleteBindingImpl extends DialogDeleteBinding implements BindingClickListener.BindingClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  @Nullable
  private final View.OnClickListener mCallback2;

  @Nullable
  private final View.OnClickListener mCallback3;

  /**
   * Bits are 1 for title, 2 for content, 4 for listener and 8 for full refresh. The constructor's
   * invalidateAll replaces the initial -1 with 8.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // lineView has no binding expression, so it is found by id into slot 5. The other views fill
    // slots 0 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lineView, 5);
  }

  public DialogDeleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogDeleteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The mapBindings slots are 3 for dismiss, 4 for confirm, 2 for title, 5 for line, 1 for
    // content and 0 for the root. No observable fields are tracked.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[2]
        , (View) bindings[5]
        , (AppCompatTextView) bindings[1]
        );
    // Clears the tags that mapBindings used to find each view.
    this.dismissButton.setTag(null);
    this.confirmButton.setTag(null);
    this.titleView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.contentView.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback2 = new BindingClickListener(this, 1);
    this.mCallback3 = new BindingClickListener(this, 2);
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
        // Assigns the mask rather than ORing into it, because bit 8 alone already makes
        // executeBindings refresh every view.
        mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for a variable id this layout does not declare, so the caller learns the value
    // was ignored.
    if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.content == variableId) {
      setContent((String) variable);
    }
    else if (BR.listener == variableId) {
      setListener((SDKFragment.DialogListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(@Nullable SDKFragment.DialogListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // executeBindings never tests bit 4, because the listener matters only when onClick reads
      // mListener.
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setContent(@Nullable String Content) {
    this.mContent = Content;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.content);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the mask under the lock. A setter that runs during this pass sets its bit
    // in the fresh mask and schedules another pass, so its change is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    java.lang.String content = mContent;

    // 9 is title bit 1 plus full-refresh bit 8, and 0xa is content bit 2 plus 8. For example,
    // after setContent alone the mask is 2, so only contentView's text is set.
    boolean isBindingsDirty = (dirtyFlags & 9L) != 0;
    boolean isBindingsDirty2 = (dirtyFlags & 0xaL) != 0;
    // Click listeners are attached only on a full refresh, since mCallback2 and mCallback3 never
    // change.
    if ((dirtyFlags & 8L) != 0) {
        this.dismissButton.setOnClickListener(mCallback2);
        this.confirmButton.setOnClickListener(mCallback3);
    }
    if (isBindingsDirty) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
    }
    if (isBindingsDirty2) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, content);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // sourceId 1 is the dismiss button and 2 is the confirm button, as wired in executeBindings.
    // With no listener stored, a click does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        SDKFragment.DialogListener listener = mListener;
        if (listener != null) {
            listener.onDismiss();
        }
        break;
      }
      case 2: {
        SDKFragment.DialogListener listener = mListener;
        if (listener != null) {
            listener.onConfirm();
        }
        break;
      }
    }
  }
}
