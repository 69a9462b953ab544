/*
 * Binds FingerGuideActivity: the guide image is looked up as optional and stored in its field. The
 * start button is required and is wired to start through a debounced listener, so rapid taps do
 * not create two add tasks. unbind clears the field, detaches the listener and throws if it is
 * called twice.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class FingerGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FingerGuideActivity target;

    private View startView;

    @UiThread
    public FingerGuideActivity_ViewBinding(final FingerGuideActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // An optional lookup leaves ivGuide null instead of throwing when the id is absent.
        target.ivGuide = Utils.findOptionalViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_start, "method 'start'");
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.start();
            }
        });
    }

    @Override
    public void unbind() {
        FingerGuideActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivGuide = null;

        // Detaching the listener stops late taps from reaching a finished activity.
        startView.setOnClickListener(null);
        startView = null;

        super.unbind();
    }
}
