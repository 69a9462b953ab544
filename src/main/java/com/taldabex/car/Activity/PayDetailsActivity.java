/*
 * Shows a pay order received from PayActivity and drives payment for it. For monthly payment it
 * asks the server for the total of a chosen 1 to 12 month term and the new expiry date, and canPay
 * blocks payment until that price arrives. For temporary payment it shows entry, exit and stay
 * times together with the order's fee. pay then prompts to refetch the monthly price, or prompts
 * to refresh a temporary fee older than five minutes, or creates the payment order and hands its
 * id and fee to AppUtils.pay. Results flow back through PaySuccessActivity and end with RESULT_OK
 * to the caller.
 */
package com.taldabex.car.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.common.adapter.CommonAdapter;
import com.taldabex.car.common.adapter.ViewHolder;
import com.taldabex.car.common.net.QDBaseResListener;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.net.Bean.MonthFee;
import com.taldabex.car.net.Bean.Order;
import com.taldabex.car.net.Bean.PayOrder;
import com.taldabex.car.net.Request.CreatePayOrderReq;
import com.taldabex.car.net.Request.GetMonthFeeReq;
import com.taldabex.car.net.Request.GetPayDetailsReq;

import java.util.ArrayList;
import java.util.List;

public class PayDetailsActivity extends BaseActivity {

    public interface TYPE {
        int MONTH_PAY_NOTICE = 1;
        int TEMP_PAY_NOTICE = 2;
    }

    public interface STATUS {
        int SUCCESS = 0;
        int FAIL = 1;
    }

    private PayOrder order;
    private int type;//月缴/临时缴
    private androidx.appcompat.app.AlertDialog mDialog;//确认提示框
    /**
     * Months in the chosen term, 1 to 12, sent with GetMonthFeeReq; starts at one month.
     */
    private int months = 1;
    /**
     * Labels for the month chooser; index i holds the label for i + 1 months.
     */
    private List<String> strings = new ArrayList<String>();
    private View chooseCarBg, chooseCarView;
    private View mLoadingPage;
    private TextView exTimeAfterPayTv, feeTv;
    private String carNum;
    /**
     * Amount shown and paid, as returned by the server and formatted by AppUtils.getFee.
     */
    private long fee;
    /**
     * Stays 0 for monthly payment unless getFee runs, and 0 turns the timeout check in pay off.
     */
    private long startTime;//临时缴费停留时间
    /**
     * False until a price is known. It is set true at once for temporary payment, set true after
     * getMonthlyFee succeeds for monthly payment, and reset to false on each month pick.
     */
    private boolean canPay = false;

    @Override
    public void setTitle() {
        // Chooses the title from the type extra, using PayActivity's TYPE values.
        if (type == PayActivity.TYPE.TEMP_PAY) {
            mTitleTv.setText(R.string.car_temp_pay);
        } else if (type == PayActivity.TYPE.MONTH_PAY) {
            mTitleTv.setText(R.string.car_monthly_pay);
        } else if (type == PayActivity.TYPE.PAY_FOR) {
            mTitleTv.setText(R.string.car_pay_for);
        }
    }

    @Override
    public void setRightCornerText() {
        mRightCornerTv.setText(R.string.car_rules);
    }

    private void getFee() {
        // Refetches the pay details for the same park, plate and type, with the loading page
        // handed to QDBaseResListener. Success takes the new fee and restarts the five-minute
        // window.
        new GetPayDetailsReq(order.getParkId(), carNum, User.getUser().getUserId(), type).exec(queue, new QDBaseResListener(mLoadingPage) {
            @Override
            public void success(String response) {
                QDRes res = QDRes.fromJson(response, PayOrder.class);
                fee = ((PayOrder) res.getData()).getParkFee();
                startTime = System.currentTimeMillis();
                feeTv.setText(getString(R.string.car_fee, AppUtils.getFee(fee)));
            }
        });
    }

    @Override
    public void details(View v) {
        // Opens the fee rules page for this order's park in CarWebActivity.
        Intent intent = new Intent(this, CarWebActivity.class);
        intent.putExtra("url", QDParking.getServerUrl() + "fee-rules.html?parkId=" + order.getParkId());
        intent.putExtra("car_title", getString(R.string.car_rules));
        startActivity(intent);
    }

    public void dismissDialog(View v) {
        dismissDialog();
    }

