/*
 * Shows the alarm zones of one selected house's first gateway, along with that gateway's network
 * status, and offers a slide-in panel for choosing among houses that have gateways. onCreate
 * registers data, status and house-delete listeners for the activity's whole life, then builds the
 * data and views. It then asks the server for every house's gateway status. That reply updates
 * User2 and triggers notifyDataUpdate, and onDataUpdate rebuilds both data and views. Zones below
 * order 4 open AlarmInfoActivity, and an OK result there is passed up to this activity's caller.
 * The static tables indexed by alarm type are also read by HistoryActivity.
 */
package com.welvetec.xqx.sdk.cloudalarm.activity;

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

import com.welvetec.xqx.sdk.alarm.gateway.AlarmGateWayWrapper;
import com.welvetec.xqx.sdk.alarm.listener.AlarmEventManager;
import com.welvetec.xqx.sdk.agw.request.AgwApiRequest;
import com.welvetec.xqx.sdk.agw.request.ListAgwsByAptmRequest;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.adapter.BaseListAdapter;
import com.welvetec.xqx.sdk.common.adapter.ViewHolder2;
import com.welvetec.xqx.sdk.common.bean.Alarm;
import com.welvetec.xqx.sdk.common.bean.AlarmGateWay;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.listener.HouseDeleteNotifier;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.thread.BackgroundExecutor;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.common.view.ChildListView;
import com.smart.sdk.cloudalarm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息界面 <br>
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener,
        AlarmEventManager.DataListener, AlarmEventManager.StatusListener,
        HouseDeleteNotifier.HouseDeleteListener {
    /**
     * Indexed directly by alarm type. Entry 0 holds 0, so types 1 to 7 map to icons.
     */
    public static int[] resourceIds = {
            0,
            R.drawable.icon_critical,
            R.drawable.icon_infrared,
            R.drawable.icon_gas,
            R.drawable.icon_door,
            R.drawable.icon_window,
            R.drawable.icon_smoky,
            R.drawable.icon_demolition
    };
    /**
     * Label of each alarm type by the same index, with entry 0 empty; the label is inserted into
     * the alarm_info string.
     */
    public static String[] stringTypeIds = {
            "",
            "紧急报警",
            "红外报警",
            "燃气报警",
            "门磁报警",
            "窗磁报警",
            "烟感报警",
    };
    /**
     * Cleared and refilled in place by initData, so the house-selection adapter keeps pointing at
     * the same list object.
     */
    private List<House> houses = new ArrayList<>();
    private BaseListAdapter<Alarm> alarmAdapter;
    private ChildListView alarmListView;
    private TextView addressView, netStatusView;
    /**
     * Also changed in place; the adapter holds this list object.
     */
    private List<Alarm> alarms = new ArrayList<>();
    /**
     * The selected house and that house's first gateway; every action on this screen uses gateway
     * index 0.
     */
    private House house;
    private AlarmGateWay gateway;

    /**
     * 同步房源布防状态
     */
    private void syncHouseAlarmStatus() {
        // The house id list and the request are both built on the executor. On success, User2 gets
        // the new gateway states and data listeners are told, this activity included.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<String> homeIds = new ArrayList<>();
                // Takes every house of the user, including those without gateways, unlike
                // initData.
                for (House house : User2.getIns().getHouses()) {
                    homeIds.add(house.getId());
                }
                new AgwApiRequest(new ListAgwsByAptmRequest(homeIds))
                        .send(new SimpleCallback<AlarmGateWayWrapper>(AlarmGateWayWrapper.class) {
                            @Override
                            public void success(AlarmGateWayWrapper wrapper) {
                                User2.getIns().setHouseAlarmStatus(wrapper.getCollection());
                                AlarmEventManager.getInstance().notifyDataUpdate();
                            }
                        });
            }
        });
    }

    /**
     * 刷新网络状态
     */
    private void refreshNetStatus() {
        netStatusView.setText(gateway.getNet());
        // Only the exact text 离线 gets orange text and the warning tip; any other net text gets the
        // primary color and hides the tip.
        if (gateway.getNet().equals("离线")) {
            netStatusView.setTextColor(getResources().getColor(R.color.common_textOrange));
            findViewById(R.id.net_invalid_tip).setVisibility(View.VISIBLE);
        } else {
            netStatusView.setTextColor(getResources().getColor(R.color.common_textPrimary));
            findViewById(R.id.net_invalid_tip).setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏对话框
     */
    private void dismissDialog() {
        // Slides the panel down, and dialogView turns GONE only when the slide ends, so the panel
        // stays visible while it moves. The background fades at the same time.
        Animation ani = AnimationUtils.loadAnimation(InformationActivity.this, R.anim.common_from_top_to_bottom);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialogView.setVisibility(View.GONE);
            }
        });
        Animation aniAlpha = AnimationUtils.loadAnimation(InformationActivity.this, R.anim.common_alpha_down);
        dialogView.findViewById(R.id.choose_item_bg).setAnimation(aniAlpha);
        chooseItemView.startAnimation(ani);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both lists are cleared first so that a repeat call from onDataUpdate or afterDelete does
        // not append duplicates.
        houses.clear();
        alarms.clear();
        // 过滤没有关联设备的房源
        for (House house : User2.getIns().getHouses()) {
            if (house.getAlarmGateWays().size() > 0) {
                houses.add(house);
            }
        }

        //没有报警网关
        if (houses.size() < 1) {
            finish();
            return;
        }
        // 当前房源仍在列表中则保留选中，否则选第一个
        if (house != null && houses.contains(house)) {
            house = houses.get(houses.indexOf(house));
        } else {
            house = houses.get(0);
        }
        // Only the first gateway's alarms and status are shown.
        gateway = house.getAlarmGateWays().get(0);
        alarms.addAll(User2.getIns().getAlarms(house.getId(), gateway.getId()));
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        // Runs again on each onDataUpdate, which builds a new adapter and sets the click listener
        // again.
        addressView = (TextView) getView(R.id.tv_select_house);
        netStatusView = (TextView) getView(R.id.tv_net_status);
        alarmListView = (ChildListView) getView(R.id.lv_alarms);

        // 处理数据，初始化界面
        addressView.setText(house.getAddr());
        refreshNetStatus();
        // 如果只有一个房源，则不必选择房源功能
        if (houses.size() < 2) {
            addressView.setCompoundDrawables(null, null, null, null);
            findViewById(R.id.ll_selected_house).setEnabled(false);
        }

        alarmAdapter = new BaseListAdapter<Alarm>(this, alarms, R.layout.ke_item_alarm) {
            @Override
            public void bindView(ViewHolder2 h, Alarm item) {
                int alarm_type = item.getAlarm_type();
                // The alarm type is used directly as the index into both tables.
                h.setImageResource2(R.id.iv_alarm_type, resourceIds[alarm_type]);
                h.setText2(R.id.tv_alarm_info, getString(R.string.alarm_info, stringTypeIds[alarm_type],
                        item.getLoc_name(), getString(item.isEnable() ? R.string.ke_operation_on
                                : R.string.ke_operation_off)));
                // The arrow shows only for order below 4, the same rule that the click handler
                // checks.
                h.setVisible(R.id.iv_more, item.getOrder() < 4);
            }
        };
        alarmListView.setAdapter(alarmAdapter);
        alarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Alarm alarm = alarms.get(position);
                // Rows of order 4 or more do nothing when tapped.
                if (alarm.getOrder() < 4) {
                    Intent intent = new Intent(mContext, AlarmInfoActivity.class);
                    intent.putExtra("house_id", house.getId());
                    intent.putExtra("alarm_gw_id", gateway.getId());
                    intent.putExtra("alarm_id", alarm.getAlarm_id());
                    intent.putExtra("alarm_gw_status", gateway.getNet());
                    // Request code 0 is the value onActivityResult checks.
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    @Override
    public void afterDelete(House alarmHouse) {
        // A deletion is handled like any data update: houses are filtered again and the selection
        // is kept if it still exists.
        onDataUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes an OK result from AlarmInfoActivity on to whatever started this screen; other
        // results are ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    /**
     * 选择房源的对话框
     */
    private View dialogView;
    /**
     * Sliding panel inside dialogView. Both stay null until the first selectHouse call, and
     * dismissDialog uses them.
     */
    private View chooseItemView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel button and a tap on the dimmed background both close the panel.
        if (id == R.id.cancel || id == R.id.choose_item_bg) {
            dismissDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ke_activity_information);
        // Registered here and removed in onDestroy, so updates also arrive while the screen is in
        // the background.
        AlarmEventManager.getInstance().addDataListener(this);
        AlarmEventManager.getInstance().addStatusListener(this);
        HouseDeleteNotifier.getInstance().addListener(this);
        initData();
        // initData calls finish when no house has a gateway, and stopping here keeps initViews
        // from using a null house.
        if (isFinishing()) {
            return;
        }
        initViews();
        // Sent after the views exist, because its reply leads to onDataUpdate, which rebuilds
        // them.
        syncHouseAlarmStatus();
    }

    @Override
    public void onDataUpdate() {
        LogUtils2.logError("刷新报警网关信息");
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        AlarmEventManager.getInstance().removeDataListener(this);
        AlarmEventManager.getInstance().removeStatusListener(this);
        HouseDeleteNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows from the current alarm objects each time the screen returns to the
        // foreground.
        alarmAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStatusUpdate(String gatewayId) {
        // The gateway id is not checked; the selected gateway's label is refreshed for any status
        // change.
        refreshNetStatus();
    }

    /**
     * 选择房源事件监听
     *
     * @param view 触发源
     */
    public void selectHouse(View view) {
        // The panel is inflated and added to the activity's root layout once; later calls only
        // show it and animate it.
        if (dialogView == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            dialogView = inflater.inflate(R.layout.ke_dialog_select, null);
            chooseItemView = dialogView.findViewById(R.id.choose_item_view);
            dialogView.findViewById(R.id.tv_send_operation).setVisibility(View.GONE);
            TextView selectTip = (TextView) dialogView.findViewById(R.id.select_tip);
            selectTip.setText(R.string.select_house);
            dialogView.findViewById(R.id.cancel).setOnClickListener(this);
            dialogView.findViewById(R.id.choose_item_bg)
                    .setOnClickListener(this);
            ListView listView = (ListView) dialogView
                    .findViewById(R.id.item_list);
            ViewGroup layoutView = (ViewGroup) findViewById(R.id.ke_activity_information);
            layoutView.addView(dialogView);
            // This adapter shares the houses list that initData refills in place.
            listView.setAdapter(new BaseListAdapter<House>(this, houses,
                    R.layout.common_item_normal) {
                @Override
                public void bindView(ViewHolder2 h, House item) {
                    h.setText2(R.id.item_name, item.getAddr());
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int pos, long id) {
                    InformationActivity.this.dismissDialog();
                    // Switches to the tapped house and its first gateway, reloads their alarms
                    // from User2, and redraws the list.
                    addressView.setText(houses.get(pos).getAddr());
                    house = houses.get(pos);
                    gateway = houses.get(pos).getAlarmGateWays().get(0);
                    netStatusView.setText(gateway.getNet());
                    alarms.clear();
                    alarms.addAll(User2.getIns().getAlarms(houses.get(pos).getId(), gateway.getId()));
                    // Sets the same net text again and also updates the color and the offline tip.
                    refreshNetStatus();
                    alarmAdapter.notifyDataSetChanged();
                }
            });
        }
        // The reverse of dismissDialog: the background fades in and the panel slides up from the
        // bottom.
        dialogView.setVisibility(View.VISIBLE);
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.common_alpha_up);
        dialogView.findViewById(R.id.choose_item_bg).setAnimation(ani);
        chooseItemView.startAnimation(AnimationUtils.loadAnimation(
                this, R.anim.common_from_bottom_to_top));
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.ke_information);
    }
}
