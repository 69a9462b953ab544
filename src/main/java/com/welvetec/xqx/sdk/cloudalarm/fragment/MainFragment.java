package com.welvetec.xqx.sdk.cloudalarm.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.welvetec.xqx.sdk.alarm.listener.AlarmEventManager;
import com.welvetec.xqx.sdk.agw.request.AgwApiRequest;
import com.welvetec.xqx.sdk.agw.request.GetAllLastRecordsRequest;
import com.welvetec.xqx.sdk.agw.request.ListAgwsByAptmRequest;
import com.welvetec.xqx.sdk.agw.request.UserSetAgwBcfForBatchRequest;
import com.welvetec.xqx.sdk.alarm.gateway.AlarmAreaResponse;
import com.welvetec.xqx.sdk.alarm.gateway.AlarmGateWayWrapper;
import com.welvetec.xqx.sdk.cloudalarm.activity.HistoryActivity;
import com.welvetec.xqx.sdk.cloudalarm.activity.InformationActivity;
import com.welvetec.xqx.sdk.cloudalarm.database.AlarmGWDao;
import com.welvetec.xqx.sdk.common.BaseFragment;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.adapter.BaseListAdapter;
import com.welvetec.xqx.sdk.common.adapter.ViewHolder2;
import com.welvetec.xqx.sdk.common.bean.Alarm;
import com.welvetec.xqx.sdk.common.bean.AlarmGateWay;
import com.welvetec.xqx.sdk.common.bean.AlarmRecord;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.listener.HouseAddNotifier;
import com.welvetec.xqx.sdk.common.listener.HouseDeleteNotifier;
import com.welvetec.xqx.sdk.common.listener.ReloadNotifier;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.thread.BackgroundExecutor;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.smart.sdk.cloudalarm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Main alarm screen. Shows a single toggle or separate protect and disarm controls, depending on
 * how many houses have alarm gateways, plus the unread alarm badge.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener,
        AlarmEventManager.DataListener, AlarmEventManager.AreaListener, HouseAddNotifier.HouseAddListener,
        HouseDeleteNotifier.HouseDeleteListener, ReloadNotifier.ReloadListener {
    private View operationMultiLayout;
    private View operationLayout;
    private TextView operatorText;
    private TextView notifyNumberText;
    private View loadingPage;
    private View dialogView;
    private View chooseItemView;
    private View sendOperationView;
    private TextView selectTipText;
    private BaseListAdapter<House> houseAdapter;

    private AlarmGWDao alarmGWDao;
    //选中的房间
    private List<House> selectedHouses = new ArrayList<House>();
    private List<House> alarmHouses = new ArrayList<House>();
    //显示列表的房间
    private List<House> displayedHouses = new ArrayList<House>();
    //布防房间
    private List<House> protectingHouses = new ArrayList<House>();
    //撤防房间
    private List<House> disarmedHouses = new ArrayList<House>();

    /**
     * Remembers which action the dialog was opened for; the send button reads it.
     */
    private boolean pendingEnable = true;
    /**
     * Gates every click in onClick. It is set only by updateOperationView.
     */
    private boolean hasAlarmGateways = false;

    /**
     * Enabling offers only disarmed houses and disabling offers only protecting ones. If none
     * qualify, a toast is shown and no dialog opens.
     */
    private void showOperationDialog(boolean enable) {
        displayedHouses.clear();
        // displayedHouses backs the adapter, so it is refilled in place instead of being replaced.
        displayedHouses.addAll(enable ? disarmedHouses : protectingHouses);

        pendingEnable = enable;
        if (displayedHouses.size() == 0) {
            Toast.makeText(activity, "所有房间都处于" + (enable ? "已布防" : "已撤防") + "状态", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is inflated and added to the container once; later calls only reset it and
        // show it again.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.ke_dialog_select, null);
            chooseItemView = dialogView.findViewById(R.id.choose_item_view);
            sendOperationView = dialogView.findViewById(R.id.tv_send_operation);
            selectTipText = (TextView) dialogView.findViewById(R.id.select_tip);
            sendOperationView.setOnClickListener(this);
            dialogView.findViewById(R.id.cancel).setOnClickListener(this);
            dialogView.findViewById(R.id.choose_item_bg).setOnClickListener(this);
            ListView list = (ListView) dialogView.findViewById(R.id.item_list);
            container.addView(dialogView);
            houseAdapter = new BaseListAdapter<House>(activity, displayedHouses, R.layout.ke_item) {
                @Override
                public void bindView(ViewHolder2 holder, House object) {
                    holder.setText2(R.id.tv_content, object.getAddr());
                    holder.setImageResource2(R.id.iv_is_selected, selectedHouses.contains(object) ? R.drawable.radiobutton_p : R.drawable.radiobutton_n);
                }
            };
            list.setAdapter(houseAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    House item = displayedHouses.get(position);
                    if (selectedHouses.contains(item)) {
                        selectedHouses.remove(item);
                    } else {
                        selectedHouses.add(item);
                    }
                    // The send button's background shows whether at least one house is selected.
                    sendOperationView.setBackgroundResource(selectedHouses.size() == 0 ? R.drawable.button_loosening_p : R.drawable.ke_btn_orange);
                    houseAdapter.notifyDataSetChanged();
                }
            });
        }
        // The selection is cleared on each opening, so picks made for the other action do not
        // carry over.
        selectedHouses.clear();
        sendOperationView.setBackgroundResource(R.drawable.button_loosening_p);
        ((TextView) sendOperationView).setText(enable ? R.string.ke_operation_on : R.string.ke_operation_off);
        selectTipText.setText(enable ? R.string.ke_choose_alarm_gw : R.string.ke_choose_disalarm_gw);
        houseAdapter.notifyDataSetChanged();
        dialogView.setVisibility(View.VISIBLE);
        Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.common_alpha_up);
        dialogView.findViewById(R.id.choose_item_bg).setAnimation(alphaAnimation);
        chooseItemView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.common_from_bottom_to_top));
    }

    /**
     * The dialog is set to GONE only when the slide-down animation ends, so it stays visible while
     * it animates.
     */
    private void hideOperationDialog() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.common_from_top_to_bottom);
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
        dialogView.findViewById(R.id.choose_item_bg).setAnimation(AnimationUtils.loadAnimation(activity, R.anim.common_alpha_down));
        chooseItemView.startAnimation(animation);
    }

    public static MainFragment newInstance(HashMap<String, Object> params) {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Args", params);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 获取报警网关状态
     */
    private void fetchAlarmStatus() {
        List<String> aptmIds = new ArrayList<String>();
        for (House house : User2.getIns().getHouses()) {
            aptmIds.add(house.getId());
        }
        loadingPage.setVisibility(View.VISIBLE);
        AgwApiRequest request = new AgwApiRequest(new ListAgwsByAptmRequest(aptmIds));
        request.send(new SimpleCallback<AlarmGateWayWrapper>(loadingPage, AlarmGateWayWrapper.class) {
            @Override
            public void error() {
                // On failure the view is rebuilt from the house data already held.
                updateOperationView();
            }

            @Override
            public void success(AlarmGateWayWrapper requestBean) {
                List<AlarmGateWay> list = requestBean.getCollection();
                User2.getIns().setHouseAlarmStatus(list);
                User2.getIns().save();
                // On success the view is rebuilt through onDataUpdate, not directly here.
                AlarmEventManager.getInstance().notifyDataUpdate();
            }
        });
    }

    private void initViews(View rootView) {
        operationLayout = rootView.findViewById(R.id.ll_operation);
        operationMultiLayout = rootView.findViewById(R.id.ll_operation_multi);
        operatorText = (TextView) rootView.findViewById(R.id.tv_operator);
        loadingPage = rootView.findViewById(R.id.loading_page);
        notifyNumberText = (TextView) rootView.findViewById(R.id.tv_notify_number);

        rootView.findViewById(R.id.ll_information).setOnClickListener(this);
        rootView.findViewById(R.id.ll_operation_on).setOnClickListener(this);
        rootView.findViewById(R.id.ll_operation_off).setOnClickListener(this);
        rootView.findViewById(R.id.ll_history).setOnClickListener(this);
        operationLayout.setOnClickListener(this);
        loadingPage.setOnClickListener(this);

        // Listeners registered here are removed in onDestroy.
        AlarmEventManager.getInstance().addDataListener(this);
        AlarmEventManager.getInstance().addAreaListener(this);

        HouseAddNotifier.getInstance().addListener(this);
        HouseDeleteNotifier.getInstance().addListener(this);
        ReloadNotifier.getInstance().addListener(this);
    }


    /**
     * 设置布防/撤防
     *
     * @param enable true=布防，false=撤防
     */
    private void setProtection(final boolean enable) {
        // Collects every gateway id of every selected house, so all of them are sent in a single
        // batch request.
        List<String> agwIds = new ArrayList<String>();
        for (House house : selectedHouses) {
            for (AlarmGateWay alarmGateWay : house.getAlarmGateWays()) {
                agwIds.add(alarmGateWay.getId());
            }
        }
        loadingPage.setVisibility(View.VISIBLE);
        AgwApiRequest request = new AgwApiRequest(new UserSetAgwBcfForBatchRequest(agwIds, enable));
        request.send(new SimpleCallback(loadingPage) {
            @Override
            public void success(Object data) {
                Toast.makeText(activity, enable ? R.string.enable_success : R.string.disable_success, Toast.LENGTH_SHORT).show();

                // Local state changes only after the server reports success. Only alarm areas with
                // order below 4 follow the new state.
                for (House house : selectedHouses) {
                    house.setProtecting(enable);
                    for (AlarmGateWay alarmGateWay : house.getAlarmGateWays()) {
                        for (Alarm alarm : alarmGateWay.getAlarm_areas()) {
                            if (alarm.getOrder() < 4) {
                                alarm.setEnable(enable);
                            }
                        }
                    }
                }
                // Rebuilds the lists so that toggled houses move between protecting and disarmed.
                updateOperationView();
            }
        });
    }

    //刷新未读报警记录
    private void refreshUnreadRecords() {
        // The badge is shown at once from the local database. With no stored read time, the
        // default 0 counts every record whose createTime is above 0.
        long lastReadNum = SessionManager.getInstance().getLong2("LastReadRecordTime", 0L);
        updateNotifyNumber(alarmGWDao.countUnread(lastReadNum));

        //各报警网关id，用于请求最新记录
        List<String> agwIdList = new ArrayList<>();
        for (House house : User2.getIns().getHouses()) {
            if (house.getAlarmGateWays().size() > 0) {
                for (AlarmGateWay alarmGateWay : house.getAlarmGateWays()) {
                    agwIdList.add(alarmGateWay.getId());
                }
            }
        }

        AgwApiRequest request = new AgwApiRequest(new GetAllLastRecordsRequest(agwIdList));
        request.send(new SimpleCallback<AlarmAreaResponse>(AlarmAreaResponse.class) {
            @Override
            public void success(AlarmAreaResponse res) {
                final List<AlarmRecord> records = res.getCollection();
                // Sorted by AlarmRecord's natural order before saving.
                Collections.sort(records);

                // The database write runs off the main thread. The badge is updated back on the UI
                // thread, and that step is skipped if the fragment is no longer attached.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        alarmGWDao.saveAll(records);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    long lastReadNum = SessionManager.getInstance().getLong2("LastReadRecordTime", 0L);
                                    updateNotifyNumber(alarmGWDao.countUnread(lastReadNum));
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    private void updateOperationView() {
        protectingHouses.clear();
        disarmedHouses.clear();
        alarmHouses.clear();
        //只保留有报警网关的房间
        for (House house : User2.getIns().getHouses()) {
            // Houses without a gateway are left out of every list.
            if (house.getAlarmGateWays().size() > 0) {
                alarmHouses.add(house);
            }
        }

        //没有报警网关的房间
        if (alarmHouses.size() == 0) {
            hasAlarmGateways = false;
            operationMultiLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.VISIBLE);
            User2.getIns().clearAlarmNotification();
            updateNotifyNumber(0);
            return;
        }

        hasAlarmGateways = true;
        for (House house : alarmHouses) {
            if (house.isProtecting()) {
                protectingHouses.add(house);
            } else {
                disarmedHouses.add(house);
            }
        }
        // With exactly one house, a single toggle shows its current state. With two or more, the
        // multi layout shows separate controls that open the dialog.
        if (alarmHouses.size() < 2) {
            operationMultiLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.VISIBLE);
            if (alarmHouses.get(0).isProtecting()) {
                operationLayout.setBackgroundResource(R.drawable.ke_operation_already_on_style);
                operatorText.setText(R.string.ke_operation_already_on);
                Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_protection);
                // setCompoundDrawables uses the drawable's bounds, so they must be set first or
                // the icon is not drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operatorText.setCompoundDrawables(null, drawable, null, null);
            } else {
                operationLayout.setBackgroundResource(R.drawable.ke_operation_already_off_style);
                operatorText.setText(R.string.ke_operation_already_off);
                Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_disarm);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operatorText.setCompoundDrawables(null, drawable, null, null);
            }
        } else {
            operationLayout.setVisibility(View.GONE);
            operationMultiLayout.setVisibility(View.VISIBLE);
        }
    }

    private void openHistory() {
        startActivity(new Intent(activity, HistoryActivity.class));
    }

    private void openInformation() {
        Intent intent = new Intent(activity, InformationActivity.class);
        // Started from the hosting activity, so result code 1002 goes to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    public void onReload() {
        LogUtils2.logError("获取房间数据成功");
        reloadHouses();
    }

    @Override
    public void afterAdd(House house) {
        reloadHouses();
    }

    @Override
    public void afterDelete(House house) {
        onHouseDataChanged();
    }

    @Override
    public void updateNotifyNumber(int number) {
        // Hidden at 0 and capped above 99. For example, 150 shows as "99+".
        if (number == 0) {
            notifyNumberText.setVisibility(View.GONE);
        } else {
            notifyNumberText.setVisibility(View.VISIBLE);
            String numberText = number > 99 ? "99+" : String.valueOf(number);
            notifyNumberText.setText(numberText);
        }
    }

    public void reloadHouses() {
        fetchAlarmStatus();
    }

    public void onHouseDataChanged() {
        LogUtils2.logError("房间数据发生变化");
        updateOperationView();
    }

    // The views are bound and the data loaded in onCreateView; nothing calls these two hooks.
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Every click, including cancel and the loading overlay, is ignored with a toast while no
        // gateway exists.
        if (hasAlarmGateways == false) {
            Toast.makeText(activity, R.string.ke_alarmgw_user_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_information) {
            openInformation();
        } else if (id == R.id.ll_operation_on) {
            showOperationDialog(true);
        } else if (id == R.id.ll_operation_off) {
            showOperationDialog(false);
        } else if (id == R.id.ll_history) {
            openHistory();
        } else if (id == R.id.ll_operation) {
            // The single toggle always acts on the only alarm house.
            selectedHouses.clear();
            selectedHouses.add(alarmHouses.get(0));
            // Only the first gateway's net value is checked. If it matches the offline text, no
            // request is sent.
            boolean isValid = alarmHouses.get(0).getAlarmGateWays().get(0).getNet().equals("离线") ? false : true;
            if (isValid) {
                // Requests the opposite of the house's current state.
                setProtection(!alarmHouses.get(0).isProtecting());
            } else {
                Toast.makeText(activity, R.string.op_offline_agw, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.loading_page) {
            // Taps on the loading overlay land here and only show a toast.
            showLoadingToast();
        } else if (id == R.id.cancel) {
            hideOperationDialog();
        } else if (id == R.id.tv_send_operation) {
            // With nothing selected, the press is ignored and the dialog stays open.
            if (selectedHouses.size() > 0) {
                hideOperationDialog();
                setProtection(pendingEnable);
            }
        } else if (id == R.id.choose_item_bg) {
            hideOperationDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        alarmGWDao = new AlarmGWDao(SessionManager.getInstance().getContext());
        View rootView = inflater.inflate(R.layout.ke_fragment_main, container, false);
        initViews(rootView);
        // The fetch is started, then the view is drawn at once from the data already held; the
        // fetch result redraws it later.
        fetchAlarmStatus();
        updateOperationView();
        return rootView;
    }

    @Override
    public void onDataUpdate() {
        onHouseDataChanged();
    }

    @Override
    public void onDestroy() {
        AlarmEventManager.getInstance().removeDataListener(this);
        AlarmEventManager.getInstance().removeAreaListener(this);
        HouseAddNotifier.getInstance().removeListener(this);
        HouseDeleteNotifier.getInstance().removeListener(this);
        ReloadNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread records are refreshed every time the fragment resumes.
        refreshUnreadRecords();
    }
}
