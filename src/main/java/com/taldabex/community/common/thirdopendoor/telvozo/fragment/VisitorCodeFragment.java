/*
 * Lets a user pick a door device, a visit purpose and a validity window, then requests a dynamic
 * door password and opens the page that shows it. initView binds the views and builds the two time
 * pickers. setListener wires clicks and picker callbacks. getData fills the fixed purpose list and
 * loads the device list. setListener and getData both use views and pickers created in initView,
 * so initView needs to run first. Each choice is kept in a field, and requestPassword checks those
 * fields before copying them into DynamicPasswordModel.
 */
package com.taldabex.community.common.thirdopendoor.telvozo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.TimePickerView;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerVisitPurposeBean;
import com.taldabex.community.common.thirdopendoor.telvozo.DoorListAdapter2;
import com.taldabex.community.common.thirdopendoor.telvozo.bean.TelvoZoDeviceBean;
import com.taldabex.community.common.thirdopendoor.telvozo.bean.TelvoZoDynamicPasswordBean;
import com.taldabex.community.common.thirdopendoor.telvozo.bean.TelvoZoDynamicPasswordRes;
import com.taldabex.community.common.thirdopendoor.telvozo.model.DeviceListModel;
import com.taldabex.community.common.thirdopendoor.telvozo.model.DynamicPasswordModel;
import com.taldabex.community.manager.adapter.VisitPurposeAdapter;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.CustomRecyclerView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VisitorCodeFragment extends QDBaseFragment implements View.OnClickListener{

    private TextView descText;
    @Override
    protected int getQdContentView() {
        return R.layout.fragment_visitor_code_telvozo;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    private List<ManagerVisitPurposeBean> purposes;
    private TextView doorText;
    private MyListView purposeList;
    private TextView startTimeText;
    private TextView endTimeText;
    private Button confirmButton;

    private VisitPurposeAdapter purposeAdapter;

    private TimePickerView startPicker;
    private TimePickerView endPicker;

    private ActionSheet doorDialog;

    /**
     * Zero means not chosen yet, and requestPassword refuses to send while either value is zero.
     */
    private long startMillis;       //开始时间
    private long endMillis;         //结束时间

    /**
     * getData builds this from devices in the same order, so index i here names devices.get(i).
     * Both lists stay null until a device request succeeds with a non-empty list.
     */
    private List<String> deviceNames;
    private String deviceSn;       //设备sn
    private String deviceName;       //设备名，也就是门禁名字
    /**
     * targetDes and useTimes default to the first purpose entry's name and count, so a request
     * sent before any purpose is tapped uses that pair.
     */
    private String targetDes = "中介看房";//目的
    private DeviceListModel deviceListModel;
    private List<TelvoZoDeviceBean> devices;

    private int useTimes = 1;//默认中间看房

    /**
     * Checks run in order: a device is chosen, both times are chosen, and start is not after end.
     * The first failure shows a toast and returns. Equal start and end pass. On success the server
     * bean gets the locally held device name and purpose before the password page opens.
     */
    private void requestPassword() {

        if (TextUtils.isEmpty(deviceSn)){
            ToastUtils2.showToast(mContext, "请先选择门禁设备");
            return;
        }

        if (startMillis == 0 || endMillis == 0){
            ToastUtils2.showToast(mContext, "请选择密码有效期");
            return;
        }

        if (startMillis > endMillis){
            ToastUtils2.showToast(mContext, "生效日期不能大于失效日期");
            return;
        }

        DynamicPasswordModel model = new DynamicPasswordModel();
        model.setDeviceSn(deviceSn);
        model.setMemberId(UserCache.getMemberIdString());
        model.setProjectId(UserCache.getProjectId2());
        model.setStartTime(startMillis);
        model.setEndTime(endMillis);
        model.setUseTimes(useTimes);
        model.Settings().setCustomError(true);

        model.request(new QDHttpParserCallback<TelvoZoDynamicPasswordRes>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {
                super.onError(error, errorMsg);
                clearDialogs();

                ToastUtils2.showToast(mContext, errorMsg);
            }

            @Override
            public void onSuccess(QDResponse<TelvoZoDynamicPasswordRes> response) {
                clearDialogs();

                // A reply that is not successful or has no data shows the server message and
                // stops. A successful reply whose passwordDTO is null still navigates and passes
                // null.
                if (!response.isSuccess() || response.getData() == null){
                    ToastUtils2.showToast(mContext, response.getMsg());
                    return;
                }

                TelvoZoDynamicPasswordBean passwordDTO = response.getData().getPasswordDTO();
                if (passwordDTO != null){
                    // These values are read from the fields when the response arrives, so a
                    // selection changed while the request is in flight is what gets shown.
                    passwordDTO.setDeviceName(deviceName);
                    passwordDTO.setTargetDes(targetDes);
                }

                PageNavigator.openTelvoZoVisitorPassword(mContext, passwordDTO);
            }
        });
    }

    /**
     * Both pickers allow years from the current year to 50 years ahead and open at the current
     * moment. A picked value only reaches startMillis or endMillis through the listeners set in
     * setListener.
     */
    private void initPickers(){
        startPicker = new TimePickerView(mContext, TimePickerView.Type.ALL);
        Calendar calendar1 = Calendar.getInstance();
        int nowYear = calendar1.get(Calendar.YEAR);
        startPicker.setRange(nowYear, nowYear + 50);
        startPicker.setCyclic(false);
        startPicker.setCancelable(true);
        startPicker.setTime(new Date());

        endPicker = new TimePickerView(mContext, TimePickerView.Type.ALL);
        endPicker.setRange(nowYear, nowYear + 50);
        endPicker.setCyclic(false);
        endPicker.setCancelable(true);
        endPicker.setTime(new Date());

    }

    /**
     * Runs again each time the fragment becomes visible, rebuilding the purpose list and adapter
     * and re-requesting devices. Each purpose pairs a name with the count later sent as useTimes.
     */
    @Override
    protected void getData() {

        purposes = new ArrayList<>();
        purposes.add(new ManagerVisitPurposeBean("中介看房", 1));
        purposes.add(new ManagerVisitPurposeBean("搬家放行", 3));
        purposes.add(new ManagerVisitPurposeBean("装修放行", 10));
        purposes.add(new ManagerVisitPurposeBean("朋友来访", -1));

        purposeAdapter = new VisitPurposeAdapter(mContext, purposes);
        purposeList.setAdapter(purposeAdapter);

        deviceListModel = new DeviceListModel();
        deviceListModel.setMemberId(UserCache.getMemberIdString());
        deviceListModel.setProjectId(UserCache.getProjectId2());
        deviceListModel.Settings().setCustomError(true);

        deviceListModel.request(new QDHttpParserCallback<List<TelvoZoDeviceBean>>() {


            @Override
            public void onSuccess(QDResponse<List<TelvoZoDeviceBean>> response) {
                // A failed, null or empty result leaves devices and deviceNames unchanged. After
                // an earlier success the old lists remain; before any success both stay null.
                if (response.isSuccess()){
                    List<TelvoZoDeviceBean> data = response.getData();
                    if (data != null && !data.isEmpty()){
                        devices = data;
                        deviceNames = new ArrayList<>();
                        for (TelvoZoDeviceBean bean : devices){
                            deviceNames.add(bean.getDeviceName());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {

        descText = (TextView) findViewById(R.id.telvozo_visitor_desc);
        doorText = (TextView) findViewById(R.id.telvozo_visitor_door);
        purposeList = (MyListView) findViewById(R.id.telvozo_visitor_listview);
        startTimeText = (TextView) findViewById(R.id.telvozo_visitor_start_time);
        endTimeText = (TextView) findViewById(R.id.telvozo_visitor_end_time);
        confirmButton = (Button) findViewById(R.id.telvozo_visitor_confirm_Bt);

        initPickers();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.telvozo_visitor_confirm_Bt:
                requestPassword();
                break;

            case R.id.telvozo_visitor_start_time:
                startPicker.show();
                break;

            case R.id.telvozo_visitor_end_time:
                endPicker.show();
                break;

            // Each tap builds a new list and action sheet from the current deviceNames. The sheet
            // is kept in doorDialog so the item listener can dismiss it.
            case R.id.telvozo_visitor_door:
                CustomRecyclerView recyclerView = new CustomRecyclerView(mContext);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setMaxHeight(DensityUtil.dip2px(400));

                DoorListAdapter2 adapter = new DoorListAdapter2(mContext, deviceNames);
                adapter.setOnDoorClickListener(new DoorListAdapter2.OnDoorClickListener() {
                    @Override
                    public void onDoorClick(String door, int position) {
                        if (doorDialog != null){
                            doorDialog.dismiss();
                        }

                        // position indexes devices directly, which relies on deviceNames having
                        // been built from devices in the same order.
                        deviceSn = devices.get(position).getDeviceSn();
                        deviceName = devices.get(position).getDeviceName();
                        doorText.setText(deviceName);
                    }
                });
                recyclerView.setAdapter(adapter);

                doorDialog = DialogUtils.showActionSheet(mContext, recyclerView,"取消", null);
                break;
        }

    }


    /**
     * Showing the fragment again reloads purposes and devices, but it keeps the device, purpose
     * and times already chosen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }


    @Override
    protected void setListener() {

        purposeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row sets both useTimes and targetDes. For example, tapping the second
                // row gives 3 uses and its purpose name.
                purposeAdapter.setCheckedPosition(position);
                ManagerVisitPurposeBean bean = (ManagerVisitPurposeBean) purposeAdapter.getItem(position);
                useTimes = bean.getValidTimes();
                targetDes = bean.getPurposeName();
            }
        });

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        doorText.setOnClickListener(this);

        startPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The label shows the date only to the minute, while startMillis keeps the picked
                // Date's full epoch milliseconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String text = sdf.format(date);
                startTimeText.setText(text);
                startMillis = date.getTime();
            }
        });

        endPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Same format as the start picker. endMillis holds the picked Date's epoch
                // milliseconds, which are compared with startMillis before a request.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String text = sdf.format(date);
                endTimeText.setText(text);
                endMillis = date.getTime();
            }
        });

    }




}
