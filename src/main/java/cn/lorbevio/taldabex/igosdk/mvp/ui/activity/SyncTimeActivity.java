/*
 * Shows a running clock and sets a lock's time over Bluetooth. On open it fetches server time and
 * shows it, or shows the phone time if the server fails or returns zero. A Handler ticker then
 * adds one second each second while the page is resumed. A tap re-fetches server time and sends
 * SET_TIME only if the phone clock is within five minutes of it, while a long press sends SET_TIME
 * at once. When the lock acknowledges with status 0, the success is reported to the server.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.ble.command.GoBleCmdType;
import cn.lorbevio.taldabex.igosdk.ble.contants.ErrorType;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.command.BleOperateCallback;
import cn.lorbevio.taldabex.igosdk.api.TimeApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.clj.fastble.exception.BleException;
import com.taldabex.community.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SyncTimeActivity extends BaseActivity {

    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_start_sync)
    TextView tvStartSync;

    private Lock lock;
    /**
     * Chooses whether startSync fetches server time first (tap) or sends the command directly
     * (long press).
     */
    private boolean autoSync = true;
    /**
     * False only for the first fetch from initData. Once a button is used it stays true, so later
     * server answers are treated as sync checks rather than display updates.
     */
    private boolean manualSync = false;
    /**
     * The displayed clock in milliseconds, set from server or phone time and advanced by
     * clockTicker.
     */
    private long lockTimeMillis = 0;
    private Handler handler = new Handler();

    private UiObserver timeCallback = new UiObserver(null, null) {
        @Override
        public void onError2(String error, String message) {
            dismissLoading();
            // On the first fetch, a server error falls back to phone time for display. During a
            // button sync the base observer handles the error and no command is sent.
            if (!manualSync) {
                lockTimeMillis = System.currentTimeMillis();
                showTime(lockTimeMillis);
            } else {
                super.onError2(error, message);
            }
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onData(Object response) {

        }

        @Override
        public void onDataString(String string) {
            // An unparseable response leaves lockTime at 0, which shows phone time and sends no
            // command, even for a button sync.
            long lockTime = 0;
            try {
                lockTime = Long.parseLong(string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (lockTime == 0) {
                dismissLoading();
                lockTimeMillis = System.currentTimeMillis();
            } else {
                // Phone time minus server time. Phone 10:00:00 and server 10:03:00 give -180000,
                // inside ±300000, so syncTime runs; a six-minute gap gives -360000 and only a
                // toast. Both branches return before showTime, so the running clock is left as it
                // is.
                long newTime = System.currentTimeMillis() - lockTime;
                if (manualSync) {    // 手动时间校准
                    // 判断正负5分钟之内
                    if (newTime >= -300000L && newTime <= 300000L) {
                        syncTime();
                        return;
                    } else {
                        dismissLoading();
                        ToastUtils2.showShortToast("请设置正确的手机时间");
                        LogUtil2.logObject("newTime" + newTime);
                        return;
                    }
                } else {
                    dismissLoading();    // 自动校准
                    lockTimeMillis = lockTime;
                }
            }
            showTime(lockTimeMillis);
        }
    };

    /**
     * Reposts itself on each run, so one removeCallbacks in onPause stops the whole chain and
     * onResume starts a new one.
     */
    private Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            lockTimeMillis += 1000;
            showTime(lockTimeMillis);

            postTimer(this, 1000);
        }
    };

    private void syncTime() {
        // Blocks repeat taps until the lock answers or the command fails; both callbacks re-enable
        // the button.
        tvStartSync.setClickable(false);
        BleHelper.setLockTime(lock, GoBleCmdType.SET_TIME, new BleOperateCallback() {
            @Override
            public void onResponse(String cmd, byte[] response, BleCmdAck bleCmdAck) {
                dismissLoading();
                tvStartSync.setClickable(true);
                if (0 == bleCmdAck.getStatus()) {
                    ToastUtils2.showToastById(cn.lorbevio.taldabex.igosdk.R.string.igo_sync_time_success);
                    // 校准成功，上报校准状态
                    TimeApi.setAlineTimeStatus(LockStore.getCurrentLockOrRedirect().getLockId(), true, new UiObserver(null, null) {
                        @Override
                        public void onData(Object o) {

                        }
                    });
                } else {
                    ToastUtils2.showToastById(cn.lorbevio.taldabex.igosdk.R.string.igo_sync_time_fail);
                }
            }

            @Override
            public void onFailure(ErrorType errorType, BleException exception, String message) {
                super.onFailure(errorType, exception, message);
                dismissLoading();
                tvStartSync.setClickable(true);
            }
        });
    }

    /**
     * 给锁端发送校准指令
     */
    private void startSync() {
        showLoading("");
        // The loading dialog shown here is dismissed by whichever callback ends the path.
        if (autoSync) {     // 自动校时，先获取服务器时间
            TimeApi.getServerTime(timeCallback);
        } else {
            syncTime();
        }
    }

    /**
     * 显示时间
     *
     * @param millis long
     */
    private void showTime(long millis) {
        // The view is null while bindings are absent, and this check skips the update then instead
        // of throwing.
        if (tvCurrentTime != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            String result = format.format(new Date(millis));
            tvCurrentTime.setText(result);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(cn.lorbevio.taldabex.igosdk.R.layout.activity_sync_time);
        lock = LockStore.getCurrentLockOrRedirect();
    }

    @Override
    public String getPageTitle() {
        return getString(cn.lorbevio.taldabex.igosdk.R.string.igo_sync_time_activity_title);
    }

    @Override
    public void initData() {
        tvStartSync.setClickable(false);
        tvStartSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manualSync = true;
                autoSync = true;
                LogUtil2.logObject("校准门锁时间开始-key_id:" + LockStore.getCurrentLockOrRedirect().getLockId() + " lock_no:" + LockStore.getCurrentLockOrRedirect().getLockNo());
                startSync();
            }
        });

        tvStartSync.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                manualSync = true;
                autoSync = false;
                LogUtil2.logObject("校准门锁时间开始-key_id:" + LockStore.getCurrentLockOrRedirect().getLockId() + " lock_no:" + LockStore.getCurrentLockOrRedirect().getLockNo());
                startSync();
                return true;
            }
        });
        TimeApi.getServerTime(timeCallback);
    }

    protected void removeTimer(Runnable runnable) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects by the mac of the lock read once in initView.
        BleHelper.disconnect(lock.getMac());
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeTimer(clockTicker);
    }

    @Override
    protected void onResume() {
        super.onResume();
        postTimer(clockTicker, 1000);
    }

    protected void postTimer(Runnable runnable, long interval) {
        if (runnable != null) {
            handler.postDelayed(runnable, interval);
        }
    }
}
