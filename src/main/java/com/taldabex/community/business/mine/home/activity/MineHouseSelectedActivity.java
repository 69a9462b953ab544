/*
 * Lets the user pick one of their bound rooms and returns that choice to the caller. Each resume,
 * and each pull-to-refresh, reads the identity filter and the show-project flag from the intent.
 * It asks RoomBindingManager for the rooms ordered by current project and for the default room,
 * and refills the list the adapter already holds. Tapping a room saves it as the default in
 * RoomCache, marks it in the adapter, sets RESULT_SELECTED and finishes. The first updateView
 * creates the adapter and adds the header. Later calls only notify it of changes.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.home.adapter.MineHouseSelectedListViewAdpter;
import com.taldabex.community.cache.store.RoomCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.OnRefreshListener;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地址列表
 */
public class MineHouseSelectedActivity extends QDBaseTitleActivity implements OnClickListener {

    /**
     * Intent extra keys read in getData: a boolean flag and an integer list used to filter rooms.
     */
    public static final String EXTRA_SHOW_PROJECT = "isShowProject";
    public static final String EXTRA_HK_IDENTITY_LIST = "hkIndentityList";
    /** 选中 地址返回码 */
    public static final Integer RESULT_SELECTED = 1314;

    @Override
    protected String getTitleText() {
        // Title combines the cached city and project names, e.g. city "A" and project "B" give
        // "A—B".
        return UserCache.getInstance().getCityName() + "—" + UserCache.getInstance().getProjectName();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_address_select_list;
    }

    @Override
    protected void onQdCreated(Bundle arg0) {
        context = this;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reloads on each resume so a room added through the add-house page shows up on return.
        getData();
        super.onResume();
    }

    @Override
    protected void initView() {
        // Inflated without a parent; it is attached in updateView only when the adapter is first
        // created.
        headerView = getLayoutInflater().inflate(R.layout.mine_activity_address_select_list_header, null);
        listView = (RefreshableListView) findViewById(R.id.list);
        emptyView = (RelativeLayout) findViewById(R.id.addressee_list_empty_view);
        emptyText = (TextView) findViewById(R.id.addressee_list_empty_txt);
        addAddresseeButton = (TextView) findViewById(R.id.add_addressee_btn);
        // This button stays hidden; adding a house goes through addHouseButton.
        addAddresseeButton.setVisibility(View.GONE);
        addHouseButton = (Button) findViewById(R.id.addressee_list_add_house_btn);

    }

    @Override
    protected void getData() {
        // getIntegerArrayListExtra returns null when the extra is absent; that null goes straight
        // to RoomBindingManager, and the flag then defaults to false.
        ArrayList<Integer> identityList = getIntent().getIntegerArrayListExtra(EXTRA_HK_IDENTITY_LIST);
        showProject = getIntent().getBooleanExtra(EXTRA_SHOW_PROJECT, false);
        List<BrickBindingRoomBean> rooms = RoomBindingManager.getInstance().sortRoomsByCurrentProject(identityList);
        // Refilled in place rather than replaced, because the adapter keeps this same list
        // instance and notifyDataSetChanged only sees changes to it.
        houseList.clear();
        if (rooms != null) {
            houseList.addAll(rooms);
        }
        // Recomputed on every load; the adapter only receives it when it is first constructed.
        selectedHouse = RoomBindingManager.getInstance().getDefaultRoom(identityList);
        updateView();
    }

    @Override
    protected void setListener() {
        addHouseButton.setOnClickListener(this);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The parent's adapter counts the header rows, so pos maps directly to an item; a
                // tap on the header yields null and is ignored by the check below.
                selectedHouse = (BrickBindingRoomBean) parent.getAdapter().getItem(pos);
                if (selectedHouse != null) {
                    // The choice is stored before finishing, so the caller can read it from
                    // RoomCache after receiving RESULT_SELECTED.
                    RoomCache.getInstance().saveDefaultRoom(selectedHouse);
                    selectedHouseAdapter.select(selectedHouse);
                    setResult(RESULT_SELECTED);
                    finish();
                }
            }
        });
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh re-runs getData, which ends the refresh indicator through updateView.
                getData();
            }
        });
    }

    @Override
    protected void updateView() {
        // Called on every update, including resumes with no refresh in progress.
        listView.onRefreshComplete();
        // The header is added once, together with the first adapter, so later updates only notify
        // and never add the header twice.
        if (selectedHouseAdapter == null) {
            selectedHouseAdapter = new MineHouseSelectedListViewAdpter(this, houseList, selectedHouse, showProject);
            listView.setAdapter(selectedHouseAdapter);
            listView.getRefreshableView().addHeaderView(headerView);
        } else {
            selectedHouseAdapter.notifyDataSetChanged();
        }

    }

    private Context context;
    /**
     * Created once and never reassigned; the adapter shares this instance.
     */
    private List<BrickBindingRoomBean> houseList = new ArrayList<BrickBindingRoomBean>();
    /** 是否显示项目 */
    private boolean showProject;

    // view
    private View headerView;
    private RefreshableListView listView;
    private RelativeLayout emptyView;
    private TextView emptyText;
    private TextView addAddresseeButton;
    private BrickBindingRoomBean selectedHouse;
    private MineHouseSelectedListViewAdpter selectedHouseAdapter;
    private Button addHouseButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only the add-house button is registered with this listener.
        case R.id.addressee_list_add_house_btn:
            openAddHouse();
            break;
        default:
            break;
        }
    }

    /**
     * 打开添加房屋
     */
    private void openAddHouse() {
        PageNavigator.openHouseAdd(context);
    }

}
