/*
 * Callbacks a room screen implements so search and paging code can switch lists, deliver results
 * or pages, and toggle empty, loading and refresh states.
 */
package com.taldabex.community.brick.select;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;

import java.util.List;

public interface RoomSearchView {
    void showSearchResults(List<BrickRoomBean>  roomList);
    void showSearchEmpty();
    void showRoomList();
    /**
     * total is the full room count across all pages, used to decide whether another page can be
     * requested.
     */
    void onRoomsLoaded(List<BrickRoomBean>  roomList, int total);
    void clearEmptyState();
    void onRefreshComplete();
    void showLoading();
    void hideLoading();
    void showSearchList();
}
