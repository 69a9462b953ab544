/*
 * Lists the rooms bound to the signed-in user and reloads them each time the page resumes. getData
 * first builds the adapter from the current rooms, then loadRooms fetches grouped rooms through
 * RoomBindingManager, flattens them and pushes them into that adapter. The same reload follows a
 * pull-to-refresh or a cancelled application. An empty result installs a placeholder with an add
 * button, and the title's right button also opens the add-house page. Each reload also sends a
 * member-id request whose reply is not used here.
 */
package com.taldabex.community.business.mine.house.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.brick.request.MemberIdModel;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.house.bean.MineProjectRoomsBean;
import com.taldabex.community.mine.house.adapter.HouseListAdapter;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 我的房屋
 */
public class MineHouseInfoActivity extends QDBaseTitleActivity implements View.OnClickListener {

    public static final Integer requestCode=1;
    private RefreshableListView listView;
    private HouseListAdapter adapter;
    private Context context;
    /**
     * Flattened rooms from the last successful load; null before the first one, which is what the
     * first adapter receives.
     */
    private List<BrickBindingRoomBean> rooms;

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_house);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_house_info;
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.house_list);
    }

    @Override
    protected void getData() {
        // The adapter must exist before loadRooms, because the success callback writes into it
        // with setList.
        updateView();
        loadRooms();
    }

    @Override
    protected void updateView() {
        adapter = new HouseListAdapter(this, rooms, new HouseListAdapter.HouseListListener() {
            @Override
            public void onRoomDeleted(List<BrickBindingRoomBean> list, BrickBindingRoomBean bean, int position) {
            }

            @Override
            public void onApplyCancelled(List<BrickBindingRoomBean> list, BrickBindingRoomBean bean, int position) {
                // Cancelling an application reloads the whole list from the server.
                loadRooms();
            }
        });
        listView.setAdapter(adapter);
    }

    private void loadRooms() {
        RoomBindingManager.getInstance().fetchRoomsWithCallback(new RoomBindingManager.RoomListCallback() {
            @Override
            public void onFail(String errorMsg) {
                ToastUtils2.showToast(context, errorMsg);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh indicator once the fetch finishes.
                listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(List<MineProjectRoomsBean> roomGroup) {
                // The per-project groups are merged into a single room list.
                rooms = MineProjectRoomsBean.getRoomList(roomGroup);
                adapter.setList(rooms);
                // The placeholder is installed only for a non-null empty list; a null result
                // leaves the list view as it is.
                if(rooms!=null && rooms.size()<=0){
                    showEmptyView2();
                }

            }
        });
        // Sent on every reload alongside the room fetch, and only when the user is logged in.
        requestBindingStatus();
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRooms();
            }
        });

        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddHouse();
            }
        });
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
        setRightBtnTxt(getString(R.string.add_bind_house));

    }

    @Override
    protected void onResume() {
        // Page tracking starts on each resume and is ended in onPause, so the pair brackets every
        // visit; getData then reloads the rooms.
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.userRoom);
        getData();
        super.onResume();
    }

    @Override
    public void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.userRoom);
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 无房屋时-显示的空页面
     */
    private void showEmptyView2() {
        // Guarded in case the list view was never set.
        if (listView != null) {
            View view=EmptyViewHelper.createEmptyViewWithButton(context,R.drawable.blank_house,"还没有绑定房屋","添加房屋", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddHouse();
                }
            });
            listView.setEmptyView(view);
        }
    }

    private void requestBindingStatus() {
        if (UserCache.isLoggedIn()) {
            MemberIdModel memberIdModel = new MemberIdModel();
            memberIdModel.setMemberId(UserCache.getMemberIdString());
            // Both callbacks are empty, so success and failure alike leave this page unchanged.
            memberIdModel.request(new QDHttpParserCallback<BaseBean>() {
                @Override
                public void onError(QDResponseError qdResponseError, String errorMsg) {
                }

                @Override
                public void onSuccess(QDResponse<BaseBean> response) {
                }
            });
        }
    }

    /**
     * 进入添加房屋页面
     */
    private void openAddHouse() {
        PageNavigator.openHouseAdd(context);
    }
}
