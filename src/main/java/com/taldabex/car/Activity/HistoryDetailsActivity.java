/*
 * Loads and shows the details of one parking record, identified by the order id, type and status
 * passed in the intent. Once the details request succeeds, initViews fills the common fields and
 * reveals only the group for the record type: reserve, monthly pay or temporary pay. For a reserve
 * that is not yet visited, the button opens a confirmation dialog. A confirmed cancellation calls
 * the server, then returns RESULT_OK and finishes so that HistoryActivity reloads its list. The
 * top-right action opens the park's fee rules page once details have loaded.
 */
package com.taldabex.car.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.net.Bean.RecordDetails;
import com.taldabex.car.net.Request.CancelReserveReq;
import com.taldabex.car.net.Request.GetRecordDetailsReq;

public class HistoryDetailsActivity extends BaseActivity {

    /**
     * One of the TYPE codes, defaulting to RESERVE when the extra is missing.
     */
    private int type;
    private RecordDetails recordDetails;
    private String orderId;
    /**
     * One of the STATUS codes, or 0 when the extra is missing; 0 falls through to the delayed
     * label with the button disabled.
     */
    private int status;
    /**
     * Created once by makeSure and reused afterwards.
     */
    private Dialog dialog;
    private View mLoadingPage;

    /**
     * Record type codes, matching the record types used by the history list.
     */
    public interface TYPE {
        int RESERVE = 0;
        int MONTHLY_PAY = 1;
        int TEMP_PAY = 2;
    }

