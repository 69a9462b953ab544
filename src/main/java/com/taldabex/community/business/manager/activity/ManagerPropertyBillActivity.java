/*
 * Shows the property bill of one room and lets the user pay it. The room is either the user's
 * default bound room, picked from the permission list in the intent, or an unbound room passed in
 * as a serialized extra; the static isBingingROOM chooses between them. getData resolves the room,
 * resets the totals and a fresh adapter, then getFirstPageData and getMorePageData page through
 * getFeeByMonth, whose replies feed the list, the payment summary and the owner row. The pay
 * button creates an order, then either goes straight to the result page or opens the checkout. A
 * successful payment sets the static isPaySucceed, which onResume uses to reload rooms and bills
 * after a delay.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.manager.adpter.ManagerPropertyBillListViewAdpter;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.taldabex.community.business.manager.bean.ManagerBillOfUserBean;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyChargesOrderBean;
import com.taldabex.community.business.manager.webrequest.ManagerService;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onQdCreated must run before getData, because getData depends on the permission list and room
 * mode read there.
 */
public class ManagerPropertyBillActivity extends TitleAbsBaseActivity implements View.OnClickListener{
    /**
     * Request code passed to the checkout in createPropertyChargesOrder and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_RESULT  = 20;
    private ManagerPropertyBillListViewAdpter managerPropertyBillListViewAdpter;
    private TextView remindMsgTv;
    /**
     * Static, so it is shared by every instance; set in jumpPropertyBillSucess and cleared by the
     * delayed runnable posted in onResume.
     */
    public static boolean isPaySucceed = false; //支付成功后返回时再次刷新账单列表   为true
    /**
     * Intent extra key for the boolean that selects bound-room mode (default true).
     */
    public static String IS_BINGING_ROOM = "isBingingRoom" ;
    /**
     * Intent extra key for the serialized BrickRoomBean used when the room is not bound.
     */
    public static String BRICK_ROOM_BEAN = "brickRoomBean" ;
    
    /**
     * Rewritten from the intent in every onQdCreated; being static, it holds the value read by the
     * most recently created instance. true means userRoom is used, false means brickRoomBean.
     */
    public static boolean isBingingROOM = true ;
    
    private Context mContext;
    private ManagerService billService ;
    /**
     * Holds sumDebt as notPay and sumPrePay from the latest page; replaced by an empty bean on
     * each getData.
     */
    private ManagerBillOfUserBean userBill;
    private BrickRoomBean brickRoomBean;
    private BrickBindingRoomBean userRoom;
    /**
     * Server-reported total row count, compared with pageNoAll and pageSize to decide whether
     * another page exists.
     */
    private int totalCount;
    /**
     * Taken from the last created order and handed to the result page after payment.
     */
    private String totalPrice;
    private TextView roomName;
    private RelativeLayout notPayLayout;
    private TextView notPayTotal, notPayLabel;
    private TextView gotoPayTv;
    private ImageView arrow, homeOwnerArrow;
    private RelativeLayout expensesCountRl, homeOwnerRl;
    private MyListView billList;
    private Button billPayBtn;
    private List<BrickBindingRoomBean> roomList;
    private TextView notPayMoney, discountMoneyTv;
    private Dialog dialog ;
    /**
     * Accumulates every page loaded since the last first-page reset; item clicks index into it, so
     * its order must stay in step with the adapter's own list.
     */
    private List<ManagerBillDetailBean> allMonthBillList = new ArrayList<ManagerBillDetailBean>();//所有的月份账单
    /**
     * Next page to request: null until getFirstPageData sets it to 1, and advanced only after a
     * page that reports more data.
     */
    private Integer pageNoAll ;//分页页数
    private Integer pageSize = 10 ;
    private UserHouseService userHouseService ;
    private RefreshableScrollView propertyBillScrollView  ;
    
