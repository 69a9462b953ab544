/*
 * Shows the faces stored for one room in a grid and lets the user rename, delete or add them.
 * loadFaces empties the shared faces list and asks FaceApi for the room's faces. Each reply comes
 * back through onResponse, which routes it by its msg field to handleFaceList or
 * handleRemoveResult. A long press enters selection mode, and a second tap on the same cell opens
 * the delete dialog. A confirmed removal changes the local list only when the server answers.
 */
package com.taldabex.facedoor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.facedoor.FaceDoorManager;
import com.taldabex.facedoor.FaceNameStore;
import com.taldabex.facedoor.R;
import com.taldabex.facedoor.ResponseCallback;
import com.taldabex.facedoor.adapter.FacePreviewAdapter;
import com.taldabex.facedoor.model.FaceRecord;
import com.taldabex.facedoor.net.FaceApi;
import com.taldabex.facedoor.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片预览
 */

public class FacePreviewActivity extends Activity implements ResponseCallback {
    private Context activity;
    private LinearLayout noPhotoLayout;
    private LinearLayout facePreviewLayout; // 照片预览图布局
    private TextView noPhotoText; // 显示提示无照片
    private TextView roomInfoText; // 显示房间号
    private final String roomPrefix = "当前房间: ";
    private final String imageSuffix = ".jpg";
    private GridView faceGrid; // 房间预览图
    private FacePreviewAdapter faceAdapter; // 适配人脸列表
    /**
     * The same list object is given to FacePreviewAdapter. handleFaceList only appends to it, so
     * it has to be cleared before each fetch or faces would repeat.
     */
    private List<FaceRecord> faces = new ArrayList<FaceRecord>(); // 房间中的人脸照片
    private boolean inSelectionMode = false; // 长按触发删除模式
    /**
     * selectedPosition is cleared when selection mode ends, but deletePosition keeps the index
     * until the removal reply is handled or onStop resets it.
     */
    private int selectedPosition = -1; // 删除模式时记录当前删除项目的位置。
    private int deletePosition = -1; // 删除人脸的position
    private String roomId = null; // 页面刷新时重新加载人脸需要用到roomId
    private String roomName = null;


