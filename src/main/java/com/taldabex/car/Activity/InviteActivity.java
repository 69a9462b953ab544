/*
 * Lets the user choose a parking lot, a visit day and a visit reason, type a plate number, and
 * send a visitor invitation. When the intent's type is 0, the screen fetches the user's parkings
 * from the server; for any other type, it reads the current parking and the list from intent
 * extras. The day and reason buttons are tracked by view id, and dateMap and reasonMap turn that
 * id into the value sent with InviteReq, so initData must run before any button click. A
 * successful invite opens InviteSuccessActivity, and this screen finishes when that one returns
 * RESULT_OK. The parking picker is a bottom sheet that is inflated once into content_group and
 * then shown and hidden with animations.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.adapter.CommonAdapter;
import com.taldabex.car.common.adapter.ViewHolder;
import com.taldabex.car.common.net.QDBaseResListener;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.StringUtils;
import com.taldabex.car.common.view.LicenseKeyboardUtil;
import com.taldabex.car.net.Bean.Parking;
import com.taldabex.car.net.Bean.Parkings;
import com.taldabex.car.net.Request.GetAllParkingsReq;
import com.taldabex.car.net.Request.InviteReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteActivity extends BaseActivity {
    private View chooseAddressBg;
    private View chooseAddressView;
    private TextView address;
    private EditText carNum;
    /**
     * Maps a day button id to the value sent as date: today gives 1 and tomorrow gives 2.
     */
    private Map<Integer, Integer> dateMap;
    private HashMap<Integer, Integer> reasonMap;
    /**
     * Starts at 1 to match the default selectedDateRid of today; invite also reads it as the day
     * offset plus one.
     */
    private int date = 1;
    private int selectedDateRid = R.id.today;
    /**
     * Holds a REASON code and also indexes stringIds, so it must stay between 0 and 5; the default
     * 0 matches the preselected friend button.
     */
    private int reason = 0;
    private int selectedReasonRid = R.id.friend;
    private List<Parking> parkingList;
    private LicenseKeyboardUtil keyboard;
    /**
     * 0 means the parkings are fetched by getParkings; any other value means they come from the
     * intent.
     */
    private int type = 0;
    private Parking currentParking;
    /**
     * The order must follow the REASON values, because entry i is the label for code i; for
     * example DELIVER_VISIT 3 gives car_reason_deliver.
     */
    private int [] stringIds = {R.string.car_reason_friend, R.string.car_reason_house_service, R.string.car_reason_decorate,
    R.string.car_reason_deliver, R.string.car_reason_house_moving, R.string.car_reason_intermediary};
    /**
     * Sent with InviteReq; it is set from the first fetched parking, from the intent's current
     * parking, or from a picker choice.
     */
    private String parkId;
    private View mLoadingPage;

    private void getParkings() {
        // With no bound project ids, the screen closes before any request is made.
        if (User.getUser().getProjectIds() == null || User.getUser().getProjectIds().size() == 0) {
            Toast.makeText(this, R.string.car_no_bind_car, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mLoadingPage.setVisibility(View.VISIBLE);

        new GetAllParkingsReq(
                User.getUser().getPhoneNumber(),
                User.getUser().getUserId(),
                User.getUser().getProjectIdsStr()
        ).exec(queue, new QDBaseResListener(mLoadingPage) {
            @Override
            public void success(String s) {
                    QDRes qdRes = QDRes.fromJson(s, Parkings.class);

                    // The response data is cast to Parkings, and its list replaces the empty list
                    // set in onCreate.
                    parkingList = ((Parkings) qdRes.getData()).getList();

                    // An empty or missing list leaves nothing to invite to, so a dialog is shown
                    // and confirming it closes the screen.
                    if (parkingList == null || parkingList.size() == 0) {
                        String msg = "请绑定房屋或车辆后再试";
                        showDialog(msg, new Sure() {
                            @Override
                            public void sure() {
                                finish();
                            }
                        });

                        return;
                    }

                    // The first parking becomes the default, setting both the label and the parkId
                    // that invite will send.
                    address.setText(parkingList.get(0).getParkName());
                    parkId = parkingList.get(0).getParkId();

                    // With a single parking there is nothing to choose, so the compound drawables
                    // on the address are cleared; showListDialog likewise ignores lists shorter
                    // than two.
                    if (parkingList.size() < 2) {
                        address.setCompoundDrawables(null, null, null, null);
                    }

            }
        });
    }

    /**
     * Clicking the day that is already selected does nothing. Otherwise the clicked button is
     * restyled as selected, the previous one is restored, and date is looked up by the new id. The
     * id must be a key of dateMap, because the Integer is unboxed into an int.
     */
    public void changeDate(View v) {
        if (v.getId() != selectedDateRid) {
            ((TextView)v).setTextColor(getResources().getColor(R.color.car_textWhite));
            v.setBackgroundResource(R.drawable.car_button1_p);

            ((TextView) getView(selectedDateRid)).setTextColor(getResources().getColor(R.color.car_textPrimary));
            getView(selectedDateRid).setBackgroundResource(R.drawable.car_button2_n);

            selectedDateRid = v.getId();
            date = dateMap.get(selectedDateRid);
        }
    }

    /**
     * Follows the same swap as changeDate but for reasons, so the view id must be a key of
     * reasonMap.
     */
    public void changeReason(View v) {
        if (v.getId() != selectedReasonRid) {
            ((TextView)v).setTextColor(getResources().getColor(R.color.car_textWhite));
            v.setBackgroundResource(R.drawable.car_button1_p);

            ((TextView) getView(selectedReasonRid)).setTextColor(getResources().getColor(R.color.car_textPrimary));
            getView(selectedReasonRid).setBackgroundResource(R.drawable.car_button2_n);

            selectedReasonRid = v.getId();
            reason = reasonMap.get(selectedReasonRid);
        }
    }

    /**
     * A view-argument overload that the layout can bind as a click handler to close the picker.
     */
    public void dismissDialog(View v) {
        dismissDialog();
    }

    public void initData() {
        dateMap = new HashMap<>();
        dateMap.put(R.id.today, 1);
        dateMap.put(R.id.tomorrow, 2);

        reasonMap = new HashMap<>();

        reasonMap.put(R.id.friend, REASON.FRIEND_VISIT);
        reasonMap.put(R.id.house_service, REASON.HOUSEKEEP_VISIT);
        reasonMap.put(R.id.decorate, REASON.DECORATE_VISIT);
        reasonMap.put(R.id.deliver, REASON.DELIVER_VISIT);
        reasonMap.put(R.id.house_moving, REASON.HOUSE_MOVING_VISIT);
        reasonMap.put(R.id.intermediary, REASON.INTERMEDIARY_VISIT);
    }

    /**
     * Must run after setContentView and initData.
     */
    public void initViews() {
        mLoadingPage = getView(R.id.loading_page);

        address = (TextView) getView(R.id.department);
        carNum = (EditText) getView(R.id.car_num);

        // With a type other than 0, both currentParking and parkingList must be non-null intent
        // extras, or this block fails.
        if (type == 1) {
            address.setText(currentParking.getParkName());
            parkId = currentParking.getParkId();

            if (parkingList.size() < 2) {
                    address.setCompoundDrawables(null, null, null, null);
            }
        }

        carNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The plate keyboard is created on the first tap and reused on later taps through
                // showKeyboard.
                if(keyboard!=null){
                    keyboard.showKeyboard();
                }else{
                    keyboard = new LicenseKeyboardUtil(InviteActivity.this, carNum, new LicenseKeyboardUtil.InputSuccess() {
                        @Override
                        public void onSuccess(String numStr) {
                        }

                    });
                }

            }
        });
    }

    public void invite(View view) {
        final String car = carNum.getText().toString();

        // Empty text and plates that fail isValidCarNum are rejected before any request is sent.
        if (StringUtils.isEmpty(car) || !isValidCarNum(car)) {
            Toast.makeText(this, R.string.car_num_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        mLoadingPage.setVisibility(View.VISIBLE);

        // The loading page is hidden in all three callbacks so that a failed invite does not block
        // the screen.
        new InviteReq(car, date, reason, User.getUser().getUserId(), parkId).exec(queue, new QDResListener() {
            @Override
            public void OnError() {
                mLoadingPage.setVisibility(View.GONE);
            }

            @Override
            public void OnFailure(int status, String msg) {
                mLoadingPage.setVisibility(View.GONE);
            }

            @Override
            public void OnSuccess(String res) {
                mLoadingPage.setVisibility(View.GONE);

                Intent intent = new Intent(InviteActivity.this, InviteSuccessActivity.class);
                intent.putExtra("address", address.getText().toString());
                intent.putExtra("car_num", car);
                // reason indexes stringIds directly, and date 1 picks the today label while any
                // other value picks the tomorrow label.
                intent.putExtra("reason", getString(stringIds[reason]));
                intent.putExtra("date", date == 1 ? "今天" : "明天");
                // Adds (date - 1) whole days to now: date 1 adds 0, and date 2 adds 24*60*60*1000
                // = 86,400,000 ms, which fits in an int.
                intent.putExtra("valid_time", System.currentTimeMillis() + ((date - 1) * 24 * 60 * 60 * 1000));

                // Request code 0 is the one that onActivityResult checks before finishing.
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Matches, in order: one character from the province set, 使, 领 or A-Z; one letter A-Z; an
     * optional character from 警 or the province set; four letters or digits; and a last letter,
     * digit or one of 挂学警港澳. For example, 京A12345 has 7 characters and matches, while a plate with
     * lowercase letters fails.
     */
    public boolean isValidCarNum(String carNumber) {
        String regExp = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[警京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{0,1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$";

        Pattern pt = Pattern.compile(regExp);

        Matcher mc = pt.matcher(carNumber);

        return mc.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_activity_invite);

        // Defaults to 0 when the extra is absent, which takes the fetch path.
        type = getIntent().getIntExtra("type", 0);

        // The queue must exist before getParkings or invite sends a request.
        queue = Volley.newRequestQueue(this);

        initData();

        // Type 0 starts with an empty list, so showListDialog's size check is safe before the
        // response arrives.
        if (type == 0) {
            parkingList = new ArrayList<>();
        } else {
            currentParking = (Parking) getIntent().getSerializableExtra("current_parking");
            parkingList = (List<Parking>) getIntent().getSerializableExtra("parkings");
        }

        initViews();

        // Runs after initViews, because the response writes to address and mLoadingPage.
        if (type == 0) {
            getParkings();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this screen once the success screen reports RESULT_OK, so the user does not go
        // back to the filled form.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.car_invite);
    }

    /**
     * Only opens when there are at least two parkings. The first call inflates the sheet, adds it
     * to content_group and builds the adapter over parkingList; later calls reuse those views and
     * only replay the open animations.
     */
    public void showListDialog(View v) {
        if (parkingList.size() > 1) {
            if (chooseAddressBg == null) {
                chooseAddressBg = LayoutInflater.from(this).inflate(R.layout.car_dialog_select_item, null);
                chooseAddressView = chooseAddressBg.findViewById(R.id.choose_item_view);

                ViewGroup group = (ViewGroup) findViewById(R.id.content_group);

                group.addView(chooseAddressBg);
                ((TextView)chooseAddressBg.findViewById(R.id.select_tip)).setText(R.string.car_select_address_tip);


                ListView chooseItemList = (ListView) chooseAddressBg.findViewById(R.id.item_list);

                CommonAdapter<Parking> commonAdapter = new CommonAdapter<Parking>(this, parkingList, R.layout.car_item_normal) {
                    @Override
                    public void convert(ViewHolder holder, Parking p) {
                        holder.setText(R.id.item_name, p.getParkName());
                    }
                };

                chooseItemList.setAdapter(commonAdapter);

                chooseItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking an item closes the sheet and updates both the parkId sent by
                        // invite and the label shown.
                        dismissDialog();
                        parkId = parkingList.get(position).getParkId();
                        address.setText(parkingList.get(position).getParkName());
                    }
                });
            }

            // On each open, the sheet is made visible, the backdrop fades in and the panel slides
            // up.
            chooseAddressBg.setVisibility(View.VISIBLE);
            View bg = chooseAddressBg.findViewById(R.id.choose_item_bg);

            Animation bgUpAnim = AnimationUtils.loadAnimation(this, R.anim.car_alpha_up);
            bg.setAnimation(bgUpAnim);

            Animation fromBottomToTop = AnimationUtils.loadAnimation(this, R.anim.car_from_bottom_to_top);
            chooseAddressView.startAnimation(fromBottomToTop);
        }
    }

    /**
     * The sheet must already be inflated by showListDialog, because chooseAddressBg is
     * dereferenced here. It is set to GONE only when the slide-down animation ends, so the sheet
     * stays visible while it animates out.
     */
    public void dismissDialog() {
        Animation fromTopToBottom = AnimationUtils.loadAnimation(this, R.anim.car_from_top_to_bottom);
        fromTopToBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chooseAddressBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        View bg = chooseAddressBg.findViewById(R.id.choose_item_bg);
        Animation bgUpAnim = AnimationUtils.loadAnimation(this, R.anim.car_alpha_down);
        bg.setAnimation(bgUpAnim);
        chooseAddressView.startAnimation(fromTopToBottom);
    }

    /**
     * Reason codes sent in InviteReq; they also serve as indexes into stringIds, so new codes need
     * a matching entry there.
     */
    public interface REASON {
        int FRIEND_VISIT = 0;
        int HOUSEKEEP_VISIT = 1;
        int DECORATE_VISIT = 2;
        int DELIVER_VISIT = 3;
        int HOUSE_MOVING_VISIT = 4;
        int INTERMEDIARY_VISIT = 5;
    }
}