    private String discountAmount;
    private LinearLayout discountLl;
    /**
     * Replaced in onQdCreated by the "permission" extra, which is null when the intent lacks it.
     */
    private ArrayList<Integer> hkIndentityList = new ArrayList<Integer>(); //房产身份权限列表
    private int canPayFeeStatus = 0 ;//0-可以交费 1-不可以交费
    private String remindMsg;
    private String shoudPay;
    /**
     * HTML prefix placed in front of remindMsg and rendered through Html.fromHtml in the
     * non-payable layout.
     */
    private String remindSt = "<font color='#ff5a32'>温馨提示:</font>";
    /**
     * Replaced by the ownerInfos array of each parsed page.
     */
    private List<ManagerHouseOwerBean> houseOwerList ;
    private String notPay;
    
    
    
    
    

    @Override
    protected String getTitleText() {
        return getString(R.string.property_bill);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_property_bill;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this ;
        billService = new ManagerService(mContext);
        userHouseService = new UserHouseService(mContext);
        // Read here so that getData can pick the default room for these identities.
        hkIndentityList = getIntent().getIntegerArrayListExtra("permission");
        isBingingROOM = getIntent().getBooleanExtra(IS_BINGING_ROOM, true);
    }

    @Override
    public boolean showGlobBtn() {
        return true;
    }

    @Override
    protected void initView() {
        propertyBillScrollView = (RefreshableScrollView) findViewById(R.id.property_bill_scroll_view);
        // BOTH lets a pull-down reload page one and a pull-up fetch the next page.
        propertyBillScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        roomName = (TextView) findViewById(R.id.room_name);
        
        homeOwnerRl = (RelativeLayout) findViewById(R.id.home_owner_rl);
        houseOwnerName = (TextView) findViewById(R.id.house_owner_name);
        homeOwnerArrow = (ImageView) findViewById(R.id.home_owner_arrow);
        
        
        notPayLayout = (RelativeLayout) findViewById(R.id.not_pay_layout);
        notPayTotal = (TextView) findViewById(R.id.not_pay_total);
        gotoPayTv = (TextView) findViewById(R.id.goto_pay_tv);
        arrow = (ImageView) findViewById(R.id.arrow);
        expensesCountRl = (RelativeLayout) findViewById(R.id.expenses_count_rl);
        billList = (MyListView) findViewById(R.id.bill_list);
        billPayBtn = (Button) findViewById(R.id.bill_pay_btn);
        discountLl = (LinearLayout) findViewById(R.id.discount_ll);
        notPayMoney = (TextView) findViewById(R.id.not_pay_money);
        discountMoneyTv = (TextView) findViewById(R.id.discount_money_tv);
        remindMsgTv = (TextView) findViewById(R.id.remind_msg_tv);
        notPayLabel = (TextView) findViewById(R.id.not_pay_label);
        //添加滚动按钮
        addScrollBtn(propertyBillScrollView.getRefreshableView());
    }

