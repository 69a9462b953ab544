/*
 * Lists the unpaid property fee bills for one room and lets the user pay them. getData reads the
 * room id from the intent, attaches the list adapter and loads page one. The load callback parses
 * the reply into the bill list and into summary fields (amounts due, the can-pay flag, the
 * discount), and setPayInfo then renders those fields. The pay button creates an order and,
 * depending on those same summary fields, either opens the result page directly or opens the
 * checkout page; the checkout outcome returns through onActivityResult, so an order decision
 * always rests on the most recent list response.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.adpter.ManagerPropertyBillListViewAdpter;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.taldabex.community.business.manager.bean.ManagerBillOfUserBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyChargesOrderBean;
import com.taldabex.community.business.manager.webrequest.ManagerService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 物业费-待缴费
 */
public class ManagerPropertyBillNotPayActivity extends TitleAbsBaseActivity implements View.OnClickListener {
    /**
     * Request code passed to the checkout page; onActivityResult handles a result only when its
     * request code matches this value.
     */
    private static final int REQUEST_RESULT = 0X14;

    /**
     * Intent extra key under which callers must put the room id that getData reads.
     */
    public static final String RoomId = "roomId";
    private RefreshableScrollView propertyNotPayScrollView;
    private TextView notPayTotal;
    private MyListView billList;
    private Button billPayBtn;
    private TextView notPayLabel;//待缴费数据的类型
    private RelativeLayout expensesCountRl;
    private Dialog dialog;
    /**
     * Set from each order response and reused in onActivityResult when forwarding to the result
     * page, so it always holds the price of the latest order.
     */
    private String totalPrice;
    private boolean isPay;

    private Context mContext;

    /**
     * Page number of the bill request; getFirstPageData resets it to 1, and nothing here advances
     * it.
     */
    private Integer pageNoAll;
    private Integer pageSize;
    private int totalCount;
    private String userRoomId;// 住宅id
    /**
     * Holds sumDebt and sumPrePay from the last successful list reply; the not-paid value is read
     * when choosing the payment path after an order.
     */
    private ManagerBillOfUserBean userBill;
    private ManagerService billService;
    ArrayList<Integer> hkIndentityList = new ArrayList<>();

    private ManagerPropertyBillListViewAdpter managerPropertyBillListViewAdpter;

    /**
     * Accumulates beans from every successful reply and is cleared only by getFirstPageData; item
     * clicks index into this list, so list positions must match it.
     */
    private List<ManagerBillDetailBean> allMonthBillList = new ArrayList<>();//账单列表数据

    /**
     * Per the comment in updateProjectProperty, 0 means paying is allowed now. It stays 0 until a
     * reply sets it from canPayFee, and it gates both the pay button and what happens after an
     * order is created.
     */
    private int canPayFeeStatus = 0;
    private String remindMsg;
    /**
     * Taken from the reply's shouldPay; it is shown as the total and compared with zero when
     * choosing the payment path.
     */
    private String shoudPay;
    /**
     * When parsed as a number greater than zero, the total's label switches to the should-pay
     * wording.
     */
    private String discountAmount;

    @Override
    protected String getTitleText() {
        return getString(R.string.property_bill_not_pay);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_property_bill_not_pay;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The context is this activity itself, which is why createPropertyChargesOrder can cast it
        // to Activity for the checkout call.
        mContext = this;
        // The service must exist before getAllDataByPage or createPropertyChargesOrder use it.
        billService = new ManagerService(mContext);
    }

    @Override
    public boolean showGlobBtn() {
        return true;
    }

    @Override
    protected void initView() {
        propertyNotPayScrollView = (RefreshableScrollView) findViewById(R.id.property_not_pay_scroll_view);
        // Only pull-down is enabled; releasing a pull fires the refresh listener below.
        propertyNotPayScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        notPayTotal = (TextView) findViewById(R.id.not_pay_total);
        billList = (MyListView) findViewById(R.id.bill_list);
        billPayBtn = (Button) findViewById(R.id.bill_pay_btn);
        notPayLabel = (TextView) findViewById(R.id.not_pay_label);
        expensesCountRl = (RelativeLayout) findViewById(R.id.expenses_count_rl);
        addScrollBtn(propertyNotPayScrollView.getRefreshableView());
    }