    public void getMonthlyFee() {
        mLoadingPage.setVisibility(View.VISIBLE);
        // Sends the order id and months. On error or failure canPay keeps its value, so after a
        // month pick it stays false and pay offers a retry.
        new GetMonthFeeReq(order.getOrderId(), months).exec(queue, new QDResListener() {
            @Override
            public void OnError() {
                mLoadingPage.setVisibility(View.GONE);
            }

            @Override
            public void OnFailure(int statusCode, String errorMsg) {
                mLoadingPage.setVisibility(View.GONE);
            }

            @Override
            public void OnSuccess(String response) {
                mLoadingPage.setVisibility(View.GONE);
                // This is the only place where monthly payment becomes allowed.
                canPay = true;
                QDRes res = QDRes.fromJson(response, MonthFee.class);
                fee = ((MonthFee) res.getData()).getTotalFee();
                feeTv.setText(getString(R.string.car_fee, AppUtils.getFee(fee)));
                // The expiration arrives in seconds and is multiplied by 1000 for
                // AppUtils.getDate.
                exTimeAfterPayTv.setText(AppUtils.getDate(1000 * ((MonthFee) res.getData()).getExpirationTime()));
            }
        });
    }

    public void initData() {//缴费月份选项
        // Builds twelve labels, 1 through 12, each the number followed by a fixed suffix.
        // initViews reads index 0, so this must run first.
        for (int i = 1; i < 13; i++) {
            strings.add(i + "\u4e2a\u6708");
        }
    }

