/*
 * Binds an invite screen layout to an InviteViewModel, a VisitorPageCallback and the static
 * TaldaBexFaceSDK.sdkParam. The constructor pulls sixteen views out of the root, creates eleven
 * click listeners and marks everything dirty. After that, observable changes and setter calls OR
 * bits into mDirtyFlags. executeBindings takes a snapshot of those bits, reads only the model
 * values the set bits need, and pushes the results to the views. The view model's inviteParam
 * supplies the reason and time selections shown as checked drawables, the time text and the share
 * button's enabled state, while sdkParam supplies the location text. Clicks come back through
 * onClick, which routes each listener id to the view model or the callback.
 */
package com.qd.face.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorretec.framework.widget.ItemTextView;
import com.qd.face.sdk.BR;
import com.qd.face.sdk.TaldaBexFaceSDK;
import com.qd.face.sdk.R;
import com.qd.face.sdk.callback.VisitorPageCallback;
import com.qd.face.sdk.generated.callback.BindingClickListener;
import com.qd.face.sdk.fragment.invite.InviteViewModel;
import com.qd.face.sdk.model.InviteParam;
import com.qd.face.sdk.model.SDKParam;

/**
 * Extends VisitorInviteBinding, from which the view fields and the inviteViewModel and
 * visitorPageCallback variables used here come, and serves as the click handler for every
 * BindingClickListener it creates.
 */
public class InviteFragmentBinding extends VisitorInviteBinding implements BindingClickListener.BindingClickHandler {

