/*
 * Connects FirmwareOtaActivity's progress, status and result views to the activity's fields, and
 * sends taps on the back icon and the confirm button to its back() and UpdateFirmwareStatusBt()
 * methods. The constructor does every lookup against the source view after the base class has
 * bound its own views. unbind() reverses each assignment, detaches both listeners and then lets
 * the base class clean up.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.RoundProgressBar;

public class FirmwareOtaActivity_ViewBinding extends BaseActivity_ViewBinding {
    


    /**
     * Set to null by unbind(), which is how a second unbind() is detected.
     */
    private FirmwareOtaActivity target;
    @UiThread
    public FirmwareOtaActivity_ViewBinding(FirmwareOtaActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or, for the typed variant, if the view is of
        // another class; the quoted text names the field in that error.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_new, "field \'mProgressBar\'", RoundProgressBar.class);
        target.mProgressPercent = Utils.findRequiredViewAsType(source, R.id.progress_percent, "field \'mProgressPercent\'", TextView.class);
        target.LLUpgrade = Utils.findRequiredView(source, R.id.ll_update_firmware_upgrade, "field \'LLUpgrade\'");
        target.mResultView = Utils.findRequiredView(source, R.id.ll_update_firmware_success, "field \'mResultView\'");
        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_update_firmware_status, "field \'mIvStatus\'", ImageView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_status, "field \'mTvStatus\'", TextView.class);
        // One lookup serves both the field and the click handler, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field \'mBackView\' and method \'back\'");
        target.mBackView = view;
        backView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a double tap delivered before then calls back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method \'UpdateFirmwareStatusBt\'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UpdateFirmwareStatusBt();
            }
        });
        
    }
    /**
     * Kept here rather than read back from the activity, so unbind() can still detach the
     * listeners after the activity's fields are nulled.
     */
    private View backView;
    private View confirmView;
    @Override 
    public void unbind() {
        FirmwareOtaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mProgressPercent = null;
        target.LLUpgrade = null;
        target.mResultView = null;
        target.mIvStatus = null;
        target.mTvStatus = null;
        target.mBackView = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        

        super.unbind();
    }
}
