/*
 * Lets a member pick a door, a validity window and a visit purpose, then requests a dynamic
 * visitor password for that door. getData fills a fixed purpose list and sends a DeviceListModel
 * request whose DeviceListCallback receives this fragment. Taps on the start and end fields open
 * time pickers, the door field opens an action sheet listing doorNames, and the confirm button
 * runs submitVisitorCode. The chosen door, times and use count live in package-visible fields,
 * which the listener and callback classes can reach because each is given this fragment.
 * submitVisitorCode checks these fields before it sends a DynamicPasswordModel request.
 */
package com.taldabex.community.common.thirdopendoor.telvozo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.taldabex.community.R;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.manager.adapter.VisitPurposeAdapter;
import com.taldabex.community.business.manager.bean.ManagerVisitPurposeBean;
import com.taldabex.community.common.thirdopendoor.telvozo.DoorListAdapter;
import com.taldabex.community.common.thirdopendoor.telvozo.bean.TelvoZoDeviceBean;
import com.taldabex.community.common.thirdopendoor.telvozo.model.DeviceListModel;
import com.taldabex.community.common.thirdopendoor.telvozo.model.DynamicPasswordModel;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.CustomRecyclerView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.ActionSheetUtil;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TelvoZoVisitorCodeFragment extends QDBaseFragment implements View.OnClickListener {

    private TextView descView;
    private MyListView purposeList;
    TextView startTimeView;
    TextView endTimeView;
    private Button confirmButton;
    TextView doorView;

    private List<ManagerVisitPurposeBean> purposes;
    VisitPurposeAdapter purposeAdapter;
    private TimePickerView startPicker;
    private TimePickerView endPicker;
    List<TelvoZoDeviceBean> devices;
    ActionSheet doorSheet;
    List<String> doorNames;
    /**
     * submitVisitorCode refuses to send while this is null or empty.
     */
    String deviceSn;
    /**
     * A value of 0 means no start has been chosen, and submitVisitorCode rejects it; the same rule
     * applies to endTime.
     */
    long startTime;
    long endTime;
    String doorId;
    /**
     * Starts at 1 and is sent unchanged as the request's use count unless something else sets it.
     */
    int useTimes = 1;
    String remark = "";
    private DeviceListModel deviceRequest;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_visitor_code_telvozo;
    }

    @Override
    protected void initView() {
        descView = (TextView) findViewById(R.id.telvozo_visitor_desc);
        doorView = (TextView) findViewById(R.id.telvozo_visitor_door);
        purposeList = (MyListView) findViewById(R.id.telvozo_visitor_listview);
        startTimeView = (TextView) findViewById(R.id.telvozo_visitor_start_time);
        endTimeView = (TextView) findViewById(R.id.telvozo_visitor_end_time);
        confirmButton = (Button) findViewById(R.id.telvozo_visitor_confirm_Bt);

        // The pickers are built here because setListener attaches select listeners to them, so
        // they must exist before it runs.
        initPickers();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void getData() {
        // The purpose list is rebuilt on every getData call, so repeated showing replaces the four
        // entries instead of adding more.
        purposes = new ArrayList<>();
        purposes.add(new ManagerVisitPurposeBean("", 1));
        purposes.add(new ManagerVisitPurposeBean("", 3));
        purposes.add(new ManagerVisitPurposeBean("", 10));
        purposes.add(new ManagerVisitPurposeBean("", -1));
        purposeAdapter = new VisitPurposeAdapter(mContext, purposes);
        purposeList.setAdapter(purposeAdapter);

        deviceRequest = new DeviceListModel();
        deviceRequest.setMemberId(ProjectManager.getMemberId());
        deviceRequest.setProjectId(ProjectManager.getProjectId());
        deviceRequest.Settings().setCustomError(true);
        // The callback is handed this fragment so it can fill the package-visible device fields.
        deviceRequest.request(new DeviceListCallback(this));
    }

    @Override
    protected void setListener() {
        purposeList.setOnItemClickListener(new PurposeItemClickListener(this));
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        doorView.setOnClickListener(this);
        startPicker.setOnTimeSelectListener(new StartTimeSelectListener(this));
        endPicker.setOnTimeSelectListener(new EndTimeSelectListener(this));
    }

    private void initPickers() {
        startPicker = new TimePickerView(mContext, TimePickerView.Type.ALL);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Both pickers span 51 years, from the current year to 50 years later, and do not wrap
        // around.
        startPicker.setRange(year, year + 50);
        startPicker.setCyclic(false);
        startPicker.setCancelable(true);
        // Each picker opens at the current moment, not at any previously chosen time.
        startPicker.setTime(new Date());

        endPicker = new TimePickerView(mContext, TimePickerView.Type.ALL);
        endPicker.setRange(year, year + 50);
        endPicker.setCyclic(false);
        endPicker.setCancelable(true);
        endPicker.setTime(new Date());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.telvozo_visitor_start_time:
                startPicker.show();
                break;
            case R.id.telvozo_visitor_end_time:
                endPicker.show();
                break;
            case R.id.telvozo_visitor_door:
                // A new list view and adapter are built on every tap, so the sheet shows doorNames
                // as it stands at that moment. The returned sheet is kept in the package-visible
                // doorSheet field.
                CustomRecyclerView doorListView = new CustomRecyclerView(mContext);
                doorListView.setLayoutManager(new LinearLayoutManager(mContext));
                // The sheet's list is capped at 400 dp, converted to pixels for the current screen
                // density.
                doorListView.setMaxHeight(DensityUtil.dp2px(400));
                DoorListAdapter doorAdapter = new DoorListAdapter(mContext, doorNames);
                doorAdapter.setItemClickListener(new VisitorDoorSelectListener(this));
                doorListView.setAdapter(doorAdapter);
                doorSheet = ActionSheetUtil.showCustomView(mContext, doorListView, "", null);
                break;
            case R.id.telvozo_visitor_confirm_Bt:
                submitVisitorCode();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment again repeats getData, which resets the purposes and requests the
        // device list again.
        if (!hidden)
            getData();
    }

    private void submitVisitorCode() {

        // The checks run in order: door chosen, then both times set, then start not after end. The
        // first failure shows a toast and returns.
        if (TextUtils.isEmpty(deviceSn)) {
            ToastUtils2.showToast(mContext, "");
            return;
        }

        if (startTime == 0 || endTime == 0) {
            ToastUtils2.showToast(mContext, "请选择密码有效期");
            return;
        }

        // Only a start later than the end is rejected, so equal times pass; for example, start
        // 1000 and end 1000 are sent.
        if (startTime > endTime) {
            ToastUtils2.showToast(mContext, "生效日期不能大于失效日期");
            return;
        }

        // The request carries the chosen device serial, the member and project ids, the window and
        // useTimes. Its callback receives this fragment.
        DynamicPasswordModel codeRequest = new DynamicPasswordModel();
        codeRequest.setDeviceSn(deviceSn);
        codeRequest.setMemberId(ProjectManager.getMemberId());
        codeRequest.setProjectId(ProjectManager.getProjectId());
        codeRequest.setStartTime(startTime);
        codeRequest.setEndTime(endTime);
        codeRequest.setUseTimes(useTimes);
        codeRequest.Settings().setCustomError(true);
        codeRequest.request(new VisitorCodeCallback(this));
    }
}