    /**
     * Reserve statuses; only NOT_VISITED allows cancellation.
     */
    public interface STATUS {
        int NOT_VISITED = 1;
        int VISITED = 2;
        int CANCELED = 3;
        int DELAYED = 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_history_details);
        type = getIntent().getIntExtra("type", TYPE.RESERVE);
        orderId = getIntent().getStringExtra("order_id");
        status = getIntent().getIntExtra("status", 0);
        queue = Volley.newRequestQueue(this);
        mLoadingPage = getView(R.id.loading_page);
        // The views are filled later, in OnSuccess, once the details have arrived.
        getHistoryDetails();
    }

    @Override
    public void setTitle() {
        // Any type other than RESERVE or MONTHLY_PAY gets the temporary pay title.
        switch (type) {
            case TYPE.RESERVE:
                mTitleTv.setText(R.string.car_reserve_stop);
                break;
            case TYPE.MONTHLY_PAY:
                mTitleTv.setText(R.string.car_monthly_pay);
                break;
            default:
                mTitleTv.setText(R.string.car_temp_pay);
                break;
        }
    }

    /**
     * 设置右上角文字：计费规则
     */
    @Override
    public void setRightCornerText() {
        mRightCornerTv.setText(R.string.car_rules);
    }

    /**
     * 计费规则
     *
     * @param v
     */
    @Override
    public void details(View v) {
        // The park id comes from the loaded details, so this does nothing until the details
        // request succeeds.
        if (recordDetails == null) {
            return;
        }
        Intent intent = new Intent(HistoryDetailsActivity.this, CarWebActivity.class);
        intent.putExtra("url", QDParking.getServerUrl() + "fee-rules.html?parkId=" + recordDetails.getParkId());
        intent.putExtra("car_title", getString(R.string.car_rules));
        startActivity(intent);
    }

    /**
     * On error or failure only the loading page is hidden; the detail views stay unfilled and
     * recordDetails stays null.
     */
    public void getHistoryDetails() {
        mLoadingPage.setVisibility(View.VISIBLE);
        GetRecordDetailsReq getRecordDetailsReq = new GetRecordDetailsReq(orderId, type);
        getRecordDetailsReq.exec(queue, new QDResListener() {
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
                QDRes<RecordDetails> res = QDRes.fromJson(response, RecordDetails.class);
                recordDetails = res.getData();
                initViews();
            }
        });
    }

    /**
     * Requires recordDetails to be set. Only the group matching type is made visible here; the
     * others stay as laid out.
     */
    public void initViews() {
        ((TextView) getView(R.id.order_id)).setText(recordDetails.getOrderId());
        ((TextView) getView(R.id.park_name)).setText(recordDetails.getParkName());
        ((TextView) getView(R.id.car_number)).setText(recordDetails.getCarNum());
        if (type == TYPE.RESERVE) {
            getView(R.id.reserve_group).setVisibility(View.VISIBLE);
            ((TextView) getView(R.id.reserve_in_time)).setText(AppUtils.getTimeSecond(recordDetails.getReserveIncheckTime() * 1000));
            ((TextView) getView(R.id.reserve_tip)).setText(recordDetails.getReserverContect());
            Button button = (Button) getView(R.id.cancel_reserve);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeSure();
                }
            });
            // The label follows the status passed in the intent, not anything in the loaded
            // details.
            if (status == STATUS.NOT_VISITED) {
                button.setText(R.string.car_cancel);
            } else if (status == STATUS.VISITED) {
                button.setText(R.string.car_visited);
            } else if (status == STATUS.CANCELED) {
                button.setText(R.string.car_canceled);
            } else {
                button.setText(R.string.car_delayed);
            }
            // Only a not-yet-visited reserve can be tapped; the other labels are for display only.
            button.setClickable(status == STATUS.NOT_VISITED);
        } else if (type == TYPE.MONTHLY_PAY) {
            getView(R.id.month_pay_group).setVisibility(View.VISIBLE);
            ((TextView) getView(R.id.month_num)).setText(getString(R.string.car_month_num, recordDetails.getMonthNum()));
            ((TextView) getView(R.id.ex_time)).setText(AppUtils.getDate(recordDetails.getExpirationTime() * 1000));
            ((TextView) getView(R.id.pay_fee)).setText(getString(R.string.car_fee, AppUtils.getFee(recordDetails.getPayFee())));
            ((TextView) getView(R.id.pay_time)).setText(AppUtils.getTimeSecond(recordDetails.getPayFeeTime() * 1000));
        } else if (type == TYPE.TEMP_PAY) {
            getView(R.id.temp_pay_group).setVisibility(View.VISIBLE);
            // A reserved check-in time of 0 means the stay had no reservation.
            if (recordDetails.getReserveIncheckTime() == 0) {
                ((TextView) getView(R.id.book_time)).setText(R.string.car_not_reserved);
            } else {
                ((TextView) getView(R.id.book_time)).setText(AppUtils.getTimeSecond(recordDetails.getReserveIncheckTime() * 1000));
            }
            ((TextView) getView(R.id.in_time)).setText(AppUtils.getTimeSecond(recordDetails.getRealIncheckTime() * 1000));
            ((TextView) getView(R.id.out_time)).setText(AppUtils.getTimeSecond(recordDetails.getRealOutcheckTime() * 1000));
            // Stay length in seconds. At 60 or more it is divided by 60 with integer division, so
            // 150 seconds passes 2 to getDuringTime.
            long time = (recordDetails.getRealOutcheckTime() - recordDetails.getRealIncheckTime());
            if (time < 60) {  //不到1分钟按秒算
                ((TextView) getView(R.id.during_time)).setText(time + "秒");
            } else {
                ((TextView) getView(R.id.during_time)).setText(AppUtils.getDuringTime(time / 60));
            }
            ((TextView) getView(R.id.temp_fee)).setText(getString(R.string.car_fee, AppUtils.getFee(recordDetails.getPayFee())));
        }
    }

    /**
     * On success it shows a toast and a dialog, then sets RESULT_OK so HistoryActivity reloads its
     * list, and finishes.
     */
    public void cancelReserve() {
        mLoadingPage.setVisibility(View.VISIBLE);
        CancelReserveReq cancelReserveReq = new CancelReserveReq(recordDetails.getOrderId());
        cancelReserveReq.exec(queue, new QDResListener() {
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
                Toast.makeText(HistoryDetailsActivity.this, R.string.car_cancel_success, Toast.LENGTH_SHORT).show();
                showDialog(getString(R.string.car_cancel_success));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Builds the confirmation dialog once and reuses it. Cancel only dismisses it, while sure
     * dismisses it and then calls cancelReserve.
     */
    public void makeSure() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View makeSureDialog = LayoutInflater.from(this).inflate(R.layout.car_dialog_make_sure, null);
            ((TextView) makeSureDialog.findViewById(R.id.alert_dialog_content)).setText(getString(R.string.car_sure_cancel_reserve));
            makeSureDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            makeSureDialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    cancelReserve();
                }
            });
            builder.setView(makeSureDialog);
            dialog = builder.create();
        }
        dialog.show();
    }
}
