/*
 * Abstract data-binding holder for the f_visitor_invite layout, exposing fourteen views as public
 * final fields and two bindable variables, a VisitorPageCallback and an InviteViewModel. A
 * subclass implements setCallback and setViewModel, which store into these fields and drive the
 * view updates, while the getters only return the fields. Instances come from the static
 * inflateFrom overloads, which inflate the layout, or from bindFromView, which wraps a view that
 * is already inflated. The overloads without a component argument delegate with the default
 * DataBindingComponent.
 */
package com.qd.face.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.R;

public abstract class VisitorInviteBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView shareButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView copyButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView qrButton;
    @NonNull
    public final com.lorretec.framework.widget.ItemTextView wechatItem;
    @NonNull
    public final com.lorretec.framework.widget.ItemTextView emailItem;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView linkText;
    @NonNull
    public final com.lorretec.framework.widget.ItemTextView smsItem;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tipText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView countText;
    @NonNull
    public final com.lorretec.framework.widget.ItemTextView moreItem;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView descriptionText;

    // variables
    @Bindable
    protected com.qd.face.sdk.callback.VisitorPageCallback visitorPageCallback;
    @Bindable
    protected com.qd.face.sdk.fragment.invite.InviteViewModel inviteViewModel;

    // constructor
    protected VisitorInviteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView shareButton
        , androidx.appcompat.widget.AppCompatTextView copyButton
        , androidx.appcompat.widget.AppCompatTextView qrButton
        , com.lorretec.framework.widget.ItemTextView wechatItem
        , com.lorretec.framework.widget.ItemTextView emailItem
        , androidx.appcompat.widget.AppCompatTextView linkText
        , com.lorretec.framework.widget.ItemTextView smsItem
        , androidx.core.widget.NestedScrollView scrollContainer
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView tipText
        , androidx.appcompat.widget.AppCompatTextView countText
        , com.lorretec.framework.widget.ItemTextView moreItem
        , androidx.appcompat.widget.AppCompatTextView footerText
        , androidx.appcompat.widget.AppCompatTextView descriptionText
    ) {
        // Each view argument comes from the subclass's mapped binding array and is stored
        // unchanged; the fields are final, so the view references stay fixed for the life of the
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.shareButton = shareButton;
        this.copyButton = copyButton;
        this.qrButton = qrButton;
        this.wechatItem = wechatItem;
        this.emailItem = emailItem;
        this.linkText = linkText;
        this.smsItem = smsItem;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.tipText = tipText;
        this.countText = countText;
        this.moreItem = moreItem;
        this.footerText = footerText;
        this.descriptionText = descriptionText;
    }

    // variable getters and setters


    public abstract void setCallback(@Nullable com.qd.face.sdk.callback.VisitorPageCallback callback);
    /**
     * Returns visitorPageCallback, the field behind the callback variable despite the different
     * name; it stays null until something stores into it.
     */
    @Nullable
    public com.qd.face.sdk.callback.VisitorPageCallback getCallback() {
        return this.visitorPageCallback;
    }

    /**
     * Like setCallback, this is abstract: the concrete binding decides how a new view model is
     * stored and which views it refreshes.
     */
    public abstract void setViewModel(@Nullable com.qd.face.sdk.fragment.invite.InviteViewModel viewModel);
    @Nullable
    public com.qd.face.sdk.fragment.invite.InviteViewModel getViewModel() {
        // Returns inviteViewModel, the field behind the viewModel variable, which is null until
        // something stores into it.
        return this.inviteViewModel;
    }


    // inflate and bind
    @NonNull
    public static VisitorInviteBinding inflateFrom(@NonNull LayoutInflater inflater) {
        // Passes the component from DataBindingUtil.getDefaultComponent, so callers need not
        // supply one.
        return inflateFrom(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VisitorInviteBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateFrom(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VisitorInviteBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached with no parent, so the caller must add the returned root view to a
        // hierarchy.
        return ViewDataBinding.<VisitorInviteBinding>inflateInternal(inflater, R.layout.f_visitor_invite, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static VisitorInviteBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent true, the root is added to parent during inflation; with false,
        // parent only supplies layout params.
        return ViewDataBinding.<VisitorInviteBinding>inflateInternal(inflater, R.layout.f_visitor_invite, parent, attachToParent, bindingComponent);
    }

    public static VisitorInviteBinding bindFromView(@NonNull View view) {
        return bindFromView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VisitorInviteBinding bindFromView(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells bind which binding class to create for the view, and the result is
        // cast to this type.
        return (VisitorInviteBinding)bind(bindingComponent, view, R.layout.f_visitor_invite);
    }
}
