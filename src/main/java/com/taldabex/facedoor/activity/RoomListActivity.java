/*
 * Lists the rooms held by the FaceDoorManager singleton and opens FacePreviewActivity for a room
 * the user may access. Three boolean extras from the launching intent choose what is shown:
 * fun_off hides the list behind a no-function message, fun_on fills the list, and no_authority
 * adds the no-authority message. updateView applies these flags again after each tap on an
 * inaccessible room.
 */
package com.taldabex.facedoor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.facedoor.FaceDoorManager;
import com.taldabex.facedoor.R;
import com.taldabex.facedoor.adapter.HouseListAdapter;
import com.taldabex.facedoor.model.RoomInfo;

import java.util.List;

/**
 * 房间列表
 * 规则：
 * 1、启用人脸识别功能的，显示当前所有房间列表
 * 2、未启用人脸识别功能的，显示当前没有授权服务的相关说明
 */

public class RoomListActivity extends Activity {
    private ListView roomListView;
    private HouseListAdapter roomAdapter;
    private List<RoomInfo> rooms;
    /**
     * The flags are read independently, so more than one may be set; updateView checks funOff
     * first and, when it is true, ignores the other two.
     */
    private boolean funOn = false; //true表示人脸识别功能已开通
    private boolean funOff = false; //true表示人脸识别功能已关闭
    private boolean noAuthority = false; //true表示当前房间未授权
    private LinearLayout roomListLayout;
    private LinearLayout noFunLayout;
    private TextView noHouseText;

    // 回退到APP应用
    public void backUp(View view) {
        finish();
    }

    private void openFacePreview(RoomInfo room) {
        Intent intent = new Intent(RoomListActivity.this,
                FacePreviewActivity.class);
        intent.putExtra("roomId", room.getRoomId());
        intent.putExtra("roomName", room.getRoomName());
        startActivity(intent);
    }

    private void refreshAdapter() {
        // A new adapter is built on each call, so each updateView with funOn rebuilds the list
        // from rooms.
        roomAdapter = new HouseListAdapter(getApplicationContext(), rooms);

        // 通过Adapter将数据适配到ListView
        roomListView.setAdapter(roomAdapter);
        roomAdapter.notifyDataSetChanged();
    }

    private void updateView() {
        if (funOff) { //人脸识别功能被关闭
            roomListLayout.setVisibility(View.INVISIBLE);
            noFunLayout.setVisibility(View.VISIBLE);
            noHouseText.setText(R.string.no_facedetect_fun);
        } else {
            // When neither fun_on nor fun_off is set, no adapter is attached and the list stays
            // empty.
            if (funOn) {
                //人脸识别功能开通
                refreshAdapter();
            }
            if (noAuthority) {
                //当前房间未授权
                noFunLayout.setVisibility(View.VISIBLE);
                noHouseText.setText(R.string.no_authority);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomlist);

        // 房间列表
        roomListView = (ListView) findViewById(R.id.house_info);
        // 未启用人脸识别功能
        noFunLayout = (LinearLayout) findViewById(R.id.no_fun_au);
        noHouseText = (TextView) findViewById(R.id.no_house_text);
        roomListLayout = (LinearLayout) findViewById(R.id.room_list);
        funOn = getIntent().getBooleanExtra("fun_on", false);
        funOff = getIntent().getBooleanExtra("fun_off", false);
        noAuthority = getIntent().getBooleanExtra("no_authority", false);

        rooms = FaceDoorManager.getInstance().getRooms();
        updateView();
        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Accessible rooms open the preview with the "roomId" and "roomName" extras that
                // FacePreviewActivity reads.
                if (rooms.get(position).isAccessible()) {
                    openFacePreview(rooms.get(position));
                } else {
                    // The list stays and the no-authority message is shown below it.
                    noAuthority = true;
                    updateView();
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