    @Override
    protected void setListener() {
        roomName.setOnClickListener(this);
        notPayLayout.setOnClickListener(this);
        billPayBtn.setOnClickListener(this);
        
        homeOwnerRl.setOnClickListener(this);
        propertyBillScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getFirstPageData();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMorePageData();
            }
        });
        
        //账单列表项点击事件
        billList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores clicks outside the loaded bills, such as a position beyond
                // allMonthBillList.
                if (position < 0 || position >= allMonthBillList.size()) {
                    return;
                }
                UmengAnalysis.getInstance().onEvent("event_manager_bill_showDetailClick");
                //跳转月账单详情(全部)
                Intent intent = new Intent();
                intent.setClass(mContext, ManagerPropertyBillDetailActivity.class);
                // The bean is cast to Serializable for the extra; a bean that does not implement
                // it would throw ClassCastException here.
                intent.putExtra("monthBill", (Serializable) allMonthBillList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getData() {
        // In bound mode the room comes from the default room for the user's identities; otherwise
        // from the intent extra, which may be null.
        if (isBingingROOM) {
            userRoom = UserInfoUtil.getDefaultRoomByHkIndentity(hkIndentityList);
        }else {
            brickRoomBean = (BrickRoomBean) getIntent().getSerializableExtra(BRICK_ROOM_BEAN);
        }
        
        // A new empty bean drops the totals of the previous room before the first page arrives.
        userBill = new ManagerBillOfUserBean();
        
        pageSize = 10;
        
        // updateView fills in the room name and installs a fresh, empty adapter, so old bills
        // vanish before getFirstPageData reloads.
        updateView();
        getFirstPageData();
    }

    @Override
    protected void updateView() {
        
        // The name is built as "group - building - desc", with the group part left out when empty;
        // e.g. empty group, building "3", desc "101" gives "3 - 101".
        if (isBingingROOM) {
            if (userRoom != null) {
                // 根据默认房间刷新房间名称
                roomName.setText((TextUtils.isEmpty(userRoom.getRoom().getGroupName()) ? "" : (userRoom.getRoom().getGroupName() + " - ") )
                        + userRoom.getRoom().getBuildingName() + " - "
                        + userRoom.getRoom().getDesc());
            }
        }else {
            if (brickRoomBean != null) {
                roomName.setText((TextUtils.isEmpty(brickRoomBean.getGroupName()) ? "" : (brickRoomBean.getGroupName() + " - ") )
                        + brickRoomBean.getBuildingName() + " - "
                        + brickRoomBean.getDesc());
            }
        }
        
        
        // 刷新账单列表
        managerPropertyBillListViewAdpter  = new ManagerPropertyBillListViewAdpter(this);
        // Each call replaces the adapter, so the list is emptied until page one is set on it.
        billList.setAdapter(managerPropertyBillListViewAdpter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.room_name:
            UmengAnalysis.getInstance().onEvent("event_manager_bill_changeRoomClick");
            //房屋选择的接口
            PageCtrl.start2HouseSelectedActivityForResultFromBill(this, hkIndentityList);
            break;
            //业主列表
        case R.id.home_owner_rl:
            // The owner list opens only for more than one owner, matching the arrow that
            // setHouseOwenrInfo shows only in that case.
            if (houseOwerList != null && houseOwerList.size() > 1) {
                PageCtrl.start2HouseOwnerInfoActivity(mContext, houseOwerList, roomName.getText().toString());
            }
            
            break;
        case R.id.not_pay_layout:
            // 未交费明细
            if (userBill != null && !StringUtils.isEmpty(userBill.getNotPay())) {
                // notPay must be a numeric string here, since Float.valueOf is not guarded.
                float notPayFloat = Float.valueOf(userBill.getNotPay());
                // The detail page is reached only in bound mode, so the ternary below always takes
                // the userRoom branch.
                if (notPayFloat > 0 && isBingingROOM) {
                    UmengAnalysis.getInstance().onEvent("event_manager_bill_nopayCostClick");
                    String roomId = isBingingROOM ? userRoom.getRoom().getId() : brickRoomBean.getId();
                    PageCtrl.start2PropertyBillNotPayActivity(mContext, roomId);
                }
            }

            break;
        case R.id.bill_pay_btn:
            // 支付
            createPropertyChargesOrder();
            break;

        default:

            break;
        }
    }
    
   

    // 房屋选择界面回调刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying RESULT_SELECTED reloads the room and bills, whatever the request
        // code.
        if (resultCode == MineHouseSelectedActivity.RESULT_SELECTED) {
            getData();
        }

        switch (requestCode) {
          //支付账单后回调
        case REQUEST_RESULT:
            // On success the checkout returns the order code and payment type; the amount shown is
            // totalPrice from the order created earlier.
            if (RESULT_OK == resultCode) {
                    String orderCode = data.getStringExtra("orderCode");
                    Integer paymentType = data.getIntExtra("paymentType", 0);
                    jumpPropertyBillSucess(orderCode, paymentType, totalPrice);
            }else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }
    
    private void getAllDataByPage(){
        // Bound mode without a default room only stops the refresh spinner; unbound mode relies on
        // brickRoomBean being set.
        if (isBingingROOM && userRoom == null) {
            propertyBillScrollView.onRefreshComplete();
            return;
        }
        String roomId = isBingingROOM ? userRoom.getRoom().getId() : brickRoomBean.getId();
        final String memberId = UserInfoUtil.getMemberId();
        // Requests page pageNoAll of size pageSize for the room; the loading dialog opens in
        // onStartCallBack.
        billService.getFeeByMonth(memberId, roomId, 0, pageNoAll, pageSize, new HttpRequestAbstractCallBack() {
            
            @Override
            public void onStartCallBack() {
                dialog = AlertUtil.showLoadingDialog(mContext, dialog);
            }
            
            public void onSuccessCallBack(String result) {
                
                // parseError sets the success flag and error message from the reply; the data
                // object is read only when it reports success.
                QDBaseParser<List<ManagerBillDetailBean>> baseParser = new QDBaseParser<List<ManagerBillDetailBean>>() {
                    public List<ManagerBillDetailBean> parseJson(String jsonStr) throws JSONException {
                        List<ManagerBillDetailBean> billList = null ;
                        JSONObject obj = new JSONObject( jsonStr);
                        parseError(obj);
                        if (isSuccess()) {
                            JSONObject dataObject = obj.optJSONObject("data");
                            if (dataObject != null) {
                                JSONArray list = dataObject.optJSONArray("list");
                                JSONArray houseOwer = dataObject.optJSONArray("ownerInfos");
                                // Both arrays are expected; when one is missing, the resulting
                                // exception is caught below and shows the load-failure toast.
                                billList = JSON.parseArray(list.toString(), ManagerBillDetailBean.class);
                                houseOwerList = JSON.parseArray(houseOwer.toString(), ManagerHouseOwerBean.class);
                                // New bills are appended inside the parser, before the adapter is
                                // updated.
                                allMonthBillList.addAll(billList);
                                
                                // Every page overwrites these summary fields, so they always
                                // reflect the latest reply.
                                userBill.setNotPay(dataObject.optString("sumDebt"));
                                userBill.setPrePay(dataObject.optString("sumPrePay"));
                                totalCount = dataObject.optInt("totalCount");
                                //判断交费状态--可以或不可以交费  0为可以交费 1为不可以交费
                                canPayFeeStatus = dataObject.optInt("canPayFee");
                                remindMsg = dataObject.optString("remindMsg");
                                shoudPay = dataObject.optString("shouldPay");
                                discountAmount = dataObject.optString("discountAmount");
                                
                            }
                        }
                        return billList;
                    }
                };
                
                try {
                    List<ManagerBillDetailBean> list = (List<ManagerBillDetailBean>) baseParser.parseJson(result);
                    if (baseParser.isSuccess()) {
                        
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        
                        // 第一页重置列表，其余页追加
                        if (pageNoAll == 1) {
                            managerPropertyBillListViewAdpter.setList(list);
                        } else {
                                managerPropertyBillListViewAdpter.addMoreData(list);
                        }
                        // 显示账单详情的view
                        setPayInfo();
                        
                        setHouseOwenrInfo();
                        //判断是否还有更多数据
                        if (IntegerUtil.hasMoreData(pageNoAll, pageSize, totalCount)) {
                            pageNoAll ++ ;
                        }else {
                            propertyBillScrollView.setNoMore();
                        }
                        
                    }else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                }catch (Exception e) {
                    Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
                
                // Dismissed again because the error and exception paths skip the dismiss above.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Ends the pull animation on every success-callback path.
                propertyBillScrollView.onRefreshComplete();
            }
            
            // A network failure only stops the spinner and dialog, with no toast.
            public void onFailureCallBack(HttpException error, String msg) {
                propertyBillScrollView.onRefreshComplete();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
    
    
    private TextView houseOwnerName;
    /**
     * Shows the first owner's name and mobile; the row is hidden when there are no owners.
     */
    private void setHouseOwenrInfo() {
        if (houseOwerList != null && houseOwerList.size() >= 1) {
            homeOwnerRl.setVisibility(View.VISIBLE);
            if (houseOwerList.size() > 1) {
                homeOwnerArrow.setVisibility(View.VISIBLE);
            }else {
                homeOwnerArrow.setVisibility(View.GONE);
            }
            houseOwnerName.setText(houseOwerList.get(0).getName() + "  "+ houseOwerList.get(0).getMobile());
        }else {
            homeOwnerRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getFirstPageData() {
        // Resets paging and the accumulated bills so the next reply is treated as page one.
        pageNoAll = 1;
        allMonthBillList.clear();
        getAllDataByPage();
    }

    @Override
    protected void getMorePageData() {
        // Uses the current pageNoAll, which the last successful page already advanced.
        getAllDataByPage();
    }

    /**
     * Refetches the user's rooms for the current project and stores them in UserInfoUtil, saved
     * locally; parse exceptions are swallowed and only a server error shows a toast.
     */
    private void getDataFromServer() {
        String memberID = UserInfoUtil.getMemberId();
        String projectID = UserInfoUtil.getProjectID();
        userHouseService.getUserProjectRoom(projectID, memberID, new HttpRequestAbstractCallBack() {
            public void onSuccessCallBack(String result) {
                QDBaseParser<BrickBindingRoomBean> baseParser = new QDBaseParser<BrickBindingRoomBean>(
                        BrickBindingRoomBean.class) {
                };

                try {
                    roomList = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        UserInfoUtil.setRoomList(roomList);
                        // 房间列表保存到本地
                        UserInfoUtil.save(mContext);
                    } else {
                        Toast.makeText(mContext,
                                baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                    
                } catch (JSONException e) {

                } catch (Exception e) {

                }

            };

            public void onFailureCallBack(com.selvevio.sdk.framework.http.exception.HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
            };
        });

    }
    
    /**
     * Refreshes the payment summary, then shows the expense header and list only when at least one
     * bill has been loaded since the last reset.
     */
    private void setPayInfo(){
        
        updateDiscountUI();
        
        if (allMonthBillList != null && allMonthBillList.size() > 0) {
            expensesCountRl.setVisibility(View.VISIBLE);
            billList.setVisibility(View.VISIBLE);
        }else {
            expensesCountRl.setVisibility(View.GONE);
            billList.setVisibility(View.GONE);
        }
    }
    
    /**
     * canPayFeeStatus 0 shows the payable layout and any other value the non-payable one; both
     * display shoudPay as the headline total.
     */
    private void updateDiscountUI() {
        if (canPayFeeStatus == 0) {
            String notPay = userBill.getNotPay();
            // Payable layout: shows the debt, the discount amount, and shoudPay under the
            // should-pay label.
            discountLl.setVisibility(View.VISIBLE);
            
            notPayMoney.setText(notPay);
            discountMoneyTv.setText(discountAmount);
            
            notPayTotal.setText(shoudPay);
            remindMsgTv.setVisibility(View.GONE);
            notPayLabel.setText(getString(R.string.shoud_pay));
            // The pay controls appear only for a positive debt; e.g. notPay "120.00" gives 120 >
            // 0, so button, link and arrow are shown, while "0" or empty hides them.
            if (!TextUtils.isEmpty(notPay) && Float.valueOf(notPay) > 0) {
                billPayBtn.setVisibility(View.VISIBLE);
                gotoPayTv.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
            }else {
                billPayBtn.setVisibility(View.GONE);
                gotoPayTv.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
            }
        }else {
            // Non-payable layout: no pay button or discount block, and the reminder is shown with
            // its red prefix when present.
            String notPay = userBill.getNotPay();
            billPayBtn.setVisibility(View.GONE);
            discountLl.setVisibility(View.GONE);
            // When remindMsg is empty the reminder view keeps whatever visibility it had before.
            if (!TextUtils.isEmpty(remindMsg)) {
                remindMsgTv.setVisibility(View.VISIBLE);
                remindMsgTv.setText(Html.fromHtml(remindSt + remindMsg));
            }
            notPayLabel.setText(getString(R.string.not_pay_total_amount));
            notPayTotal.setText(shoudPay);
            // Only the arrow depends on the debt here; the go-to-pay link stays hidden either way.
            if (!TextUtils.isEmpty(notPay) && Float.valueOf(notPay) > 0) {
                gotoPayTv.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
            }else {
                gotoPayTv.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * The loading dialog is shown before the request because this callback has no start hook.
     */
    private void createPropertyChargesOrder() {
        String memberId = UserInfoUtil.getMemberId();
        dialog = AlertUtil.showLoadingDialog(mContext, dialog);
        // The room id comes from whichever room the current mode uses.
        String roomId = isBingingROOM ? userRoom.getRoom().getId() : brickRoomBean.getId();
        billService.getPropertyChargesOrder(roomId, memberId, new HttpRequestAbstractCallBack() {
            
            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<ManagerPropertyChargesOrderBean> baseParser = new QDBaseParser<ManagerPropertyChargesOrderBean>(
                        ManagerPropertyChargesOrderBean.class) {
                };
                try {
                    ManagerPropertyChargesOrderBean chargesOrder = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        
                        String orderCode = chargesOrder.getOrderCode();
                        totalPrice = chargesOrder.getTotalPrice();
                        String type = chargesOrder.getType();
                        
                        UmengAnalysis.getInstance().onEvent("event_manager_bill_payCostClick");
                        
                        // Only a payable room continues; otherwise the dialog closes and nothing
                        // else happens.
                        if (canPayFeeStatus== 0) {//可以交费
                            // A positive debt with zero to pay skips the checkout, e.g. notPay
                            // "50" and shouldPay "0" go straight to the result page with payment
                            // type 11.
                            if (Float.valueOf(userBill.getNotPay()) > 0 
                                    && Float.valueOf(shoudPay) == 0f) {
                                jumpPropertyBillSucess(orderCode, 11, totalPrice);
                            }else {
                                //跳转收银台
                                PageCtrl.start2CheckStand((Activity)mContext, orderCode, totalPrice, type, REQUEST_RESULT);
                            }
                        }
                        
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                }

                // Covers the paths where the dismiss after success was skipped.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (dialog != null ) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaySucceed) {
            // After a one-second delay it reloads the room list and bills; the flag is cleared
            // inside the runnable, so another resume within that second posts a second reload.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                      getDataFromServer();
                      getData();
                      isPaySucceed = false;
                }
            }, 1000);
        }
    }
    
    /**
     * Sets RESULT_OK for this activity's caller and raises isPaySucceed before opening the result
     * page, so returning here triggers the reload in onResume.
     */
    private void jumpPropertyBillSucess(String orderCode, Integer paymentType, String totalRealPay){
        setResult(RESULT_OK); 
        isPaySucceed = true;  //为true 则返回时刷新账单列表
        //跳转到账单支付结果页;
        if (isBingingROOM) {
            PageCtrl.start2PropertyBillOrderResult(mContext, orderCode, paymentType ,totalRealPay );
        }else {
            //物业账单支付结果页
            String roomName = CacheConstant.getmCacheUser().getProjectName() +  
                    brickRoomBean.getGroupName() + " - " + 
                    brickRoomBean.getBuildingName() + " - " + 
                    brickRoomBean.getDesc();
            PageCtrl.start2UnBindRoomOrderResult(mContext, orderCode, paymentType ,roomName,totalRealPay);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
}
