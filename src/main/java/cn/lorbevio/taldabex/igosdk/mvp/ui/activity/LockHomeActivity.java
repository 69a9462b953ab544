/*
 * Drives the main screen for the current lock. initData reads the lock from LockStore, registers
 * for EventBus, fills in the static info and starts a detail request, which each pull-to-refresh
 * repeats. Detail results update the battery and Wi-Fi display and, for owners, run a firmware
 * check, while firmwareUpdateSubscribe shows or hides a red dot. The unlock button moves from
 * ready to unlocking (taps disabled) to unlocked, then back to ready four seconds later. onDestroy
 * unregisters from the bus and disconnects Bluetooth for the lock.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.LockDetailInfoResult;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.UnlockHelper;
import cn.lorbevio.taldabex.igosdk.config.LockAuthType;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.flag.NamedFlag;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.refresh.HeaderFactory;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.EditTextUtils;
import cn.lorbevio.taldabex.igosdk.util.FirmwareUpgradeChecker;
import cn.lorbevio.taldabex.igosdk.util.InstallLockUtils;
import cn.lorbevio.taldabex.igosdk.util.SoftKeyboardUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设备管理
 */
public class LockHomeActivity extends BaseActivity {
    /**
     * Views below are assigned by LockHomeActivity_ViewBinding; those it looks up with
     * findOptionalViewAsType stay null if the layout lacks the id.
     */
    @BindView(R.id.rl_rootview)
    public View mRootView;
    @BindView(R.id.iv_lockhome_back)
    public View mIvBack;
    @BindView(R.id.layout_lock_setting)
    public View mIvLockSetting;
    @BindView(R.id.rl_lock_view)
    public View mRlLockView;
    @BindView(R.id.iv_lock_icon)
    public ImageView mIvLockIcon;
    @BindView(R.id.tv_lock_name)
    public TextView mTvName;
    @BindView(R.id.tv_power)
    public TextView mTvBatteryStatus;
    @BindView(R.id.tv_wifi_status)
    public TextView mTvWifiStatus;
    @BindView(R.id.iv_door_notclose_tips)
    public View mIvNotCloseTips;
    @BindView(R.id.tv_card)
    public TextView mTvCard;
    @BindView(R.id.fl_unlock_parent)
    public View mUnlockParentView;
    @BindView(R.id.rl_unlcok)
    public View mUnlockView;
    @BindView(R.id.iv_lock)
    public ImageView mIvLock;
    @BindView(R.id.tv_lock)
    public TextView mTvUnlock;
    @BindView(R.id.av_loading)
    public AVLoadingIndicatorView mAvLoading;
    @BindView(R.id.iv_update_red_point)
    public View mPoint;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created lazily by updateFirmware, only for owners, and reused by every later refresh.
     */
    private FirmwareUpgradeChecker lockHelper;
    /**
     * Holds the last AnimationDrawable started on mIvLock, either the unlock animation or the
     * reset animation.
     */
    private AnimationDrawable unlockAnimation;

    /**
     * Read in initData, which finishes the activity before registering for events or filling views
     * when it is null.
     */
    private Lock lock;
    /**
     * True only while adjustLayoutMargins(true) is in effect, so a keyboard hide restores margins
     * only after a matching shrink.
     */
    private boolean layoutAdjusted = false;

    /**
     * 设置开锁按钮为就绪状态
     */
    private void showReadyState(boolean isAnimation) {
        // The unlock callback and the delayed runnable can call this after the page closes; the
        // guard skips touching views then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Re-enables the taps that showUnlockingState turned off.
        mUnlockView.setClickable(true);
        mUnlockView.setBackgroundResource(R.drawable.unlock_circle_bg);

        mTvUnlock.setText("点击开锁");
        if (isAnimation) {
            // Success plays the reset animation here; the failure path passes false and shows the
            // static first frame instead.
            mIvLock.setImageResource(R.drawable.unlock_reset_anim);
            unlockAnimation = (AnimationDrawable) mIvLock.getDrawable();
            unlockAnimation.start();
        } else {
            mIvLock.setImageResource(R.drawable.unlock_01);
        }
        mAvLoading.f();
    }

