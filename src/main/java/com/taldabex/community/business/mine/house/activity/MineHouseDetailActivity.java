/*
 * Shows one room's details and its bound members, and lets the user delete the room or add
 * members. getData reads the room id from the launching intent and requests the members using the
 * cached member id. A successful reply fills room and members, and updateView renders them,
 * putting the current user first and showing add-member controls only for identity 1. getData
 * relies on memberRequest, which onQdCreated creates. Deleting asks for confirmation, sends the
 * room id through ApplyRoomModel and closes on success, while a RESULT_OK return from the
 * add-member page reloads the list.
 */
package com.taldabex.community.business.mine.house.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.mine.house.bean.MineRoomBindMemberBean;
import com.taldabex.community.business.mine.house.bean.MineRoomMemberBean;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.mine.house.adapter.HouseMemberAdapter;
import com.taldabex.community.mine.house.member.ApplyRoomModel;
import com.taldabex.community.mine.house.member.BindMemberModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 我的房屋详情
 */
public class MineHouseDetailActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private Context context;
    /**
     * Intent extra key under which the caller passes the room id; getData reads it again each time
     * it runs.
     */
    public static final String ROOM_ID = "roomId";
    private RefreshableListView memberListView;
    private HouseMemberAdapter adapter;
    private View headerView;
    private TextView projectNameView;
    private TextView roomView;
    private TextView personView;
    private LinearLayout userInfoLayout;
    private BrickRoomBean room;
    /**
     * Members from the last successful reply; updateView reorders this list in place and hands it
     * to a new adapter.
     */
    private List<MineRoomMemberBean> members;
    private String roomId;
    private BindMemberModel memberRequest;
    /**
     * Created on the first confirmed delete and reused afterwards, with its room id set again
     * before each request.
     */
    private ApplyRoomModel deleteRequest;

    /**
     * Its measured height is compared with the first add-member layout's to decide which of the
     * two layouts to show.
     */
    private TextView bottomHeightView;
    private LinearLayout addMemberStyle1Layout;
    private LinearLayout addMemberStyle2Layout;

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_house);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_house_detail;
    }

    @Override
    protected void initView() {

        // The header is inflated without a parent and added above the member rows, so project,
        // address and role scroll together with the list.
        headerView = mInflater.inflate(R.layout.layout_mine_house_detail_header, null);
        projectNameView = (TextView) headerView.findViewById(R.id.house_project);
        roomView = (TextView) headerView.findViewById(R.id.house_room);
        personView = (TextView) headerView.findViewById(R.id.house_person);
        userInfoLayout = (LinearLayout) headerView.findViewById(R.id.house_user_info_ly);
        bottomHeightView = (TextView) findViewById(R.id.bottom_height_view);
        addMemberStyle1Layout = (LinearLayout) findViewById(R.id.house_add_member_style1);
        addMemberStyle2Layout = (LinearLayout) findViewById(R.id.house_add_member_style2);

        memberListView = (RefreshableListView) findViewById(R.id.house_member_list);
        memberListView.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    protected void getData() {
        // The room id is re-read on every call, including pull-to-refresh and the return from
        // adding a member, and is then shared by the delete request and the add-member page.
        roomId = getIntent().getStringExtra(ROOM_ID);
        memberRequest.setMemberId(UserCache.getMemberIdString());
        memberRequest.setRoomId(roomId);
        memberRequest.request(new QDHttpParserCallback<MineRoomBindMemberBean>() {
            @Override
            public void onSuccess(QDResponse<MineRoomBindMemberBean> response) {
                // Fields and views change only when the server flags success; otherwise the
                // previous data stays on screen.
                if (response.isSuccess()) {
                    MineRoomBindMemberBean data = response.getData();
                    members = data.getList();
                    room = data.getRoom();
                    updateView();
                }
            }

            // Ends the refresh indicator once the request finishes; onBefore starts it only when a
            // pull gesture has not already done so.
            @Override
            public void onAfter(QDResponse response, Exception e) {
                if (memberListView.isRefreshing()) {
                    memberListView.onRefreshComplete();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                if (!memberListView.isRefreshing()) {
                    memberListView.setRefreshing();
                }
            }
        });


    }

    @Override
    protected void updateView() {
        // The address line joins the optional group and building names with the room description,
        // skipping empty parts: group "G1", building "B2" and desc "301" give "G1 B2-301", and
        // with no group the result is "B2-301".
        if (room != null) {
            projectNameView.setText(room.getProjectName());
            StringBuffer sbu = new StringBuffer();
            if (!TextUtils.isEmpty(room.getGroupName())) {
                sbu.append(room.getGroupName())
                        .append(" ");
            }
            if (!TextUtils.isEmpty(room.getBuildingName())) {
                sbu.append(room.getBuildingName())
                        .append("-");
            }
            sbu.append(room.getDesc());
            roomView.setText(sbu.toString());
        }
        if (members != null) {
            MineRoomMemberBean bean = null;
            for (MineRoomMemberBean info : members) {
                // Finds the current user's own membership by comparing member ids; the loop stops
                // at the first match.
                if (UserCache.getMemberIdString().equals(info.getMember().getMemberId())) {
                    bean = info;
                    // The identity value is used directly as an index into ROLE_NAMES_FULL, so it
                    // must lie within that array's bounds.
                    String roleName = String.format("身份:%s", AppConfig.ROLE_NAMES_FULL[info.getHkIndentity()]);

                    personView.setText(roleName);
                    // Only identity 1 gets the add-member controls; any other identity hides both
                    // layouts.
                    if (info.getHkIndentity() == 1) {
                        updateAddMemberVisibility(View.VISIBLE);
                    } else {
                        updateAddMemberVisibility(View.GONE);
                    }
                    break;
                }
            }
            // Moves the current user's entry to the top, so [A, B, me] becomes [me, A, B]; if the
            // user is not in the list the received order is kept.
            if (bean != null) {
                members.remove(bean);
                members.add(0, bean);
            }
            // A new adapter is built on every update rather than refreshing the previous one.
            adapter = new HouseMemberAdapter(this, members,roomId);
            memberListView.setAdapter(adapter);
        }
        // The refresh listener is set again on each update, even when members is null; a pull
        // simply reruns getData.
        memberListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });

    }

    @Override
    protected void setListener() {

        addMemberStyle1Layout.setOnClickListener(this);
        addMemberStyle2Layout.setOnClickListener(this);

        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
        setRightBtnTxt("删除房屋");
        // Must be in place before getData runs, because getData uses memberRequest without
        // creating it.
        memberRequest = new BindMemberModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 提示用户
     */
    private void confirmDelete(){
        // The delete request is sent only after the user confirms in the dialog.
        DialogUtils.showConfirmDialog(context, "确定要删除该房屋吗？", new QDDialog.DialogClickListener() {

            @Override
            public void onClick(QDDialog dialog) {
                if (deleteRequest == null) {
                    deleteRequest = new ApplyRoomModel();
                }
                deleteRequest.setRoomId(roomId);
                deleteRequest.setApplyId("");

                deleteRequest.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                        // Only a successful reply closes the page; a failed delete leaves it open.
                        if (response.isSuccess()) {
                            MineHouseDetailActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(QDResponseError qdResponseError, String errorMsg) {

                    }
                });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 34888 is the request code passed when opening the add-member page, so a successful
        // return from there reloads the member list.
        if(resultCode== Activity.RESULT_OK && requestCode== 34888){
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        // Both add-member layouts open the same page with the same request code, and each tap logs
        // an analytics event.
        if(v.getId()==R.id.house_add_member_style1 || v.getId()==R.id.house_add_member_style2 ){
            PageNavigator.openAddMemberFromMine(this, 34888,roomId,true);
            StatisticsManager.getInstance().logEventWithLabel("event_myHouse_addMumber",StatisticsManager.getInstance().stripPrefix("event_myHouse_addMumber"));
        }
    }

    /**
     * Sums the measured heights of every adapter row, each built fresh with no recycled view and
     * measured without size limits; returns 0 when the list has no adapter. Dividers and list
     * padding are not added.
     */
    public int getListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    private void updateAddMemberVisibility(int visibility){
        // The visible case defers its choice with post so it runs after layout, when the measured
        // heights it compares are available.
        if(visibility==View.VISIBLE){
            WindowManager wm = this.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            // Screen height is read now and captured by the posted task.
            final int screenHeight = metrics.heightPixels;
            bottomHeightView.post(new Runnable() {
                @Override
                public void run() {
                    int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.title_height_50);
                    // Space left below the list: a 1920 px screen, a 150 px title, 1200 px of rows
                    // and a 150 px layout leave 420 px, which passes the 30 px check.
                    int emptyHeight = screenHeight - actionBarHeight - getListViewHeight(memberListView.getRefreshableView()) - addMemberStyle1Layout.getMeasuredHeight();
                    // The first layout is used only when more than 30 px remain, it has been
                    // measured, and its height equals bottomHeightView's; otherwise the second
                    // layout is shown instead.
                    if(emptyHeight>30 && addMemberStyle1Layout.getMeasuredHeight()>0 && addMemberStyle1Layout.getMeasuredHeight() == bottomHeightView.getMeasuredHeight()){
                        addMemberStyle1Layout.setVisibility(View.VISIBLE);
                        addMemberStyle2Layout.setVisibility(View.GONE);
                    }else{
                        addMemberStyle1Layout.setVisibility(View.GONE);
                        addMemberStyle2Layout.setVisibility(View.VISIBLE);
                    }
                }
            });

        }else{
            // Identities other than 1 hide both layouts immediately, without measuring anything.
            addMemberStyle1Layout.setVisibility(View.GONE);
            addMemberStyle2Layout.setVisibility(View.GONE);
        }
    }
}
