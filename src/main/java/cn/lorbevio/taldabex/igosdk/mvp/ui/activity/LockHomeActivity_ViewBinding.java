/*
 * Wires LockHomeActivity to its layout. The constructor looks up each id in the source view,
 * stores it in the activity's fields and attaches click listeners that call the activity's
 * handlers. Every clicked view is also kept here, so unbind can remove its listener, null the
 * activity's fields and then let the base binding clean up. unbind works once; a second call
 * throws.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class LockHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private LockHomeActivity target;

    /**
     * Kept so unbind can detach listeners; tv_finger and tv_pwd have no activity field, so these
     * six fields are the only references to them.
     */
    private View backView;
    private View settingView;
    private View cardView;
    private View unlockView;
    private View fingerView;
    private View pwdView;

    @UiThread
    public LockHomeActivity_ViewBinding(final LockHomeActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws when the id is absent and names the field in the message,
        // whereas the optional lookups below just leave the field null.
        target.mRootView = Utils.findRequiredView(source, R.id.rl_rootview, "field 'mRootView'");

        View view;
        view = Utils.findRequiredView(source, R.id.iv_lockhome_back, "field 'mIvBack' and method 'back'");
        target.mIvBack = view;
        backView = view;
        // DebouncingOnClickListener ignores further taps until a reset posted to the main thread
        // runs, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_lock_setting, "field 'mIvLockSetting' and method " +
            "'gotoSetting'");
        target.mIvLockSetting = view;
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoSetting();
            }
        });

        target.mRlLockView = Utils.findRequiredView(source, R.id.rl_lock_view, "field 'mRlLockView'");
        // Optional lookups: the activity code that uses these fields assumes the layout provides
        // them.
        target.mIvLockIcon = Utils.findOptionalViewAsType(source, R.id.iv_lock_icon, "field 'mIvLockIcon'", ImageView.class);
        target.mTvName = Utils.findOptionalViewAsType(source, R.id.tv_lock_name, "field 'mTvName'", TextView.class);
        target.mTvBatteryStatus = Utils.findOptionalViewAsType(source, R.id.tv_power, "field 'mTvBatteryStatus'", TextView.class);
        target.mTvWifiStatus = Utils.findOptionalViewAsType(source, R.id.tv_wifi_status, "field 'mTvWifiStatus'", TextView.class);
        target.mIvNotCloseTips = Utils.findRequiredView(source, R.id.iv_door_notclose_tips, "field 'mIvNotCloseTips'");

        view = Utils.findRequiredView(source, R.id.tv_card, "field 'mTvCard' and method 'gotoDoorCard'");
        // castView checks that the found view is a TextView before storing it in the field.
        target.mTvCard = Utils.castView(view, R.id.tv_card, "field 'mTvCard'", TextView.class);
        cardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoDoorCard();
            }
        });
        target.mUnlockParentView = Utils.findRequiredView(source, R.id.fl_unlock_parent, "field 'mUnlockParentView'");

        view = Utils.findRequiredView(source, R.id.rl_unlcok, "field 'mUnlockView' and method 'unlockClick'");
        target.mUnlockView = view;
        unlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unlockClick();
            }
        });
        target.mIvLock = Utils.findOptionalViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
        target.mTvUnlock = Utils.findOptionalViewAsType(source, R.id.tv_lock, "field 'mTvUnlock'", TextView.class);
        target.mAvLoading = Utils.findOptionalViewAsType(source, R.id.av_loading, "field 'mAvLoading'",
            AVLoadingIndicatorView.class);
        target.mPoint = Utils.findRequiredView(source, R.id.iv_update_red_point, "field 'mPoint'");

        target.mSmartRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'",
            SmartRefreshLayout.class);

        // Bound for its click only, so the description string names just the method.
        view = Utils.findRequiredView(source, R.id.tv_finger, "method 'gotoFinger'");
        fingerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoFinger();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pwd, "method 'gotoPwd'");
        pwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoPwd();
            }
        });
    }

    @Override
    public void unbind() {
        LockHomeActivity target = this.target;
        // A second unbind lands here because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootView = null;
        target.mIvBack = null;
        target.mIvLockSetting = null;
        target.mRlLockView = null;
        target.mIvLockIcon = null;
        target.mTvName = null;
        target.mTvBatteryStatus = null;
        target.mTvWifiStatus = null;
        target.mIvNotCloseTips = null;
        target.mTvCard = null;
        target.mUnlockParentView = null;
        target.mUnlockView = null;
        target.mIvLock = null;
        target.mTvUnlock = null;
        target.mAvLoading = null;
        target.mPoint = null;
        target.mSmartRefreshLayout = null;

        // Removing the listeners drops the anonymous classes that hold the activity through the
        // captured target.
        backView.setOnClickListener(null);
        backView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        cardView.setOnClickListener(null);
        cardView = null;
        unlockView.setOnClickListener(null);
        unlockView = null;
        fingerView.setOnClickListener(null);
        fingerView = null;
        pwdView.setOnClickListener(null);
        pwdView = null;

        // The base class cleanup runs last, after this class's own references are released.
        super.unbind();
    }
}
