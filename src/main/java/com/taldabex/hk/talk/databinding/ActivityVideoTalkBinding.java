/*
 * Declares the typed handle for the video-talk layout: one final field per view it exposes, plus
 * two bindable variables, an OpenGateViewModel and a VideoTalkActivity. The setters are left to a
 * subclass, while the getters here just return the stored reference. Every inflate and bind
 * overload ends in ViewDataBinding with R.layout.activity_video_talk, and the result is cast to
 * this type.
 */
package com.taldabex.hk.talk.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldabex.hk.talk.R;
import com.taldabex.hk.talk.VideoTalkActivity;
import com.taldabex.hk.talk.model.OpenGateViewModel;

public abstract class ActivityVideoTalkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView answerButton;

  @NonNull
  public final AppCompatTextView callStatusText;

  @NonNull
  public final AppCompatTextView callTimeText;

  @NonNull
  public final AppCompatTextView answerLabel;

  @NonNull
  public final AppCompatImageView hangUpButton;

  @NonNull
  public final AppCompatTextView locationText;

  @NonNull
  public final AppCompatImageView openGateButton;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final AppCompatImageView previewMask;

  /**
   * Source of the texts and visibilities the subclass writes into the views; null until
   * setViewModel stores one.
   */
  @Bindable
  protected OpenGateViewModel mViewModel;

  /**
   * Target of the button clicks in the subclass; null until setActivity stores one.
   */
  @Bindable
  protected VideoTalkActivity mActivity;

  /**
   * The views arrive already resolved from the inflated hierarchy; _localFieldCount tells the base
   * class how many observable slots the subclass will register.
   */
  protected ActivityVideoTalkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView answerButton, AppCompatTextView callStatusText,
      AppCompatTextView callTimeText, AppCompatTextView answerLabel,
      AppCompatImageView hangUpButton, AppCompatTextView locationText,
      AppCompatImageView openGateButton, SurfaceView previewView, AppCompatImageView previewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerButton = answerButton;
    this.callStatusText = callStatusText;
    this.callTimeText = callTimeText;
    this.answerLabel = answerLabel;
    this.hangUpButton = hangUpButton;
    this.locationText = locationText;
    this.openGateButton = openGateButton;
    this.previewView = previewView;
    this.previewMask = previewMask;
  }

  public abstract void setViewModel(@Nullable OpenGateViewModel viewModel);

  @Nullable
  public OpenGateViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setActivity(@Nullable VideoTalkActivity activity);

  @Nullable
  public VideoTalkActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityVideoTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because this layout id maps to a subclass of this type; a layout mapped
    // to another binding would throw ClassCastException here.
    return (ActivityVideoTalkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_talk, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVideoTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return (ActivityVideoTalkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_talk, null, false, component);
  }

  public static ActivityVideoTalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoTalkBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoTalkBinding)ViewDataBinding.bind(component, view, R.layout.activity_video_talk);
  }
}
