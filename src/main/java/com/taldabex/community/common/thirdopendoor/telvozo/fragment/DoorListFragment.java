/*
 * Loads from the server the names of the doors for the current member and project and lists them,
 * and opens a door through the gate access library when a name is tapped. The request is built
 * from the cached member and project ids. It fills the list on success and shows an empty view on
 * any failure or empty result. A tap sends that single name to the library together with the lock
 * id, then shows a toast for the result code it reports. The list reloads each time the fragment
 * becomes visible again, and the library connection is closed on destroy if an open was ever
 * attempted.
 */
package com.taldabex.community.common.thirdopendoor.telvozo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvozo.access.entity.TelvozoGateInfo;
import com.taldabex.community.R;
import com.taldabex.community.common.thirdopendoor.telvozo.DoorListAdapter2;
import com.taldabex.community.common.thirdopendoor.telvozo.bean.DeviceNameListBean;
import com.taldabex.community.common.thirdopendoor.telvozo.model.DeviceNameListModel;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ToastUtils2;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

import lib.gate.access.GateAccessManager;
import app.gate.callback.GateListCallback;

public class DoorListFragment extends QDBaseFragment {
    private RecyclerView doorList;
    private LinearLayout emptyView;
    private List<String> doorNames;
    private DoorListAdapter2 doorAdapter;
    /**
     * Set on the first open attempt, whatever its outcome, and checked in onDestroy to decide
     * whether to disconnect.
     */
    private boolean connected;
    /**
     * Stays null when no user was logged in when the fragment was created.
     */
    private String lockId;
    private DeviceNameListModel deviceNameRequest;

    /**
     * Maps a result code to a message. Codes not listed keep the initial message, and the toast is
     * shown in every case.
     */
    private void showErrorToast(String code) {
        String message = "";
        switch (code) {
            case "10001":
                message = "";
                break;
            case "10002":
                message = "";
                break;
            case "10003":
                message = "";
                break;
            case "10004":
                message = "无法连接门禁";
                break;
            case "10005":
                message = "";
                break;
            case "10006":
                message = "没有开门权限";
                break;
            case "10007":
                message = "手机蓝牙不支持";
                break;
            case "10008":
                message = "";
                break;
            case "10010":
                message = "";
                break;
        }
        ToastUtils2.showToast(mContext, message);
    }

    /**
     * Hides the empty view first, so a refresh that now has rows clears an earlier empty state. A
     * null or empty list shows the empty view again and keeps the old adapter.
     */
    private void showDoorList(List<String> data) {
        emptyView.setVisibility(View.GONE);
        if (data == null || data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // A new adapter is built on each load, replacing any earlier one.
        doorAdapter = new DoorListAdapter2(mContext, data);
        doorAdapter.setOnDoorClickListener(new DoorListAdapter2.OnDoorClickListener() {
            @Override
            public void onDoorClick(String name, int position) {
                // The shared list is cleared and refilled, so each open request carries only the
                // tapped door name.
                doorNames.clear();
                doorNames.add(name);
                connected = true;
                showLoading();
                // Both callbacks clear the loading dialog shown just above, whichever one the
                // library calls.
                GateAccessManager.openDoor(mContext, lockId, doorNames, true, 10, new GateListCallback() {
                    @Override
                    public void onGatesLoaded(boolean success, List<TelvozoGateInfo> gates) {
                        ToastUtils2.showToast(mContext, "");
                        clearDialogs();
                    }

                    @Override
                    public void onResult(boolean success, String code) {
                        clearDialogs();
                        showErrorToast(code);
                    }
                });
            }
        });
        doorList.setAdapter(doorAdapter);
    }

    @Override
    protected void getData() {
        deviceNameRequest = new DeviceNameListModel();
        deviceNameRequest.setMemberId(UserCache.getMemberIdString());
        deviceNameRequest.setProjectId(UserCache.getProjectId2());
        deviceNameRequest.Settings().setCustomError(true);
        deviceNameRequest.request(new QDHttpParserCallback<DeviceNameListBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {
                super.onError(error, errorMsg);
                clearDialogs();
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(QDResponse<DeviceNameListBean> response) {
                clearDialogs();
                // A null response, an unsuccessful one, or one without data all end in the empty
                // view.
                if (response == null) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    if (response.isSuccess() && response.getData() != null) {
                        showDoorList(response.getData().getDeviceNameList());
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        doorList = (RecyclerView) findViewById(R.id.door_list);
        doorList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Disconnects only when an open was attempted, so a visit that only listed doors makes no
     * library call on exit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connected) {
            GateAccessManager.disconnect(mContext);
        }
    }

    /**
     * Showing the fragment again, as a tab switch does, reloads the list; hiding it does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    /**
     * doorNames is created here because every tap handler reuses it for its open request.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        doorNames = new ArrayList<>();
        if (UserCache.isLoggedIn()) {
            lockId = "" + UserCache.getMemberMobile2();
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_bluetooth_telvozo;
    }

    @Override
    protected void setListener() {

    }
}
