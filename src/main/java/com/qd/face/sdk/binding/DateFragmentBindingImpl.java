/*
 * Binds DateFragment state to the f_date layout. The date, end time and start time come from three
 * ObservableField<String> values on the fragment and fill the top, middle and bottom rows;
 * together they also drive the action view through BindingAdapters.setTimeSelectionEnabled. Each
 * source of change sets a bit in dirtyFlags (0x1 date, 0x2 end time, 0x4 start time, 0x8 fragment,
 * 0x10 full refresh) and calls requestRebind. executeBindings later takes and clears those bits
 * under the lock and touches only the views whose mask matches. Clicks reach onClick with a source
 * id, which forwards to the fragment's picker or submit method.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.lorretec.framework.widget.ItemTextView;
import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.date.DateFragment;
import com.qd.face.sdk.generated.callback.OnClickListener;
import com.qd.face.sdk.utils.BindingAdapters;

public class DateFragmentBindingImpl extends DateFragmentBinding implements OnClickListener.BindingClickHandler {

    /**
     * Every bit starts set, but the constructor's invalidateAll replaces the value with only the
     * full-refresh bit 0x10.
     */
    private long dirtyFlags = -1L;
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @androidx.annotation.Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final AppCompatTextView actionView;

    @Nullable
    private final View.OnClickListener actionClickListener;

    @Nullable
    private final View.OnClickListener middleClickListener;

    @Nullable
    private final View.OnClickListener lowerClickListener;

    @Nullable
    private final View.OnClickListener upperClickListener;

    static {
        // Views without bound expressions, by their index in the mapped bindings
        VIEW_ID_MAP.put(R.id.divider_1, 5);
        // Index 6 is the view with id divider and index 5 the one with id divider_1; the
        // constructor passes index 6 as divider1 and index 5 as divider2.
        VIEW_ID_MAP.put(R.id.divider, 6);
    }

    public DateFragmentBindingImpl(@androidx.annotation.Nullable final DataBindingComponent bindingComponent, @androidx.annotation.NonNull final View view) {
        // mapBindings walks the inflated tree into an array of 7 slots: tagged views land at the
        // index in their tag, and the two dividers at the indices from VIEW_ID_MAP.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, DateFragmentBindingImpl.INCLUDES, DateFragmentBindingImpl.VIEW_ID_MAP));
    }

    private DateFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 3 is the number of observable slots used by updateRegistration: 0 for the date, 1
        // for the end time and 2 for the start time.
        super(bindingComponent, root, 3, (ItemTextView) bindings[1], (View) bindings[6], (View) bindings[5], (ItemTextView) bindings[3], (ItemTextView) bindings[2]);
        // Clearing the tags drops the markers that mapBindings used to find each view.
        this.topItem.setTag((Object) null);
        this.middleItem.setTag((Object) null);
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag((Object) null);
        (this.actionView = (AppCompatTextView) bindings[4]).setTag((Object) null);
        this.bottomItem.setTag((Object) null);
        // Stores this binding on the root view so it can be looked up again from that view.
        this.setRootTag(root);
        // Each listener carries the source id that onClick switches on: 4 submits, while 1, 2 and
        // 3 open the picker with that same number.
        this.actionClickListener = new OnClickListener(this, 4);
        this.middleClickListener = new OnClickListener(this, 2);
        this.lowerClickListener = new OnClickListener(this, 3);
        this.upperClickListener = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets all texts and listeners.
        this.invalidateAll();
    }

    /**
     * Runs when the end-time field in slot 1 reports a change. Only a change reported as BR.any
     * sets bit 0x2, and returning true tells the framework a rebind is needed.
     */
    private boolean onChangeMiddleField(final ObservableField<String> observableField, final int fieldId) {
        if (fieldId == BR.any) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBottomField(final ObservableField<String> observableField, final int fieldId) {
        if (fieldId == BR.any) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTopField(final ObservableField<String> observableField, final int fieldId) {
        if (fieldId == BR.any) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    /**
     * Routes a change from a registered field by its slot: 0 is the date, 1 the end time and 2 the
     * start time; any other slot is ignored.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeBottomField((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return this.onChangeMiddleField((ObservableField<String>) object, fieldId);
            }
            case 0: {
                return this.onChangeTopField((ObservableField<String>) object, fieldId);
            }
        }
    }

    @Override
    public void onClick(final int sourceId, final View view) {
        // Each case reads the fragment at click time, so a click before setFragment, or after it
        // is set to null, does nothing.
        boolean hasFragment = false;
        // Source 1 comes from the top row, 3 from the middle row, 2 from the bottom row and 4 from
        // the action view, as wired in executeBindings.
        switch (sourceId) {
            default: {
                break;
            }
            case 4: {
                final DateFragment fragment = this.fragment;
                hasFragment = (fragment != null);
                if (hasFragment) {
                    fragment.submitInviteDate();
                }
                break;
            }
            case 3: {
                final DateFragment fragment2 = this.fragment;
                hasFragment = (fragment2 != null);
                if (hasFragment) {
                    fragment2.showPicker(3);
                }
                break;
            }
            case 2: {
                final DateFragment fragment3 = this.fragment;
                hasFragment = (fragment3 != null);
                if (hasFragment) {
                    fragment3.showPicker(2);
                }
                break;
            }
            case 1: {
                final DateFragment fragment4 = this.fragment;
                hasFragment = (fragment4 != null);
                if (hasFragment) {
                    fragment4.showPicker(1);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, @androidx.annotation.Nullable final Object variable) {
        // Returns true only for BR.fragment, the only variable handled here; any other id leaves
        // the binding unchanged.
        final boolean handled = true;
        if (BR.fragment == variableId) {
            this.setFragment((DateFragment) variable);
            return handled;
        }
        return false;
    }

    @Override
    public void setFragment(@androidx.annotation.Nullable final DateFragment fragment) {
        // The field is written before the dirty bit is set, so the queued rebind reads the new
        // fragment.
        this.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's fragment property, then queues the rebind instead
        // of running it at once.
        this.notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing dirtyFlags under the lock lets changes that arrive during this pass
        // set fresh bits for the next one.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DateFragment fragment = this.fragment;
        // 0x1F covers all five bits, so a change to the fragment or to any of its three fields
        // re-reads all three values.
        final long fragmentFlags = dirtyFlags & 0x1FL;
        String dateText = null;
        String endTimeText = null;
        String startTimeText = null;
        if (fragmentFlags != 0x0L) {
            ObservableField<String> startTimeField = null;
            ObservableField<String> endTimeField = null;
            ObservableField<String> dateField = null;
            if (fragment != null) {
                dateField = fragment.getDate();
                endTimeField = fragment.getEndTime();
                startTimeField = fragment.getStartTime();
            }
            // Re-registering each slot moves the change listener to the fields of the current
            // fragment and drops it from the previous one; a null field just empties the slot.
            this.updateRegistration(0, dateField);
            this.updateRegistration(1, endTimeField);
            this.updateRegistration(2, startTimeField);
            if (dateField != null) {
                dateText = dateField.get();
            }
            if (endTimeField != null) {
                endTimeText = endTimeField.get();
            }
            if (startTimeField != null) {
                startTimeText = startTimeField.get();
            }
        }
        // 0x19 means a date change, a fragment change or a full refresh; for example, an end-time
        // change alone (0x2) skips this row.
        if ((dirtyFlags & 0x19L) != 0x0L) {
            this.topItem.setLeftText(dateText);
        }
        // The listeners never change, so they are set only on a full refresh: the top row gets id
        // 1, the middle row id 3, the action view id 4 and the bottom row id 2.
        if ((dirtyFlags & 0x10L) != 0x0L) {
            this.topItem.setOnClickListener(this.upperClickListener);
            this.middleItem.setOnClickListener(this.lowerClickListener);
            this.actionView.setOnClickListener(this.actionClickListener);
            this.bottomItem.setOnClickListener(this.middleClickListener);
        }
        // 0x1A means an end-time change, a fragment change or a full refresh.
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            this.middleItem.setLeftText(endTimeText);
        }
        if (fragmentFlags != 0x0L) {
            // Runs on any change because it depends on all three values, each of which is null
            // when the fragment or its field is null.
            BindingAdapters.setTimeSelectionEnabled(this.actionView, dateText, startTimeText, endTimeText);
        }
        // 0x1C means a start-time change, a fragment change or a full refresh.
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            this.bottomItem.setLeftText(startTimeText);
        }
    }
}
