/*
 * Shows the door names available to the signed-in member as a tappable list, or an empty view when
 * there are none. getData sends a DeviceNameListModel request with the member and project ids. It
 * hands DoorListCallback the fragment itself, and the package-visible showDoors and
 * showErrorMessage methods let code holding the fragment push results in. The request is sent
 * again each time the fragment turns visible. onDestroy releases DoorAccessSdk only when
 * bluetoothEnabled is true.
 */
package com.taldabex.community.common.thirdopendoor.telvozo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.taldabex.community.R;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.common.thirdopendoor.telvozo.DoorListAdapter;
import com.taldabex.community.common.thirdopendoor.telvozo.model.DeviceNameListModel;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.ArrayList;
import java.util.List;

import sdk.door.access.DoorAccessSdk;

public class TelvoZoBluetoothFragment extends QDBaseFragment {

    private DoorListAdapter adapter;
    private RecyclerView doorList;
    /**
     * Set to an empty list in onQdCreated; showDoors works on its argument, not on this field.
     */
    List<String> doorNames;
    /**
     * Defaults to false; onDestroy releases the DoorAccessSdk only when it is true.
     */
    boolean bluetoothEnabled;
    private DeviceNameListModel doorListRequest;
    /**
     * Set only when logged in, as "00000" followed by the user id; it stays null otherwise.
     */
    String paddedMemberId;
    LinearLayout emptyView;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_bluetooth_telvozo;
    }

    @Override
    protected void initView() {
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        doorList = (RecyclerView) findViewById(R.id.door_list);
        doorList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        doorNames = new ArrayList<>();
        if (ProjectManager.isLogin()) {
            paddedMemberId = "00000" + ProjectManager.getUserId();
        }
    }

    @Override
    protected void getData() {
        doorListRequest = new DeviceNameListModel();
        doorListRequest.setMemberId(ProjectManager.getMemberId());
        doorListRequest.setProjectId(ProjectManager.getProjectId());
        doorListRequest.Settings().setCustomError(true);
        // The callback receives this fragment, so it can reach showDoors, showErrorMessage and the
        // package-visible fields.
        doorListRequest.request(new DoorListCallback(this));
    }

    final void showDoors(List<String> doorNames) {

        // The empty view is hidden first, so an earlier empty result does not stay on screen after
        // a non-empty one.
        emptyView.setVisibility(View.GONE);

        // A null list and an empty list are handled alike: the empty view shows, and the list
        // keeps whatever adapter it already had.
        if (doorNames == null || doorNames.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // A new adapter is built for every result and bound to the passed list itself.
        adapter = new DoorListAdapter(mContext, doorNames);
        adapter.setItemClickListener(new DoorSelectListener(this));
        doorList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bluetoothEnabled)
            DoorAccessSdk.release(mContext);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Becoming visible through show/hide fetches the door list again, and each fetch replaces
        // the adapter.
        if (!hidden)
            getData();
    }

    /**
     * Maps an error code to a toast message. Codes not in the switch fall to default and keep the
     * initial message. A null code throws NullPointerException at the String switch.
     */
    final void showErrorMessage(String errorNo) {
        String message="";
        switch (errorNo) {
            case "10005":
                message = "";
                break;
            case "10002":
                message = "";
                break;
            case "10003":
                message = "";
                break;
            case "10007":
                message = "手机蓝牙不支持";
                break;
            case "10010":
                message = "";
                break;
            case "10004":
                message = "无法连接门禁";
                break;
            case "10001":
                message = "";
                break;
            case "10006":
                message = "没有开门权限";
                break;
            case "10008":
                message = "";
                break;
            default:
        }

        ToastUtils2.showToast(mContext, message);
    }
}
