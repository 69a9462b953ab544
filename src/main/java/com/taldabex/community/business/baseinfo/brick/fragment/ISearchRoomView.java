/*
 * Contract a room-search screen implements so callers can switch between the full room list and a
 * search list, push new rows to each, and toggle the refresh, loading and empty-search states. The
 * room-list update also carries a total count alongside the rows.
 */
package com.taldabex.community.business.baseinfo.brick.fragment;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;

import java.util.List;

public interface ISearchRoomView {

    /**
     * 显示房屋列表
     */
    void showRoomList();

    /**
     * 刷新房屋列表的数据
     *
     * @param roomList
     */
    void upDataRoomList(List<BrickRoomBean> roomList ,int total);

    /**
     * 停止刷新动画
     */
    void onRefreshComplete();

    /**
     * 显示搜索列表
     */
    void showSearchList();

    /**
     * 刷新搜索框列表的数据
     *
     * @param searchList
     */
    void upDataSearchList(List<BrickRoomBean> searchList);

    /**
     * 隐藏搜索为空的界面
     */
    void hideSearchEmpty();

    /**
     * 显示搜索为空的界面
     */
    void showSearchEmpty();

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 隐藏加载中
     */
    void hideLoading();

}