    public void initViews() {
        // Fills the order header, then shows either the monthly group or the temporary group
        // depending on type.
        mLoadingPage = getView(R.id.loading_page);
        ((TextView) getView(R.id.order_id)).setText(order.getOrderId());
        ((TextView) getView(R.id.park_name)).setText(order.getParkName());
        ((TextView) getView(R.id.car_number)).setText(carNum);
        feeTv = (TextView) getView(R.id.fee);
        exTimeAfterPayTv = (TextView) getView(R.id.extime_after_pay);

        // The expiry before payment comes from the order's card expiration in seconds times 1000,
        // and the month label defaults to the first option.
        if (type == PayActivity.TYPE.MONTH_PAY) {
            getView(R.id.month_pay_group).setVisibility(View.VISIBLE);
            getView(R.id.temp_pay_group).setVisibility(View.GONE);
            ((TextView) getView(R.id.fee_tip)).setText(R.string.car_fee_month);
            ((TextView) getView(R.id.extime_before_pay)).setText(AppUtils.getDate(1000 * order.getCardExpiration()));
            ((TextView) getView(R.id.select_months)).setText(getString(R.string.car_select_month, strings.get(0)));
        } else {
            getView(R.id.month_pay_group).setVisibility(View.GONE);
            getView(R.id.temp_pay_group).setVisibility(View.VISIBLE);
            ((TextView) getView(R.id.fee_tip)).setText(R.string.car_fee_temp);
            // A reserve time of 0 means no reservation.
            if (order.getReserveTime() == 0) {
                ((TextView) getView(R.id.book_time)).setText(R.string.car_not_reserved);
            } else {
                ((TextView) getView(R.id.book_time)).setText(AppUtils.getTimeSecond(order.getReserveTime()));

            }
            ((TextView) getView(R.id.in_time)).setText(AppUtils.getTimeSecond(1000 * order.getStartTime()));
            ((TextView) getView(R.id.out_time)).setText(AppUtils.getTimeSecond(1000 * order.getEndTime()));
            // Stay length in seconds, from the order's start and end. At 60 s or more it is shown
            // as whole minutes, e.g. 150 s gives 150 / 60 = 2.
            long during = order.getEndTime() - order.getStartTime();//秒
            if (during < 60) {//小于1分钟的，按秒计算
                ((TextView) getView(R.id.during_time)).setText(during + "\u79d2");
            } else {
                ((TextView) getView(R.id.during_time)).setText(AppUtils.getDuringTime(during / 60));
            }
            // Temporary payment shows the fee carried in the order itself, so no fetch is needed.
            feeTv.setText(getString(R.string.car_fee, AppUtils.getFee(order.getParkFee())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 with RESULT_OK opens PaySuccessActivity, with the type, under code 1. RESULT_OK
        // from code 1 sets RESULT_OK and closes this screen, which PayActivity relays in turn.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(this, PaySuccessActivity.class).putExtra("type", type), 1);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            PayDetailsActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_pay_details);
        // Extras come from PayActivity.createPay. A missing type reads as 0 and falls into the
        // temporary branches.
        type = getIntent().getIntExtra("type", 0);
        order = (PayOrder) getIntent().getSerializableExtra("order");
        carNum = getIntent().getStringExtra("car_num");
        // queue must exist before getMonthlyFee runs below.
        queue = Volley.newRequestQueue(this);
        // initData runs before initViews because the month label reads the first string.
        initData();
        initViews();
        // Monthly payment waits for the server price. Temporary payment can pay right away with
        // the order's fee and starts the five-minute window now.
        if (type == PayActivity.TYPE.MONTH_PAY) {
            getMonthlyFee();
        } else {
            canPay = true;
            startTime = System.currentTimeMillis();
            fee = order.getParkFee();
        }
    }

    public void pay(View v) {
        if (!canPay) {//月缴费用尚未获取，提示重新获取
            // The prompt is built on first need and kept in mDialog. Confirm reruns getMonthlyFee;
            // cancel only dismisses.
            if (mDialog == null) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                View inflate = LayoutInflater.from(this).inflate(R.layout.car_dialog_make_sure, null);
                ((TextView) inflate.findViewById(R.id.alert_dialog_content)).setText(R.string.car_can_not_pay);
                inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                inflate.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        getMonthlyFee();
                    }
                });
                builder.setView(inflate);
                mDialog = builder.create();
            }
            mDialog.show();
        } else {
            if (startTime > 0 && (System.currentTimeMillis() - startTime > 300000)) {//临时缴费页停留超过5分钟
                // Confirm calls getFee, which refreshes fee and startTime. After cancel the old
                // startTime remains, so the next pay shows the prompt again.
                if (mDialog == null) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    View inflate = LayoutInflater.from(this).inflate(R.layout.car_dialog_make_sure, null);
                    ((TextView) inflate.findViewById(R.id.alert_dialog_content)).setText(R.string.pay_time_out);
                    inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                    inflate.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            getFee();
                        }
                    });
                    builder.setView(inflate);
                    mDialog = builder.create();
                }
                mDialog.show();
            } else {
                // Creates the payment order for the order id and type, then passes the returned id
                // and the formatted fee to AppUtils.pay.
                mLoadingPage.setVisibility(View.VISIBLE);
                new CreatePayOrderReq(order.getOrderId(), type).exec(queue, new QDBaseResListener(mLoadingPage) {
                    @Override
                    public void success(String response) {
                        QDRes res = QDRes.fromJson(response, Order.class);
                        AppUtils.pay(PayDetailsActivity.this, ((Order) res.getData()).getBjOrderId(), AppUtils.getFee(fee));
                    }
                });
            }
        }
    }

    public void showSelectMonthsDialog(View v) {
        // The overlay is inflated and added once, on first use; later calls only replay the show
        // animation.
        if (chooseCarBg == null) {
            //显示dialog视图
            chooseCarBg = LayoutInflater.from(this).inflate(R.layout.car_dialog_select_item, null);
            chooseCarView = chooseCarBg.findViewById(R.id.choose_item_view);
            ViewGroup parent = (ViewGroup) findViewById(R.id.content_group);
            parent.addView(chooseCarBg);
            ((TextView) chooseCarBg.findViewById(R.id.select_tip)).setText(R.string.car_select_month_tip);
            ListView listView = (ListView) chooseCarBg.findViewById(R.id.item_list);
            listView.setAdapter(new CommonAdapter<String>(PayDetailsActivity.this, strings, R.layout.car_item_normal) {
                @Override
                public void convert(final ViewHolder helper, String item) {
                    helper.setText(R.id.item_name, item);
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismissDialog();
                    // List positions are zero-based, so position 0 means 1 month. canPay drops to
                    // false until the new total arrives.
                    months = position + 1;
                    canPay = false;
                    ((TextView) getView(R.id.select_months)).setText("\u7eed\u8d39" + strings.get(position));
                    getMonthlyFee();
                }
            });
        }
        //显示动画
        chooseCarBg.setVisibility(View.VISIBLE);
        Animation alphaAnim = AnimationUtils.loadAnimation(PayDetailsActivity.this, R.anim.car_alpha_up);
        chooseCarBg.findViewById(R.id.choose_item_bg).setAnimation(alphaAnim);
        Animation transAnim = AnimationUtils.loadAnimation(PayDetailsActivity.this, R.anim.car_from_bottom_to_top);
        chooseCarView.startAnimation(transAnim);
    }

    /**
     * Requires the overlay from showSelectMonthsDialog. The panel slides down, and the overlay is
     * hidden when the animation ends.
     */
    public void dismissDialog() {
        //隐藏动画
        Animation transAnim = AnimationUtils.loadAnimation(PayDetailsActivity.this, R.anim.car_from_top_to_bottom);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chooseCarBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation alphaAnim = AnimationUtils.loadAnimation(PayDetailsActivity.this, R.anim.car_alpha_down);
        chooseCarBg.findViewById(R.id.choose_item_bg).setAnimation(alphaAnim);
        chooseCarView.startAnimation(transAnim);
    }
}
