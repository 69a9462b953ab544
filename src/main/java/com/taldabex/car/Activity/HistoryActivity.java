/*
 * Shows the signed-in user's parking records, optionally limited to one park, as a paged list
 * filtered by a record type chosen from a slide-up overlay. getRecordList fetches one page of
 * pageLength records for currentPage and either appends it to recordList or replaces the list.
 * Pull-to-refresh, a new type choice and an OK result from the details screen all call refreshView
 * to restart paging before replacing the list. Scrolling until the loading footer is the last
 * visible row loads the next page, and the footer stays attached only while the server reports
 * more pages. A long press opens a delete overlay, and delete removes that row locally only after
 * the server confirms.
 */
package com.taldabex.car.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.adapter.CommonAdapter;
import com.taldabex.car.common.adapter.ViewHolder;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.net.Bean.Record;
import com.taldabex.car.net.Bean.RecordList;
import com.taldabex.car.net.Request.DeleteRecordReq;
import com.taldabex.car.net.Request.GetRecordListReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page size sent with every list request alongside currentPage.
     */
    private static final int pageLength = 30;
    private View deleteBg;
    private View deleteView;
    private View chooseCarBg;
    private View chooseCarView;
    private TextView mTypeTV;
    private View mLoadingPage;
    private View mLoadingFooterView;
    private CommonAdapter<Record> commonAdapter;
    private ListView listView;
    /**
     * Selected type filter: -1 means all types and 0 to 2 are record types, so labels are looked
     * up at index type + 1.
     */
    private int type = -1;
    /**
     * Index 0 labels the all filter and index n + 1 labels record type n; both the type overlay
     * rows and the record rows depend on this order.
     */
    private Integer[] typeStringIds = new Integer[]{R.string.car_all,
            R.string.car_reserve_stop, R.string.car_monthly_pay, R.string.car_temp_pay};
    private List<Integer> typeStringIdList = Arrays.asList(typeStringIds);
    /**
     * Indexed directly by record type 0 to 2; types 1 and 2 share the same format string.
     */
    private Integer[] timeStringIds = new Integer[]{R.string.car_reserve_time2,
            R.string.car_pay_time, R.string.car_pay_time};
    private List<Record> recordList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Row index captured on long press; delete reads it both to pick the record and again to
     * remove it after success.
     */
    private int positionToBeDeleted;
    /**
     * Next page to request: it starts at 1, goes up by one after each successful load and is reset
     * by refreshView.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * Set by pull-to-refresh so getRecordList skips the full-screen loading page while the swipe
     * spinner shows; getRecordList clears it again.
     */
    private boolean isRefreshing = false;
    /**
     * True while a list request is in flight, which stops the scroll listener from starting
     * another one.
     */
    private boolean isLoadingMore = false;
    /**
     * Optional park filter from the launching intent, forwarded to the list request and to
     * MoreHistoryActivity.
     */
    private String parkId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_history);
        queue = Volley.newRequestQueue(this);
        parkId = getIntent().getStringExtra("parkID");
        // initViews must run before the first load, because getRecordList shows mLoadingPage at
        // once and its callbacks use swipeRefreshLayout, listView and commonAdapter.
        initViews();
        // With the list still empty and currentPage at 1, appending simply fills in the first
        // page.
        getRecordList(true);
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.car_history);
    }

    /**
     * 设置右上角文字：更多
     */
    @Override
    public void setRightCornerText() {
        mRightCornerTv.setText(R.string.car_more);
    }

    /**
     * Inflates the type overlay on first use, adds it to content_group and keeps it, so later
     * calls only make it visible and replay the fade-in and slide-up animations.
     */
    public void showTypeListDialog(View view) {
        if (chooseCarBg == null) {
            chooseCarBg = LayoutInflater.from(this).inflate(R.layout.car_dialog_select_item, null);
            chooseCarView = chooseCarBg.findViewById(R.id.choose_item_view);
            ViewGroup viewGroup = findViewById(R.id.content_group);
            viewGroup.addView(chooseCarBg);
            ListView listView = chooseCarBg.findViewById(R.id.item_list);
            listView.setAdapter(new CommonAdapter<Integer>(this, typeStringIdList, R.layout.car_item_normal) {

                @Override
                public void convert(ViewHolder holder, Integer status) {
                    holder.setText(R.id.item_name, getString(status));
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row positions are one ahead of types: position 0 gives type -1 (all) and
                    // position 2 gives type 1. The list is only reset and reloaded when the choice
                    // differs from the current filter.
                    dismissDialog(true);
                    if (type != position - 1) {
                        type = position - 1;
                        refreshView();
                        getRecordList(false);
                    }
                }
            });
        }
        chooseCarBg.setVisibility(View.VISIBLE);
        chooseCarBg.findViewById(R.id.choose_item_bg).setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_up));
        chooseCarView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.car_from_bottom_to_top));
    }

    /**
     * Click handler for overlay views: the type overlay's background or a view with id cancel
     * closes the type overlay, and any other view closes the delete overlay.
     */
    public void dismissDialog(View view) {
        int id = view.getId();
        if (id != R.id.choose_item_bg && id != R.id.cancel) {
            dismissDialog(false);
        } else {
            dismissDialog(true);
        }
    }

    /**
     * Closes the delete overlay, then asks the server to delete the long-pressed record by its
     * order id and record type. The row leaves the list only in OnSuccess; on error or failure
     * just the loading page is hidden.
     */
    public void delete(View view) {
        dismissDialog(false);
        Record record = recordList.get(positionToBeDeleted);
        mLoadingPage.setVisibility(View.VISIBLE);
        DeleteRecordReq deleteRecordReq = new DeleteRecordReq(record.getOrderId(), record.getRecordType());
        deleteRecordReq.exec(queue, new QDResListener() {
            @Override
            public void OnError() {
                mLoadingPage.setVisibility(View.GONE);
            }

            @Override
            public void OnFailure(int code, String message) {
                mLoadingPage.setVisibility(View.GONE);
            }

            @Override
            public void OnSuccess(String response) {
                mLoadingPage.setVisibility(View.GONE);
                recordList.remove(positionToBeDeleted);
                commonAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens MoreHistoryActivity with the same park filter.
     */
    @Override
    public void details(View view) {
        Intent intent = new Intent(this, MoreHistoryActivity.class);
        intent.putExtra("parkId", parkId);
        startActivity(intent);
    }

    /**
     * Follows the same inflate-once pattern as the type overlay and reuses it for every long
     * press.
     */
    private void showDeleteDialog() {
        if (deleteBg == null) {
            deleteBg = LayoutInflater.from(this).inflate(R.layout.car_dialog_delete, null);
            deleteView = deleteBg.findViewById(R.id.delete_view);
            ViewGroup viewGroup = findViewById(R.id.content_group);
            viewGroup.addView(deleteBg);
        }
        deleteBg.setVisibility(View.VISIBLE);
        deleteBg.findViewById(R.id.delete_bg).setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_up));
        deleteView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_from_bottom_to_top));
    }

    /**
     * isType selects the type overlay (true) or the delete overlay (false). The overlay is set to
     * GONE only in onAnimationEnd so the slide-down is seen first, while its background fades out
     * alongside.
     */
    public void dismissDialog(boolean isType) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.car_from_top_to_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isType) {
                    chooseCarBg.setVisibility(View.GONE);
                } else {
                    deleteBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (isType) {
            chooseCarBg.findViewById(R.id.choose_item_bg).setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_down));
            chooseCarView.startAnimation(animation);
        } else {
            deleteBg.findViewById(R.id.delete_bg).setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_down));
            deleteView.startAnimation(animation);
        }
    }

    /**
     * Request code 0 comes from the row click. RESULT_OK means the details screen changed a
     * record, so the first page is reloaded; clearing isRefreshing makes the full-screen loading
     * page show.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            isRefreshing = false;
            refreshView();
            getRecordList(false);
        }
    }

    /**
     * isGettingOldData true appends the fetched page as the next one; false clears the list first,
     * which callers pair with refreshView so page 1 replaces everything. Every callback clears
     * isLoadingMore and stops the swipe spinner.
     */
    public void getRecordList(final boolean isGettingOldData) {
        if (!isRefreshing) {
            mLoadingPage.setVisibility(View.VISIBLE);
        }
        isRefreshing = false;
        isLoadingMore = true;
        GetRecordListReq getRecordListReq = new GetRecordListReq(User.getUser().getUserId(), type, currentPage, pageLength, parkId);
        getRecordListReq.exec(queue, new QDResListener() {
            @Override
            public void OnError() {
                mLoadingPage.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isLoadingMore = false;
            }

            @Override
            public void OnFailure(int code, String message) {
                mLoadingPage.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isLoadingMore = false;
            }

            @Override
            public void OnSuccess(String response) {
                mLoadingPage.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isLoadingMore = false;
                QDRes<RecordList> res = QDRes.fromJson(response, RecordList.class);
                List<Record> recordList = res.getData().getList();
                if (isGettingOldData) {
                    HistoryActivity.this.recordList.addAll(recordList);
                } else {
                    HistoryActivity.this.recordList.clear();
                    HistoryActivity.this.recordList.addAll(0, recordList);
                }
                // Advances only on success, so a failed page is requested again on the next
                // trigger.
                currentPage++;
                commonAdapter.notifyDataSetChanged();
                // Removing before the optional re-add keeps at most one footer. With no footer,
                // lastItem can never equal recordList.size(), so scroll paging stops on the last
                // page.
                listView.removeFooterView(mLoadingFooterView);
                isLastPage = !res.getData().isNext();
                if (!isLastPage) {
                    listView.addFooterView(mLoadingFooterView, null, false);
                }
                updateView();
            }
        });
    }

    /**
     * Pull-to-refresh restarts paging at page 1 and replaces the list, with the swipe spinner
     * shown instead of the loading page.
     */
    @Override
    public void onRefresh() {
        isRefreshing = true;
        refreshView();
        getRecordList(false);
    }

    public void initViews() {
        mLoadingPage = getView(R.id.loading_page);
        mTypeTV = (TextView) getView(R.id.record_type);
        // type is still -1 here, so the label shows the all filter.
        mTypeTV.setText(typeStringIdList.get(type + 1));

        swipeRefreshLayout = (SwipeRefreshLayout) getView(R.id.refresh);

        listView = (ListView) getView(R.id.record_list);
        mLoadingFooterView = View.inflate(HistoryActivity.this, R.layout.car_load, null);
        listView.addFooterView(mLoadingFooterView, null, false);
        commonAdapter = new CommonAdapter<Record>(this, recordList, R.layout.car_item_record) {
            @Override
            public void convert(ViewHolder holder, Record record) {
                // Record types 0 to 2 map to label indexes 1 to 3.
                holder.setText(R.id.type, typeStringIdList.get(record.getRecordType() + 1));
                // Reserve records (type 0) show their reserved check-in time and paid records
                // their payment time; the value is scaled by 1000 before formatting.
                long time = record.getRecordType() == 0 ? record.getReserveIncheckTime() : record.getPayFeeTime();
                holder.setText(R.id.time, getString(timeStringIds[record.getRecordType()], (AppUtils.getTimeSecond(time * 1000))));
                holder.setVisible(R.id.tv_live_tip, record.getOrderSource() == -1);
                // Reserve rows show a status word instead of a fee. The fee text is blanked first
                // so that a status other than the three checked leaves it empty.
                if (record.getRecordType() == 0) {
                    holder.setText(R.id.fee, "");
                    if (record.getStatus() == HistoryDetailsActivity.STATUS.VISITED) {
                        holder.setText(R.id.fee, R.string.car_visited);
                    } else if (record.getStatus() == HistoryDetailsActivity.STATUS.CANCELED) {
                        holder.setText(R.id.fee, R.string.car_canceled);
                    } else if (record.getStatus() == HistoryDetailsActivity.STATUS.DELAYED) {
                        holder.setText(R.id.fee, R.string.car_delayed);
                    }
                } else {
                    holder.setText(R.id.fee, getString(R.string.car_fee, AppUtils.getFee(record.getPayFee())));
                }
            }
        };
        listView.setAdapter(commonAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Adapter position of the last visible row, counting the footer row.
            private int lastItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With N records the footer sits at position N, so lastItem == N means the footer
                // is the last visible row. For example, 30 records with rows 22 to 30 visible
                // gives 22 + 9 - 1 = 30, and once scrolling stops the next page is appended.
                if (!isLoadingMore && lastItem == recordList.size() && scrollState == SCROLL_STATE_IDLE) {
                    getRecordList(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;  //减1是因为上面加了个addFooterView
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryActivity.this, HistoryDetailsActivity.class);
                // There are no header views, so the click position indexes recordList directly.
                intent.putExtra("type", recordList.get(position).getRecordType());
                intent.putExtra("order_id", recordList.get(position).getOrderId());
                intent.putExtra("status", recordList.get(position).getStatus());
                // Request code 0 is the value onActivityResult checks for.
                startActivityForResult(intent, 0);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                positionToBeDeleted = position;
                showDeleteDialog();
                return true;  //固定返回true，不触发点击事件
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Resets paging to page 1 and updates the filter label; each caller follows it with
     * getRecordList(false) so the list is replaced.
     */
    public void refreshView() {
        currentPage = 1;
        isLastPage = false;
        mTypeTV.setText(typeStringIdList.get(type + 1));
    }

    /**
     * Toggles the empty-state view against the list size after each successful load.
     */
    public void updateView() {
        if (recordList.size() == 0) {
            this.findViewById(R.id.no_record).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.no_record).setVisibility(View.GONE);
        }
    }
}
