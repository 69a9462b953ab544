/*
 * Shows one month's property bill for a room: a month label, the unpaid amount, and a list of bill
 * items. getData reads the month's ManagerBillDetailBean and the room id from the intent, then
 * uses RoomBillsModel to request the room's bills for that bill's fee due date. On a successful
 * response it stores the item list and unpaid price and calls updateView, which draws them.
 * Pull-to-refresh goes through getFirstPageData, and the refresh indicator is started in onBefore
 * and stopped in onAfter.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.taldabex.community.business.manager.bean.ManagerRoomPropertyBillsBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.manager.adapter.BillDetailAdapter;
import com.taldabex.community.manager.request.RoomBillsModel;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

/**
 * 物业缴费详情界面
 *
 */
public class ManagerPropertyBillDetailActivity extends QDBaseTitleActivity {

    /**
     * Intent extra key for the serialized month bill whose fee due date picks the month to load.
     */
    public static final String MONTH_BILL = "monthBill";

    private ManagerBillDetailBean billDetail;
    private Context context;
    private List<ManagerBillDetailBean> billDetailList;
    private BillDetailAdapter adapter;
    private MyListView billDetailListView;
    private TextView monthTv;
    private TextView unpaidAmountTv;
    private RefreshableScrollView refreshScrollView;
    private String roomId;
    private String unpaidPrice;

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_property_bill_detail;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.bill_detail);
    }

    @Override
    protected void updateView() {
        // The fee due date formatted with "MM" gives a two-digit month, so a March bill shows "03"
        // followed by the unpaid-amount label. billDetail must already be set by getData.
        monthTv.setText(DateFormatter.format(billDetail.getFeeDueDate(), "MM") + "月未缴金额:");
        // A null or empty unpaid price shows "0.00" rather than a blank amount.
        if (TextUtils.isEmpty(unpaidPrice) || unpaidPrice.length() == 0) {
            unpaidAmountTv.setText("0.00");
        }else {
            unpaidAmountTv.setText(unpaidPrice);
        }

        // A new adapter is built over the list reference held at that moment, so the list shown
        // always matches the latest successful response.
        adapter = new BillDetailAdapter(this, billDetailList);
        billDetailListView.setAdapter(adapter);
    }

    @Override
    protected void getFirstPageData() {
        // Lets go of the current list before reloading; the adapter keeps showing it until a
        // successful response replaces the reference with the server list.
        if (null != billDetailList) {
            billDetailList = null;
        }
        getData();
    }

    @Override
    protected void getData() {
        // The intent must carry MONTH_BILL; without it billDetail is null and getFeeDueDate below
        // throws.
        billDetail = (ManagerBillDetailBean) getIntent().getSerializableExtra(MONTH_BILL);
        roomId = getIntent().getStringExtra(ManagerPropertyBillHomeActivity.ROOM_ID);

        RoomBillsModel roomBillsModel = new RoomBillsModel();
        // The request is keyed by room id and the month's fee due date, so a refresh asks for the
        // same month again.
        roomBillsModel.resetParams(roomId, billDetail.getFeeDueDate());
        roomBillsModel.request(new QDHttpParserCallback<ManagerRoomPropertyBillsBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                refreshScrollView.setRefreshing();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // Runs after the request whether or not it succeeded, so the refresh spinner
                // always stops.
                refreshScrollView.onRefreshComplete();
            }

            @Override
            public void onSuccess(QDResponse<ManagerRoomPropertyBillsBean> response) {

                // A response that is not a success leaves the list and unpaid price unchanged and
                // skips updateView.
                if (response.isSuccess()) {
                    ManagerRoomPropertyBillsBean roomPropertyListBean = response.getData();
                    billDetailList = roomPropertyListBean.getBillDetailList();
                    unpaidPrice = roomPropertyListBean.getUnpaidPrice();
                    updateView();
                }
            }

        });

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;

    }

    @Override
    protected void initView() {
        refreshScrollView = (RefreshableScrollView) findViewById(R.id.property_detail_scroll_view);
        // Only a pull down triggers getFirstPageData; there is no pull-up paging.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        monthTv = (TextView) findViewById(R.id.month_txt);
        unpaidAmountTv = (TextView) findViewById(R.id.not_pay_amount);
        billDetailListView = (MyListView) findViewById(R.id.bill_detail_list);
    }

    @Override
    protected void setListener() {
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getFirstPageData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
