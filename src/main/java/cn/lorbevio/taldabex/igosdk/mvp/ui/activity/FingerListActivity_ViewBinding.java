/*
 * Binds FingerListActivity: the RecyclerView is looked up as optional and stored in its field, and
 * the add button is required and wired to addFinger through a debounced listener. The menu icon is
 * not bound here; it reaches startAddFinger through onImageMenuClick. unbind clears the field,
 * detaches the listener and throws if called twice.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class FingerListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FingerListActivity target;

    private View addFingerView;

    @UiThread
    public FingerListActivity_ViewBinding(final FingerListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // An optional lookup leaves recyclerFinger null instead of throwing when the layout lacks
        // the id.
        target.recyclerFinger = Utils.findOptionalViewAsType(source, R.id.recycler_finger, "field 'recyclerFinger'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_finger, "method 'addFinger'");
        addFingerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFinger();
            }
        });
    }

    @Override
    public void unbind() {
        FingerListActivity target = this.target;
        // target is nulled on the first unbind, so a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerFinger = null;

        // Removing the listener stops taps from reaching the activity after it is unbound.
        addFingerView.setOnClickListener(null);
        addFingerView = null;

        super.unbind();
    }
}
