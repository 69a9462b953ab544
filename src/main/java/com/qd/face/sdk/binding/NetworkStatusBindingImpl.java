/*
 * Drives the status_network layout from the NetworkStatus singleton: the root layout is visible
 * while disconnected and gone while connected, and the retry button calls the bound
 * OnReloadCallback. The singleton is registered in observable slot 0, so a change to its connected
 * property reaches onChangeNetworkStatus, which sets a dirty bit and queues a rebind. The bits are
 * 0x1 for any change, 0x2 for the callback, 0x4 for connected and 0x8 for a full refresh.
 * executeBindings clears them and updates only the views their masks cover.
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

import com.google.android.material.button.MaterialButton;
import com.qd.face.sdk.BR;
import com.qd.face.sdk.R;
import com.qd.face.sdk.callback.OnReloadCallback;
import com.qd.face.sdk.generated.callback.OnClickListener;
import com.qd.face.sdk.model.NetworkStatus;

public class NetworkStatusBindingImpl extends NetworkStatusBinding implements OnClickListener.BindingClickHandler {

    private long dirtyFlags = -1L;
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @androidx.annotation.Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    @NonNull
    private final MaterialButton retryButton;

    @Nullable
    private final View.OnClickListener retryListener;

    static {
        // Views without bound expressions, by their index in the mapped bindings
        VIEW_ID_MAP.put(R.id.imageStatusView, 2);
    }

    public NetworkStatusBindingImpl(@androidx.annotation.Nullable final DataBindingComponent bindingComponent, @androidx.annotation.NonNull final View view) {
        // Three slots: index 0 is the root, 1 the retry button and 2 the view with id
        // imageStatusView, added through VIEW_ID_MAP.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, NetworkStatusBindingImpl.INCLUDES, NetworkStatusBindingImpl.VIEW_ID_MAP));
    }

    private NetworkStatusBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // One observable slot is reserved for the NetworkStatus singleton; index 2 becomes
        // messageView and index 0 rootLayout.
        super(bindingComponent, root, 1, (AppCompatTextView) bindings[2], (ConstraintLayout) bindings[0]);
        (this.retryButton = (MaterialButton) bindings[1]).setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // The only click source, so onClick never inspects its id.
        this.retryListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * A BR.any change sets bit 0x1 and a BR.connected change sets 0x4; any other property returns
     * false, so no rebind is queued.
     */
    private boolean onChangeNetworkStatus(final NetworkStatus networkStatus, final int fieldId) {
        if (fieldId == BR.any) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == BR.connected) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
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
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the only registered object, the NetworkStatus singleton.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeNetworkStatus((NetworkStatus) object, fieldId);
    }

    @Override
    public void onClick(final int sourceId, final View view) {
        // Read at click time, so a click while no callback is set does nothing.
        final OnReloadCallback reloadCallback = this.reloadCallback;
        final boolean hasCallback = reloadCallback != null;
        if (hasCallback) {
            reloadCallback.onReload();
        }
    }

    @Override
    public boolean setVariable(final int variableId, @androidx.annotation.Nullable final Object variable) {
        final boolean handled = true;
        if (BR.reloadCallback == variableId) {
            this.setReloadCallback((OnReloadCallback) variable);
            return handled;
        }
        return false;
    }

    @Override
    public void setReloadCallback(@androidx.annotation.Nullable final OnReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
        synchronized (this) {
            // No view mask in executeBindings includes bit 0x2, because the callback is only read
            // in onClick; the rebind still runs.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.reloadCallback);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // 0xC means a connected change or a full refresh; for example, after setReloadCallback
        // alone the flags are 0x2 and the visibility is left as it is.
        final long statusFlags = dirtyFlags & 0xCL;
        // 0 is View.VISIBLE, the value kept while disconnected.
        int visibility = 0;
        if (statusFlags != 0x0L) {
            // Registering on the first full refresh is what starts observing
            // NetworkStatus.INSTANCE; later calls keep the same registration.
            this.updateRegistration(0, NetworkStatus.INSTANCE);
            final boolean connected = NetworkStatus.INSTANCE.getConnected();
            if (statusFlags != 0x0L) {
                dirtyFlags |= (connected ? 32L : 16L);
            }
            // Hidden (GONE) while connected
            if (connected) {
                visibility = 8;
            }
        }
        if ((dirtyFlags & 0x8L) != 0x0L) {
            // Set only on a full refresh, because the listener never changes.
            this.retryButton.setOnClickListener(this.retryListener);
        }
        if ((dirtyFlags & 0xCL) != 0x0L) {
            this.rootLayout.setVisibility(visibility);
        }
    }
}
