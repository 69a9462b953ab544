/*
 * Serves a room search view for one building. loadRooms fetches a page of rooms for the current
 * building id, and createSearchWatcher turns each edit of a search field into a keyword search.
 * Both request objects are built once in the constructor and reused, and setBuildingId changes the
 * building used by the next load or search. A generation counter lets only the reply to the latest
 * edit reach the view, so an older, slower search cannot overwrite newer results.
 */
package com.taldabex.community.brick.room;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.brick.request.RoomListModel;
import com.taldabex.community.brick.request.RoomSearchModel;
import com.taldabex.community.brick.select.RoomSearchView;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.List;

public class BrickRoomSearchHelper {
    private RoomSearchView view;
    private Context context;
    private String buildingId;
    private RoomListModel roomRequest;
    private RoomSearchModel searchRequest;
    /**
     * Raised on every text change, including clears. Each search callback compares it with the
     * value captured when its own edit happened.
     */
    private int searchGeneration;
    public BrickRoomSearchHelper(Context context, String buildingId, RoomSearchView view){
        this.context = context;
        this.view = view;
        this.buildingId = buildingId;
        roomRequest = new RoomListModel();
        searchRequest = new RoomSearchModel();
    }

    public TextWatcher createSearchWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "A" and then "AB" gives generations 1 and 2. If the reply for
                // "A" arrives after the one for "AB", its 1 no longer matches 2 and it is dropped.
                // A clear also raises the counter, so replies still pending at that point are
                // ignored.
                final int generation = ++searchGeneration;
                if(s != null && !TextUtils.isEmpty(s.toString())){
                    // With no building id the counter is still raised, but no request is sent.
                    if(buildingId != null){
                        searchRequest.setBuildingId(buildingId);
                        searchRequest.setKeyWord(s.toString());
                        searchRequest.request(new QDHttpParserCallback<List<BrickRoomBean>>() {
                            @Override
                            public void onError(QDResponseError e, String s) {
                                if(generation != searchGeneration){ return; }
                                view.showSearchEmpty();
                            }

                            @Override
                            public void onSuccess(QDResponse<List<BrickRoomBean>> response) {
                                if(generation != searchGeneration){ return; }
                                if(response.isSuccess()){
                                    List<BrickRoomBean> dataList = response.getData();
                                    // Non-empty results clear any empty state before the list is
                                    // filled and shown. An empty list or an error shows the
                                    // search-empty state. A reply flagged unsuccessful changes
                                    // nothing.
                                    if(dataList != null && dataList.size() > 0){
                                        view.clearEmptyState();
                                        view.showSearchResults(dataList);
                                        view.showSearchList();
                                    }else{
                                        view.showSearchEmpty();
                                    }
                                }
                            }
                        });
                    }
                }else if(s != null && TextUtils.isEmpty(s.toString())){
                    // Cleared text removes any empty state and switches back from search results
                    // to the room list.
                    view.clearEmptyState();
                    view.showRoomList();
                }
            }
        };
    }

    /**
     * onAfter ends both the refresh state and the loading indicator. Errors show the callback's
     * message string as a toast.
     */
    public void loadRooms(int pageNo, int pageSize) {
        roomRequest.setBuildingId(buildingId);
        roomRequest.setPageNo(pageNo);
        roomRequest.setPageSize(pageSize);
        roomRequest.request(new QDHttpParserCallback<List<BrickRoomBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                view.showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                view.onRefreshComplete();
                view.hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<BrickRoomBean>> response) {
                if(response.isSuccess()){
                    view.onRoomsLoaded(response.getData(),response.getTotal());
                }
            }

            @Override
            public void onError(QDResponseError error, String s) {
                Toast.makeText(context,s,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Takes effect on the next loadRooms call or search edit; requests already sent keep the id
     * they were given.
     */
    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }




}
