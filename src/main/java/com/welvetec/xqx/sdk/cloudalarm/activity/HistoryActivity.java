/*
 * Shows the user's alarm history from a local database, one page at a time. On create it reads the
 * stored last-read time, keeps only houses that have alarm gateways, and collects their gateway
 * ids. It then asks the server for the latest records of those gateways, saves them, and reloads
 * the list from page 0. Scrolling to the bottom reads the next page. History updates and house
 * additions or deletions are heard only between onResume and onPause, and each one re-runs the
 * house filter and the sync. onPause stores the first shown record's time, and later rows newer
 * than it are drawn in the primary color.
 */
package com.welvetec.xqx.sdk.cloudalarm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvetec.xqx.sdk.alarm.gateway.AlarmAreaResponse;
import com.welvetec.xqx.sdk.alarm.listener.AlarmEventManager;
import com.welvetec.xqx.sdk.agw.request.AgwApiRequest;
import com.welvetec.xqx.sdk.agw.request.GetAllLastRecordsRequest;
import com.welvetec.xqx.sdk.cloudalarm.database.AlarmGWDao;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.adapter.BaseListAdapter;
import com.welvetec.xqx.sdk.common.adapter.ViewHolder2;
import com.welvetec.xqx.sdk.common.bean.AlarmGateWay;
import com.welvetec.xqx.sdk.common.bean.AlarmRecord;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.listener.HouseAddNotifier;
import com.welvetec.xqx.sdk.common.listener.HouseDeleteNotifier;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.thread.BackgroundExecutor;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.smart.sdk.cloudalarm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 历史信息界面 <br>
 */
