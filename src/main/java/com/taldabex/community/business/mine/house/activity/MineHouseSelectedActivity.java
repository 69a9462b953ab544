/*
 * Lets the user pick one of their bound rooms and hands the choice back to the caller. On every
 * resume or pull-to-refresh, getData reads the identity filter list and the currently selected
 * room from the intent, asks RoomBindingManager for the rooms sorted by the current project,
 * refills the rooms list and redraws. Tapping a room stores it as the default in RoomCache,
 * returns it under SELECTED_ROOM with result code 1314 and closes the page.
 */
package com.taldabex.community.business.mine.house.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.cache.store.RoomCache;
import com.taldabex.community.mine.house.adapter.SelectedHouseAdapter;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 已选择房屋
 */
public class MineHouseSelectedActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Intent extra keys: SELECTED_ROOM is read on entry and also carries the picked room back,
     * while HKINDENTITYLIST holds the identity values passed on to filter the rooms.
     */
    public static final String SELECTED_ROOM ="selectedRoom";
    public static final String HKINDENTITYLIST ="hkIndentityList";
    /**
     * Result code set when a room is picked; callers must check for this value rather than
     * RESULT_OK.
     */
    public static final Integer RESULT_SELECTED = 1314;

    private View headerView;

    private Context context;
    /**
     * Created once and reused: each load clears it and adds the new rooms, and it is the list
     * given to the adapter when that is first built.
     */
    private List<BrickBindingRoomBean> rooms;
    private SelectedHouseAdapter adapter;
    private BrickBindingRoomBean selectedRoom;

    private RefreshableListView listView;

    /*以下为空页面UI元素*/
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private TextView addAddresseeText;
    private Button addHouseButton;


    @Override
    protected String getTitleText() {
        // The title is the cached city name and project name joined by a dash.
        return UserCache.getInstance().getCityName()+"—"+ UserCache.getInstance().getProjectName();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_address_select_list;
    }

    @Override
    protected void initView() {
        headerView = getLayoutInflater().inflate(R.layout.mine_activity_address_select_list_header, null);
        listView = (RefreshableListView) findViewById(R.id.list);

        emptyLayout = (RelativeLayout) findViewById(R.id.addressee_list_empty_view);
        emptyText = (TextView) findViewById(R.id.addressee_list_empty_txt);
        addAddresseeText = (TextView) findViewById(R.id.add_addressee_btn);
        // The add-addressee text is hidden as soon as the views are set up.
        addAddresseeText.setVisibility(View.GONE);
        addHouseButton = (Button) findViewById(R.id.addressee_list_add_house_btn);
    }

    @Override
    protected void getData() {
        ArrayList<Integer> showTypes = getIntent().getIntegerArrayListExtra(HKINDENTITYLIST);
        selectedRoom= (BrickBindingRoomBean) getIntent().getSerializableExtra(SELECTED_ROOM);
        List<BrickBindingRoomBean> loaded = RoomBindingManager.getInstance().sortRoomsByCurrentProject(showTypes);
        if (rooms == null) {
            rooms = new ArrayList<BrickBindingRoomBean>();
        }
        rooms.clear();
        if (loaded != null) {
            rooms.addAll(loaded);
        }
        updateView();
    }

    /**
     * 刷新UI元素
     */
    @Override
    protected void updateView() {
        listView.onRefreshComplete();
        // The adapter and header are set up on the first update only, so the header is not added
        // twice; later updates just notify the adapter.
        if (adapter == null){
            adapter = new SelectedHouseAdapter(this,rooms,selectedRoom);
            listView.setAdapter(adapter);
            listView.getRefreshableView().addHeaderView(headerView);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        addHouseButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is looked up through the parent's adapter because the position
                // also counts the header row; a null item, as for the header, is ignored.
                selectedRoom = (BrickBindingRoomBean) parent.getAdapter().getItem(position);
                if(selectedRoom==null){
                    return;
                }
                // The pick is saved as the default room before the result is returned, so the
                // default is updated whatever the caller does with the result.
                RoomCache.getInstance().saveDefaultRoom(selectedRoom);
                adapter.setSelectedBean(selectedRoom);
                Intent intent = new Intent();
                intent.putExtra(SELECTED_ROOM,selectedRoom);
                setResult(RESULT_SELECTED,intent);
                finish();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
    }

    @Override
    protected void onResume() {
        // Rooms are reloaded on every resume, so returning from another page rebuilds the list.
        getData();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.addressee_list_add_house_btn){
            openAddHouse();
        }
    }

    /**
     * 进入添加房屋页面
     */
    private void openAddHouse() {
        PageNavigator.openHouseAdd(context);
    }

}