    /**
     * OK sends the removal request and Cancel only dismisses; neither path changes faces directly.
     */
    private void showDeleteConfirm(final int position) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.show();

        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onOk() {
                removeFace(position);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    // 删除照片
    private void removeFace(final int position) {
        String faceId = faces.get(position).getFaceId();
        FaceApi.getInstance().removeFace(faceId, this);
    }

    // 接受请求成功后返回的人脸列表数据
    private void handleFaceList(JSONObject data) {
        try {
            // Expects {"data":{"list":[...]}} with all seven string fields per element. A missing
            // field throws, which stops the loop and skips refreshAdapter, leaving the faces
            // parsed so far in the list but not redrawn.
            JSONArray list = data.getJSONObject("data").getJSONArray("list");
            if (list.length() == 0) { // 没有照片
                showNoPhoto();
            } else { // 添加对应的照片到Grid中
                showFaceList();
                for (int i = 0; i < list.length(); i++) {
                    String id = list.getJSONObject(i).getString("id");
                    String projectId = list.getJSONObject(i).getString("projectId");
                    String projectName = list.getJSONObject(i).getString("projectName");
                    String faceName = list.getJSONObject(i).getString("faceName");
                    String faceUrl = list.getJSONObject(i).getString("faceUrl");
                    String faceType = list.getJSONObject(i).getString("faceType");
                    String status = list.getJSONObject(i).getString("status");

                    FaceRecord face = new FaceRecord(id, projectId, projectName, faceName, faceUrl, faceType, status);
                    faces.add(face);
                }

                refreshAdapter();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleRemoveResult(JSONObject data) {
        // Assumes deletePosition still indexes the face that was sent for removal; a reply that
        // arrives after onStop has no position and is left to the reload in onRestart.
        if (deletePosition < 0 || deletePosition >= faces.size()) {
            return;
        }
        // The name is read before the entry is removed, since FaceNameStore.delete takes the name
        // rather than the id.
        String delName = faces.get(deletePosition).getFaceName();
        FaceNameStore.delete(delName);
        faces.remove(deletePosition);
        // Reset so a repeated removal reply fails the range check above and changes nothing.
        deletePosition = -1;
        refreshAdapter();
    }

    private void loadFaces() {
        // Cleared first because handleFaceList appends; without it each onRestart would add the
        // room's faces again.
        faces.clear();
        FaceApi.getInstance().getFaces(roomId, this);
    }

    private void openEditName(int position) {
        Intent intent = new Intent(FacePreviewActivity.this,
                EditNameActivity.class);
        intent.putExtra("url",
                faces.get(position).getPhotoUrl());
        intent.putExtra("name", faces.get(position).getFaceName());
        intent.putExtra("id", faces.get(position).getFaceId());
        startActivity(intent);
    }

    private void showFaceList() {
        noPhotoLayout.setVisibility(View.GONE);
        facePreviewLayout.setVisibility(View.VISIBLE);
    }


    private void initViews() {
        noPhotoLayout = (LinearLayout) findViewById(R.id.no_photo);
        noPhotoText = (TextView) findViewById(R.id.no_photo_text);
        roomInfoText = (TextView) findViewById(R.id.face_preview_house_info);
        // These are the extras set by RoomListActivity. A missing roomName makes the header read
        // the prefix followed by "null".
        roomName = getIntent().getStringExtra("roomName");
        roomId = getIntent().getStringExtra("roomId");

        roomInfoText.setText(roomPrefix + roomName);

        FaceDoorManager.getInstance().setFaceId(roomId);
    }

    /**
     * position is used only when selected is true, and callers ending selection pass 0. Turning
     * selection on also sets deletePosition, and turning it off leaves deletePosition unchanged.
     */
    private void setSelectionMode(boolean selected, int position) {
        if (selected) {
            selectedPosition = position;
            deletePosition = position;
            inSelectionMode = true;
            faceAdapter.setShowDelete(true);
            faceAdapter.setSelectedPosition(position);
            faceAdapter.notifyDataSetChanged();
        } else {
            selectedPosition = -1;
            inSelectionMode = false;
            faceAdapter.setShowDelete(false);
            faceAdapter.setSelectedPosition(-1);
            faceAdapter.notifyDataSetChanged();
        }
    }

    // 点击回退，返回房间列表
    public void backUp(View view) {
        finish();
    }

    public void gotoTakePhotoActivity(View view) {
        Intent intent = new Intent(this, TakePhotoActivity.class);
        intent.putExtra("roomName", roomName);
        startActivity(intent);
    }

    private void setupGridView() {
        faceGrid = (GridView) findViewById(R.id.face_list);

        // 创建适配器
        faceAdapter = new FacePreviewAdapter(getApplicationContext(), faces);

        faceGrid.setAdapter(faceAdapter);
        faceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode only a tap on the selected cell acts: it opens the confirm
                // dialog and leaves selection mode at once, while taps on other cells are ignored.
                if (inSelectionMode) {
                    if (position == selectedPosition) {
                        showDeleteConfirm(position);
                        setSelectionMode(false, 0);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // A position equal to faces.size() is the cell after the last face. For
                    // example, with 3 faces a tap at position 3 opens TakePhotoActivity, but with
                    // 5 faces a tap at position 5 shows the full_member toast instead.
                    int length = faces.size();
                    if (position == length) {
                        if (5 == length) {
                            Toast.makeText(activity, R.string.full_member, Toast.LENGTH_LONG).show();
                        } else {
                            gotoTakePhotoActivity(view);
                        }
                        return;
                    }
                }
                openEditName(position);
            }
        });

        faceGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Long presses beyond the last face never enter selection mode.
                if (position >= faces.size()) {
                    return false;
                }
                setSelectionMode(true, position);
                return true;
            }
        });
    }

    private void showNoPhoto() {
        facePreviewLayout.setVisibility(View.INVISIBLE);
        String msg = getResources().getString(R.string.no_photo);
        noPhotoText.setText(String.format(msg, roomName));
        noPhotoLayout.setVisibility(View.VISIBLE);
    }

    private void refreshAdapter() {
        faceAdapter.setFaces(faces);
        faceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (inSelectionMode) {
            setSelectionMode(false, 0);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadFaces runs before setupGridView creates faceAdapter, and refreshAdapter uses
        // faceAdapter. A face list reply handled before setupGridView returns would therefore find
        // it null.
        setContentView(R.layout.activity_face_preview);
        facePreviewLayout = (LinearLayout) findViewById(R.id.face_preview);
        activity = this;
        initViews();
        loadFaces();
        setupGridView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        faces.clear();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onResponse(Object response) {
        try {
            // "code" is compared as the string "200", and "msg" names the request the reply
            // belongs to, so other msg values are ignored. A reply that fails to parse is dropped
            // with nothing shown.
            JSONObject json = new JSONObject(response.toString());
            String code = json.getString("code");
            if ("200".equals(code)) {
                String msg = json.getString("msg");
                if ("getFace".equals(msg)) {
                    handleFaceList(json);
                } else if ("removeFace".equals(msg)) {
                    handleRemoveResult(json);
                }
            } else {
                // For a failed removal the face stays listed and deletePosition keeps its value.
                Toast.makeText(this, R.string.http_exception, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches the room's faces when the screen returns from stopped, for example from
        // EditNameActivity or TakePhotoActivity.
        loadFaces();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        setSelectionMode(false, 0);
        deletePosition = -1;
    }
}
