/*
 * Shows one swipeable page per parking lot for the current user and routes to the reservation,
 * payment, invitation, lock, history and help screens. A load runs getParkings and then getCars on
 * one Volley queue. Every request that finishes on that queue reaches onRequestFinished, which,
 * once the cars request has reported, derives user validity from both results and rebuilds the
 * pages with refreshViews. The parking list and validity flag are shared state read by the
 * navigation handlers, and most handlers first send a log request with a fixed action index. A
 * handler-posted runnable rewrites booking times every minute; each reload and onStop cancel it.
 */
package com.taldabex.car.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.common.adapter.CommonAdapter;
import com.taldabex.car.common.adapter.ViewHolder;
import com.taldabex.car.common.adapter.ViewPageAdapter;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.common.view.Loading;
import com.taldabex.car.net.Bean.CarNum;
import com.taldabex.car.net.Bean.Cars;
import com.taldabex.car.net.Bean.Parking;
import com.taldabex.car.net.Bean.Parkings;
import com.taldabex.car.net.Bean.ReserveList;
import com.taldabex.car.net.Request.GetCarsReq;
import com.taldabex.car.net.Request.GetParkingReq;
import com.taldabex.car.net.Request.GetReserveListReq;
import com.taldabex.car.net.Request.LogReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own pull-to-refresh, pager page-change and request-finished listener, so all three
 * callback paths change the same fields.
 */
public class CarMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener, RequestQueue.RequestFinishedListener {


    /**
     * Reused by every navigation handler, each of which replaces it before starting an activity.
     */
    private Intent intent;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True only during a pull-to-refresh load, so getData skips the full-screen loading view while
     * the swipe spinner already shows; onRequestFinished clears it.
     */
    private boolean isRefreshing = false;
    private LinearLayout viewPagerIndicator;
    private ViewPager viewPager;
    /**
     * Pages of the pager, one per parking; the adapter wraps this same list, so clearing or adding
     * entries and then calling notifyDataSetChanged changes what the pager shows.
     */
    private List<View> views = new ArrayList<>();
    private ViewPageAdapter viewPageAdapter = new ViewPageAdapter(views);


