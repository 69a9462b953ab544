/*
 * Binds title and subtitle strings and a UserFaceEditFragment to a layout with title, subtitle and
 * error views. The setters store values in fields inherited from UserFaceEditBindingBase, set a
 * dirty bit (0x1 title, 0x2 fragment, 0x4 subtitle, 0x8 full refresh) and queue a rebind.
 * executeBindings then sets only the texts whose bits are present. A click on the subtitle view
 * retries the upload and a click on the error view dismisses the upload error dialog. Both clicks
 * go through onClick and use the fragment as it is at click time.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.fragment.face.UserFaceEditFragment;
import com.qd.face.sdk.generated.callback.OnClickListener;

public class UserFaceEditBinding extends UserFaceEditBindingBase implements OnClickListener.BindingClickHandler {

    private long dirtyFlags = -1L;
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @androidx.annotation.Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final AppCompatTextView errorView;

    @Nullable
    private final View.OnClickListener clearListener;

    @Nullable
    private final View.OnClickListener submitListener;

    static {
        // Views without bound expressions, by their index in the mapped bindings
        VIEW_ID_MAP.put(R.id.errorIconView, 4);
    }

    private UserFaceEditBinding(final DataBindingComponent bindingComponent, @androidx.annotation.NonNull final View root, @androidx.annotation.NonNull final Object[] bindings) {
        // Indices 2, 4 and 1 go to the base class's views; index 4 is the view with id
        // errorIconView, added through VIEW_ID_MAP. No observable slots are used.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[1]);
        this.subtitleView.setTag((Object) null);
        this.titleView.setTag((Object) null);
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag((Object) null);
        (this.errorView = (AppCompatTextView) bindings[3]).setTag((Object) null);
        this.setRootTag(root);
        // Source id 2 dismisses the error dialog and source id 1 retries the upload.
        this.clearListener = new OnClickListener(this, 2);
        this.submitListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public UserFaceEditBinding(@androidx.annotation.Nullable final DataBindingComponent bindingComponent, @androidx.annotation.NonNull final View view) {
        // mapBindings fills five slots: 0 is the root, 1 to 3 are tagged views and 4 is the error
        // icon found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, UserFaceEditBinding.INCLUDES, UserFaceEditBinding.VIEW_ID_MAP));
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
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false, because title, subtitle and fragment are plain values with no observables
        // registered.
        return false;
    }

    @Override
    public void onClick(final int sourceId, final View view) {
        // Both cases read the fragment at click time, so a click before setFragment does nothing;
        // unknown source ids fall to the default case.
        boolean hasFragment = false;
        switch (sourceId) {
            default: {
                break;
            }
            case 2: {
                final UserFaceEditFragment fragment = this.fragment;
                hasFragment = (fragment != null);
                if (hasFragment) {
                    fragment.dismissUploadErrorDialog();
                }
                break;
            }
            case 1: {
                final UserFaceEditFragment fragment2 = this.fragment;
                hasFragment = (fragment2 != null);
                if (hasFragment) {
                    fragment2.retryUpload();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, @androidx.annotation.Nullable final Object variable) {
        // Returns true for BR.title, BR.fragment and BR.subtitle; other ids return false and
        // change nothing. A value of the wrong type for any of these ids would fail its cast.
        if (BR.title == variableId) {
            this.setTitle((String) variable);
        } else if (BR.fragment == variableId) {
            this.setFragment((UserFaceEditFragment) variable);
        } else {
            if (BR.subtitle != variableId) {
                return false;
            }
            this.setSubtitle((String) variable);
        }
        return true;
    }

    @Override
    public void setSubtitle(@androidx.annotation.Nullable final String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    public void setTitle(@androidx.annotation.Nullable final String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setFragment(@androidx.annotation.Nullable final UserFaceEditFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // No view depends on the fragment bit, because the fragment is only used inside
            // onClick.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String title = this.title;
        final String subtitle = this.subtitle;
        // 0x9 means a title change or a full refresh; for example, setSubtitle alone gives 0x4, so
        // only the subtitle text is set.
        final long titleFlags = dirtyFlags & 0x9L;
        // 0xC means a subtitle change or a full refresh.
        if ((dirtyFlags & 0xCL) != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x8L) != 0x0L) {
            // The subtitle view's listener carries source 1, which retries the upload, and the
            // error view's listener carries 2, which dismisses the dialog; both are set only on a
            // full refresh.
            this.subtitleView.setOnClickListener(this.submitListener);
            this.errorView.setOnClickListener(this.clearListener);
        }
        if (titleFlags != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
