/*
 * Shows one alarm area of a gateway and lets the user pick its two delays and switch the area on
 * or off. onCreate reads the gateway id, alarm id, house id and gateway status from the intent. It
 * then looks up the Alarm in the User2 house cache and fills the views; this lookup runs again
 * whenever AlarmEventManager reports a data update. The delay picker is an overlay inflated once
 * into the activity root and then reused. sendOperation posts the toggle through AgwApiRequest,
 * patches the cached house and alarm on success, and finishes with RESULT_OK.
 */
package com.welvetec.xqx.sdk.cloudalarm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvetec.xqx.sdk.agw.request.AgwApiRequest;
import com.welvetec.xqx.sdk.agw.request.SetAgwAlarmAreaRequest;
import com.welvetec.xqx.sdk.alarm.listener.AlarmEventManager;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.bean.Alarm;
import com.welvetec.xqx.sdk.common.bean.AlarmGateWay;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.adapter.BaseListAdapter;
import com.welvetec.xqx.sdk.common.adapter.ViewHolder2;
import com.welvetec.xqx.sdk.common.listener.HouseDeleteNotifier;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.smart.sdk.cloudalarm.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmInfoActivity extends BaseActivity implements View.OnClickListener, AlarmEventManager.DataListener, HouseDeleteNotifier.HouseDeleteListener {

    private TextView tvStatus;
    private Alarm alarm;
    private TextView tvSection;
    private TextView tvEnableDelay;
    private TextView tvAlarmDelay;
    /**
     * Comes from the alarm_id extra and is 0 when that extra is absent. loadAlarm matches it
     * against getAlarm_id.
     */
    private int alarmId;
    private String alarmGwId;
    private Button btnSendOperation;
    private View loadingPage;
    private String houseId;
    private View dialogView;
    private View chooseItemView;
    private List<String> delayEnableOptions;
    private List<String> delayAlarmOptions;
    /**
     * Backing list handed to the adapter. selectDelayTime refills it in place from one of the
     * option lists, and the adapter sees the change after notifyDataSetChanged.
     */
    private List<String> delayItems = new ArrayList<>();
    private BaseListAdapter<String> adapter;
    /**
     * Pending delays in seconds, which sendOperation sends. initViews resets them from the stored
     * alarm, and picking an item overwrites one of them.
     */
    private int delayEnableTs;
    private int delayAlarmTs;
    /**
     * Gateway status text from the intent. sendOperation refuses to send when it equals the
     * offline label.
     */
    private String agwStatus;
    /**
     * 0 when the picker edits the enable delay, 1 when it edits the alarm delay; the item click
     * handler reads it to decide which value to set.
     */
    private int delayType = 0;

    /**
     * Scans every house and gateway in the User2 cache for the gateway whose id equals alarmGwId,
     * then for the area inside it whose alarm id equals alarmId. There is no early exit: if
     * several areas match the last one wins, and if none match, alarm keeps its previous value.
     */
    private void loadAlarm() {
        for (House house : User2.getIns().getHouses()) {
            for (AlarmGateWay alarmGateWay : house.getAlarmGateWays()) {
                if (alarmGateWay.getId().equals(alarmGwId)) {
                    for (Alarm a : alarmGateWay.getAlarm_areas()) {
                        if (a.getAlarm_id() == alarmId) {
                            alarm = a;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ke_activity_alarm_info);
        alarmId = getIntent().getIntExtra("alarm_id", 0);
        alarmGwId = getIntent().getStringExtra("alarm_gw_id");
        houseId = getIntent().getStringExtra("houseId");
        agwStatus = getIntent().getStringExtra("alarm_gw_status");
        // loadAlarm must run before initViews, which dereferences alarm. The listeners are
        // registered last, so a data update always finds the views already set up.
        initData();
        loadAlarm();
        initViews();
        AlarmEventManager.getInstance().addDataListener(this);
        HouseDeleteNotifier.getInstance().addListener(this);
    }

    @Override
    public void onDataUpdate() {
        // Re-reads the alarm from the cache and redraws the screen. This also resets delayEnableTs
        // and delayAlarmTs to the stored values, dropping any delay that was picked but not yet
        // sent.
        loadAlarm();
        initViews();
    }

    private void initData() {
        // Fixed choices in seconds, kept as strings so they can fill delayItems directly; the item
        // click parses them back with Integer.valueOf.
        delayEnableOptions = new ArrayList<>();
        delayEnableOptions.add("0");
        delayEnableOptions.add("60");
        delayEnableOptions.add("90");
        delayEnableOptions.add("120");

        delayAlarmOptions = new ArrayList<>();
        delayAlarmOptions.add("0");
        delayAlarmOptions.add("30");
        delayAlarmOptions.add("45");
        delayAlarmOptions.add("60");
    }

    private void initViews() {
        // Copies the stored delays into the pending fields first. Each delay is then shown with an
        // s suffix, so a stored 60 appears as 60s.
        this.delayEnableTs = alarm.getDelay_enable_ts();
        this.delayAlarmTs = alarm.getDelay_alarm_ts();
        tvSection = (TextView) getView(R.id.tv_section);
        tvStatus = (TextView) getView(R.id.tv_status);
        tvEnableDelay = (TextView) getView(R.id.tv_enable_delay);
        tvAlarmDelay = (TextView) getView(R.id.tv_alarm_delay);
        btnSendOperation = (Button) getView(R.id.btn_send_operation);
        loadingPage = getView(R.id.loading_page);
        tvSection.setText(alarm.getLoc_name());
        tvStatus.setText(alarm.isEnable() ? R.string.ke_operation_on : R.string.ke_operation_off);
        tvEnableDelay.setText(alarm.getDelay_enable_ts() + "s");
        tvAlarmDelay.setText(alarm.getDelay_alarm_ts() + "s");

        // While the area is enabled, the delay rows lose their compound drawables and are
        // disabled, so delays can only be edited while the area is off. In this state the button
        // turns white and offers the off action.
        if (alarm.isEnable()) {
            tvAlarmDelay.setCompoundDrawables(null, null, null, null);
            tvEnableDelay.setCompoundDrawables(null, null, null, null);
            findViewById(R.id.ll_select_enable_delay).setEnabled(false);
            findViewById(R.id.ll_select_alarm_delay).setEnabled(false);
            btnSendOperation.setBackgroundResource(R.drawable.common_btn_white);
            btnSendOperation.setText(R.string.ke_operation_off);
            btnSendOperation.setTextColor(getResources().getColor(R.color.common_textPrimary));
        }
    }

    @Override
    public void setTitle() {
        // alarm_type is used as an index into InformationActivity.stringTypeIds, so it must lie
        // within that array's bounds, and alarm must already be loaded.
        mTitleTv.setText(InformationActivity.stringTypeIds[alarm.getAlarm_type()]);
    }

    @Override
    public void afterDelete(House house) {
        // Closes the screen only when the deleted house is the one passed in the houseId extra.
        if (house.getId().equals(houseId)) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the cancel button and the background view behind the picker close it; no other view
        // is routed here.
        if (id == R.id.cancel || id == R.id.choose_item_bg) {
            dismissDialog();
        }
    }

    /**
     * Chooses the option list according to which row was tapped and refills delayItems in place.
     * Any other view id leaves delayType and the list as they were.
     */
    public void selectDelayTime(View v) {
        int id = v.getId();
        if (id == R.id.ll_select_enable_delay) {
            delayType = 0;
            delayItems.clear();
            delayItems.addAll(delayEnableOptions);
        } else if (id == R.id.ll_select_alarm_delay) {
            delayType = 1;
            delayItems.clear();
            delayItems.addAll(delayAlarmOptions);
        }
        // The overlay is built only on the first call. It is inflated, its send button is hidden,
        // its close handlers are set, and it is added to the root layout; later calls just refill
        // and reshow it.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.ke_dialog_select, null);
            chooseItemView = dialogView.findViewById(R.id.choose_item_view);
            dialogView.findViewById(R.id.tv_send_operation).setVisibility(View.GONE);
            TextView tvSelectTip = (TextView) dialogView.findViewById(R.id.select_tip);
            tvSelectTip.setText(R.string.select_delay);
            dialogView.findViewById(R.id.cancel).setOnClickListener(this);
            dialogView.findViewById(R.id.choose_item_bg).setOnClickListener(this);
            ListView listView = (ListView) dialogView.findViewById(R.id.item_list);
            ((ViewGroup) findViewById(R.id.ke_activity_alarm_info)).addView(dialogView);
            adapter = new BaseListAdapter<String>(AlarmInfoActivity.this, delayItems, R.layout.common_item_normal) {

                @Override
                public void bindView(ViewHolder2 holder, String obj) {
                    holder.setText2(R.id.item_name, obj + "s");
                }
            };
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Closes the picker, then writes the chosen value to the row and pending field
                    // selected by delayType. For example, choosing 90 for the enable delay shows
                    // 90s and sets delayEnableTs to 90. Nothing is sent until sendOperation runs.
                    dismissDialog();
                    String temp = delayItems.get(position);
                    if (delayType == 0) {
                        tvEnableDelay.setText(temp + "s");
                        delayEnableTs = Integer.valueOf(temp);
                    } else {
                        tvAlarmDelay.setText(temp + "s");
                        delayAlarmTs = Integer.valueOf(temp);
                    }
                }
            });
        }
        // Needed because delayItems was changed in place after the adapter was created.
        adapter.notifyDataSetChanged();
        dialogView.setVisibility(View.VISIBLE);
        // The background gets the fade-in animation while the item panel slides up from the
        // bottom.
        dialogView.findViewById(R.id.choose_item_bg).setAnimation(AnimationUtils.loadAnimation(AlarmInfoActivity.this,
                R.anim.common_alpha_up));
        chooseItemView.startAnimation(AnimationUtils.loadAnimation(AlarmInfoActivity.this,
                R.anim.common_from_bottom_to_top));
    }

    /**
     * Slides the panel down and hides the overlay only when that animation ends, so the panel
     * stays visible for the whole slide. It assumes selectDelayTime has already created dialogView
     * and chooseItemView.
     */
    private void dismissDialog() {
        Animation animation = AnimationUtils.loadAnimation(AlarmInfoActivity.this,
                R.anim.common_from_top_to_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialogView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dialogView.findViewById(R.id.choose_item_bg).setAnimation(
                AnimationUtils.loadAnimation(AlarmInfoActivity.this,
                        R.anim.common_alpha_down));
        chooseItemView.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        // Unregistering from both singletons stops them from holding and calling back into this
        // activity once it is gone.
        AlarmEventManager.getInstance().removeDataListener(this);
        HouseDeleteNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Asks the server to flip the area's enable flag, sending the pending delays along with it.
     */
    public void sendOperation(View view) {
        // When the status extra equals the offline label, a toast is shown instead of the loading
        // page and no request is made.
        if (agwStatus.equals("离线")) {
            Toast.makeText(mContext, R.string.op_offline_agw, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingPage.setVisibility(View.VISIBLE);
        // The requested state is the opposite of the cached one, so the same button both arms and
        // disarms the area.
        new AgwApiRequest(new SetAgwAlarmAreaRequest(alarmGwId, alarm.getAlarm_id(), !alarm.isEnable(), delayEnableTs,
                delayAlarmTs)).send(new SimpleCallback(loadingPage) {
            @Override
            public void success(Object obj) {
                // On success the cached data is patched locally instead of being fetched again:
                // each house holding the gateway has its protected count adjusted.
                for (House h : User2.getIns().getHouses()) {
                    for (AlarmGateWay g : h.getAlarmGateWays()) {
                        if (g.getId().equals(alarmGwId)) {
                            // alarm still holds the old state here, so a false value means this
                            // call turned the area on: the count rises and the house is marked
                            // protecting. Turning the area off lowers the count and clears the
                            // flag once the count drops below 1, for example from 1 to 0.
                            if (!alarm.isEnable()) {
                                h.setProtecting(true);
                                h.setProtectedAlarmNumber(h.getProtectedAlarmNumber() + 1);
                            } else {
                                h.setProtectedAlarmNumber(h.getProtectedAlarmNumber() - 1);
                                if (h.getProtectedAlarmNumber() < 1) {
                                    h.setProtecting(false);
                                }
                            }
                            // The cached alarm is flipped and given the sent delays only after the
                            // counters have been updated.
                            alarm.setEnable(!alarm.isEnable());
                            alarm.setDelay_alarm_ts(delayAlarmTs);
                            alarm.setDelay_enable_ts(delayEnableTs);
                        }
                    }
                }
                // Reports the change to the caller and closes the screen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