    /**
     * The layout has no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are views that have ids but no binding expressions; the numbers are their slots in
        // the sixteen-entry bindings array, so the casts of indices 13, 14 and 15 in the private
        // constructor depend on these entries.
        sViewsWithIds.put(R.id.itemScrollView, 13);
        sViewsWithIds.put(R.id.purposeView, 14);
        sViewsWithIds.put(R.id.effectView, 15);
    }

    /*
     * Dirty flag bits:
     * 0x1 view model, 0x2 invite param, 0x4 sdk param, 0x8 callback,
     * 0x10 reason value, 0x20 time value, 0x40 time label, 0x80 location,
     * 0x100 full rebind, 0x200 time value is not 2, 0x400 time value is 2
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mBoundView0;
    @NonNull
    private final LinearLayout mBoundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackSelectNone;
    /**
     * Each listener in this group carries an id that onClick switches on; a field's name matches
     * the action its id reaches in onClick, not the view it is attached to.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackDelivery;
    @Nullable
    private final android.view.View.OnClickListener mCallbackMoveHouse;
    @Nullable
    private final android.view.View.OnClickListener mCallbackSubmit;
    @Nullable
    private final android.view.View.OnClickListener mCallbackSelectOne;
    @Nullable
    private final android.view.View.OnClickListener mCallbackSpruceUp;
    @Nullable
    private final android.view.View.OnClickListener mCallbackDatePicker;
    @Nullable
    private final android.view.View.OnClickListener mCallbackHouseService;
    @Nullable
    private final android.view.View.OnClickListener mCallbackRoomSheet;
    @Nullable
    private final android.view.View.OnClickListener mCallbackInviteFriend;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLookHouse;

    /**
     * Asks mapBindings to walk the root and fill a sixteen-slot array with the views, using
     * sViewsWithIds for the id-only views, then hands the array to the private constructor.
     */
    public InviteFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private InviteFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding tracks, matching local ids 0 to 2
        // in updateRegistration and onFieldChange; each cast assumes the layout places that view
        // type at the given index.
        super(bindingComponent,
                root,
                3,
                (AppCompatTextView) bindings[12], // shareButton
                (AppCompatTextView) bindings[5], // copyButton
                (AppCompatTextView) bindings[15], // effectView
                (ItemTextView) bindings[2], // wechatItem
                (ItemTextView) bindings[7], // emailItem
                (AppCompatTextView) bindings[3], // linkText
                (ItemTextView) bindings[8], // smsItem
                (NestedScrollView) bindings[13], // itemScrollView
                (AppCompatTextView) bindings[4], // titleText
                (AppCompatTextView) bindings[14], // purposeView
                (AppCompatTextView) bindings[6], // countText
                (ItemTextView) bindings[11], // moreItem
                (AppCompatTextView) bindings[9], // footerText
                (AppCompatTextView) bindings[10]); // descriptionText
        // Clears the tags that mapBindings used to locate these views, once each view has been
        // stored in its field.
        this.shareButton.setTag(null);
        this.copyButton.setTag(null);
        this.wechatItem.setTag(null);
        this.emailItem.setTag(null);
        this.linkText.setTag(null);
        this.smsItem.setTag(null);
        this.mBoundView0 = (ConstraintLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mBoundView1 = (LinearLayout) bindings[1];
        this.mBoundView1.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        this.moreItem.setTag(null);
        this.footerText.setTag(null);
        this.descriptionText.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallbackSelectNone = new BindingClickListener(this, 8);
        // The ids given here, 1 to 11, are the sourceId values onClick switches on; changing one
        // without changing its case sends the click to a different action.
        mCallbackDelivery = new BindingClickListener(this, 4);
        mCallbackMoveHouse = new BindingClickListener(this, 3);
        mCallbackSubmit = new BindingClickListener(this, 11);
        mCallbackSelectOne = new BindingClickListener(this, 9);
        mCallbackSpruceUp = new BindingClickListener(this, 5);
        mCallbackDatePicker = new BindingClickListener(this, 10);
        mCallbackHouseService = new BindingClickListener(this, 6);
        mCallbackRoomSheet = new BindingClickListener(this, 1);
        mCallbackInviteFriend = new BindingClickListener(this, 7);
        mCallbackLookHouse = new BindingClickListener(this, 2);
        // Sets the full-rebind bit and schedules a pass, so the first executeBindings computes
        // every view and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Maps a change on the observed SDKParam to a dirty bit: a whole-object change to 0x4 and a
     * location change to 0x80. Either one makes executeBindings reread sdkParam and refresh
     * wechatItem. Any other field returns false, which tells the framework that no rebind is
     * needed.
     */
    private boolean onSdkParamChanged(SDKParam SdkParam, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.location) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only a whole-object notification from the view model marks it dirty; other property ids it
     * raises are ignored, so a new inviteParam object is picked up only on a BR._all notification,
     * a new setViewModel call or another pass that reaches the inviteParam block.
     */
    private boolean onViewModelChanged(InviteViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * A reason change (0x10) refreshes the six reason drawables and the submit state. A time value
     * change (0x20) refreshes the time drawables, the time text and the submit state. A time label
     * change (0x40) refreshes only the time text. For example, a reasonValue notification matches
     * masks 0x113 and 0x133 but not 0x123 or 0x163.
     */
    private boolean onInviteParamChanged(InviteParam InviteParam, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.reasonValue) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.timeValue) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.timeLabel) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only the viewModel and callback ids; returning false for anything else tells the
        // caller this layout has no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((InviteViewModel) variable);
        } else if (BR.callback == variableId) {
            setCallback((VisitorPageCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts as pending, including the callback bit, which no view reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment instead of OR is enough, because 0x100 is part of every mask
            // executeBindings tests and so already covers all the other bits.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 must stay matched to the updateRegistration calls for the view
        // model, the inviteParam and TaldaBexFaceSDK.sdkParam.
        switch (localFieldId) {
            // Each case casts to the type registered in that slot, so a registration placed in the
            // wrong slot throws ClassCastException here.
            case 0:
                return onViewModelChanged((InviteViewModel) object, fieldId);
            case 1:
                return onInviteParamChanged((InviteParam) object, fieldId);
            case 2:
                return onSdkParamChanged((SDKParam) object, fieldId);
        }
        // A slot outside 0 to 2 reports no change.
        return false;
    }

    @Override
    public void setCallback(@Nullable VisitorPageCallback Callback) {
        // The callback is not observable, so no registration is made. Bit 0x8 and requestRebind
        // schedule a pass, and onClick reads this field when a click happens.
        this.visitorPageCallback = Callback;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable InviteViewModel ViewModel) {
        // Moves the slot-0 listener from the old view model to the new one, or removes it for
        // null, so notifications from the old object stop marking this binding dirty.
        updateRegistration(0, ViewModel);
        this.inviteViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sdkParamLocation = null;
        java.lang.String inviteParamTimeLabel = null;
        java.lang.String inviteParamTimeText = null;
        int inviteParamTimeValue = 0;
        boolean inviteParamTimeValueEquals0 = false;
        boolean inviteParamTimeValueEquals1 = false;
        boolean inviteParamTimeValueEquals2 = false;
        boolean inviteParamReasonValueNotNull = false;
        boolean inviteParamReasonValueEquals0 = false;
        boolean inviteParamReasonValueEquals1 = false;
        boolean inviteParamReasonValueEquals2 = false;
        boolean inviteParamReasonValueEquals3 = false;
        boolean inviteParamReasonValueEquals4 = false;
        boolean inviteParamReasonValueEquals5 = false;
        java.lang.String inviteParamReasonValue = null;
        com.qd.face.sdk.model.SDKParam sdkParamValue = null;
        com.qd.face.sdk.model.InviteParam inviteViewModelInviteParam = null;
        // The view model is read once into a local, so the whole pass works on one instance even
        // if the field is replaced meanwhile.
        com.qd.face.sdk.fragment.invite.InviteViewModel inviteViewModel = this.inviteViewModel;
        boolean submitEnabled = false;

        // 0x173 covers the full rebind, the view model, inviteParam and its three fields; a change
        // to only the location or only the callback skips all inviteParam work.
        if ((dirtyFlags & 0x173L) != 0) {

            // read inviteViewModel.inviteParam
            if (inviteViewModel != null) {
                inviteViewModelInviteParam = inviteViewModel.getInviteParam();
            }
            // Re-registering slot 1 moves the listener to the current inviteParam object, or drops
            // it when the view model or its inviteParam is null.
            updateRegistration(1, inviteViewModelInviteParam);

            // 0x133 includes the time bit, because submitEnabled below also needs the reason.
            if ((dirtyFlags & 0x133L) != 0) {

                    // read inviteViewModel.inviteParam.reasonValue
                    if (inviteViewModelInviteParam != null) {
                        inviteParamReasonValue = inviteViewModelInviteParam.getReasonValue();
                    }

                    // read (inviteViewModel.inviteParam.reasonValue) != (null)
                    inviteParamReasonValueNotNull = inviteParamReasonValue != null;
                if ((dirtyFlags & 0x113L) != 0) {
                    // With a null reason all six flags stay false, so no reason view is drawn as
                    // checked.
                    if (inviteParamReasonValueNotNull) {
                        // read (inviteViewModel.inviteParam.reasonValue).equals("4")
                        inviteParamReasonValueEquals4 = inviteParamReasonValue.equals("4");
                        // read (inviteViewModel.inviteParam.reasonValue).equals("5")
                        inviteParamReasonValueEquals5 = inviteParamReasonValue.equals("5");
                        // read (inviteViewModel.inviteParam.reasonValue).equals("2")
                        inviteParamReasonValueEquals2 = inviteParamReasonValue.equals("2");
                        // read (inviteViewModel.inviteParam.reasonValue).equals("0")
                        inviteParamReasonValueEquals0 = inviteParamReasonValue.equals("0");
                        // read (inviteViewModel.inviteParam.reasonValue).equals("1")
                        inviteParamReasonValueEquals1 = inviteParamReasonValue.equals("1");
                        // read (inviteViewModel.inviteParam.reasonValue).equals("3")
                        inviteParamReasonValueEquals3 = inviteParamReasonValue.equals("3");
                    }
                }
            }

                // read (inviteViewModel.inviteParam) == (null) ? 0 : inviteViewModel.inviteParam.timeValue
                if (inviteViewModelInviteParam != null) {
                    // When inviteParam is null the time value stays 0, so footerText is drawn
                    // checked while submitEnabled is false, since the reason is null as well.
                    inviteParamTimeValue = inviteViewModelInviteParam.getTimeValue();
                }

            if ((dirtyFlags & 0x123L) != 0) {
                // read (inviteViewModel.inviteParam.timeValue) == (1)
                inviteParamTimeValueEquals1 = inviteParamTimeValue == 1;
                // read (inviteViewModel.inviteParam.timeValue) == (0)
                inviteParamTimeValueEquals0 = inviteParamTimeValue == 0;
            }
            // The extra bits go only into the local copy. 0x400 lets a later block read timeLabel
            // only when it will be shown, and 0x200 marks the other branch.
            if ((dirtyFlags & 0x163L) != 0) {
                // read (inviteViewModel.inviteParam.timeValue) == (2)
                inviteParamTimeValueEquals2 = inviteParamTimeValue == 2;
                if (inviteParamTimeValueEquals2) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // Submit is enabled only when a reason is set and the time value is not -1. For
            // example, reason "3" with time -1 gives false, and reason "0" with time 2 gives true.
            if ((dirtyFlags & 0x133L) != 0) {

                    // read ((inviteViewModel.inviteParam.reasonValue) != (null)) & ((inviteViewModel.inviteParam.timeValue) != (-1))
                    submitEnabled = (inviteParamReasonValueNotNull) & (inviteParamTimeValue != -1);
            }
        }
        // timeLabel is fetched only when the time value equals 2; otherwise it stays null and is
        // not displayed.
        if ((dirtyFlags & 0x400L) != 0) {

                // read inviteViewModel.inviteParam.timeLabel
                if (inviteViewModelInviteParam != null) {
                    inviteParamTimeLabel = inviteViewModelInviteParam.getTimeLabel();
                }
        }
        // 0x184 combines the full rebind, whole-sdkParam and location bits.
        if ((dirtyFlags & 0x184L) != 0) {

                // read TaldaBexFaceSDK.sdkParam
                sdkParamValue = TaldaBexFaceSDK.sdkParam;
            // The static field is read only when sdk param, location or full-rebind bits are set.
            // A new object assigned to TaldaBexFaceSDK.sdkParam is picked up only on such a pass.
            updateRegistration(2, sdkParamValue);

                // read TaldaBexFaceSDK.sdkParam.location
                if (sdkParamValue != null) {
                    // A null sdkParam leaves the location null, and that null is passed on to
                    // setLeftText.
                    sdkParamLocation = sdkParamValue.getLocation();
                }
        }

        // Time value 2 shows the label, while any other value, such as 0 or 1, clears moreItem's
        // left text to an empty string.
        if ((dirtyFlags & 0x163L) != 0) {
                    // read (inviteViewModel.inviteParam.timeValue) == (2) ? inviteViewModel.inviteParam.timeLabel : ""
                    inviteParamTimeText = inviteParamTimeValueEquals2 ? inviteParamTimeLabel : "";
        }

        if ((dirtyFlags & 0x133L) != 0) {
            this.shareButton.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Listeners are attached only on a full rebind; the listener fields are final, so
            // later passes have no reason to touch them.
            this.shareButton.setOnClickListener(mCallbackSubmit);
            this.copyButton.setOnClickListener(mCallbackDelivery);
            this.wechatItem.setOnClickListener(mCallbackRoomSheet);
            this.emailItem.setOnClickListener(mCallbackHouseService);
            this.linkText.setOnClickListener(mCallbackLookHouse);
            this.smsItem.setOnClickListener(mCallbackInviteFriend);
            this.titleText.setOnClickListener(mCallbackMoveHouse);
            this.countText.setOnClickListener(mCallbackSpruceUp);
            this.moreItem.setOnClickListener(mCallbackDatePicker);
            this.footerText.setOnClickListener(mCallbackSelectNone);
            this.descriptionText.setOnClickListener(mCallbackSelectOne);
        }
        if ((dirtyFlags & 0x113L) != 0) {
            // Each reason code lights at most one view: 0 smsItem, 1 emailItem, 2 countText, 3
            // copyButton, 4 titleText, 5 linkText. These pairings match the codes onClick passes
            // to toggleReason for the same views, and a code outside "0" to "5" lights none.
            com.qd.face.sdk.utils.BindingAdapters.setCheckedDrawable(this.copyButton, inviteParamReasonValueEquals3);
            com.qd.face.sdk.utils.BindingAdapters.setCheckedDrawable(this.emailItem, inviteParamReasonValueEquals1);
            com.qd.face.sdk.utils.BindingAdapters.setCheckedDrawable(this.linkText, inviteParamReasonValueEquals5);
            com.qd.face.sdk.utils.BindingAdapters.setCheckedDrawable(this.smsItem, inviteParamReasonValueEquals0);
            com.qd.face.sdk.utils.BindingAdapters.setCheckedDrawable(this.titleText, inviteParamReasonValueEquals4);
            com.qd.face.sdk.utils.BindingAdapters.setCheckedDrawable(this.countText, inviteParamReasonValueEquals2);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // read TaldaBexFaceSDK.sdkParam.location
            this.wechatItem.setLeftText(sdkParamLocation);
        }
        if ((dirtyFlags & 0x163L) != 0) {
            this.moreItem.setLeftText(inviteParamTimeText);
        }
        if ((dirtyFlags & 0x123L) != 0) {
            // footerText and descriptionText show time values 0 and 1, the same values their
            // clicks pass to toggleTime; time 2 leaves both unchecked and shows the label on
            // moreItem instead.
            com.qd.face.sdk.utils.BindingAdapters.setCheckedDrawable(this.footerText, inviteParamTimeValueEquals0);
            com.qd.face.sdk.utils.BindingAdapters.setCheckedDrawable(this.descriptionText, inviteParamTimeValueEquals1);
        }

    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to each BindingClickListener in the constructor. Every case
        // checks its target for null, so a click before setViewModel or setCallback does nothing.
        switch(sourceId) {
            case 1: {
                boolean visitorPageCallbackAndroidViewViewNull = visitorPageCallback == null ? false : true;
                if (visitorPageCallbackAndroidViewViewNull) {

                    visitorPageCallback.showRoomBottomSheet();
                }
                break;
            }
            case 2: {
                boolean inviteViewModelBoolean = inviteViewModel == null ? false : true;
                if (inviteViewModelBoolean) {

                    // Each reason string is resolved from the clicked view's resources when the
                    // click happens, not cached at bind time.
                    inviteViewModel.toggleReason(5, linkText.getResources().getString(R.string.look_house));
                }
                break;
            }
            case 3: {
                boolean inviteViewModelBoolean0 = inviteViewModel == null ? false : true;
                if (inviteViewModelBoolean0) {

                    inviteViewModel.toggleReason(4, titleText.getResources().getString(R.string.move_house));
                }
                break;
            }
            case 4: {
                boolean inviteViewModelBoolean1 = inviteViewModel == null ? false : true;
                if (inviteViewModelBoolean1) {

                    inviteViewModel.toggleReason(3, copyButton.getResources().getString(R.string.delivery));
                }
                break;
            }
            case 5: {
                boolean inviteViewModelBoolean2 = inviteViewModel == null ? false : true;
                if (inviteViewModelBoolean2) {

                    inviteViewModel.toggleReason(2, countText.getResources().getString(R.string.spruce_up));
                }
                break;
            }
            case 6: {
                boolean inviteViewModelBoolean3 = inviteViewModel == null ? false : true;
                if (inviteViewModelBoolean3) {

                    inviteViewModel.toggleReason(1, emailItem.getResources().getString(R.string.house_service));
                }
                break;
            }
            case 7: {
                boolean inviteViewModelBoolean4 = inviteViewModel == null ? false : true;
                if (inviteViewModelBoolean4) {

                    inviteViewModel.toggleReason(0, smsItem.getResources().getString(R.string.invite_friend));
                }
                break;
            }
            case 8: {
                boolean inviteViewModelBoolean5 = inviteViewModel == null ? false : true;
                if (inviteViewModelBoolean5) {

                    // The footerText and descriptionText clicks set time values 0 and 1 directly,
                    // unlike moreItem, which goes through the callback.
                    inviteViewModel.toggleTime(0);
                }
                break;
            }
            case 9: {
                boolean inviteViewModelBoolean6 = inviteViewModel == null ? false : true;
                if (inviteViewModelBoolean6) {

                    inviteViewModel.toggleTime(1);
                }
                break;
            }
            case 10: {
                boolean visitorPageCallbackNull = visitorPageCallback == null ? false : true;
                if (visitorPageCallbackNull) {

                    // The 2 passed here is the same time value for which executeBindings shows
                    // timeLabel on moreItem.
                    visitorPageCallback.onGoDatePickerClick(2);
                }
                break;
            }
            case 11: {
                boolean inviteViewModelBoolean7 = inviteViewModel == null ? false : true;
                if (inviteViewModelBoolean7) {

                    // This is reached only when shareButton accepts the click, and executeBindings
                    // disables that button unless a reason is set and the time value is not -1.
                    inviteViewModel.createInvite();
                }
                break;
            }
        }
    }
}
