/*
 * Lets the user pick one of their cars and a parking lot for that car, then requests a pay order
 * for monthly or temporary payment and hands it to PayDetailsActivity. State is the chosen plate
 * mCarNum, that car's parkings and the chosen parkId. onCreate defaults all three to the first car
 * and its first parking, and the chooser overlay updates them. showDialog builds a slide-up list
 * overlay in content_group for either cars or parkings, and dismissDialog animates it away. When
 * the details screen returns RESULT_OK, this screen passes RESULT_OK on and closes.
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
import com.taldabex.car.common.adapter.CommonAdapter;
import com.taldabex.car.common.adapter.ViewHolder;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.net.Bean.CarNum;
import com.taldabex.car.net.Bean.Parking;
import com.taldabex.car.net.Bean.PayOrder;
import com.taldabex.car.net.Request.GetPayDetailsReq;

import java.io.Serializable;
import java.util.List;

public class PayActivity extends BaseActivity {

    /**
     * Pay kinds sent to the server as the request type and passed on as the type extra.
     * PayDetailsActivity and PaySuccessActivity compare against these values.
     */
    public interface TYPE {
        int MONTH_PAY = 1;
        int TEMP_PAY = 2;
        int PAY_FOR = 3;
    }

    private TextView car;
    private List<CarNum> carNumList;
    private String mCarNum;
    private String parkId;
    private List<Parking> parkings;
    /**
     * chooseCarBg is the whole inflated overlay and chooseCarView is its sliding panel; both are
     * null until showDialog runs.
     */
    private View chooseCarBg, chooseCarView;
    private View mLoadingPage;

    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.car_pay);
    }

    /**
     * Sends parkId, mCarNum, the user id and type. On success the parsed PayOrder goes, with type
     * and plate, to PayDetailsActivity under request code 0, which onActivityResult watches. On
     * error or failure only the loading page is hidden.
     */
    public void createPay(final int type) {
        mLoadingPage.setVisibility(View.VISIBLE);
        new GetPayDetailsReq(parkId, mCarNum, User.getUser().getUserId(), type).exec(queue, new QDResListener() {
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
                QDRes res = QDRes.fromJson(response, PayOrder.class);
                Intent intent = new Intent(PayActivity.this, PayDetailsActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("order", (Serializable) res.getData());
                intent.putExtra("car_num", mCarNum);
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Overload taking a View so it can serve as a click handler. It needs an overlay that is
     * already shown.
     */
    public void dismissDialog(View v) {
        dismissDialog();
    }

    public void initViews() {
        mLoadingPage = getView(R.id.loading_page);
        car = (TextView) getView(R.id.park_cars);
        // Requires a non-empty car list; the first car is the default choice.
        mCarNum = carNumList.get(0).getCarNum();
        car.setText(mCarNum);
        // With a single car the chooser never opens, so the drawable hint beside the plate is
        // removed.
        if (carNumList.size() < 2) {
            car.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PayDetailsActivity returns RESULT_OK only after PaySuccessActivity was closed with
        // RESULT_OK. This screen relays that result and closes.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            PayActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_pay);
        // Reads the user's cars and defaults to the first car's first parking, so both lists must
        // be non-empty.
        carNumList = User.getUser().getCarlist();
        parkings = carNumList.get(0).getParkList();
        parkId = parkings.get(0).getParkId();
        initViews();
        // Only createPay uses the queue, so creating it after initViews is enough.
        queue = Volley.newRequestQueue(this);
    }

    public void showDialog(View v) {
        //显示dialog视图
        ViewGroup parent = (ViewGroup) findViewById(R.id.content_group);
        // A previous overlay is removed first, so each call leaves exactly one fresh overlay in
        // content_group.
        if (chooseCarBg != null) {
            parent.removeView(chooseCarBg);
        }
        chooseCarBg = LayoutInflater.from(this).inflate(R.layout.car_dialog_select_item, null);
        chooseCarView = chooseCarBg.findViewById(R.id.choose_item_view);
        parent.addView(chooseCarBg);
        ListView listView = (ListView) chooseCarBg.findViewById(R.id.item_list);
        if (v.getId() == R.id.park_cars) {
            ((TextView) chooseCarBg.findViewById(R.id.select_tip)).setText(R.string.car_choose_car);
            // Rows come from the user's current list while the click handler indexes carNumList.
            // Both must hold the same cars in the same order.
            listView.setAdapter(new CommonAdapter<CarNum>(PayActivity.this, User.getUser().getCarlist(), R.layout.car_item_normal) {
                @Override
                public void convert(final ViewHolder helper, CarNum item) {
                    helper.setText(R.id.item_name, item.getCarNum());
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismissDialog();
                    // Choosing a car resets the parking choice to that car's first parking.
                    mCarNum = carNumList.get(position).getCarNum();
                    car.setText(mCarNum);
                    parkings = carNumList.get(position).getParkList();
                    parkId = parkings.get(0).getParkId();
                }
            });
        } else {
            ((TextView) chooseCarBg.findViewById(R.id.select_tip)).setText(R.string.car_select_parking_tip);
            // Lists the parkings of the currently chosen car.
            listView.setAdapter(new CommonAdapter<Parking>(PayActivity.this, parkings, R.layout.car_item_normal) {
                @Override
                public void convert(final ViewHolder helper, Parking item) {
                    helper.setText(R.id.item_name, item.getParkName());
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismissDialog();
                    // Choosing a parking immediately requests a monthly pay order for it.
                    parkId = parkings.get(position).getParkId();
                    createPay(TYPE.MONTH_PAY);
                }
            });
        }
        //显示动画
        chooseCarBg.setVisibility(View.VISIBLE);
        // The backdrop fades in while the panel slides up from the bottom.
        Animation alphaAnim = AnimationUtils.loadAnimation(PayActivity.this, R.anim.car_alpha_up);
        chooseCarBg.findViewById(R.id.choose_item_bg).setAnimation(alphaAnim);
        Animation transAnim = AnimationUtils.loadAnimation(PayActivity.this, R.anim.car_from_bottom_to_top);
        chooseCarView.startAnimation(transAnim);
    }

    /**
     * 选择车辆或月缴
     */
    public void showSelectListDialog(View v) {
        // The car chooser opens only when there is more than one car; with one car the tap does
        // nothing.
        if (v.getId() == R.id.park_cars && User.getUser().getCarlist().size() > 1) {
            showDialog(v);
        } else if (v.getId() == R.id.month_pay) {
            // With a single parking no choice is needed, so the monthly order is requested for the
            // current parkId.
            if (parkings.size() > 1) {
                showDialog(v);
            } else {
                createPay(TYPE.MONTH_PAY);
            }
        }
    }

    /**
     * 临缴
     */
    public void tempPay(View v) {
        // Uses the current car and parkId as they stand.
        createPay(TYPE.TEMP_PAY);
    }

    public void dismissDialog() {
        //隐藏动画
        Animation transAnim = AnimationUtils.loadAnimation(PayActivity.this, R.anim.car_from_top_to_bottom);
        // The overlay is hidden only after the slide-down finishes, so the panel stays visible
        // while it animates out.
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
        Animation alphaAnim = AnimationUtils.loadAnimation(PayActivity.this, R.anim.car_alpha_down);
        // Requires chooseCarBg from an earlier showDialog call; the backdrop fades out alongside
        // the panel.
        chooseCarBg.findViewById(R.id.choose_item_bg).setAnimation(alphaAnim);
        chooseCarView.startAnimation(transAnim);
    }
}
