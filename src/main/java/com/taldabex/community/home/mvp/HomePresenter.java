/*
 * Drives the home screen by fetching the home board payload, the user's hobby setting, the project
 * nearest a location and the server time, and pushing results to the attached HomeView.
 * syncSysTime saves the server time in AppPreferences, and loadHomeData sends that saved value as
 * a request parameter. handleHomeData is the common path for both cached and fresh home responses.
 * updateLocation rewrites the cached user's city and project when the server reports a different
 * project, then refreshes state that depends on the project.
 */
package com.taldabex.community.home.mvp;

import android.content.Context;

import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickSysTimeBean;
import com.taldabex.community.business.home.bean.board.HomeBeanV3;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeSignInBean;
import com.taldabex.community.business.mine.home.bean.MineHobbyConfigBean;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.cache2.HobbyConfigCache;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.brick.request.SysTimeModel;
import com.taldabex.community.module.home.contract.main.HomeView;
import com.taldabex.community.module.home.contract.main.IHomePresenter;
import com.taldabex.community.home.model.HomeFreshModel;
import com.taldabex.community.home.model.ProjectLocationModel;
import com.taldabex.community.mine.request.HobbyConfigModel;
import com.taldabex.community.mine.house.member.AccountBindModel;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseDataModel;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomePresenter extends BasePresenter<HomeView> implements IHomePresenter {

    private HomeFreshModel homeModel;
    private final SysTimeModel eBoardModel;
    private List<HomeBoardBaseBean> boards;
    private final ProjectLocationModel homeSearchModel;
    private final AppPreferences configManager;

    public HomePresenter(HomeView homeView) {
        super(homeView);
        this.boards = new ArrayList<>();
        this.homeModel = new HomeFreshModel();
        this.eBoardModel = new SysTimeModel();
        this.homeSearchModel = new ProjectLocationModel();
        this.configManager = AppPreferences.getInstance();
        // The three long-lived models are registered with the base presenter; the hobby and
        // account-bind models created inside methods are not.
        addModel(homeModel);
        addModel(eBoardModel);
        addModel(homeSearchModel);
    }

    /**
     * Returns early on a null payload. cartType 0 selects the old top and sorted board lists; any
     * other value, negatives included, selects the new ones. Each list is sent only when non-null
     * and a view is attached. The sign-in entry, even when null, and the floating window are sent
     * whenever mIView is non-null, and a non-null sign-in entry is also posted on the event bus.
     */
    private void handleHomeData(HomeBeanV3 data, int cartType) {
        if (data == null) {
            return;
        }
        if (isViewAttached()) {
            mIView.showSearchKeyword(data.getSearchKeyWordStr());
        }
        List<HomeBoardBaseBean> otherBoards;//其他列表
        if (cartType == 0) {
            otherBoards = data.getOldSortBoardList();
        } else {
            otherBoards = data.getSortBoardList();
        }
        List<HomeBoardBaseBean> topBoards;//置顶列表
        if (cartType == 0) {
            topBoards = data.getTopOldBoardList();
        } else {
            topBoards = data.getTopBoardList();
        }
        if (null != topBoards && isViewAttached()) {
            mIView.showTopBoards(topBoards);
        }
        if (null != otherBoards && isViewAttached()) {
            mIView.showBoards(otherBoards);
        }
        HomeSignInBean homeSignIn = data.getSignInEntry();
        if (mIView != null) {
            mIView.showSignInEntry(homeSignIn);
        }
        if (homeSignIn != null) {
            EventBusHelper.getInstance().post(homeSignIn);
        }
        if (mIView != null) {
            mIView.showFloatingWindow(data.getHomeFloatingWindowBean());
        }
    }

    @Override
    public void loadHomeData(final int cartType) {
        // Sends whatever server time is stored at this moment, so a syncSysTime that has not
        // finished yet leaves the previously stored value in use.
        homeModel.resetParams(configManager.getHomeRemindSysTime());
        // onCacheSuccess and onSuccess both route to handleHomeData, so one load can refresh the
        // view twice, first with cached data and then with fresh data.
        homeModel.Settings().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        homeModel.request(new QDHttpParserCallback<HomeBeanV3>() {
            @Override
            public void onCacheSuccess(HomeBeanV3 data, Call call) {
                handleHomeData(data, cartType);
            }

            @Override
            public void onAfter(QDResponse result, Exception e) {
                if (isViewAttached()) {
                    mIView.hideRefreshing();
                }
            }

            @Override
            public void onSuccess(QDResponse<HomeBeanV3> response) {
                // A response not flagged successful is ignored, leaving whatever the cached pass
                // displayed.
                if (response.isSuccess()) {
                    HomeBeanV3 data = response.getData();
                    handleHomeData(data, cartType);
                }
            }
        });
    }

    public void loadHobbyConfig() {
        // Guests get no request, and the cached hobby status stays as it was.
        if (!UserCache.isLoggedIn()) {//判断是否登录
            return;
        }
        BaseDataModel<MineHobbyConfigBean> hobbyConfigModel = new HobbyConfigModel();
        hobbyConfigModel.Settings().setCustomError(true);

        hobbyConfigModel.request(new QDHttpParserCallback<MineHobbyConfigBean>() {
            @Override
            public void onSuccess(QDResponse<MineHobbyConfigBean> response) {
                if (response.isSuccess()) {
                    MineHobbyConfigBean data = response.getData();
                    if (null != data) {
                        // The status is an Integer that may be null; it is written to
                        // HobbyConfigCache as received.
                        Integer status = data.getStatus();
                        HobbyConfigCache.getInstance().setHobbyConfig(status);
                    }
                }
            }
        });
    }

    @Override
    public void updateLocation(final Context context, String latitude, String longitude) {
        homeSearchModel.setLatitude(latitude);
        homeSearchModel.setLongitude(longitude);
        homeSearchModel.setMemberId(UserCache.getMemberIdString());
        homeSearchModel.request(new QDHttpParserCallback<BrickProjectBean>() {
            @Override
            public void onSuccess(QDResponse<BrickProjectBean> response) {
                if (response.isSuccess()) {
                    BrickProjectBean bean = response.getData();
                    String oldProjectId = UserCache.getProjectId2();
                    // Nothing changes when the server returns no project or the id already cached;
                    // only a switch to a different project rewrites the user cache and triggers
                    // the refreshes below.
                    if (bean != null && !oldProjectId.equals(bean.getId())) {
                        // Concatenating with an empty string stores the city id in its text form.
                        UserCache.getInstance().setCityId("" + bean.getCityId());
                        UserCache.getInstance().setProjectId(bean.getId());
                        UserCache.getInstance().setCityName(bean.getCityName());
                        UserCache.getInstance().setProjectName(bean.getName());
                        UserCache.getInstance().setProjectInfo(bean);
                        // The new city and project are persisted first, because the statistics
                        // upload and the ids read below take the project id back from UserCache.
                        UserCache.saveUser(context);
                        StatisticsManager.getInstance().uploadBaseInfo(UserCache.getMemberIdString(), UserCache.getProjectId2(), null);
                        OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
                        // Addressees cached for the old project are cleared before being reloaded
                        // for the new one.
                        UserCache.clearAddressees();
                        UserCache.refreshAddressees(context);

                        // Read after saveUser, so these ids describe the newly chosen project.
                        String memberId = UserCache.getMemberIdString();
                        String projectId = UserCache.getProjectId2();
                        String accountId = UserCache.getAccountId2();

                        RoomBindingManager.getInstance().fetchRooms();
                        //请求接口
                        AccountBindModel accountBindModel = new AccountBindModel();
                        accountBindModel.setParams(accountId, memberId, projectId);
                        // Both callbacks are empty, so the bind result is discarded, and
                        // changeProject below runs without waiting for it.
                        accountBindModel.request(new QDHttpParserCallback<BaseBean>() {
                            @Override
                            public void onSuccess(QDResponse<BaseBean> response) {

                            }

                            @Override
                            public void onError(QDResponseError error, String msg) {
                            }
                        });
                        mIView.changeProject();
                    }
                }
            }
        });
    }

    @Override
    public void syncSysTime() {
        eBoardModel.request(new QDHttpParserCallback<BrickSysTimeBean>() {
            @Override
            public void onSuccess(QDResponse<BrickSysTimeBean> response) {
                if (response.isSuccess()) {
                    BrickSysTimeBean data = response.getData();
                    Long systemTime = data.getSysTime();
                    configManager.setHomeRemindSysTime(systemTime);
                }
            }
        });
    }
}
