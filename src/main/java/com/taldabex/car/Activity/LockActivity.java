/*
 * Lets the user lock a car in a parking lot for a chosen time window, and lists the user's locked
 * cars so they can be unlocked. Two inflated pages sit in a pager that cannot be swiped: page 0
 * holds the parking, car and time pickers and sends the lock request, and page 1 holds the
 * locked-car list. onCreate reads the parking list and the current parking from the intent, works
 * out that parking's cars, and creates the request queue. It then runs initViews before
 * getLockedCars, because the request callbacks use the views. Start and end times are kept as
 * epoch seconds in shared fields, and the selection overlays are added to content_group and
 * animated in and out.
 */
package com.taldabex.car.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.adapter.CommonAdapter;
import com.taldabex.car.common.adapter.ViewHolder;
import com.taldabex.car.common.adapter.ViewPageAdapter;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.common.view.CustomViewPager;
import com.taldabex.car.net.Bean.CarNum;
import com.taldabex.car.net.Bean.LockedCar;
import com.taldabex.car.net.Bean.LockedCarList;
import com.taldabex.car.net.Bean.Parking;
import com.taldabex.car.net.Request.GetLockedCarsReq;
import com.taldabex.car.net.Request.LockCarReq;
import com.taldabex.car.net.Request.UnlockCarReq;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LockActivity extends BaseActivity {
    /**
     * Both pickers stay null until the first showTimeSelectDialog call, and selectTime reads them,
     * so it relies on that overlay having been shown.
     */
    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Shown when each request starts and hidden in each of its three callbacks.
     */
    private View loadingPage;
    private CustomViewPager viewPager;
    private TextView toFragmentOneTv;
    private TextView toFragmentTwoTv;
    private TextView mTvParking;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private TextView mCar;
    private View chooseBg;
    private View chooseView;

    private View chooseTimeBg;
    private View chooseTimeView;

    /**
     * Car number sent with the lock request; updateView and the car list set it.
     */
    private String mCarNum;

    private ListView lockedCarsLv;
    private CommonAdapter<LockedCar> commonAdapter;

    /**
     * Filled by getLockedCars and also backing commonAdapter, so removing an entry in unlockCar
     * followed by a notify updates the list on screen.
     */
    private List<LockedCar> lockedCars;

    private Parking parking;
    private List<Parking> parkingList;

    private List<CarNum> carInParking;

    /**
     * Epoch seconds; 0 means not yet chosen, which lockCar rejects. mEndTime is only set by
     * selectTime.
     */
    private long mStartTime;
    private long mEndTime;

    /**
     * The adapter holds this same list, so initViews fills it and then calls notifyDataSetChanged.
     */
    private List<View> pagerViews = new ArrayList<>();
    private ViewPageAdapter viewPageAdapter = new ViewPageAdapter(pagerViews);
    private Dialog dialog = null;
    /**
     * Set from the clicked view's id in showTimeSelectDialog, and tells selectTime which field and
     * label to update.
     */
    private boolean isStartTimePicker = true;

    /**
     * 通过Viewgroup找到其中的numberpicker
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Searches depth-first, but only inside LinearLayout children. As soon as a nested
        // LinearLayout yields any pickers, that nested list is returned, and pickers already
        // collected at this level are dropped. A null group gives an empty list.
        List<NumberPicker> npList=new ArrayList<NumberPicker>();
        View child=null;
        if(null!=viewGroup){
            for(int i=0;i<viewGroup.getChildCount();i++){
                child=viewGroup.getChildAt(i);
                if(child instanceof NumberPicker){
                    npList.add((NumberPicker)child);
                }
                else if(child instanceof LinearLayout){
                    List<NumberPicker> result=findNumberPicker((ViewGroup)child);
                    if(result.size()>0){
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private void initTime() {
        long nowTime =  System.currentTimeMillis();
        mStartTimeTv.setText( AppUtils.getTime(nowTime));
        // Stored in seconds to match mEndTime and the requests; for example, 1700000000123 ms
        // becomes 1700000000.
        mStartTime = nowTime / 1000L;
    }

    public void invalidClick(View view) {

    }

    private void resizePicker(ViewGroup tp) {
        List<NumberPicker> npList=findNumberPicker(tp);
        for(NumberPicker np:npList){
            // Each picker gets a new params object with wrap_content size and 5-pixel left and
            // right margins.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = 5;
            layoutParams.setMargins(margin,0,margin,0);
            np.setLayoutParams(layoutParams);
        }
    }

    private void updateView() {
        mTvParking.setText(parking.getParkName());
        // Requires at least one car for the current parking, because get(0) on an empty list
        // throws; the first car becomes the default selection.
        mCarNum = carInParking.get(0).getCarNum();
        mCar.setText(mCarNum);

        // The dropdown icon shows only when there are two or more cars, which matches
        // showCarListDialog opening only for more than one.
        if(carInParking.size() < 2) {
            mCar.setCompoundDrawables(null,null,null,null);
        }
        else {
            Drawable drawable= getResources().getDrawable(R.drawable.car_icon_combobox);
//            设置边界
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables draws with the drawable's existing bounds, unlike the
            // intrinsic-bounds variant, so the bounds must be set first.
            mCar.setCompoundDrawables(null,null,drawable,null);
        }

    }

    public void dismissDialog(View view) {
        dismissDialog();
    }

    public void dismissTimeDialog(View view) {
        dismissTimeDialog();
    }

    public void dismissTimeDialog() {
        // The background is hidden only when the slide-down ends, so the slide stays visible; the
        // overlay stays attached for reuse.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.car_from_top_to_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chooseTimeBg.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The background fades at the same time as the panel slides.
        chooseTimeBg.findViewById(R.id.choose_item_bg).setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_down));
        chooseTimeView.startAnimation(animation);

    }

    public void dismissDialog() {
        // Same pattern as dismissTimeDialog. chooseBg stays attached after hiding until the next
        // showSelectDialog removes it.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.car_from_top_to_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                    chooseBg.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        chooseBg.findViewById(R.id.choose_item_bg).setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_down));
        chooseView.startAnimation(animation);
    }

    public void getLockedCars() {
        loadingPage.setVisibility(View.VISIBLE);
        GetLockedCarsReq getLockedCarsReq = new GetLockedCarsReq(User.getUser().getUserId());
        getLockedCarsReq.exec(queue, new QDResListener() {
            @Override
            public void OnError() {
            loadingPage.setVisibility(View.GONE);

            }

            @Override
            public void OnFailure(int i, String s) {
            loadingPage.setVisibility(View.GONE);
            }

            @Override
            public void OnSuccess(String res) {
                loadingPage.setVisibility(View.GONE);
                QDRes<LockedCarList> qdRes = QDRes.fromJson(res, LockedCarList.class);
                // Reads getData() without a null check, so a success body without data would throw
                // here.
                lockedCars = qdRes.getData().getList();
                // With at least one locked car, the screen switches to the unlock page and the
                // adapter is built. With none, it stays on the lock page and commonAdapter keeps
                // its old value, which is null on the first load.
                if(lockedCars != null && lockedCars.size() > 0) {
                    toUnlockCar();
                    commonAdapter = new CommonAdapter<LockedCar>(LockActivity.this, lockedCars, R.layout.car_item_locked_car) {
                        @Override
                        public void convert(ViewHolder holder, final LockedCar lockedCar) {
                            holder.setText(R.id.park_car,lockedCar.getParkName() + "-" + lockedCar.getCarNum());
                            // The server times are in seconds and are multiplied by 1000, because
                            // AppUtils.getTime takes milliseconds, as initTime shows.
                            holder.setText(R.id.start_time,getString(R.string.car_start_time) + ": " + AppUtils.getTime(lockedCar.getStartTime() * 1000L));
                            holder.setText(R.id.end_time,getString(R.string.car_end_time2) + ": " + AppUtils.getTime(lockedCar.getEndTime() * 1000L));

                            holder.setOnClickListener(R.id.unlock, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sureToUnlockCar(lockedCar);
                                }
                            });
                        }
                    };
                    lockedCarsLv.setAdapter(commonAdapter);
                }
            }
        });
    }


    public void initViews() {
        loadingPage = getView(R.id.loading_page);
        viewPager = (CustomViewPager) getView(R.id.viewpager);
        // Swiping is off, so pages change only through toLockCar and toUnlockCar.
        viewPager.setScrollable(false);
        viewPager.setAdapter(viewPageAdapter);
        toFragmentOneTv = (TextView) getView(R.id.fragment1);
        toFragmentTwoTv = (TextView) getView(R.id.fragment2);

        View fragmentOne = LayoutInflater.from(this).inflate(R.layout.car_fragment_lock_car,null);
        mCar = (TextView) fragmentOne.findViewById(R.id.park_cars);
        mTvParking = (TextView) fragmentOne.findViewById(R.id.park_name);
        // With fewer than two parkings, the dropdown icon is removed, which matches
        // showParkingListDialog refusing to open.
        if(parkingList.size() < 2) {
            mTvParking.setCompoundDrawables(null,null,null,null);
        }
        // Needs mCar, mTvParking, parking and carInParking to be set, which is why onCreate
        // computes carInParking before calling this.
        updateView();
        mStartTimeTv = (TextView) fragmentOne.findViewById(R.id.start_time);
        mEndTimeTv = (TextView) fragmentOne.findViewById(R.id.end_time);
        // Must run after mStartTimeTv is found, because it writes the label.
        initTime();

        View fragmentTwo = LayoutInflater.from(this).inflate(R.layout.car_fragment_unlock_car,null);
        lockedCarsLv = (ListView) fragmentTwo.findViewById(R.id.locked_car_list);


        // The add order fixes the page indices: 0 is lock and 1 is unlock, as used by
        // setCurrentItem.
        pagerViews.add(fragmentOne);
        pagerViews.add(fragmentTwo);
        viewPageAdapter.notifyDataSetChanged();
    }

    public void lockCar(View view) {
        if (mStartTime == 0L) {
            Toast.makeText(LockActivity.this, R.string.car_start_time_not_set, Toast.LENGTH_SHORT).show();
            return;
        }
        if(mEndTime == 0L) {
            Toast.makeText(LockActivity.this, R.string.car_end_time_not_set, Toast.LENGTH_SHORT).show();
            return;
        }

//        开始时间早于当前分钟时，修正为当前时间
        boolean hasMinute= (mStartTime/60L) < System.currentTimeMillis()/1000L/60L;

        if(hasMinute) {
            long newTime = System.currentTimeMillis();
            mStartTime = newTime/1000L;
            mStartTimeTv.setText(AppUtils.getTime(newTime));
        }
        //结束时间需要晚于开始时间
        if(mEndTime <= mStartTime) {
            Toast.makeText(LockActivity.this, R.string.car_end_time_error, Toast.LENGTH_SHORT).show();
            return;
        }

        loadingPage.setVisibility(View.VISIBLE);
        LockCarReq lockCarReq =new LockCarReq(User.getUser().getUserId(),mCarNum,parking.getParkId(),mStartTime,mEndTime);
        lockCarReq.exec(queue, new QDResListener() {
            @Override
            public void OnError() {
            loadingPage.setVisibility(View.GONE);

            }

            @Override
            public void OnFailure(int i, String s) {
            loadingPage.setVisibility(View.GONE);

            }

            @Override
            public void OnSuccess(String res) {
                loadingPage.setVisibility(View.GONE);
                // Request code 0 ties this launch to onActivityResult, which finishes this screen
                // when LockSuccessActivity returns RESULT_OK.
                Intent intent = new Intent(LockActivity.this,LockSuccessActivity.class);
                intent.putExtra("park_name",parking.getParkName());
                intent.putExtra("car_num",mCarNum);
                intent.putExtra("start_time",mStartTime);
                intent.putExtra("end_time",mEndTime);
                startActivityForResult(intent,0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.car_activity_lock);
        // Unchecked casts of serializable extras; both must be present, since initViews and
        // updateView use them without null checks.
        parkingList = (List<Parking>) getIntent().getSerializableExtra("parking_list");
        parking = (Parking) getIntent().getSerializableExtra("parking");
        // Must come before initViews, because updateView reads carInParking.
        carInParking = User.getUser().getCarsByParking(parking);
        // One queue serves all three requests and is created before any of them.
        queue = Volley.newRequestQueue(this);
        initViews();
        getLockedCars();
    }

    public void selectTime(View view) throws ParseException {

        int year = datePicker.getYear();
        // DatePicker months count from 0, so 1 is added for the text form.
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        // Zero-padded so the string matches the "yyyy-MM-dd HH:mm" pattern parsed below and can
        // also be shown as the label.
        String time = year + "-" + String.format("%02d",month) + "-" + String.format("%02d",day) + " " +
                String.format("%02d",hour) + ":" + String.format("%02d",minute);

        // The locale only affects symbols; parsing uses the device's default time zone, so the
        // epoch is local wall time converted to UTC.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = df.parse(time);
        long epoch = date.getTime();
        epoch/=1000L;

        // Rejects any minute before the current one; the current minute itself is accepted.
        boolean hasMinute= (epoch/60L) < System.currentTimeMillis()/1000L/60L;
        if(hasMinute){
            Toast.makeText(LockActivity.this, R.string.car_time_invalid, Toast.LENGTH_SHORT).show();
            return;
        }


        if(isStartTimePicker) {
            mStartTimeTv.setText(time);
            mStartTime = epoch;
        }
        else {
            // The end value is stored before the comparison, so a rejected end stays in mEndTime
            // and the overlay stays open; lockCar checks the same rule again.
            mEndTimeTv.setText(time);
            mEndTime = epoch;
            if(epoch <= mStartTime) {
                Toast.makeText(LockActivity.this, R.string.car_end_time_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The overlay closes only after a value is accepted.
        dismissTimeDialog();

    }

    @Override
    public void setTitle() {
        getView(R.id.fragment_change).setVisibility(View.VISIBLE);
    }

    public void showCarListDialog(View view) {
        // With a single car there is nothing to pick, so no list opens.
        if(carInParking.size() > 1)
        showSelectDialog(view);
    }

    public void showParkingListDialog(View view) {
        if(parkingList.size() > 1)
        showSelectDialog(view);
    }

    /**
     * Each call removes the previous overlay, then inflates and adds a new one to content_group.
     * chooseBg then refers to the newest overlay, which dismissDialog hides.
     */
    public void showSelectDialog(View v) {
        if (chooseBg != null) {
            ((ViewGroup)findViewById(R.id.content_group)).removeView(chooseBg);
        }
        chooseBg = LayoutInflater.from(this).inflate(R.layout.car_dialog_select_item, null);
        chooseView = chooseBg.findViewById(R.id.choose_item_view);
        ((ViewGroup)findViewById(R.id.content_group)).addView(chooseBg);
        ListView listView = (ListView) chooseBg.findViewById(R.id.item_list);
        // The clicked view's id decides which list fills the overlay; any other id leaves the list
        // empty.
        if(v.getId() == R.id.park_name) {
            TextView tvTip = (TextView) chooseBg.findViewById(R.id.select_tip);
            tvTip.setText(R.string.car_select_address_tip);
            CommonAdapter<Parking> simpleAdapter = new CommonAdapter<Parking>(LockActivity.this, parkingList, R.layout.car_item_normal) {
                @Override
                public void convert(ViewHolder holder, Parking parking) {
                    // Here parking is the convert parameter, which shadows the field, so each row
                    // shows its own parking.
                    holder.setText(R.id.item_name,parking.getParkName());
                }
            };
            listView.setAdapter(simpleAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dismissDialog();
                    // Changing the parking reloads its cars, and updateView resets the selected
                    // car to the first one.
                    parking = parkingList.get(i);
                    carInParking = User.getUser().getCarsByParking(parking);
                    updateView();
                }
            });
        }
        else if(v.getId() == R.id.park_cars) {
            TextView tvTip = (TextView) chooseBg.findViewById(R.id.select_tip);
            tvTip.setText(R.string.car_choose_car);
            CommonAdapter<CarNum> simpleAdapter = new CommonAdapter<CarNum>(LockActivity.this, carInParking, R.layout.car_item_normal) {
                @Override
                public void convert(ViewHolder holder, CarNum carNum) {
                    holder.setText(R.id.item_name,carNum.getCarNum());
                }
            };
            listView.setAdapter(simpleAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dismissDialog();
                    // Only the selection and its label change; the dropdown icon stays as
                    // updateView left it.
                    mCarNum = carInParking.get(i).getCarNum();
                    mCar.setText(mCarNum);
                }
            });
        }
        chooseBg.setVisibility(View.VISIBLE);
        chooseBg.findViewById(R.id.choose_item_bg).setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_up));
        chooseView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.car_from_bottom_to_top));
    }

    public void showTimeSelectDialog(View v) {
        isStartTimePicker = v.getId() == R.id.start_time;
        // Built once and then reused, so the pickers keep the last values between openings.
        if(chooseTimeBg == null) {
            chooseTimeBg = LayoutInflater.from(this).inflate(R.layout.car_dialog_select_time, null);
            chooseTimeView = chooseTimeBg.findViewById(R.id.choose_item_view);
            ((ViewGroup)findViewById(R.id.content_group)).addView(chooseTimeBg);
            datePicker = (DatePicker) chooseTimeBg.findViewById(R.id.date);
            timePicker = (TimePicker) chooseTimeBg.findViewById(R.id.time);
            // The minimum date is 1,000,000 ms (about 16.7 minutes) before now.
            datePicker.setMinDate(System.currentTimeMillis() - (1000 * 1000L));
            timePicker.setIs24HourView(true);
            // The pickers start one minute ahead so the first pick passes selectTime's past-minute
            // check. getYear counts from 1900, and getMonth counts from 0, as updateDate expects.
            Date nextMinute = new Date(System.currentTimeMillis() + 60 * 1000L);
            datePicker.updateDate(nextMinute.getYear() + 1900, nextMinute.getMonth(), nextMinute.getDate());
            timePicker.setCurrentHour(nextMinute.getHours());
            timePicker.setCurrentMinute(nextMinute.getMinutes());

            resizePicker(timePicker);
            resizePicker(datePicker);
        }

        chooseTimeBg.setVisibility(View.VISIBLE);
        chooseTimeBg.findViewById(R.id.choose_item_bg).setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_up));
        chooseTimeView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.car_from_bottom_to_top));
    }

    public void sureToUnlockCar(final LockedCar lockedCar) {
        // The dialog is kept in a field so the button listeners can dismiss it; each call replaces
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.car_dialog_make_sure, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.alert_dialog_content);
        textView.setText(getString(R.string.car_sure_unlock,lockedCar.getParkName(),lockedCar.getCarNum()));
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The unlock request is sent only after the user confirms.
                unlockCar(lockedCar);
            }
        });
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();
    }

    public void testData() {
        lockedCars = new ArrayList<>();
        LockedCar lockedCar = new LockedCar();
        lockedCar.setCarNum("123456");
        lockedCar.setParkName("654321");
        lockedCar.setStartTime(0L);
        lockedCar.setEndTime(0L);

        lockedCars.add(lockedCar);
        lockedCars.add(lockedCar);
        lockedCars.add(lockedCar);
    }

    public void toFragmentOne(View v) {
        toLockCar();
    }

    public void toFragmentTwo(View v) {
        toUnlockCar();
    }

    public void toLockCar() {
        viewPager.setCurrentItem(0);
        // The active tab is orange and the other uses the primary text color; toUnlockCar mirrors
        // this.
        toFragmentOneTv.setTextColor(getResources().getColor(R.color.car_textOrange));
        toFragmentTwoTv.setTextColor(getResources().getColor(R.color.car_textPrimary));
    }

    public void toUnlockCar() {
        viewPager.setCurrentItem(1);
        toFragmentOneTv.setTextColor(getResources().getColor(R.color.car_textPrimary));
        toFragmentTwoTv.setTextColor(getResources().getColor(R.color.car_textOrange));
    }

    public void unlockCar(final LockedCar lockedCar) {
        loadingPage.setVisibility(View.VISIBLE);
        // The unlock request identifies the lock only by its order id.
        UnlockCarReq unlockCarReq = new UnlockCarReq(lockedCar.getOrderId());
        unlockCarReq.exec(queue, new QDResListener() {
            @Override
            public void OnError() {
            loadingPage.setVisibility(View.GONE);

            }

            @Override
            public void OnFailure(int i, String s) {
            loadingPage.setVisibility(View.GONE);
            }

            @Override
            public void OnSuccess(String res) {
                loadingPage.setVisibility(View.GONE);
                // commonAdapter is set here, because unlocking is reached only from its rows. When
                // the last car is removed, the screen returns to the lock page.
                lockedCars.remove(lockedCar);
                commonAdapter.notifyDataSetChanged();
                showDialog(getString(R.string.car_unlock_success));
                if(lockedCars.size() == 0) {
                    toLockCar();
                }
            }
        });

    }
}