    /**
     * Indicator dots in page order; filled only when there is more than one parking.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Stays null until the first successful parking response; a failed reload keeps the previous
     * list.
     */
    private List<Parking> parkings;
    private Loading mLoadingProgress;
    /**
     * Set false when the car list comes back empty or the parking list is null or empty after a
     * load; reset to true before user-triggered reloads. Handlers check it before navigating.
     */
    private boolean isUserValid = true;
    private Integer count = 2;
    /**
     * One-shot flag: any outcome of the cars request sets it, and onRequestFinished clears it when
     * it rebuilds the page.
     */
    private boolean carsHandled = false;
    Handler handler = new Handler();
    /**
     * Reposts itself every 60,000 ms, so once posted it keeps running until removeCallbacks is
     * called on the handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshBookTime();
            handler.postDelayed(this, 1000 * 60);
        }
    };

    @Override
    public void setRightCornerText() {
        mRightCornerTv.setText(R.string.car_mycar);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_main);
        // Stores the project ids from the launching intent on the shared User, from which
        // getParkings later reads the current project id.
        User.getUser().setProjectId(getIntent().getStringExtra("currentProjectId"));
        User.getUser().setProjectIds(getIntent().getStringArrayListExtra("bingRoomProjectIds"));
        goNative();
    }

    private void goNative() {
        initViews();
        // The queue and its finished listener must exist before getData, or the first load would
        // never reach onRequestFinished.
        queue = Volley.newRequestQueue(this);
        intent = new Intent(this, MyCarActivity.class);
        queue.addRequestFinishedListener(this);
        getData();
    }

    private void gotoWebLoadActivity() {
        startActivity(new Intent(this, CarParkingLoadActivity.class));
        finish();
    }

    private void toLog(int index) {
        // The pager position indexes parkings directly because refreshViews builds exactly one
        // page per parking, in list order.
        String parkId = parkings != null && parkings.size() > 0 ? parkings.get(viewPager.getCurrentItem()).getParkId() : null;
        // Log results are ignored; a failed log never blocks the navigation that follows.
        new LogReq(index, parkId).exec(queue, new QDResListener() {
            @Override
            public void OnError() {

            }

            @Override
            public void OnFailure(int errorNo, String strMsg) {

            }

            @Override
            public void OnSuccess(String response) {

            }
        });
    }

    @Override
    public void details(View view) {
        intent = new Intent(this, MyCarActivity.class);
        startActivity(intent);
    }

    public void getCars() {
        // Runs only after the parking request has answered, so onRequestFinished sees the newest
        // parkings when it judges validity.
        new GetCarsReq(User.getUser().getUserId(), User.getUser().getPhoneNumber()).exec(queue, new QDResListener() {
            @Override
            public void OnError() {
                carsHandled = true;
            }

            @Override
            public void OnFailure(int errorNo, String strMsg) {
                carsHandled = true;
            }

            @Override
            public void OnSuccess(String strResult) {
                carsHandled = true;
                QDRes<Cars> res = QDRes.fromJson(strResult, Cars.class);
                // An empty or missing list marks the user invalid; a non-empty one does not set
                // the flag back to true, which only onRefresh and onActivityResult do.
                if (res.getData().getList() == null || res.getData().getList().size() == 0) {
                    isUserValid = false;
                }
                User.getUser().setCarlist(res.getData().getList());

            }
        });
    }


    public void getData() {
        // Cancels the minute timer so it does not rewrite pages that are about to be rebuilt;
        // onRequestFinished posts it again for a valid user.
        handler.removeCallbacks(runnable);
        if (!isRefreshing)
            mLoadingProgress.setVisibility(View.VISIBLE);
        getParkings();
    }

    public void getParkings() {
        // Failure and error fall through to getCars, so a load always ends with the cars request
        // and a page rebuild.
        new GetParkingReq(User.getUser().getUserId(), User.getUser().getPhoneNumber(), User.getUser().getProjectId()).exec(queue, new QDResListener() {
            @Override
            public void OnError() {
                // getCars is still called on error, so that the cars request finishes and
                // onRequestFinished rebuilds the page. parkings keeps its previous value.
                getCars();
            }

            @Override
            public void OnFailure(int errorNo, String strMsg) {
                getCars();
            }

            @Override
            public void OnSuccess(String strResult) {
                mLoadingProgress.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                QDRes<Parkings> res = QDRes.fromJson(strResult, Parkings.class);
                // Replaces the shared list that refreshViews, refreshBookTime and the handlers
                // read.
                parkings = res.getData().getList();
                getCars();
            }
        });

    }


    public void initViews() {
        mLoadingProgress = getView(R.id.loading_page);
        swipeRefreshLayout = getView(R.id.main_refresh);
        // Pull-to-refresh enters through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        viewPager = getView(R.id.parking_pager);
        viewPager.setAdapter(viewPageAdapter);
        viewPagerIndicator = getView(R.id.viewpagerIndicator);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With a single page no dots exist, so there is nothing to highlight.
        if (imageViews.size() > 1) {
            for (int i = 0; i < imageViews.size(); i++) {
                if (i == position) {
                    imageViews.get(i).setImageResource(R.drawable.car_paging_p);
                } else {
                    imageViews.get(i).setImageResource(R.drawable.car_paging_n);
                }

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh() {
        // Marks the load as a swipe refresh and clears validity so a user who has just added a car
        // can become valid again.
        isRefreshing = true;
        isUserValid = true;
        getData();
    }

    public void invalidUser() {
        showDialog(getString(R.string.car_invalid_user_tip));

    }

    /**
     * Opens the reservation list when the user already has reservations, otherwise the
     * new-reservation screen.
     */
    public void toReserve(View view) {
        toLog(1);
        if (!isUserValid) {
            invalidUser();
            return;
        }
        if (parkings == null)
            return;
        mLoadingProgress.setVisibility(View.VISIBLE);
        new GetReserveListReq(User.getUser().getUserId()).exec(queue, new QDResListener() {
            @Override
            public void OnError() {
                mLoadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void OnFailure(int errorNo, String strMsg) {
                mLoadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void OnSuccess(String strResult) {
                mLoadingProgress.setVisibility(View.GONE);
                QDRes<ReserveList> res = QDRes.fromJson(strResult, ReserveList.class);
                // A null data object or an empty list both count as having no reservations.
                if (res.getData() != null && res.getData().getList() != null && res.getData().getList().size() != 0) {
                    intent = new Intent(CarMainActivity.this, ReserveListActivity.class);
                } else {
                    intent = new Intent(CarMainActivity.this, ReserveActivity.class);
                }
                // Uses the parking on the page currently shown.
                Parking p = parkings.get(viewPager.getCurrentItem());
                intent.putExtra("parking", p);
                intent.putExtra("parking_list", (Serializable) parkings);
                intent.putExtra("reserve_list", (Serializable) (res.getData() != null ? res.getData().getList() : null));

                // Request code 0 makes a RESULT_OK return trigger a full reload in
                // onActivityResult.
                startActivityForResult(intent, 0);
            }
        });


    }

    public void toPay(View view) {
        toLog(2);
        if (!isUserValid) {
            invalidUser();
            return;
        }
        // Returns silently until the cars request has stored a car list.
        if (User.getUser().getCarlist() == null)
            return;
        intent = new Intent(this, PayActivity.class);
        startActivityForResult(intent, 0);

    }

    public void toInvite(View view) {
        toLog(3);
        // Invalid users still open the invite screen, with type 0 and no parking extras; a valid
        // user with parkings sends them and type 1.
        if (isUserValid && parkings == null)
            return;
        int type = 0;
        intent = new Intent(this, InviteActivity.class);
        if (!isUserValid) {
            type = 0;
        } else {
            intent.putExtra("parkings", (Serializable) parkings);
            intent.putExtra("current_parking", parkings.get(viewPager.getCurrentItem()));
            type = 1;
        }
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shared by reserve, pay and pay-for, which all start with request code 0.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            isUserValid = true;
            getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the minute timer only when pages can exist, since refreshBookTime iterates
        // parkings.
        if (parkings != null) {
            refreshBookTime();
            handler.postDelayed(runnable, 1000 * 60);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the timer while the activity is not visible; onResume restarts it.
        handler.removeCallbacks(runnable);
    }

    public void toLock(View view) {
        toLog(5);
        if (!isUserValid) {
            invalidUser();
            return;
        }
        if (parkings == null)
            return;
        intent = new Intent(this, LockActivity.class);
        intent.putExtra("parking_list", (Serializable) parkings);
        intent.putExtra("parking", parkings.get(viewPager.getCurrentItem()));
        startActivity(intent);
    }

    public void toHistory(View view) {
        toLog(6);
        intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);
    }

    public void toPayFor(View view) {
        toLog(4);
        intent = new Intent(this, PayforActivity.class);
        if (parkings != null && parkings.size() > 0) {
            intent.putExtra("park_id", parkings.get(viewPager.getCurrentItem()).getParkId());
        } else {
            intent.putExtra("park_id", "");
        }
        startActivityForResult(intent, 0);
    }

    /**
     * This fires for every request that finishes on this queue, including log and reservation
     * requests. The page is rebuilt only when the cars request of a load has been handled.
     */
    @Override
    public void onRequestFinished(Request request) {
        synchronized (count) {
            if (carsHandled) {
                carsHandled = false;
                // Validity survives only if it was already true and at least one parking exists;
                // for example an empty car list, or zero parkings, both yield false.
                isUserValid = !isUserValid || parkings == null || parkings.size() <= 0 ? false : true;
                mLoadingProgress.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
                count = 2;
                // Must follow the validity update, because refreshViews picks the invalid-user tip
                // or the pages from it.
                refreshViews();
                // The timer runs only when pages were built, since invalid users have none.
                if (isUserValid)
                    handler.postDelayed(runnable, 1000 * 60);
            }
        }
    }

    public void refreshBookTime() {
        // Bounded by both sizes so a parking list that changed since the last rebuild cannot index
        // past the pages.
        for (int i = 0; i < parkings.size() && i < views.size(); i++) {
            // Only status 1 pages are refreshed; status 0 uses the offline layout.
            if (parkings.get(i).getParkStatus() == 1) {
                TextView tvBookTime = views.get(i).findViewById(R.id.park_time);
                tvBookTime.setText(getString(R.string.car_order_time, AppUtils.getBookTime(parkings.get(i).getBookTime())));
            }
        }
        // Lets the pager redraw pages whose text changed.
        viewPageAdapter.notifyDataSetChanged();
    }

    public void refreshViews() {
        // Drops all old pages and dots first so a rebuild never duplicates them.
        views.clear();
        imageViews.clear();
        viewPagerIndicator.removeAllViews();
        viewPageAdapter.notifyDataSetChanged();

        if (!isUserValid) {
            viewPager.setVisibility(View.GONE);
            findViewById(R.id.invalid_user_tip).setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            findViewById(R.id.invalid_user_tip).setVisibility(View.GONE);

            for (int i = 0; i < parkings.size(); i++) {
                Parking parking = parkings.get(i);
                View view;
                // Status 0 gets the offline layout with only the name and a default error text.
                if (parking.getParkStatus() == 0) {
                    view = LayoutInflater.from(this).inflate(R.layout.car_fragment_parking_offline, null);
                    TextView mParkName = view.findViewById(R.id.tv_park_name);
                    mParkName.setText(parking.getParkName());
                    TextView mError = view.findViewById(R.id.tv_error);
                    mError.setText(R.string.car_error_default);

                } else {
                    view = LayoutInflater.from(this).inflate(R.layout.car_fragment_parking, null);
                    TextView primary = view.findViewById(R.id.park_primary);
                    TextView second = view.findViewById(R.id.park_second);
                    TextView space = view.findViewById(R.id.park_space);
                    TextView time = view.findViewById(R.id.park_time);
                    TextView endTime = view.findViewById(R.id.end_time);
                    final ListView listView = view.findViewById(R.id.parked_car_list);
                    // With one parked car its plate becomes the headline and the park name moves
                    // to the second line; with several, the plates go into a list instead.
                    if (parking.getParkedCarList().size() > 0) {
                        if (parking.getParkedCarList().size() == 1) {
                            primary.setText(parking.getParkedCarList().get(0).getCarNum());
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            listView.setAdapter(new CommonAdapter<CarNum>(CarMainActivity.this, parking.getParkedCarList(), R.layout.car_item_parked_car) {
                                @Override
                                public void convert(ViewHolder holder, CarNum carNum) {
                                    holder.setText(R.id.item_name, carNum.getCarNum());
                                }
                            });
                            // Disables pull-to-refresh while a finger is on the list so scrolling
                            // it does not trigger a reload; ACTION_UP enables it again.
                            listView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        swipeRefreshLayout.setEnabled(true);
                                    } else {
                                        swipeRefreshLayout.setEnabled(false);
                                    }
                                    return false;
                                }
                            });
                        }

                        second.setVisibility(View.VISIBLE);
                        second.setText(getString(R.string.car_parking_name, parking.getParkName()));
                    } else {
                        // With no parked cars the park name is the headline.
                        primary.setText(parking.getParkName());
                        second.setVisibility(View.GONE);
                    }
                    ImageView bg = view.findViewById(R.id.park_space_bg);
                    int tempStopNum = parking.getTempStopNum();
                    space.setText(String.valueOf(tempStopNum));
                    // The background is picked by the digit count of the free-space number: 7 uses
                    // parking1, 42 parking2, 350 car_, 1200 parking4; a negative number sets none.
                    if (tempStopNum >= 0 && tempStopNum < 10) {
                        bg.setBackgroundResource(R.drawable.car_parking1);
                    } else if (tempStopNum >= 10 && tempStopNum < 100) {
                        bg.setBackgroundResource(R.drawable.car_parking2);
                    } else if (tempStopNum >= 100 && tempStopNum < 1000) {
                        bg.setBackgroundResource(R.drawable.car_);
                    } else if (tempStopNum >= 1000) {
                        bg.setBackgroundResource(R.drawable.car_parking4);
                    }
                    time.setText(getString(R.string.car_order_time, AppUtils.getBookTime(parking.getBookTime())));
                    // -1 means no card expiration, handled by the final else.
                    if (parking.getCardExpiration() != -1) {
                        // Compares day numbers: the expiration in seconds becomes hours, shifted
                        // by 8 hours, then days, against today's day count. For example 864000 s
                        // gives (240 + 8) / 24 = 10, so with now at 950400 s (day 11) the card
                        // shows as expired.
                        if ((parking.getCardExpiration() / 60 / 60 + 8) / 24 < (System.currentTimeMillis() / 1000 / 24 / 60 / 60)) {
                            endTime.setText(R.string.car_end_time1);//月卡过期
                        } else if (parking.getCardExpiration() < (System.currentTimeMillis() / 1000 + 5 * 24 * 60 * 60)) {   //大于五天隐藏
                            endTime.setText(getString(R.string.car_end_time, AppUtils.getDate(parking.getCardExpiration() * 1000)));
                        } else {
                            // More than five days away, the notice is hidden and the normal
                            // background is used.
                            endTime.setVisibility(View.GONE);
                            view.findViewById(R.id.back_ground).setBackgroundResource(R.drawable.car_background);
                        }
                    } else {
                        endTime.setVisibility(View.GONE);
                        view.findViewById(R.id.back_ground).setBackgroundResource(R.drawable.car_background);
                    }

                    // Tapping the expiration notice opens the user's car details.
                    endTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            details(null);
                        }
                    });


                }
                views.add(view);

            }
            viewPageAdapter.notifyDataSetChanged();
            // Dots are added only for two or more pages, each with a 10 px end margin, and the
            // first starts highlighted because the pager shows the first page after a rebuild.
            if (parkings.size() > 1) {
                for (int i = 0; i < parkings.size(); i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(R.drawable.car_paging_n);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMarginEnd(10);
                    viewPagerIndicator.addView(imageView, layoutParams);
                    imageViews.add(imageView);
                }
                imageViews.get(0).setImageResource(R.drawable.car_paging_p);
            }
        }
    }

    public void toHelp(View view) {
        intent = new Intent(this, CarWebActivity.class);
        // The help page address is built from the shared server base URL.
        intent.putExtra("url", QDParking.getServerUrl() + "help.html");
        intent.putExtra("car_title", getString(R.string.car_help));
        startActivity(intent);
    }

}
