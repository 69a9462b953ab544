/*
 * Shows the user's locks in a collapsing-toolbar list with pull-to-refresh, switches the screen
 * among list, empty and error states, and opens a chosen lock's home screen. initData registers
 * with EventBus, builds the list, the refresh header and the toolbar fade, makes the status bar
 * transparent, starts CommonService and schedules a log upload. Each refresh loads up to 100
 * locks; a success replaces the adapter's contents and stores every lock in LockStore. When
 * exactly one lock arrives before any lock was opened, it is opened automatically. Pulls, retries,
 * resumes and EmptyStub events all trigger a refresh.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.DeviceLock;
import cn.lorbevio.taldabex.igosdk.api.LockManageApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.adapter.LockListAdapter;
import cn.lorbevio.taldabex.igosdk.flag.EmptyStub;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.mvp.widget.AppBarStateChangeListener;
import cn.lorbevio.taldabex.igosdk.mvp.widget.AppBarStateTracker;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonDialog;
import cn.lorbevio.taldabex.igosdk.mvp.widget.refresh.HeaderFactory;
import cn.lorbevio.taldabex.igosdk.service.CommonService;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.InstallLockUtils;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUploader;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoDeviceListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    
    
    
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    
    
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    private LockListAdapter adapter;
    /**
     * Set by every openLock call and never reset, so once a lock has been opened, by tap or
     * automatically, later loads in this activity never auto-open again.
     */
    private boolean autoOpenPending = false;
    
    
    
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    
    

    /**
     * refresh() resets it to 1 and nothing here advances it, so every load asks for the first 100
     * locks.
     */
    private int pageIndex = 1;
    /**
     * Stays true until the first successful load; after that, failed reloads keep the current list
     * instead of switching to the error view.
     */
    private boolean firstPage = true;

    @BindView(R.id.view_root)
    View mRootView;
    @BindView(R.id.view_empty)
    View mEmptyView;

    @BindView(R.id.view_empty_back)
    View mEmptyBackView;
    
    
    
    @BindView(R.id.error_view)
    View mErrorView;

    /**
     * The back icon and the back text both close the screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_back})
    public void back() {
        finish();
    }
    


    @Override
    public void initView(Bundle saveInstanceState) {
        setContentView(R.layout.activity_device_list);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; needed for onEvent to receive EmptyStub posts.
        EventBus.getDefault().register(this);

        setupRecyclerView();

        setupRefresh();

        setupAppBarListener();

        setTransparentStatusBar(this);

        // Stopped again in onDestroy.
        CommonService.startCommonService(this);
        scheduleLogFlush();
    }


    private void setupAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateTracker() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.igo_transparent));
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.igo_white));
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                super.onOffsetChanged(appBarLayout, i);
                // Collapse offsets are negative, hence abs: an offset of -150 over a 300 px range
                // gives 0.5, so the toolbar turns half-opaque white.
                final float ratio = Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange();
                mToolbar.setBackgroundColor(withAlpha(getResources().getColor(R.color.igo_white), ratio));
            }
        });
    }


    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LockListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setActionListener(new LockListAdapter.OnLockActionListener() {
            @Override
            public void onClick2(Lock lock) {
                openLock(lock);
            }

            @Override
            public void onLongClick2(View view, Lock lock) {

            }
        });
    }

    private void openLock(Lock lock) {
        // Set before the checks, so even a blocked or unsupported lock counts as opened and
        // suppresses later auto-opening.
        autoOpenPending = true;
        // When checkAuthTimeOverdue returns true, the lock is not opened and the support check is
        // skipped.
        if (InstallLockUtils.checkAuthTimeOverdue(this, lock, true)) {
            return;
        }

        //是否支持锁
        if (!lock.isSupport()) {
            showUnsupportedDialog();
            return;
        }

        // Stored as the current lock before the home screen starts; screens such as the firmware
        // info screen read it back from LockStore and close when none is set.
        LockStore.setCurrentLock(lock);
        ActivityAnimUtils.startActivityWithAnim(new Intent(GoDeviceListActivity.this, LockHomeActivity.class));
    }

    private void setupRefresh() {
        ClassicsHeader classicsHeader = HeaderFactory.createHeader(this);
        classicsHeader.setArrowDrawable(getResources().getDrawable(R.drawable.progress_loading_lock_list));
        classicsHeader.setProgressDrawable(getResources().getDrawable(R.drawable.progress_loading_lock_list));
        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogUtil2.logObject("onRefresh");
                refresh(false);
            }
        });
        // autoRefresh fires the listener above and so gives the first load; onResume also calls
        // refresh().
        mRefreshLayout.autoRefresh();
    }


    private void showListState() {
        mRootView.setBackgroundResource(R.drawable.lock_list_bg);
        mEmptyView.setVisibility(View.GONE);
        ((View) mEmptyBackView.getParent()).setVisibility(View.GONE); // the back with its word
        mAppBarLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * The empty and error states share the background and the back row and hide the list and app
     * bar; they differ only in whether the empty view or the error view shows.
     */
    private void showEmptyState() {
        mRootView.setBackgroundResource(R.drawable.lock_list_empty_bg);
        mEmptyView.setVisibility(View.VISIBLE);
        ((View) mEmptyBackView.getParent()).setVisibility(View.VISIBLE); // the back with its word
        mAppBarLayout.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    private void showErrorState() {
        mRootView.setBackgroundResource(R.drawable.lock_list_empty_bg);
        ((View) mEmptyBackView.getParent()).setVisibility(View.VISIBLE); // the back with its word
        mEmptyView.setVisibility(View.GONE);
        mAppBarLayout.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_retry)
    public void reTryWhenError() {
        // Only the retry path shows the loading dialog.
        refresh(true);
    }

    private void showUnsupportedDialog() {
        Dialog dialog = new CommonDialog.Builder(this)
                .setContent(getString(R.string.igo_app_not_support_lock))
                .setConfirmText(getString(R.string.igo_confirm)).build();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void loadDevices(boolean showLoading) {
        // The page size is fixed at 100 and the third argument is sent as an empty string.
        LockManageApi.listThirdPartyLocks(String.valueOf(pageIndex), String.valueOf(100),"", new UiObserver<DeviceLock>(DeviceLock.class, this) {
            @Override
            public void onStart(Disposable disposable) {
                if (showLoading) {
                    showLoading("");
                }
            }

            @Override
            public void onError2(String code, String msg) {
                super.onError2(code, msg);
                dismissDialog();
                // The refresh spinner is stopped and the loading dialog dismissed whether or not
                // the error view is shown.
                if (null != mRefreshLayout) {
                    mRefreshLayout.finishRefresh(); 
                }
                if (firstPage) {
                    showErrorState();
                }
            }

            @Override
            public void onData(DeviceLock data) {
                dismissDialog();
                firstPage = false;

                // A null body, null rows or zero rows all show the empty state.
                if (data == null || data.getRows() == null || data.getRows().size() <= 0) {
                    mRefreshLayout.finishRefresh();
                    showEmptyState();
                } else {
                    showListState();
                    // Clearing first makes each success replace the list rather than append to it.
                    adapter.clearLocks();
                    mRefreshLayout.finishRefresh();
                    mRecyclerView.smoothScrollToPosition(0);
                    adapter.addLocks(data.getRows());
                    // Cached after the adapter is filled; this may open the only lock
                    // automatically.
                    cacheLocks(data.getRows());
                }
            }
        });
    }


    private void refresh(boolean showLoading) {
        pageIndex = 1;
        mRefreshLayout.resetNoMoreData();
        loadDevices(showLoading);
    }


    private void scheduleLogFlush() {
        // The key fetch starts now, and the upload of stored logs runs 5 s later on this thread's
        // Handler; exceptions from the upload are printed and swallowed so they do not crash the
        // screen.
        LogUploader.fetchKey();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUploader.uploadLogsFromDb();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
    }


    @OnClick({R.id.tv_add_lock_empty, R.id.tv_add_lock})
    public void gotoAddLock() {
        // Reached from both the empty-state and the list-state add buttons.
        ActivityAnimUtils.startActivityWithAnim(new Intent(this, LockInstallGuideActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);

        CommonService.stopCommonService(this);
    }


    @Subscribe
    public void onEvent(EmptyStub bus) {
        // Any EmptyStub posted on the bus reloads the list without the loading dialog.
        refresh(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a lock's screen or the add-lock guide shows
        // the current list.
        refresh(false);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    // scales the color's alpha; the color channels are always white
    public int withAlpha(int color, float alpha) {
        // For opaque white and an alpha of 0.5, 255 × 0.5 = 127.5 truncates to 127, giving
        // argb(127, 255, 255, 255).
        int alpha2 = (int) (Color.alpha(color) * alpha);
        return Color.argb(alpha2, 255, 255, 255);
    }

    @TargetApi(19)
    public static void setTransparentStatusBar(Activity activity) {
        // From API 21 the window draws its own status bar background and sets it fully
        // transparent; older versions fall back to the translucent status flag.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    private void cacheLocks(List<Lock> locks) {
        for (Lock lock : locks) {
            LockStore.updateNetLock(lock);
        }
        // Example: one lock on the first load with nothing opened yet is opened right away; two
        // locks, or any load after an open, are only listed.
        if (!autoOpenPending && locks.size() == 1) {
            autoOpenLock(locks.get(0));
        }
    }

    private void autoOpenLock(Lock lock) {
        autoOpenPending = true;
        openLock(lock);
    }
}
