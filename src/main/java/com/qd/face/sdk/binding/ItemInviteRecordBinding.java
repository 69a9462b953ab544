/*
 * Declares the typed binding for the d_item_invite_record layout. It exposes twelve views as final
 * fields and three layout variables: a BindingViewHolder, an InviteRecordModel and an
 * InviteRecordsViewModel. The constructor only copies the views it receives into the fields, so
 * the concrete subclass decides which mapped view lands in which field. Setters are abstract and
 * getters return the protected fields, so the subclass decides when a value is stored and whether
 * a rebind follows. Static inflate and bind overloads pass R.layout.d_item_invite_record to
 * ViewDataBinding, using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorretec.framework.ui.rv.BindingViewHolder;
import com.google.android.material.button.MaterialButton;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.invite.InviteRecordsViewModel;
import com.qd.face.sdk.model.InviteRecordModel;

public abstract class ItemInviteRecordBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Both dividers are typed as plain View, so callers get only View methods on them.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation changes to every view it
   * references at once.
   */
  @NonNull
  public final Group infoGroup;

  @Bindable
  protected BindingViewHolder recyclerItem;

  @Bindable
  protected InviteRecordModel inviteRecordModel;

  @Bindable
  protected InviteRecordsViewModel viewModel;

  /**
   * The subclass must pass views in this parameter order; with seven AppCompatTextView parameters,
   * swapping two would put the wrong view in a field with no compile error.
   */
  protected ItemInviteRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, MaterialButton actionButton, AppCompatTextView dateText,
      AppCompatTextView nameText, AppCompatTextView statusText, View topDivider,
      View bottomDivider, AppCompatTextView amountText, AppCompatTextView countText,
      androidx.appcompat.widget.AppCompatImageView arrowIcon, AppCompatTextView hintText,
      Group infoGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.dateText = dateText;
    this.nameText = nameText;
    this.statusText = statusText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.amountText = amountText;
    this.countText = countText;
    this.arrowIcon = arrowIcon;
    this.hintText = hintText;
    this.infoGroup = infoGroup;
  }

  public abstract void setRecyclerItem(@Nullable BindingViewHolder RecyclerItem);

  @Nullable
  public BindingViewHolder getRecyclerItem() {
    return recyclerItem;
  }

  public abstract void setInviteRecordModel(@Nullable InviteRecordModel InviteRecordModel);

  @Nullable
  public InviteRecordModel getInviteRecordModel() {
    return inviteRecordModel;
  }

  public abstract void setViewModel(@Nullable InviteRecordsViewModel ViewModel);

  @Nullable
  public InviteRecordsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ItemInviteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row root is inflated unattached and without layout params from a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.d_item_invite_record, null, false, component);
  }

  @NonNull
  public static ItemInviteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.d_item_invite_record, root, attachToRoot, component);
  }

  /**
   * Binds an existing view tree inflated from d_item_invite_record.
   */
  public static ItemInviteRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInviteRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemInviteRecordBinding)ViewDataBinding.bind(component, view, R.layout.d_item_invite_record);
  }
}
