/*
 * Lets the user pick a room in one project for an address and returns it to the caller as an
 * activity result. getData reads the project id from the launching intent and asks
 * RoomBindingManager for matching rooms. It then either fills the list with a BrickRoomAdapter or
 * shows the empty layout. Tapping a row, or getting a room back from the binding-room page that
 * the other-room button opens, ends in returnSelectedRoom. That method puts the room under
 * ADDRESS_ROOM_RESULT_KEY, sets RESULT_OK and finishes.
 */
package com.taldabex.community.business.mine.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.mine.address.select.BrickRoomAdapter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;

import java.util.List;

public class AddressSelectRoomActivity extends QDBaseTitleActivity {

    /**
     * Callers read the chosen room from the result intent under this key, and pass the project id
     * under PROJECT_ID_KEY when they start this page.
     */
    public static final String ADDRESS_ROOM_RESULT_KEY = "address_room_result_key";
    public static final String PROJECT_ID_KEY = "projectId_key";

    /**
     * Request code for the binding-room page; onActivityResult accepts a room only when the reply
     * carries this same code and RESULT_OK.
     */
    private final int selectRoomRequestCode = 1001;
    private String projectId;
    private RecyclerView roomRecycler;
    /**
     * Every adapter built in getData shares this listener, so a tapped row closes the page with
     * that room as the result.
     */
    private BrickRoomAdapter.OnRoomSelectListener roomSelectListener = new BrickRoomAdapter.OnRoomSelectListener() {
        @Override
        public void onRoomSelected(BrickRoomBean room) {
            returnSelectedRoom(room);
        }
    };
    private RelativeLayout emptyLayout;
    private Button otherRoomButton;

    @Override
    protected void initView() {
        roomRecycler = (RecyclerView) findViewById(R.id.address_select_room_recycler);
        roomRecycler.setLayoutManager(new LinearLayoutManager(this));
        roomRecycler.setHasFixedSize(true);
        roomRecycler.setNestedScrollingEnabled(false);
        emptyLayout = (RelativeLayout) findViewById(R.id.address_select_room_emptyLayout);
        otherRoomButton = (Button) findViewById(R.id.address_select_other_room);

    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_address_select_room;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.address_select_room);
    }

    private void showEmpty() {
        roomRecycler.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showRoomList() {
        roomRecycler.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        otherRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // projectId is filled in getData, so the button forwards whatever id the launching
                // intent carried, which may be null.
                PageNavigator.selectBindingRoomForProject(AddressSelectRoomActivity.this, projectId, selectRoomRequestCode);
            }
        });
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void getData() {
        // A missing extra leaves projectId null, and the null is passed on to the filter below and
        // to the other-room page.
        projectId = getIntent().getStringExtra(PROJECT_ID_KEY);

        List<BrickBindingRoomBean> list = RoomBindingManager.getInstance().filterRooms(projectId, 1, null);

        // Only a non-empty list gets an adapter; with zero rooms the list is hidden and the empty
        // layout is shown instead.
        if (list.size() > 0) {
            showRoomList();
            BrickRoomAdapter adapter = new BrickRoomAdapter(list, roomSelectListener);
            roomRecycler.setAdapter(adapter);
        } else {
            showEmpty();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == selectRoomRequestCode && resultCode == RESULT_OK) {
            // The binding-room page returns its room under "selectedRoom", and that room is passed
            // straight through as this page's own result.
            BrickRoomBean room = (BrickRoomBean) data.getSerializableExtra("selectedRoom");
            returnSelectedRoom(room);
        }
    }

    private void returnSelectedRoom(BrickRoomBean room) {
        Intent intent = new Intent();
        intent.putExtra(ADDRESS_ROOM_RESULT_KEY, room);
        setResult(RESULT_OK, intent);
        finish();
    }

}