public class HistoryActivity extends BaseActivity implements AlarmEventManager.HistoryListener,
        HouseAddNotifier.HouseAddListener, HouseDeleteNotifier.HouseDeleteListener {

    /**
     * Tag attached to every log line written by this screen.
     */
    private final String tag = getClass().getName();
    private ListView recordList;
    private View loadingView;
    private BaseListAdapter<AlarmRecord> recordAdapter;
    /**
     * Rebuilt by initData and holding only houses with at least one gateway; gatewayIds gets every
     * gateway id of those houses, so a house with two gateways adds two ids.
     */
    private List<House> houses = new ArrayList<>();
    /**
     * Backing list of the adapter; getRecordsByDb changes it only inside its UI-thread runnable.
     */
    private List<AlarmRecord> records = new ArrayList<>();
    private List<String> gatewayIds = new ArrayList<>();
    private AlarmGWDao alarmDatabase;
    private static final int PAGE_SIZE = 20;
    /**
     * Next page to read. It moves forward after a non-empty page and goes back to 0 when
     * reloadPending is seen.
     */
    private int pageIndex = 0;
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Volatile because the sync callback sets it on an executor thread, and the load task reads
     * and clears it on another thread.
     */
    private volatile boolean reloadPending;
    /**
     * Records whose created_at is strictly greater than this are drawn as unread.
     */
    private long lastReadTime;
    /**
     * Most recently submitted load, which onDestroy cancels if it is still running.
     */
    private Future<Integer> loadTask;

    /**
     * Loads one page of PAGE_SIZE records from the local database on a background thread. Example:
     * pageIndex 2 gives offset 40, so rows 40 to 59 are read. compareAndSet lets only one load run
     * at a time, and a call made while a load is running does nothing; a reload that a sync asks
     * for then runs once that load ends.
     */
    private void getRecordsByDb() {
        if (loading.compareAndSet(false, true)) {
            // 拉取离线数据
            if (reloadPending) {
                reloadPending = false;
                pageIndex = 0;
            }
            // Copied into a final local so the query, the UI runnable and the page advance all use
            // the page number from submit time, even if pageIndex is reset meanwhile.
            final int page = pageIndex;
            final int offset = page * PAGE_SIZE;
            LogUtils2.logWithTag(tag, "loadPagedRecords...mPageIndex:%d,offset:%d",
                    page, offset);
            loadTask = BackgroundExecutor.getInstance().submit(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    try {
                        final List<AlarmRecord> list = alarmDatabase.queryPage(offset, PAGE_SIZE);
                        // A null or empty page changes nothing: pageIndex stays put, so the next
                        // scroll to the bottom retries the same offset, and page 0 does not clear
                        // the rows already shown.
                        if (list != null && list.size() > 0) {
                            LogUtils2.logWithTag(tag, "LIST SIZE: " + list.size());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Page 0 replaces the list, so a reload after a sync does not
                                    // show rows twice.
                                    if (page == 0) {
                                        records.clear();
                                    }
                                    records.addAll(list);
                                    recordAdapter.notifyDataSetChanged();
                                }
                            });
                            // Runs on the executor thread, possibly before the UI runnable has
                            // added the rows.
                            pageIndex = page + 1;
                        }
                    } finally {
                        // Cleared in finally so that a query that throws does not block later
                        // loads. A reload asked for during this load is started here by a fresh
                        // call, which submits a new task.
                        loading.set(false);
                        if (reloadPending) {
                            getRecordsByDb();
                        }
                    }
                    return hashCode();
                }
            });
        }
    }

    /**
     * 初始化数据信息
     */
    private void initData() {
        // 过滤没有关联设备的房源
        houses.clear();
        gatewayIds.clear();
        for (House house : User2.getIns().getHouses()) {
            if (house.getAlarmGateWays().size() > 0) {
                houses.add(house);
                for (AlarmGateWay gateWay : house.getAlarmGateWays()) {
                    gatewayIds.add(gateWay.getId());
                }
            }
        }
        //没有报警网关
        if (houses.size() < 1) {
            finish();
        }
        LogUtils2.logXml(new Gson().toJson(User2.getIns()));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        loadingView = getView(R.id.loading_page);
        recordList = (ListView) getView(R.id.lv_records);
        recordAdapter = new BaseListAdapter<AlarmRecord>(
                mContext, records, R.layout.ke_item_alarm) {
            @Override
            public void bindView(ViewHolder2 h, AlarmRecord item) {
                h.setVisible(R.id.iv_more, false);
                TextView tvAlarmInfo = (TextView) h.findView(R.id.tv_alarm_info);
                tvAlarmInfo.setTextSize(16f);
                // Example: with lastReadTime 1000, a record at 1001 gets the primary color and one
                // at 1000 gets the info color.
                if (item.getCreated_at() > lastReadTime) {
                    tvAlarmInfo.setTextColor(getResources().getColor(R.color.common_textPrimary));
                } else {
                    tvAlarmInfo.setTextColor(getResources().getColor(R.color.common_textInfo));
                }
                // Default text; the AlarmRecord case below replaces it with the name plus a
                // handled or in-progress suffix.
                h.setText2(R.id.tv_alarm_info, item.getName());
                switch (item.get_cls()) {
                    case "AlarmRecord":
                        h.setText2(R.id.tv_alarm_info,
                                item.getName() + (item.isDealed() ? "，物业已处理" : "，物业处理中"));
                        // Types 1 to 7 index the icons in InformationActivity.resourceIds; entry 0
                        // there holds 0 and is never used here.
                        if (item.getAlarm_type() > 0 && item.getAlarm_type() < 8) {
                            h.setImageResource2(R.id.iv_alarm_type,
                                    InformationActivity.resourceIds[item.getAlarm_type()]);
                        }
                        break;
                    case "WarningRecord":
                        if (item.getAlarm_type() > 0 && item.getAlarm_type() < 8) {
                            h.setImageResource2(R.id.iv_alarm_type,
                                    InformationActivity.resourceIds[item.getAlarm_type()]);
                        }
                        break;
                    default:
                        // Any other _cls value gets the defense icon.
                        h.setImageResource2(R.id.iv_alarm_type, R.drawable.icon_defense);
                        break;
                }
            }
        };
        recordList.setAdapter(recordAdapter);
        recordList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: first visible 15 and 6 visible rows give 20.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is read only when scrolling stops with the last loaded row on
                // screen; with 20 records, row 19 must be visible.
                if (lastVisibleItem == records.size() - 1 &&
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    getRecordsByDb();
                }
            }
        });
    }

    /**
     * 同步报警记录
     */
    private void syncRecords() {
        // Success saves the server records and then reloads. Failure and error both just load from
        // the database, so cached records still appear offline.
        new AgwApiRequest(new GetAllLastRecordsRequest(gatewayIds))
                .send(new SimpleCallback<AlarmAreaResponse>(AlarmAreaResponse.class) {
                    @Override
                    public void success(AlarmAreaResponse response) {
                        final List<AlarmRecord> collection = response.getCollection();
                        // Uses AlarmRecord's natural ordering, which Collections.sort requires to
                        // be Comparable.
                        Collections.sort(collection);
                        // The database write and the reload that follows it run on the background
                        // executor.
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                alarmDatabase.saveAll(collection);
                                User2.getIns().clearAlarmNotification();
                                // Marking a reload makes the next load read the first page and
                                // replace the list.
                                reloadPending = true;
                                getRecordsByDb();
                            }
                        });
                    }

                    @Override
                    public void OnFailure(int code, String errorMsg) {
                        getRecordsByDb();
                    }

                    @Override
                    public void OnError() {
                        getRecordsByDb();
                    }
                });
    }

    @Override
    public void afterAdd(House alarmHouse) {
        // Re-filters houses so that gatewayIds matches the new house set before the sync is sent.
        initData();
        syncRecords();
    }

    @Override
    public void afterDelete(House alarmHouse) {
        initData();
        syncRecords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ke_activity_history);
        // Defaults to 0 when nothing is stored, so every record with a positive created_at shows
        // as unread.
        lastReadTime = SessionManager
                .getInstance().getLong2("LastReadRecordTime", 0L);
        // Created before initViews and syncRecords, which both use it, and released in onDestroy.
        alarmDatabase = new AlarmGWDao(mContext);
        initData();
        initViews();
        // 同步报警记录到数据库
        syncRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts a running query, and the task's finally block still clears the
        // loading flag.
        if (loadTask != null && !loadTask.isDone()) {
            loadTask.cancel(true);
        }
        alarmDatabase.release();
    }

    @Override
    public void onHistoryUpdate(String productId) {
        syncRecords();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AlarmEventManager.getInstance().removeHistoryListener(this);
        HouseAddNotifier.getInstance().removeListener(this);
        HouseDeleteNotifier.getInstance().removeListener(this);
        // Saves the created_at of the first row shown as the new last-read time, or 0 when the
        // list is empty.
        SessionManager.getInstance().putLong("LastReadRecordTime",
                records.size() > 0 ? records.get(0).getCreated_at() : 0L);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AlarmEventManager.getInstance().addHistoryListener(this);
        HouseAddNotifier.getInstance().addListener(this);
        HouseDeleteNotifier.getInstance().addListener(this);
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.ke_history);
    }
}
