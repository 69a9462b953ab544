/*
 * Holds the three text views of the upload-error dialog and the bindable title, subtitle and
 * fragment. The implementing binding finds the views and passes them to the constructor; getters
 * return the stored values, and the subclass implements the setters that change them.
 */
package com.qd.face.sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qd.face.sdk.fragment.face.UserFaceEditFragment;

/**
 * Binding of R.layout.dialog_upload_error: the message (title), the retry button text (subtitle)
 * and the fragment that retries or closes. UserFaceEditBinding implements the setters.
 */
public abstract class UserFaceEditBindingBase extends ViewDataBinding {

    /**
     * Public and final, so code holding the binding can reach the views directly without a lookup.
     */
    @NonNull
    public final AppCompatTextView subtitleView;

    /**
     * No bindable property declared here refers to this view.
     */
    @NonNull
    public final AppCompatTextView errorIconView;

    @NonNull
    public final AppCompatTextView titleView;

    @Bindable
    protected String title;

    @Bindable
    protected String subtitle;

    @Bindable
    protected UserFaceEditFragment fragment;

    /**
     * All three views share one type, so passing them in another order would compile but put each
     * value into the wrong view; the order is subtitle, error icon, title.
     */
    protected UserFaceEditBindingBase(final Object bindingComponent, final View root, final int localFieldCount,
                                      final AppCompatTextView subtitleView, final AppCompatTextView errorIconView,
                                      final AppCompatTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleView = subtitleView;
        this.errorIconView = errorIconView;
        this.titleView = titleView;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    public UserFaceEditFragment getFragment() {
        return fragment;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setFragment(@Nullable UserFaceEditFragment fragment);
}
