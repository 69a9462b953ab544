/*
 * Connects FirmwareOtaInfoActivity's version texts, description, description title, fade overlay
 * and submit button to its fields, and sends submit taps to startUpdateMethod(). unbind() nulls
 * the same fields, detaches the listener and then lets the base class clean up.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.MyTextView;

public class FirmwareOtaInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    


    /**
     * Null after unbind(), so a second call throws instead of clearing twice.
     */
    private FirmwareOtaInfoActivity target;
    @UiThread
    public FirmwareOtaInfoActivity_ViewBinding(FirmwareOtaInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_new_version, "field \'mTvNewVersion\'", TextView.class);
        target.mTvNowVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_now_version, "field \'mTvNowVersion\'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_description, "field \'mTvDescription\'", MyTextView.class);
        // The submit button is both a field and a click source, hence the error text naming both.
        View view = Utils.findRequiredView(source, R.id.btn_add_finger_confirm, "field \'mSubmitView\' and method \'startUpdateMethod\'");
        target.mSubmitView = view;
        submitView = view;
        // Debounced, so taps that arrive before the listener re-enables itself start the upgrade
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startUpdateMethod();
            }
        });
        target.mDescriptionTitleView = Utils.findRequiredView(source, R.id.tv_update_firmware_description_title, "field \'mDescriptionTitleView\'");
        target.viewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field \'viewAlpha\'");
        
    }
    /**
     * Held separately so the listener can be removed after the activity's field is nulled.
     */
    private View submitView;
    @Override 
    public void unbind() {
        FirmwareOtaInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNewVersion = null;
        target.mTvNowVersion = null;
        target.mTvDescription = null;
        target.mSubmitView = null;
        target.mDescriptionTitleView = null;
        target.viewAlpha = null;

        submitView.setOnClickListener(null);
        submitView = null;
        

        super.unbind();
    }
}
