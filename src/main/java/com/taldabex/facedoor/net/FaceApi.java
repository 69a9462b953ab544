/*
 * Lazily created singleton that turns each face-door operation into an asynchronous form POST
 * through HttpManager.postAsync. Each public method gathers its parameters, usually including the
 * current user id from FaceDoorManager, and posts them to the server URL plus a fixed
 * facesentryApi path. A reply arrives on the main thread as the raw response body. It is stored in
 * lastResult and then handed to the activity or listener that was passed in as the
 * ResponseCallback.
 */
package com.taldabex.facedoor.net;

import com.taldabex.facedoor.FaceDoorManager;
import com.taldabex.facedoor.ResponseCallback;
import com.taldabex.facedoor.activity.EditNameActivity;
import com.taldabex.facedoor.activity.FacePreviewActivity;

import java.util.HashMap;

import okhttp3.Request;

public class FaceApi {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static FaceApi instance;
    /**
     * Holds the body of the most recent successful reply from any method, and is overwritten by
     * each later success.
     */
    public Object lastResult;

    private FaceApi() {
        lastResult = null;
    }

    public static FaceApi getInstance() {
        if (instance == null) {
            synchronized (FaceApi.class) {
                if (instance == null) {
                    instance = new FaceApi();
                }
            }
        }
        return instance;
    }

    /**
     * The callback is whatever activity or listener the public method received; a successful reply
     * reaches it on the main thread, after lastResult is updated.
     */
    private void sendRequest(String url, HashMap<String, String> params, final ResponseCallback callback) {
        HttpManager.getInstance().postAsync(url, new HttpManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                String error = "http onError: " + e.getMessage();
            }

            @Override
            public void onSuccess(Object response) {
                lastResult = response;
                callback.onResponse(response);
            }
        }, params);
    }

    /**
     * addFace names the room by roomId, while editFace and removeFace identify the entry by faceId
     * instead.
     */
    public void addFace(String faceUrl, String roomId, String faceName, String follow, EditNameActivity context) {
        HashMap<String, String> params = new HashMap<>();

        params.put("faceUrl", faceUrl);
        params.put("userId", FaceDoorManager.getInstance().getUserId());
        params.put("roomId", roomId);
        params.put("faceName", faceName);
        params.put("follow", follow);
        sendRequest(FaceDoorManager.getServerUrl() + "/api/json/facesentryApi/addFace", params, context);
    }

    public void editFace(String faceId, String faceName, String follow, EditNameActivity context) {
        HashMap<String, String> params = new HashMap<>();

        params.put("faceId", faceId);
        params.put("faceName", faceName);
        params.put("userId", FaceDoorManager.getInstance().getUserId());
        params.put("follow", follow);
        sendRequest(FaceDoorManager.getServerUrl() + "/api/json/facesentryApi/editFace", params, context);
    }

    public void getFaces(String roomId, FacePreviewActivity context) {
        HashMap<String, String> params = new HashMap<>();

        params.put("roomId", roomId);
        params.put("userId", FaceDoorManager.getInstance().getUserId());
        sendRequest(FaceDoorManager.getServerUrl() + "/api/json/facesentryApi/getFace", params, context);
    }

    /**
     * Unlike the other requests, this one sends only memberId and no userId.
     */
    public void getRooms(String memberId, final FaceDoorManager.RoomResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();

        params.put("memberId", memberId);
        sendRequest(FaceDoorManager.getServerUrl() + "/api/json/facesentryApi/getRoom", params, listener);
    }

    public void getCloudConfig(String roomId, EditNameActivity context) {
        HashMap<String, String> params = new HashMap<>();

        params.put("roomId", roomId);
        params.put("userId", FaceDoorManager.getInstance().getUserId());
        sendRequest(FaceDoorManager.getServerUrl() + "/api/json/facesentryApi/picCloudConf", params, context);
    }

    public void removeFace(String faceId, FacePreviewActivity context) {
        HashMap<String, String> params = new HashMap<>();

        params.put("faceId", faceId);
        params.put("userId", FaceDoorManager.getInstance().getUserId());
        sendRequest(FaceDoorManager.getServerUrl() + "/api/json/facesentryApi/removeFace", params, context);
    }

}
