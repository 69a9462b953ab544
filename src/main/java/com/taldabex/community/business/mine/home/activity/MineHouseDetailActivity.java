/*
 * Lists the members bound to one room, with pull-to-refresh. getData takes the room id from the
 * room extra, requests that room's members for the cached member, turns the refresh spinner on
 * before the request and off afterwards. A successful response stores the member list and the
 * room, and updateView then labels the room, switches the title to the room's project when it
 * differs from the cached project name, and installs a fresh adapter plus a refresh listener that
 * calls getData again.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.home.adapter.MineHouseDetailListViewAdpter;
import com.taldabex.community.business.mine.home.bean.MineRoomBindMemberBean;
import com.taldabex.community.business.mine.home.bean.MineRoomMemberBean;
import com.taldabex.community.business.mine.home.model.request.RoomMembersRequest;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 房间成员列表页.
 */
public class MineHouseDetailActivity extends QDBaseTitleActivity implements View.OnClickListener {
    /** 参数-房间ID. */
    public static final String EXTRA_ROOM_ID = "roomId";

    /** 布局节点：房间信息标题TextView. */
    private TextView houseLabel;
    /** 布局节点：房间成员RefreshListView. */
    private RefreshableListView memberListView;

    /** Activity环境context. */
    private Context context;

    /** 房屋成员列表Adapter. */
    MineHouseDetailListViewAdpter memberAdapter;
    /** 房屋成员列表. */
    List<MineRoomMemberBean> memberList;

    /** 房屋成员列表请求. */
    private RoomMembersRequest memberRequest;
    /** 房屋id. */
    private String roomId;
    /** 房屋信息. */
    private BrickRoomBean room;

    @Override
    protected void initView() {
        houseLabel = (TextView) findViewById(R.id.house_label);
        memberListView = (RefreshableListView) findViewById(R.id.house_member_list);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getTitleText() {
        // The first title is the cached project name; updateView may replace it once the room has
        // loaded.
        return UserCache.getProjectName2();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_house_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
        // One request object serves every refresh; getData only resets its member and room ids.
        memberRequest = new RoomMembersRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getData() {
        // Every run, including pull-to-refresh, rereads the room from the extra the house list
        // passes and repeats the whole request.
        roomId = ((BrickBindingRoomBean) getIntent().getSerializableExtra("room")).getRoom().getId();
        memberRequest.setMemberId(UserCache.getMemberIdString());
        memberRequest.setRoomId(roomId);
        memberRequest.request(new QDHttpParserCallback<MineRoomBindMemberBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                // A pull gesture has already put the list into refreshing state, so the spinner is
                // only forced on for the first load.
                if(!memberListView.isRefreshing()){
                    memberListView.setRefreshing();
                }
            }

            @Override
            public void onSuccess(QDResponse<MineRoomBindMemberBean> rs) {
                // A failed response keeps the previous list and room, so a bad refresh does not
                // clear the screen.
                if (rs.isSuccess()) {
                    MineRoomBindMemberBean roomBindMember = rs.getData();
                    memberList = roomBindMember.getList();
                    room = roomBindMember.getRoom();
                    updateView();
                }
            }
            @Override
            public void onAfter(QDResponse rs, Exception e){
                // Stops the spinner started either in onBefore or by the pull gesture.
                if(memberListView.isRefreshing()){
                    memberListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void updateView() {
        if(room != null){
            // The label joins group, building and desc; for example, group A, building 2 and desc
            // 301 read "A 2-301".
            houseLabel.setText(room.getGroupName() + " "
                    + room.getBuildingName() + "-" + room.getDesc());
            String pro = UserCache.getProjectName2();
            String pro2 = room.getProjectName();
            // The title changes only when the room's project name differs from the cached one.
            if(!pro.equals(pro2)){
                updateTitleTxt(pro2);
            }
        }
        
        // Each successful load builds a new adapter from the current list and room id instead of
        // updating the old one.
        memberAdapter = new MineHouseDetailListViewAdpter(this, memberList, roomId);
        memberListView.setAdapter(memberAdapter);
        // The refresh listener is set again on every update, and each pull reruns the whole
        // getData flow.
        memberListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
