/*
 * Shows the signed-in user's cars as a list. Each car whose first parking card has expired, or
 * expires within five days, gets a tip, and tapping a car opens CarDetailsActivity. onCreate first
 * binds whatever car list the User singleton already holds. getCars then fetches a fresh list,
 * stores it back on User and rebinds, so cached data stays on screen until the server answers. The
 * loading overlay is shown for the request and hidden on every outcome.
 */
package com.taldabex.car.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.adapter.CommonAdapter;
import com.taldabex.car.common.adapter.ViewHolder;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.common.view.ChildListView;
import com.taldabex.car.common.view.Loading;
import com.taldabex.car.net.Bean.CarNum;
import com.taldabex.car.net.Bean.Cars;
import com.taldabex.car.net.Bean.Parking;
import com.taldabex.car.net.Request.GetCarsReq;

import java.util.ArrayList;
import java.util.List;

public class MyCarActivity extends BaseActivity {
    /**
     * Starts empty and is replaced rather than filled: onCreate swaps in the cached list if there
     * is one, and getCars swaps in the server's list.
     */
    private List<CarNum> carNumList = new ArrayList<CarNum>();
    private ChildListView listView;
    private Loading mLoading;

    public void getCars() {
        mLoading.setVisibility(View.VISIBLE);
        // Needs queue, which onCreate creates before calling this. On error or failure the old
        // list stays on screen unchanged.
        new GetCarsReq(User.getUser().getUserId(), User.getUser().getPhoneNumber()).exec(queue, new QDResListener() {
            @Override
            public void OnError() {
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public void OnFailure(int statusCode, String errorMsg) {
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public void OnSuccess(String response) {
                mLoading.setVisibility(View.GONE);
                QDRes res = QDRes.fromJson(response, Cars.class);
                User.getUser().setCarlist(((Cars) res.getData()).getList());
                carNumList = User.getUser().getCarlist();
                // Rebinds the list view with the list from the server.
                initViews();
            }
        });
    }

    public void initViews() {
        listView = (ChildListView) getView(R.id.item_list);
        listView.setAdapter(new CommonAdapter<CarNum>(this, carNumList, R.layout.car_item_car) {
            @Override
            public void convert(ViewHolder helper, CarNum item) {
                // Only the first parking entry is checked, so every car needs at least one entry
                // here.
                Parking parkNum = item.getParkList().get(0);
                //到期时间以秒为单位
                long time = parkNum.getCardExpiration();
                //已经过期
                if (((time + 60 * 60 * 8) / (24 * 60 * 60)) < (System.currentTimeMillis() / (86400000))) {

                    // Reached when the expiry, shifted by 28800 s and cut to whole days, falls on
                    // an earlier day than now in milliseconds divided by 86400000. For example,
                    // expiry 172800 s gives (172800 + 28800) / 86400 = 2, so it counts as expired
                    // once today's day index is 3 or more.
                    helper.setVisible(R.id.tv_expire_tip, true);
                    helper.setText(R.id.tv_expire_tip, "\u5df2\u8fc7\u671f");
                    //快要到期的
                } else if (time < (System.currentTimeMillis() / (1000)) + (60 * 60 * 24 * 5)) {
                    // Reached when the car is not expired by day but expires less than 432000 s
                    // (five days) from now. The tip shows the expiry date, from seconds times
                    // 1000, followed by a fixed suffix on a new line.
                    helper.setVisible(R.id.tv_expire_tip, true);
                    String str = AppUtils.getDayTime(time * 1000) + "\n\u5230\u671f";

                    helper.setText(R.id.tv_expire_tip, str);
                }
                //正常状态
                else {
                    // More than five days remain, so no tip is shown.
                    helper.setVisible(R.id.tv_expire_tip, false);
                }
                helper.setText(R.id.car, item.getCarNum());
                helper.setOnClickListener(R.id.car, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(MyCarActivity.this, CarDetailsActivity.class);
                        // The detail screen receives only the plate, under key car_num.
                        intent.putExtra("car_num", item.getCarNum());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.car_mycar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_my_car);
        queue = Volley.newRequestQueue(this);
        // A cached list from an earlier fetch is shown right away; without one, the empty list
        // binds.
        if (User.getUser().getCarlist() != null) {
            carNumList = User.getUser().getCarlist();
        }
        initViews();
        // Must be set before getCars, which shows it at once.
        mLoading = (Loading) getView(R.id.loading_page);
        getCars();
    }
}
