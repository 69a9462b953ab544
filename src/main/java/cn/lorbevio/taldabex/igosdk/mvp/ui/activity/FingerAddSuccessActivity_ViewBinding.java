/*
 * Assigns etFingerName from source and wires the tv_done view to saveName through a debouncing
 * click listener, keeping that view so unbind can detach it. unbind clears target, the field and
 * the listener before calling super.unbind, and a repeated call throws IllegalStateException.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.ClearEditText;

public class FingerAddSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {

    private FingerAddSuccessActivity target;

    private View doneButton;

    @UiThread
    public FingerAddSuccessActivity_ViewBinding(FingerAddSuccessActivity target, View source) {
        super(target, source);
        this.target = target;

        target.etFingerName = Utils.findRequiredViewAsType(source,
                R.id.et_finger_name, "field 'etFingerName'", ClearEditText.class);
        View view = Utils.findRequiredView(source,
                R.id.tv_done, "method 'saveName'");
        doneButton = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // does not run saveName twice and send two rename requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveName();
            }
        });
    }

    @Override
    public void unbind() {
        FingerAddSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.etFingerName = null;

            // The listener holds the constructor's target directly, so only removing the listener
            // stops taps from reaching the activity once this.target is null.
            doneButton.setOnClickListener(null);
            doneButton = null;

            super.unbind();
        }
    }
}
