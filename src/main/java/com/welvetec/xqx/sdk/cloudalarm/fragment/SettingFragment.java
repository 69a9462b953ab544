/*
 * Shows the alarm notice switches and, for each apartment where the user is master, a key-defence
 * switch, and sends every toggle to the gateway API. onAttach keeps the host activity, which
 * onCreateView then needs. initViews takes the host's loading overlay from the arguments and sets
 * the icons from the cached settings. loadHouses asks for the apartment info, and showMasterHouses
 * lists the master entries. Notice toggles change the icon and the shared settings object only
 * after the server accepts them. Defence toggles flip the checkbox first and undo it on error.
 */
package com.welvetec.xqx.sdk.cloudalarm.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welvetec.xqx.sdk.agw.request.AgwApiRequest;
import com.welvetec.xqx.sdk.agw.request.GetUserAptmsMiscRequest;
import com.welvetec.xqx.sdk.agw.request.SetAgwKeyDefenceEnRequest;
import com.welvetec.xqx.sdk.agw.request.SetAgwNoticeSettingsRequest;
import com.welvetec.xqx.sdk.alarm.gateway.AlarmGateWayResponse;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.adapter.BaseListAdapter;
import com.welvetec.xqx.sdk.common.adapter.ViewHolder2;
import com.welvetec.xqx.sdk.common.bean.AlarmNoticeSettings;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.view.ChildListView;
import com.smart.sdk.cloudalarm.R;
import com.caltetix.rtksmartconfigure.activity.ScanWifiListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private BaseActivity activity;
    private View loadingView;
    private LinearLayout hwSettingLayout;
    private ChildListView houseListView;
    private BaseListAdapter houseAdapter;
    /**
     * Cleared and refilled on each reply, and handed straight to the adapter as its backing list.
     */
    private List<AlarmGateWayResponse.AptmAgwInfo> masterMembers = new ArrayList<>();

    /**
     * Shared object taken from User2, changed in place after each accepted toggle, so other
     * readers of it see the new values.
     */
    private AlarmNoticeSettings settings;
    ImageView alarmNoticeView;
    ImageView bcfNoticeView;
    ImageView delayNoticeView;
    ImageView offlineNoticeView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ke_fragment_alarm_setting, container, false);
        initViews(view);
        loadHouses();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity or this cast throws. onAttach runs before onCreateView,
        // so initViews can use the activity to find the loading overlay.
        this.activity = (BaseActivity) activity;
    }

    private void initViews(View view) {
        settings = User2.getIns().getSettings();
        // Arguments exist only when the fragment was built by newInstance. The map must hold an
        // Integer under "loading_page", or the unboxing below throws.
        HashMap<String, Object> args = (HashMap<String, Object>) getArguments().getSerializable("Args");
        // the loading overlay belongs to the host activity
        loadingView = activity.findViewById((Integer) args.get("loading_page"));

        hwSettingLayout = view.findViewById(R.id.ll_hw_setting);
        houseListView = view.findViewById(R.id.lv_house);

        alarmNoticeView = view.findViewById(R.id.iv_alarm_notice);
        bcfNoticeView = view.findViewById(R.id.iv_bcf_notice);
        delayNoticeView = view.findViewById(R.id.iv_delay_notice);
        offlineNoticeView = view.findViewById(R.id.iv_offline_notice);

        // Icons show the cached settings, not a fresh server value.
        alarmNoticeView.setImageResource(settings.isAlarm() ? R.drawable.switch_on : R.drawable.switch_off);
        bcfNoticeView.setImageResource(settings.isBcf() ? R.drawable.switch_on : R.drawable.switch_off);
        delayNoticeView.setImageResource(settings.isDelay_alarm() ? R.drawable.switch_on : R.drawable.switch_off);
        offlineNoticeView.setImageResource(settings.isOffline() ? R.drawable.switch_on : R.drawable.switch_off);

        view.findViewById(R.id.tv_config_wifi).setOnClickListener(this);
        alarmNoticeView.setOnClickListener(this);
        bcfNoticeView.setOnClickListener(this);
        delayNoticeView.setOnClickListener(this);
        offlineNoticeView.setOnClickListener(this);
    }

    private void loadHouses() {
        List<String> houseIds = new ArrayList<>();
        for (House house: User2.getIns().getHouses()) {
            houseIds.add(house.getId());
        }
        // With no houses no request is sent and the defence section is never made visible.
        if (houseIds.size() == 0)
            return;

        loadingView.setVisibility(View.VISIBLE);
        // The overlay is shown before sending and passed to the callback. success runs only for a
        // reply parsed as AlarmGateWayResponse.
        new AgwApiRequest(new GetUserAptmsMiscRequest(houseIds)).send(new SimpleCallback<AlarmGateWayResponse>(loadingView, AlarmGateWayResponse.class) {
            @Override
            public void success(AlarmGateWayResponse response) {
                showMasterHouses(response);
            }
        });
    }

    private void showMasterHouses(AlarmGateWayResponse response) {
        masterMembers.clear();
        // Only entries flagged master are kept. For example, a reply with three apartments of
        // which one is master yields a one-row list.
        for (AlarmGateWayResponse.AptmAgwInfo resp_info : response.getCollection()) {
            if (resp_info.is_master()) {
                masterMembers.add(resp_info);
            }
        }

        // If the user is master of nothing, the defence section stays hidden and no adapter is
        // set.
        if (masterMembers.size() == 0)
            return;

        hwSettingLayout.setVisibility(View.VISIBLE);
        // A new adapter is built for each reply. Each row shows the apartment address, looked up
        // by its apartment id.
        houseListView.setAdapter(houseAdapter = new BaseListAdapter<AlarmGateWayResponse.AptmAgwInfo>(activity, masterMembers, R.layout.ke_item_hw_set) {
            @Override
            public void bindView(ViewHolder2 holder, AlarmGateWayResponse.AptmAgwInfo info) {
                holder.setText2(R.id.tv_house_name, getHouseAddress(info.getAptm_id()));
                final CheckBox checkBox = (CheckBox) holder.findView(R.id.hw_switch);
                checkBox.setChecked(info.isKey_defence_en());
                // The click listener runs after the CheckBox has already toggled itself, so
                // isChecked is the state being requested.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDefenceEnabled(checkBox, info.getAptm_id(), checkBox.isChecked());
                    }
                });
            }
        });
    }

    /**
     * Linear scan of the user's houses. It returns an empty string when no house has this id, so
     * the row shows a blank name.
     */
    private String getHouseAddress(String houseId) {
        for (House house: User2.getIns().getHouses()) {
            if (houseId.equals(house.getId()))
                return house.getAddr();
        }
        return "";
    }

    private void setDefenceEnabled(final CheckBox checkBox, String houseId, boolean checked) {
        loadingView.setVisibility(View.VISIBLE);
        new AgwApiRequest(new SetAgwKeyDefenceEnRequest(houseId, checked)).send(new SimpleCallback(loadingView) {
            @Override
            public void error() {
                // The checkbox was already flipped by the click, so on error it is flipped back to
                // match the server. Success leaves it as is.
                checkBox.setChecked(!checkBox.isChecked());
            }

            @Override
            public void success(Object object) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_config_wifi) {
            openWifiConfig();
        } else {
            // Only the Wi-Fi text and the four notice icons are registered, so every other id here
            // is a notice icon.
            onNoticeSwitchClicked(v);
        }
    }

    /**
     * The map is stored as a Serializable under "Args", the key initViews reads back.
     */
    public static SettingFragment newInstance(HashMap<String, Object> args) {
        SettingFragment fragment = new SettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Args", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The view id picks the setting and its API type name. Any id other than the first three falls
     * through to "offline".
     */
    public void onNoticeSwitchClicked(final View view) {
        final int viewId = view.getId();
        String type = null;
        boolean current = false;

        if (viewId == R.id.iv_alarm_notice) {
            current = settings.isAlarm();
            type = "alarm";
        } else if (viewId == R.id.iv_delay_notice) {
            current = settings.isDelay_alarm();
            type = "delay_alarm";
        } else if (viewId == R.id.iv_bcf_notice) {
            current = settings.isBcf();
            type = "bcf";
        } else {
            current = settings.isOffline();
            type = "offline";
        }

        loadingView.setVisibility(View.VISIBLE);
        // The local is copied into a final variable so the callback can read the value from before
        // the toggle.
        final boolean finalCurrent = current;
        // The inverse of the cached value is sent. The icon and settings change only in success,
        // so after a failure both keep the old state.
        new AgwApiRequest(new SetAgwNoticeSettingsRequest(!current, type)).send(new SimpleCallback(loadingView) {
            @Override
            public void success(Object o) {
                ((ImageView) view).setImageResource(!finalCurrent ? R.drawable.switch_on : R.drawable.switch_off);

                if (viewId == R.id.iv_alarm_notice) {
                    settings.setAlarm(!finalCurrent);
                } else if (viewId == R.id.iv_delay_notice) {
                    settings.setDelay_alarm(!finalCurrent);
                } else if (viewId == R.id.iv_bcf_notice) {
                    settings.setBcf(!finalCurrent);
                } else {
                    settings.setOffline(!finalCurrent);
                }
            }
        });
    }

    public void openWifiConfig() {
        // The result goes to the host activity's onActivityResult with request code 1001, not to
        // this fragment.
        activity.startActivityForResult(new Intent(activity, ScanWifiListActivity.class), 1001);
    }
}
