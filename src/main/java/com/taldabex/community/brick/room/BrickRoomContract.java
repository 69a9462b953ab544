/*
 * Declares the view and presenter pair for choosing a room. The presenter loads a project, its
 * buildings, pages of rooms and keyword search results. The view receives each of these through
 * its own show call, along with loading, empty and search-empty states.
 */
package com.taldabex.community.brick.room;

import android.text.TextWatcher;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface BrickRoomContract {
    interface BrickRoomView extends IBaseView {
        void showGroup(BrickProjectBean projectBean);
        /**
         * total is the count reported by the response, passed alongside the current page's list.
         */
        void showRoom(List<BrickRoomBean> roomBeanList,int total);
        void showBuild(List<BrickBuildBean>  buildBeanList);
        void showSearch(List<BrickRoomBean> roomBeanList);
        void hideSearch();
        void finishLoad();
        void showEmpty();
        void showSearchEmpty();
    }

    interface BrickRoomPresenter extends IBasePresenter {
        void loadProject();
        TextWatcher createSearchWatcher();
        void loadRooms(String buildingId,int pageNo,int pageSize);
        void loadBuilds(String groupCode);
        void loadRoomPage(int pageNo,int pageSize);
    }
}
