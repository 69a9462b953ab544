/*
 * Shows the parking lots one car is registered in, with each lot's card expiry. onCreate reads the
 * car number from the "car_num" intent extra, creates the inherited request queue, binds the
 * views, then requests the car's details for that number and the current user. The response's list
 * fills the ListView through a CommonAdapter whose convert method formats each row. A loading view
 * is shown when the request starts and hidden in every callback, so initViews must run before
 * getCarDetails, which relies on the bound views.
 */
package com.taldabex.car.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.adapter.CommonAdapter;
import com.taldabex.car.common.adapter.ViewHolder;
import com.taldabex.car.common.net.BaseRequest;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.net.Bean.Car;
import com.taldabex.car.net.Bean.CarInParking;
import com.taldabex.car.net.Request.GetCarInfoReq;

import java.util.List;

public class CarDetailsActivity extends BaseActivity {
    private String carNum;
    private View mLoadingProgress;
    private ListView carParkingList;

    public void getCarDetails() {
        mLoadingProgress.setVisibility(View.VISIBLE);
        // The request is keyed by both the car number from the intent and the user id held in the
        // User singleton.
        BaseRequest baseRequest = new GetCarInfoReq(carNum, User.getUser().getUserId());
        baseRequest.exec(queue, new QDResListener() {
            @Override
            public void OnFailure(int errno, String errstr) {
                mLoadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void OnError() {
                mLoadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void OnSuccess(String str) {
                mLoadingProgress.setVisibility(View.GONE);
                // The response body is parsed with Car as the data type, so the cast on the next
                // line matches what fromJson was told to build.
                QDRes carQDRes = QDRes.fromJson(str, Car.class);
                Car car = (Car) carQDRes.getData();
                List<CarInParking> carInParkingList = car.getList();
                carParkingList.setAdapter(new CommonAdapter<CarInParking>(CarDetailsActivity.this, carInParkingList, R.layout.car_item_car_parking) {
                    @Override
                    public void convert(ViewHolder helper, CarInParking item) {
                        helper.setText(R.id.car_parking, item.getParkName());
                        // An expiration of zero is treated as having no fee record, so the row
                        // shows a fixed message instead of a date.
                        if (item.getCardExpiration() == 0) {
                            helper.setText(R.id.car_parking_expired_time, R.string.no_fee_record);
                        } else {
                            // The expiration is in seconds and is multiplied by the long literal
                            // 1000 to get milliseconds, so the product is computed in long range
                            // before AppUtils.getDate formats it.
                            helper.setText(R.id.car_parking_expired_time, "到期时间: " + AppUtils.getDate(item.getCardExpiration() * 1000l));
                        }
                    }
                });
            }
        });
    }

    public void initViews() {
        TextView carNumTv = (TextView) getView(R.id.item_name);
        carNumTv.setText(carNum);
        mLoadingProgress = getView(R.id.loading_page);
        carParkingList = (ListView) getView(R.id.car_parking_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_car_details);
        carNum = getIntent().getStringExtra("car_num");
        // The queue field comes from BaseActivity and must be assigned here, before getCarDetails
        // passes it to exec.
        queue = Volley.newRequestQueue(this);
        initViews();
        getCarDetails();
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.car_mycar);
    }
}
