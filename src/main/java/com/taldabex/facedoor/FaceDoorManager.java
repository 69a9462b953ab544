/*
 * Acts as the single entry point for the face-door flow, and init must run before anything else.
 * init stores the context, app id, token and server environment and prepares FaceNameStore.
 * requestRoomList then asks FaceApi for the user's rooms, with RoomResponseListener as the
 * callback. handleRoomList turns the reply's data.list into the next screen. No rooms opens
 * RoomListActivity marked fun_off. One room opens FacePreviewActivity when the user is master, and
 * otherwise RoomListActivity marked no_authority. Several rooms fill the shared rooms list and
 * open RoomListActivity marked fun_on.
 */
package com.taldabex.facedoor;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.taldabex.facedoor.activity.FacePreviewActivity;
import com.taldabex.facedoor.activity.RoomListActivity;
import com.taldabex.facedoor.model.RoomInfo;
import com.taldabex.facedoor.net.FaceApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外提供添加删除人脸的接口
 */

public class FaceDoorManager {
    private String appId = null;

    private String cloudToken = null;

    /**
     * Set through setFaceId; EditNameActivity reads it for its cloud-config and addFace calls.
     */
    private String faceId = null;

    private String userId = null;

    private Context context;

    /**
     * One listener object serves every room request.
     */
    private RoomResponseListener responseListener = new RoomResponseListener();

    /**
     * These codes only choose which boolean extra openRoomList puts on the intent.
     */
    private final int STATUS_FUN_ON = 1;

    private final int STATUS_FUN_OFF = 2;

    private final int STATUS_NO_AUTHORITY = 3;

    // 服务器环境：qa、dev 或 api
    private static String env = ServerEnv.ENV_QA;

    /**
     * Handles the getRoom reply. Any code other than "200" only shows a toast, and errors parsing
     * the reply's code are silently dropped.
     */
    public class RoomResponseListener implements ResponseCallback {
        @Override
        public void onResponse(Object response) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                String code = jsonObject.getString("code");
                if ("200".equals(code)) {
                    handleRoomList(jsonObject);
                } else {
                    Toast.makeText(context, R.string.http_exception, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cleared and refilled only when a reply has two or more rooms, so after a 0- or 1-room reply
     * it still holds the earlier list; getRooms returns this same object.
     */
    private List<RoomInfo> rooms = new ArrayList<>();
    /**
     * 处理房间列表信息
     * @param jsonObject 房间列表数据
     */
    private void handleRoomList(JSONObject jsonObject) {
        // 对JSON数据进行解析
        try {
            // Stored before the list is read, so it updates even if a later field is missing and
            // the catch below runs.
            userId = jsonObject.getJSONObject("data").getString("userId");
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
            int length = jsonArray.length();
            if (length == 0) {
                // 说明没有开通人脸识别
                openRoomList(STATUS_FUN_OFF);
            } else if (length == 1) {
                // 说明只有一个房间
                String roomId = jsonArray.getJSONObject(0).getString("roomId");
                String name = jsonArray.getJSONObject(0).getString("name");
                // A missing roomId, name or isMaster throws JSONException, which lands in the
                // catch and shows the error toast instead of opening a screen.
                boolean isMaster = jsonArray.getJSONObject(0).getBoolean("isMaster");
                if (isMaster) {
                    openFacePreview(new RoomInfo(roomId,name,isMaster));
                } else {
                    openRoomList(STATUS_NO_AUTHORITY);
                }
            } else {

                // 跳到房间列表页
                rooms.clear();
                // If entry i fails to parse, rooms keeps entries 0 to i-1 and no screen opens.
                for (int i = 0; i < length; i++) {
                    String roomId = jsonArray.getJSONObject(i).getString("roomId");
                    String name = jsonArray.getJSONObject(i).getString("name");
                    boolean isMaster = jsonArray.getJSONObject(i).getBoolean("isMaster");
                    RoomInfo roomInfo = new RoomInfo(roomId, name, isMaster);
                    rooms.add(roomInfo);
                }
                openRoomList(STATUS_FUN_ON);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.http_exception, Toast.LENGTH_LONG).show();
        }
    }

    private static FaceDoorManager instance = null;

    /**
     * The outer check skips locking once the instance exists; the inner one stops two threads that
     * both saw null from building two.
     */
    public static FaceDoorManager getInstance() { //DCL
        if (instance == null) {
            synchronized (FaceDoorManager.class) {
                if (instance == null) {
                    instance = new FaceDoorManager();
                }
            }
        }
        return instance;
    }
    private FaceDoorManager() { }
    public static String getServerUrl() {
        // The system property "facedoor.server.url", when set, points every environment at
        // another server (such as a local test server).
        String override = System.getProperty("facedoor.server.url");
        if (override != null) {
            return override;
        }

        // For example, env "qa" gives QA_BASE_URL, "api" gives PROD_BASE_URL, and "dev" or any
        // other string gives DEV_BASE_URL. env stays "qa" until init changes it, and a null env
        // makes this switch throw NullPointerException.
        switch (env) {
            case ServerEnv.ENV_QA:
                return ApiConfig.QA_BASE_URL;
            case ServerEnv.ENV_API:
                return ApiConfig.PROD_BASE_URL;
            case ServerEnv.ENV_DEV:
            default:
                return ApiConfig.DEV_BASE_URL;

        }
    }

    public interface ServerEnv {
        String ENV_QA = "qa";
        String ENV_DEV = "dev";
        String ENV_API = "api";
    }

    private void openFacePreview(RoomInfo room) {
        Intent intent = new Intent(context, FacePreviewActivity.class);
        // Only roomId and roomName travel with the intent; isMaster is not passed on.
        intent.putExtra("roomId", room.getRoomId());
        intent.putExtra("roomName", room.getName());
        context.startActivity(intent);
    }

    private void openRoomList(int status) {
        Intent intent = new Intent(context, RoomListActivity.class);
        // Lets startActivity work when context is not an Activity, such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any other status starts nothing.
        switch (status) {
            case STATUS_NO_AUTHORITY:
                intent.putExtra("no_authority", true);
                context.startActivity(intent);
                break;
            case STATUS_FUN_OFF:
                intent.putExtra("fun_off", true);
                context.startActivity(intent);
                break;

            case STATUS_FUN_ON:
                intent.putExtra("fun_on", true);
                context.startActivity(intent);
                break;
        }

    }

    /**
     * 获取房间信息
     */
    public void requestRoomList() {
        // appId is null until init runs.
        FaceApi.getInstance().getRooms(appId, responseListener);
    }

    public String getAppId() {
        return appId;
    }

    public String getFaceId() {
        return faceId;
    }

    public List<RoomInfo> getRooms() {
        return rooms;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 需要最先被调用的初始化方法
     * @param context 此时的上下文
     * @param appId appId
     * @param cloudToken token
     * @param env qa,dev,api三个静态变量
     */
    public void init(Context context, String appId, String cloudToken, String env) {
        this.context = context;
        this.appId = appId;
        this.cloudToken = cloudToken;
        // env is static, so this sets the environment that getServerUrl uses for every caller.
        this.env = env;
        FaceNameStore.init(context);
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

}