    @Override
    protected void setListener() {
        billPayBtn.setOnClickListener(this);
        propertyNotPayScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A refresh starts again from page one, discarding the beans collected so far.
                getFirstPageData();
            }
        });

        billList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click whose position has no matching bean, such as one arriving just after
                // clear() at the start of a reload, is ignored rather than throwing
                // IndexOutOfBoundsException.
                if (position < 0 || position >= allMonthBillList.size()) {
                    return;
                }
                UmengAnalysis.getInstance().onEvent("event_manager_bill_unpay_showDetailClick");

                Intent intent = new Intent();
                intent.setClass(mContext, ManagerPropertyBillDetailActivity.class);
                // The cast succeeds only if the bean implements Serializable; otherwise a
                // ClassCastException is thrown here.
                intent.putExtra("monthBill", (Serializable) allMonthBillList.get(position));
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bill_pay_btn:
                createPropertyChargesOrder();
                break;

            default:
                break;
        }
    }

    @Override
    protected void getData() {
        // Null if the caller sent no room id; the value is passed unchanged to both requests.
        userRoomId = getIntent().getStringExtra(RoomId);
        userBill = new ManagerBillOfUserBean();
        pageSize = 10;
        // The adapter is created before the first request so that the success callback has one to
        // call setList on.
        updateView();
        getFirstPageData();
    }

    @Override
    protected void updateView() {
        managerPropertyBillListViewAdpter = new ManagerPropertyBillListViewAdpter(this);
        billList.setAdapter(managerPropertyBillListViewAdpter);
    }

    @Override
    protected void getFirstPageData() {
        pageNoAll = 1;
        // Clearing before the request keeps a refresh from appending page one onto the old beans.
        allMonthBillList.clear();
        getAllDataByPage(pageNoAll, pageSize);
    }

    /**
     * Each reply both appends beans to allMonthBillList and overwrites the summary fields, so the
     * last reply decides the totals, labels and payment path.
     */
    private void getAllDataByPage(final Integer pageNo, Integer pageSize) {
        final String memberId = UserInfoUtil.getMemberId();
        // 获取待缴费列表
        billService.getFeeByMonth(memberId, userRoomId, 1, pageNo, pageSize,
                new HttpRequestAbstractCallBack() {

                    @Override
                    public void onStartCallBack() {
                        // The indicator started here is stopped in both the success and failure
                        // callbacks.
                        propertyNotPayScrollView.setRefreshing();
                    }

                    @Override
                    public void onSuccessCallBack(String jsonStr) {
                        QDBaseParser allDataParser = new QDBaseParser() {
                            @Override
                            public Object parseJson(String jsonStr) throws JSONException {
                                List<ManagerBillDetailBean> beanList = null;
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                // parseError records the reply's status; data is read only when
                                // isSuccess reports success.
                                this.parseError(jsonObject);
                                if (this.isSuccess()) {
                                    JSONObject objectData = jsonObject.optJSONObject("data");
                                    if (objectData != null) {
                                        JSONArray list = objectData.optJSONArray("list");
                                        // If the data object has no list array, list is null and
                                        // toString throws a NullPointerException, which the outer
                                        // catch(Exception) turns into the load-failed toast.
                                        beanList = JSON.parseArray(list.toString(), ManagerBillDetailBean.class);
                                        allMonthBillList.addAll(beanList);
                                        userBill.setNotPay(objectData.optString("sumDebt"));
                                        userBill.setPrePay(objectData.optString("sumPrePay"));
                                        totalCount = objectData.optInt("totalCount");
                                        // optInt gives 0 when canPayFee is missing, which the code
                                        // treats as payable.
                                        canPayFeeStatus = objectData.optInt("canPayFee");
                                        remindMsg = objectData.optString("remindMsg");
                                        shoudPay = objectData.optString("shouldPay");
                                        discountAmount = objectData.optString("discountAmount");
                                    }

                                }
                                // Null when the status is not a success or when data is absent.
                                return beanList;
                            }
                        };
                        List<ManagerBillDetailBean> list;
                        try {
                            list = (List<ManagerBillDetailBean>) allDataParser.parseJson(jsonStr);

                            if (allDataParser.isSuccess()) {
                                // The adapter receives only this reply's beans, while setPayInfo
                                // decides visibility from the accumulated allMonthBillList.
                                managerPropertyBillListViewAdpter.setList(list);
                                setPayInfo();
                            } else {
                                Toast.makeText(mContext, allDataParser.getErrMsg(), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                        }
                        // Parse exceptions are reported above, so the refresh indicator is
                        // stopped here on every success path.
                        propertyNotPayScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String errorMsg) {
                        propertyNotPayScrollView.onRefreshComplete();
                    }
                });
    }

    private void createPropertyChargesOrder() {
        String memberId = UserInfoUtil.getMemberId();
        // The existing dialog is handed in, and the returned one is stored so that every callback
        // can dismiss it.
        this.dialog = AlertUtil.showLoadingDialog(mContext, dialog);
        billService.getPropertyChargesOrder(userRoomId, memberId,
                new HttpRequestAbstractCallBack() {

                    @Override
                    public void onSuccessCallBack(String jsonStr) {
                        QDBaseParser<ManagerPropertyChargesOrderBean> parser =
                                new QDBaseParser<ManagerPropertyChargesOrderBean>(ManagerPropertyChargesOrderBean.class) {
                                };
                        try {
                            try {
                                ManagerPropertyChargesOrderBean baseEntityBean = parser.parseJsonEntity(jsonStr);
                                if (parser.isSuccess()) {
                                    // Dismissed before any navigation so the loading dialog does
                                    // not stay over the next page.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                    String orderCode = baseEntityBean.getOrderCode();
                                    totalPrice = baseEntityBean.getTotalPrice();
                                    String type = baseEntityBean.getType();

                                    // With a nonzero status no page is opened after the order is
                                    // created; in that case updateProjectProperty has already
                                    // hidden the pay button.
                                    if (canPayFeeStatus == 0) {
                                        // 进入支付渠道选择界面
                                        if (Float.valueOf(userBill.getNotPay()) > 0 && Float.valueOf(shoudPay) == 0) {
                                            // Example: not-paid "120.00" with shouldPay "0" means
                                            // nothing is left to charge, so checkout is skipped
                                            // and the result page opens with the fixed payment
                                            // type 11.
                                            jumpPropertyBillSucess(orderCode, 11, totalPrice);
                                        } else {
                                            // Checkout is started for a result; its outcome
                                            // returns to onActivityResult under REQUEST_RESULT.
                                            PageCtrl.start2CheckStand((Activity) mContext, orderCode, totalPrice, type, REQUEST_RESULT);
                                        }
                                    }
                                    UmengAnalysis.getInstance().onEvent("event_manager_bill_unpay_payCostClick");
                                } else {
                                    Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(mContext, "下单失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, "下单失败", Toast.LENGTH_SHORT).show();
                        }
                        // This final check dismisses the dialog on the error-toast paths, where it
                        // is still showing.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String errorMsg) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Updates the labels first, then shows the total row and the list only when beans have
     * accumulated; an empty list hides both.
     */
    private void setPayInfo() {
        updateProjectProperty();
        if (allMonthBillList != null && allMonthBillList.size() > 0) {
            expensesCountRl.setVisibility(View.VISIBLE);
            billList.setVisibility(View.VISIBLE);
        } else {
            expensesCountRl.setVisibility(View.GONE);
            billList.setVisibility(View.GONE);
        }
    }

    /**
     * Example: status 0 with discount "5.00" shows the should-pay label; status 0 with "0" or an
     * empty discount shows the not-paid label; any nonzero status hides the pay button and shows
     * the not-paid label.
     */
    private void updateProjectProperty() {
        // An empty shouldPay leaves the previously shown total unchanged.
        if (!TextUtils.isEmpty(shoudPay)) {
            notPayTotal.setText(shoudPay);
        }
        if (canPayFeeStatus == 0) {// 0当前可以缴费
            billPayBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(discountAmount) && Float.valueOf(discountAmount) > 0) {
                notPayLabel.setText(getString(R.string.shoud_pay));
            } else {
                notPayLabel.setText(getString(R.string.not_pay_total_amount));
            }
        } else {
            billPayBtn.setVisibility(View.GONE);
            notPayLabel.setText(getString(R.string.not_pay_total_amount));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_RESULT:
                if (Activity.RESULT_OK == resultCode) {// 支付成功
                    // The checkout reply's data is read only on RESULT_OK; paymentType falls back
                    // to 0 if the extra is missing.
                    String orderCode = data.getStringExtra("orderCode");
                    Integer paymentType = data.getIntExtra("paymentType", 0);
                    // totalPrice is the field saved from the latest order response, not a value
                    // returned by checkout.
                    jumpPropertyBillSucess(orderCode, paymentType, totalPrice);
                } else {// 支付失败
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
        // The superclass still receives every result, including ones with other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Marks this screen's result as OK, sets the shared static success flag on
     * ManagerPropertyBillActivity, opens the order result page and finishes this activity, so
     * pressing back does not return to the paid list.
     */
    private void jumpPropertyBillSucess(String orderCode, Integer paymentType, String totalPrice) {
        setResult(Activity.RESULT_OK);
        ManagerPropertyBillActivity.isPaySucceed = true;
        PageCtrl.start2PropertyBillOrderResult(mContext, orderCode, paymentType, totalPrice);
        finish();
    }

}
