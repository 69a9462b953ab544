/*
 * Confirmation screen shown after a property-bill order for a room that was not yet bound.
 * onQdCreated reads the order code, payment type, amount and room name from the intent and sends a
 * "RefreshData" broadcast. getData then starts an asynchronous reload of the member's rooms for
 * the current project, which is stored in UserInfoUtil and persisted. Without waiting for that
 * reload, it fills every view from the intent values and stored user info. The payment type
 * decides whether the screen reads as an order placed for front-desk payment or as a completed
 * payment.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class ManagerUnbdingRoomOrderResultActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private UserHouseService userHouseService;
    private TextView nameTv;
    private TextView phoneTv;
    private TextView orderNumTv;
    private TextView ordertypeTv;
    private TextView orderPriceTv;
    private TextView offLinePayDescTv;
    private TextView orderBottomTv;
    private Button confirmBtn;
    private String orderCode;
    /**
     * getIntExtra defaults to 0 when the extra is absent.
     */
    private Integer paymentType;
    private String totalRealPay;
    /**
     * Read with the literal key "roomName" rather than a constant, so callers must use exactly
     * that key.
     */
    private String roomName;
    private TextView payStatus;
    private TextView orderDesc;

    public static final String ARGS_ORDERCODE = "orderCode";
    public static final String ARGS_PAYMENT_TYPE = "paymentType";
    public static final String TOTAL_REAL_PAY = "totalRealPay";
    /**
     * Filled by the room reload; it only feeds UserInfoUtil and is never drawn on this screen.
     */
    private List<BrickBindingRoomBean> roomList;

    @Override
    protected void initView() {
        nameTv = (TextView) findViewById(R.id.nameTv);
        phoneTv = (TextView) findViewById(R.id.phoneTv);
        orderNumTv = (TextView) findViewById(R.id.orderNumTv);
        ordertypeTv = (TextView) findViewById(R.id.ordertypeTv);
        orderPriceTv = (TextView) findViewById(R.id.orderPriceTv);
        offLinePayDescTv = (TextView) findViewById(R.id.offLinePayDescTv);
        payStatus = (TextView) findViewById(R.id.pay_status);
        orderDesc = (TextView) findViewById(R.id.order_desc);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        orderBottomTv = (TextView) findViewById(R.id.order_bottom_tv);
    }

    @Override
    protected void setListener() {
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The reload is asynchronous, so setContent runs right away and uses only the intent
        // values, not the server answer.
        getDataFromServer();
        setContent();
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected String getTitleText() {

        return getString(R.string.shopping_order_success);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_unbind_room_orderresult;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        userHouseService = new UserHouseService(mContext);
        orderCode = getIntent().getStringExtra(ARGS_ORDERCODE);
        paymentType = getIntent().getIntExtra(ARGS_PAYMENT_TYPE, 0);
        totalRealPay = getIntent().getStringExtra(TOTAL_REAL_PAY);
        roomName = getIntent().getStringExtra("roomName");
        // Any receiver registered for the "RefreshData" action is told to reload once this screen
        // is created.
        Intent intent = new Intent("RefreshData"); // 创建Action为RefreshData的Intent
        mContext.sendBroadcast(intent); // 发送广播
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                finish();
                break;
            default:
                break;
        }
    }

    public void setContent() {
        // Types 21, 11 and 141 give "order placed" text with a reminder to pay at the property
        // front desk, e.g. 11 lands here. Any other value, including the default 0, gives "payment
        // succeeded" and a note about posting delay.
        if(paymentType != null && (paymentType == 21 || paymentType == 11 || paymentType == 141  )){
            updateTitleTxt("下单成功");
            payStatus.setText("下单成功");
            orderBottomTv.setText("请尽快前往物业前台完成支付");
        } else {
            updateTitleTxt("缴费成功");
            payStatus.setText("缴费成功");
            orderBottomTv.setText("物业费入账有延时，请稍后刷新查看缴费状态，无需重复缴费。");
        }
        // The room name from the intent is joined directly into the binding message.
        orderDesc.setText("您已成功绑定" + roomName + "请于首页-我的房屋中查看。");
        String name = UserInfoUtil.getUserName();
        String phone = UserInfoUtil.getMobile();
        nameTv.setText(name);
        phoneTv.setText(phone);
        orderNumTv.setText("订单号：" + orderCode);
        // The label comes from PayCheckStandActivity's mapping for the same paymentType used
        // above.
        ordertypeTv.setText("支付方式：" + PayCheckStandActivity.getPayMentName(paymentType));
        // The amount is shown as passed in, with only a yuan sign in front and no number
        // formatting.
        orderPriceTv.setText("¥" + totalRealPay);
        // The offline-payment description is hidden on both branches.
        offLinePayDescTv.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void getDataFromServer() {
        // The member and project IDs in UserInfoUtil decide whose rooms are fetched.
        String memberID = UserInfoUtil.getMemberId();
        String projectID = UserInfoUtil.getProjectID();
        userHouseService.getUserProjectRoom(projectID, memberID, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<BrickBindingRoomBean> baseParser = (QDBaseParser<BrickBindingRoomBean>) new QDBaseParser<BrickBindingRoomBean>(
                        BrickBindingRoomBean.class) {
                };
                try {
                    roomList = baseParser.parseJsonArray(result);
                    // The list is stored and saved only when the server reports success. Parse
                    // errors are caught with no action, so the saved list stays as it was.
                    if (baseParser.isSuccess()) {
                        UserInfoUtil.setRoomList(roomList);
                        UserInfoUtil.save(mContext);
                    }

                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }

            /**
             * 请求异常调用
             */
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Failures go only to the base callback, and the screen is not changed.
                super.onFailureCallBack(error, msg);

            }

        });
    }

}
