/*
 * Connects the lock settings screen's views to LockSettingActivity fields and sends clicks on six
 * of them to its handler methods, then undoes all of that in unbind. The constructor looks up each
 * view by id in the inflated layout and assigns it to the matching activity field. For each
 * clickable view it keeps its own reference and attaches a debouncing listener that calls one
 * activity method. unbind is meant to run once after construction: it clears the activity fields
 * and detaches every listener, then passes control to the base binding.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity_ViewBinding;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonItemView;

public class LockSettingActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Non-null from construction until the first unbind, so it also serves as the flag that tells
     * unbind whether it has already run.
     */
    private LockSettingActivity target;
    /**
     * These six references are kept only so that unbind can detach their listeners. The info and
     * title views have no field on the activity at all.
     */
    private View wifiSettingView;
    private View otaView;
    private View syncTimeView;
    private View deleteView;
    private View infoView;
    private View titleView;

    /**
     * @param target 绑定目标
     * @param source 布局view
     */
    @UiThread
    public LockSettingActivity_ViewBinding(final LockSettingActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and the description string
        // is used to name the field and handler in that error.
        View wifiSettingItem = Utils.findRequiredView(source, R.id.tv_wifi_setting, "field 'mWiFiSettingLayout' and method 'changeWifi'");
        // castView fails if the found view is not a LinearLayout, so changing the layout element's
        // type breaks the binding here rather than at the first click.
        target.mWiFiSettingLayout = Utils.castView(wifiSettingItem, R.id.tv_wifi_setting, "field 'mWiFiSettingLayout'", LinearLayout.class);
        this.wifiSettingView = wifiSettingItem;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls changeWifi only once.
        wifiSettingItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeWifi();
            }
        });

        target.mWiFiNameTv = Utils.findRequiredViewAsType(source, R.id.tv_set_wi_fi_name, "field 'mWiFiNameTv'", TextView.class);

        View otaItem = Utils.findRequiredView(source, R.id.tv_update, "field 'mOtaLayout' and method 'gotoUpdateFirmwareActivity'");
        target.mOtaLayout = Utils.castView(otaItem, R.id.tv_update, "field 'mOtaLayout'", CommonItemView.class);
        this.otaView = otaItem;
        otaItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoUpdateFirmwareActivity();
            }
        });

        View syncTimeItem = Utils.findRequiredView(source, R.id.tv_sync_time, "field 'mSyncTime' and method 'syncTime'");
        target.mSyncTime = Utils.castView(syncTimeItem, R.id.tv_sync_time, "field 'mSyncTime'", CommonItemView.class);
        this.syncTimeView = syncTimeItem;
        syncTimeItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.syncTime();
            }
        });

        // These two items get a field only. No click handler is attached here, so any clicks on
        // them must be handled by the activity itself.
        target.mDeteleAllPwdLayout = Utils.findRequiredViewAsType(source, R.id.tv_delete_allpwd, "field 'mDeteleAllPwdLayout'", CommonItemView.class);
        target.mTransferLock = Utils.findRequiredViewAsType(source, R.id.tv_transfer_lock, "field 'mTransferLock'", CommonItemView.class);

        View deleteItem = Utils.findRequiredView(source, R.id.tv_delete_lock, "field 'mDeleteLayout' and method 'deleteLocker'");
        // Assigned as a plain View with no cast, unlike the other clickable items, so the activity
        // field accepts any view type.
        target.mDeleteLayout = deleteItem;
        this.deleteView = deleteItem;
        deleteItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.deleteLocker();
            }
        });

        // Bound without a click handler, like the two items above.
        target.mQuitLayout = Utils.findRequiredView(source, R.id.tv_quit_lock, "field 'mQuitLayout'");

        // Click-only binding: only the listener is attached, so unbind has just the listener to
        // clear for this view.
        View infoItem = Utils.findRequiredView(source, R.id.tv_info, "method 'gotoLockInfo'");
        this.infoView = infoItem;
        infoItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoLockInfo();
            }
        });

        // A tap on the title view is routed to factoryMode.
        View titleItem = Utils.findRequiredView(source, R.id.tv_title, "method 'factoryMode'");
        this.titleView = titleItem;
        titleItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.factoryMode();
            }
        });
    }

    /**
     * 解除绑定
     */
    @Override
    public void unbind() {
        // target is nulled on the first call, so a second unbind() throws instead of silently
        // passing.
        LockSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before any other cleanup, so the guard above trips on every later call even if a
        // later step throws.
        this.target = null;

        // Nulling the activity fields drops the activity's references into the view tree.
        target.mWiFiSettingLayout = null;
        target.mWiFiNameTv = null;
        target.mOtaLayout = null;
        target.mSyncTime = null;
        target.mDeteleAllPwdLayout = null;
        target.mTransferLock = null;
        target.mDeleteLayout = null;
        target.mQuitLayout = null;

        // Each anonymous listener holds the final target, so detaching it removes the view's path
        // back to the activity.
        this.wifiSettingView.setOnClickListener(null);
        this.wifiSettingView = null;

        this.otaView.setOnClickListener(null);
        this.otaView = null;

        this.syncTimeView.setOnClickListener(null);
        this.syncTimeView = null;

        this.deleteView.setOnClickListener(null);
        this.deleteView = null;

        this.infoView.setOnClickListener(null);
        this.infoView = null;

        this.titleView.setOnClickListener(null);
        this.titleView = null;

        // The base unbind runs last, after this class's own views are released.
        super.unbind();
    }
}