    /**
     * 调整状态栏区域按钮padding
     */
    private void adjustTitleBarPadding() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Guard admits API 19 and above. With a 72px status bar and 12dp = 36px at density 3, the
        // back button gets 108px of top padding and 36px on each other side, while the settings
        // layout gets only 72px on top.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 将状态栏高度计入顶部按钮的内边距
            int top = BarUtils.getStatusBarHeight();
            int spacing = SizeUtils.dp2px(12.0F);
            mIvBack.setPadding(spacing, top + spacing, spacing, spacing);
            mIvLockSetting.setPadding(0, top, 0, 0);
        }
    }

    /**
     * 软键盘出现监听调整布局
     */
    private void setupLayoutListener() {
        cn.lorbevio.taldabex.igosdk.util.SoftKeyboardUtils.addOnSoftKeyboardListener(mRootView,
                new SoftKeyboardUtils.OnSoftKeyboardListener() {
                    @Override
                    public void onKeyboardShown() {
                        // 软键盘出现
                        if (mUnlockParentView.getHeight() < mUnlockView.getHeight()) {
                            layoutAdjusted = true;
                            adjustLayoutMargins(true);
                        }
                    }

                    @Override
                    public void onKeyboardHidden() {
                        // 软键盘隐藏
                        if (layoutAdjusted) {
                            layoutAdjusted = false;
                            adjustLayoutMargins(false);
                        }
                    }
                });
    }

    /**
     * 更新门锁信息
     */
    private void updateLockInfo() {
        // Every lock type except 23 gets the same header image; type 23 also hides the card entry.
        int lockType = lock.getLockType();
        switch (lockType) {
            case 16: // F1
            case 21: // F1s
                mIvLockIcon.setImageResource(R.drawable.lock_home_f2);
                break;

            case 22: // F2
                mIvLockIcon.setImageResource(R.drawable.lock_home_f2);
                break;

            case 23: // M2
                mIvLockIcon.setImageResource(R.drawable.lock_home_m2);
                mTvCard.setVisibility(View.GONE);
                break;

            default:
                mIvLockIcon.setImageResource(R.drawable.lock_home_f2);
                break;
        }
        // 如果非业主，不显示门卡
        if (lock.getUserAuthType() != LockAuthType.OWENR) {
            // Together with the type 23 case, the card entry stays visible only for owners of
            // locks of other types.
            mTvCard.setVisibility(View.GONE);
        }
        mTvName.setText(lock.getRemarkName());
        // Shows the stored power first; loadLockDetail later overwrites it with the server value.
        updateBattery(lock.getPower());
    }

    /** 请求门锁基础信息 */
    private void loadLockDetail() {
        // Both callbacks end the refresh, so the pull header stops spinning whether the request
        // fails or succeeds.
        LockManageApi.viewLock(lock.getLockId(), new UiObserver<LockDetailInfoResult>(LockDetailInfoResult.class,
                LockHomeActivity.this) {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onError2(String code, String message) {
                super.onError2(code, message);
                mSmartRefreshLayout.finishRefresh();
                ToastUtils2.showShortToast(message);
            }

            @Override
            public void onData(LockDetailInfoResult result) {
                mSmartRefreshLayout.finishRefresh();
                // A null result leaves the previous battery and Wi-Fi display as it was.
                if (result != null) {

                    updateBattery(result.getPower());
                    String state = result.getComu_status();
                    result.getDoor_status();
                    updateWifiStatus(state);
                    // new Short parses the decimal version strings; text that is not a number in
                    // -32768..32767 throws NumberFormatException.
                    short softVersion = new Short(result.getSoftware_version());
                    short hardVersion = new Short(result.getHardware_version());
                    updateFirmware(hardVersion, softVersion);
                }
            }
        });
    }

    /**
     * 设置开锁按钮为开锁中状态
     */
    private void showUnlockingState() {

        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Disabled taps keep a second unlock from starting while this one runs; only
        // showReadyState re-enables them.
        mUnlockView.setClickable(false);
        mUnlockView.setBackgroundResource(R.drawable.unlocking_circle_bg);

        mTvUnlock.setText("开锁中");
        mIvLock.setImageResource(R.drawable.lock_unlock_disable);
        mAvLoading.k();
    }

    /**
     * 设置开锁按钮为已开锁状态
     */
    private void showUnlockedState() {

        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The button stays unclickable here and becomes tappable again only when scheduleRelock
        // calls showReadyState.
        mTvUnlock.setText("已开锁");
        mAvLoading.j();
        mIvLock.setImageResource(R.drawable.unlock_anim);
        unlockAnimation = (AnimationDrawable) mIvLock.getDrawable();
        unlockAnimation.start();
        
        // 延时恢复开锁按钮
        scheduleRelock();
    }

    /**
     * 延迟恢复开锁按钮为就绪状态
     */
    private void scheduleRelock() {
        // After 4000 ms the runnable posted on this view plays the reset animation and accepts
        // taps again.
        mTvUnlock.postDelayed(new Runnable() {
            @Override
            public void run() {
                showReadyState(true);
            }
        }, 4000L);
    }

    /**
     * WIFI状态更新
     *
     * @param comuStatus
     *            wifi联网状态
     */
    private void updateWifiStatus(String comuStatus) {
        Drawable drawable = null;
        // The colour is reset to the default first, so red left over from an earlier unknown
        // status does not persist.
        mTvWifiStatus.setTextColor(getResources().getColor(R.color.igo_common_text_black66));

        // Calling equalsIgnoreCase on the literal also copes with a null status, which falls to
        // the last branch: for example, null or "02" shows idle text, the unknown icon and red
        // text.
        if ("00".equalsIgnoreCase(comuStatus)) {
            mTvWifiStatus.setText(R.string.igo_wifi_status_connected);
            drawable = getResources().getDrawable(R.drawable.lock_home_wifi_online);
        } else if ("01".equalsIgnoreCase(comuStatus)) {
            mTvWifiStatus.setText(R.string.igo_wifi_status_disconnected);
            drawable = getResources().getDrawable(R.drawable.lock_home_wifi_offline);
        } else {
            mTvWifiStatus.setText(R.string.igo_wifi_status_idle);
            drawable = getResources().getDrawable(R.drawable.lock_home_wifi_unknown);
            mTvWifiStatus.setTextColor(getResources().getColor(R.color.igo_color_FF1414));
        }

        if (drawable != null) {
            mTvWifiStatus.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * 设置门锁卡片top偏移
     */
    private void adjustLayoutMargins(boolean isKeyboardShow) {
        // 门锁卡片上边距
        RelativeLayout.LayoutParams smartRefreshLayoutParams =
                (RelativeLayout.LayoutParams) mSmartRefreshLayout.getLayoutParams();
        RelativeLayout.LayoutParams tvNameLayoutParams = (RelativeLayout.LayoutParams) mTvName.getLayoutParams();
        // With the keyboard up, the refresh layout's top margin drops to 0 and the name's to 42dp;
        // hiding restores 22dp and 52dp. Left, right and bottom margins are kept.
        if (isKeyboardShow) {
            smartRefreshLayoutParams.setMargins(smartRefreshLayoutParams.leftMargin, 0,
                    smartRefreshLayoutParams.rightMargin, smartRefreshLayoutParams.bottomMargin);
            tvNameLayoutParams.setMargins(tvNameLayoutParams.leftMargin, EditTextUtils.dpToPx(this, 42),
                    tvNameLayoutParams.rightMargin, tvNameLayoutParams.bottomMargin);
        } else {
            smartRefreshLayoutParams.setMargins(smartRefreshLayoutParams.leftMargin, EditTextUtils.dpToPx(this, 22),
                    smartRefreshLayoutParams.rightMargin, smartRefreshLayoutParams.bottomMargin);
            tvNameLayoutParams.setMargins(tvNameLayoutParams.leftMargin, EditTextUtils.dpToPx(this, 52),
                    tvNameLayoutParams.rightMargin, tvNameLayoutParams.bottomMargin);
        }
        // Setting the params back is what makes each view lay out again with the new margins.
        mSmartRefreshLayout.setLayoutParams(smartRefreshLayoutParams);
        mTvName.setLayoutParams(tvNameLayoutParams);
    }

    /**
     * 初始化下拉刷新相关配置
     */
    private void setupRefresh() {
        // Using the same drawable for arrow and progress gives the header a single loading look.
        final ClassicsHeader header = HeaderFactory.createHeader(this);
        header.setArrowDrawable(getResources().getDrawable(R.drawable.progress_loading_lock_list));
        header.setProgressDrawable(getResources().getDrawable(R.drawable.progress_loading_lock_list));
        mSmartRefreshLayout.setRefreshHeader(header);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadLockDetail();
            }
        });
        // The first load happens here without a pull gesture; later loads come from onRefresh.
        loadLockDetail();
    }

    /** 固件升级检查 */
    private void updateFirmware(short hd, short sf) {
        // Only owners trigger a firmware check, so for other users the checker is never created.
        if (lock.getUserAuthType() == LockAuthType.OWENR) {
            if (lockHelper == null) {
                lockHelper = new FirmwareUpgradeChecker(lock);
            }
            lockHelper.checkFirmwareUpdate(hd, sf);
        }
    }

    /**
     * 电量更新
     *
     * @param battery
     *            电量数值
     */
    private void updateBattery(int battery) {

        // The text is the raw number plus the percent unit, even for values outside 0..100.
        mTvBatteryStatus.setText(battery + getString(R.string.igo_percent_unit));

        Drawable drawable = null;
        mTvBatteryStatus.setTextColor(getResources().getColor(R.color.igo_common_text_black66));
        // For example, 0 shows the empty icon in red, 15 the 20 icon in red, 45 the 50 icon and 61
        // the full icon in the default colour. Negative values also take the 20 branch.
        if (battery == 0) {
            drawable = getResources().getDrawable(R.drawable.lock_home_batter_0);
            mTvBatteryStatus.setTextColor(getResources().getColor(R.color.igo_color_FF1414));
        } else if (battery <= 20) {
            drawable = getResources().getDrawable(R.drawable.lock_home_batter_20);
            mTvBatteryStatus.setTextColor(getResources().getColor(R.color.igo_color_FF1414));
        } else if (battery > 20 && battery <= 60) {
            drawable = getResources().getDrawable(R.drawable.lock_home_batter_50);
        } else if (battery > 60) {
            drawable = getResources().getDrawable(R.drawable.lock_home_batter_100);
        }

        if (drawable != null) {
            mTvBatteryStatus.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_home);
    }

    @OnClick(R.id.iv_lockhome_back)
    public void back() {
        finish();
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initData() {
        // Padding is set before the lock check, so it runs even when the page then closes.
        adjustTitleBarPadding();

        lock = LockStore.getCurrentLockOrRedirect();

        if (lock == null) {
            ToastUtils2.showShortToast("获取锁信息失败");
            finish();
            return;
        }

        // Registered only once the lock is known, because firmwareUpdateSubscribe compares flags
        // against it.
        EventBus.getDefault().register(this);

        // Static info goes first, then the network load that may overwrite the battery.
        updateLockInfo();
        setupRefresh();
        setupLayoutListener();
    }

    @Subscribe
    public void firmwareUpdateSubscribe(NamedFlag flag) {
        // The dot shows only for an enabled flag whose value equals this lock's number; a flag for
        // another lock, or a disabled one, hides it.
        if (flag != null && flag.getValue().equals(lock.getLockNo()) && flag.getEnabled()) {
            mPoint.setVisibility(View.VISIBLE);
        } else {
            mPoint.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_card)
    void gotoDoorCard() {
        Intent intent = new Intent(this, DoorCardListActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    @OnClick(R.id.tv_finger)
    void gotoFinger() {
        Intent intent = new Intent(this, FingerListActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    @OnClick(R.id.tv_pwd)
    void gotoPwd() {
        Intent intent = new Intent(this, PwdListActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    @OnClick(R.id.layout_lock_setting)
    public void gotoSetting() {
        // 判断授权是否过期
        if (InstallLockUtils.checkAuthTimeOverdue(this, lock, true)) {
            return;
        }
        Intent intent = new Intent(this, LockSettingActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The lock is null when initData finished early, and the Bluetooth disconnect is then
        // skipped.
        if (lock != null) {
            BleHelper.disconnect(lock.getMac());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override 
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.rl_unlcok)
    public void unlockClick() {
        // The authorisation check comes before any UI change, so an overdue lock leaves the button
        // in its ready state.
        if (InstallLockUtils.checkAuthTimeOverdue(this, lock, true)) {
            return;
        }

        LogUtil2.logWithTag(className, "unlockClick");

        // The button is disabled before the asynchronous call, so both callbacks find it in the
        // unlocking state.
        showUnlockingState();

        UnlockHelper.unlock(lock, new UnlockHelper.UnlockCallback() {
            @Override
            public void onSuccess() {
                LogUtil2.logWithTag(className, "unLockSuc");
                showUnlockedState();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil2.logObject("unLockFail status = " + errorCode + " msg = " + message);
                // Failure goes straight back to ready without animation, whereas success waits
                // four seconds through showUnlockedState.
                showReadyState(false);
            }
        });
    }
}
