/*
 * Lists the member's bound rooms and, when one is tapped, routes to the matching door-opening
 * page. getData fetches room groups through GetRoomsWithGateModel and flattens them into a single
 * list for RoomGateAdapter, and pull-down refresh reruns the same request. A tap checks the room's
 * project type through OpenDoorBlueToothManager, then on the UI thread opens the Bluetooth scan
 * page or the password page, or shows a toast for other types. The page registers with
 * EventBusHelper on creation and unregisters in onDestroy, and closes itself when a
 * HouseGuardPwdFinishEvent arrives.
 */
package com.taldabex.community.global.opendoor;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.HouseGuardPwdFinishEvent;
import com.taldabex.community.global.func.widget.view.EmptyRecyclerView;
import com.taldabex.community.global.func.widget.view.RefreshEmptyRecyclerView;
import com.taldabex.community.global.opendoor.bean.MemberBindRoomGroupDTO;
import com.taldabex.community.global.opendoor.bean.ProjectRoomBean;
import com.taldabex.community.global.opendoor.model.GetRoomsWithGateModel;
import com.welvetec.opendoor.bean.QDProjectType;
import com.welvetec.opendoor.callback.ICheckProjectTypeCallback;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

import app.board.adapter.RoomGateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：选择要开门的已绑定房屋
 */
public class OpenDoorSelectRoomActivity extends QDBaseTitleActivity {

    private RefreshEmptyRecyclerView recyclerView;
    /**
     * Created in onQdCreated but attached to the list only in translateData, after the first
     * successful response.
     */
    private RoomGateAdapter mAdapter;
    private GetRoomsWithGateModel roomsWithGateModel;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mAdapter = new RoomGateAdapter(mContext);
        //类似EventBus功能:使target中有可以接受事件的方法
        EventBusHelper.getInstance().register3(this);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_open_door_select_room;
    }

    @Override
    protected String getTitleText() {
        return "选择您要开门的房屋";
    }

    @Override
    protected void initView() {
        setLeftBtnDrawable(R.drawable.icon_close_black);
        recyclerView = (RefreshEmptyRecyclerView) findViewById(R.id.bind_room_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
    }

    @Override
    protected void getData() {
        roomsWithGateModel = new GetRoomsWithGateModel();
        roomsWithGateModel.request(new QDHttpParserCallback<List<MemberBindRoomGroupDTO>>() {
            @Override
            public void onSuccess(QDResponse<List<MemberBindRoomGroupDTO>> response) {
                // Ends the pull-to-refresh spinner on both success and error.
                if (recyclerView.isRefreshing()) {
                    recyclerView.onRefreshComplete();
                }
                if (response.isSuccess()) {
                    List<MemberBindRoomGroupDTO> dataList = response.getData();
                    translateData(dataList);
                } else {
                    // A failed response only sets the empty view and leaves the adapter's current
                    // rows untouched.
                    recyclerView.setEmptyView(
                            EmptyViewHelper.createEmptyViewWithImageAndTitle(OpenDoorSelectRoomActivity.this,
                                    R.drawable.blank_house,
                                    getString(R.string.empty_bind_room)));
                }

            }

            @Override
            public void onError(QDResponseError error, String exception) {
                // Errors only stop the spinner; the list and the empty view are left as they were.
                if (recyclerView.isRefreshing()) {
                    recyclerView.onRefreshComplete();
                }
            }
        });
    }


    @Override
    protected void setListener() {
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EmptyRecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                // Each refresh runs getData again, which creates a new model and request.
                getData();
            }
        });
        mAdapter.setClickListener(new RoomGateAdapter.OnRoomClickListener() {
            @Override
            public void onRoomClick(ProjectRoomBean bean) {
                // Rows without room data are ignored, so the type check and analytics always have
                // a room.
                if (bean != null && bean.getRoom() != null) {
                    checkProjectType(bean);
                    analysisManager(bean);
                }
            }
        });
    }

    private void analysisManager(ProjectRoomBean projectRoomBean) {
        Map<String, String> map = new HashMap<>();
        // Reports the tapped room's project name as the community parameter.
        map.put("community", projectRoomBean.getRoom().getProjectName());
        StatisticsManager.getInstance()
                .logEventWithParams("event_chooseopendoor_commuty",
                        StatisticsManager.getInstance().stripPrefix("event_chooseopendoor_commuty"),
                        map);
    }

    private void checkProjectType(final ProjectRoomBean projectRoomBean) {
        OpenDoorBlueToothManager.getInstance().checkProjectType(projectRoomBean.getRoom().getProjectId(), new ICheckProjectTypeCallback() {
            @Override
            public void onResult(final QDProjectType qdProjectType) {
                // 切换到主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // QC204 and MIX projects both go to the Bluetooth scan page, and QC202
                        // opens the password page with the room id.
                        switch (qdProjectType) {
                            case QC204:
                            case MIX:
                                PageNavigator.openScanBlueTooth(mContext, true);
                                break;
                            case QC202:
                                PageNavigator.openGuardPwd(mContext, projectRoomBean.getRoom().getId());
                                break;
                            //未知项目，不支持，提示周知
                            default:
                                Toast.makeText(mContext, R.string.check_project_type_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Flattens every group's room list into one list, skipping a null list, null groups and null
     * room lists. For example, groups of 2 and 3 rooms give 5 rows, and no rooms gives an empty
     * list, which shows the empty view.
     */
    private void translateData(List<MemberBindRoomGroupDTO> dataList) {
        List<ProjectRoomBean> mData = new ArrayList<>();
        if (dataList != null) {
            for (MemberBindRoomGroupDTO bindRoomGroup : dataList) {
                if (bindRoomGroup != null && bindRoomGroup.getRoomList() != null) {
                    mData.addAll(bindRoomGroup.getRoomList());
                }
            }
        }
        // The adapter is reattached and its list replaced on every successful load.
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(mData);
        recyclerView.setEmptyView(EmptyViewHelper.createEmptyViewWithImageAndTitle(this, R.drawable.blank_house,
                getString(R.string.empty_bind_room)));
    }


    /**
     * 关闭该页面事件
     *
     * @param event HouseGuardPwdFinishEvent
     */
    @Subscribe
    public void onClosePageEvent(final HouseGuardPwdFinishEvent event) {
        // Closes this page when a HouseGuardPwdFinishEvent is posted.
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Page timing ends here and restarts in onResume, so time spent away from the page is not
        // counted.
        StatisticsManager.getInstance().endPage(PageNames.chooseOpendoor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().startPage(PageNames.chooseOpendoor);
    }

    @Override
    public void onDestroy() {
        //注销事件接收
        EventBusHelper.getInstance().unregister3(this);
        super.onDestroy();

    }

}
