/*
 * Looks up the title, hint and two image views in source by id and assigns them to
 * FingerAddActivity's fields, failing at bind time if any view is absent or of another type.
 * unbind clears target first, then the four fields, and then calls super.unbind; because target is
 * already null by then, a second call throws IllegalStateException.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;

public class FingerAddActivity_ViewBinding extends BaseActivity_ViewBinding {

    private FingerAddActivity target;

    @UiThread
    public FingerAddActivity_ViewBinding(FingerAddActivity target, View source) {
        super(target, source);
        this.target = target;

        // The view with id tv_add_finger_title goes into the field tvChange, whose visibility
        // updateFingerStatus toggles.
        target.tvChange = Utils.findRequiredViewAsType(source,
                R.id.tv_add_finger_title, "field 'tvChange'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source,
                R.id.tv_add_finger_hint, "field 'tvHint'", TextView.class);
        target.ivStatic = Utils.findRequiredViewAsType(source, R.id.gif_static_view, "field 'ivStatic'", ImageView.class);
        target.ivInput = Utils.findRequiredViewAsType(source, R.id.gif_dynamic_view, "field 'ivInput'", ImageView.class);
    }

    @Override
    public void unbind() {
        FingerAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tvChange = null;
            target.tvHint = null;
            target.ivStatic = null;
            target.ivInput = null;

            super.unbind();
        }
    }
}
