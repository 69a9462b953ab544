/*
 * View/presenter contract for the group screen; it stands alone rather than extending the common
 * contract, yet repeats its list methods. The presenter loads first and further topic pages by
 * tag, or by tag and theme id, checks theme and push permissions, and updates or deletes topics.
 * It also reads and records first-open state. The view receives topics, themes and banners,
 * refresh and empty-view state, permission, bind-house and first-open dialogs, login and theme
 * navigation, and a new-topic count.
 */
package com.taldabex.community.business.newsocial.home.constacts;

import com.taldabex.community.business.newsocial.home.bean.NewSocialBannerBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface NewSocialGroupConstacts {

    interface View extends IBaseView {

        void setRefreshComplete();

        void setNoMore(boolean isNoMore);

        void showEmptyView(boolean isRefreshFail);

        void hideEmptyView();

        void setThemeData(List<NewSocialThemeInfoBean> bean);

        void turnToThemePage(String themeId, String themeTitle, boolean isJoin);

        void setTopicData(List<NewSocialTopicBean> newSocialTopicBeanList);

        /**
         * Takes a message, while showBindHouseDialog below takes none.
         */
        void showNoPermissionDialog(String msg);

        void turnToLoginPage();

        void notifyUpdateTopicData();

        void setRefreshing();

        void setBannerData(List<NewSocialBannerBean> newSocialTopicBeanList);

        void showBindHouseDialog();

        void showFirstOpenDialog();

        void showNewTopicCount(int newTopicCount);
    }

    interface Presenter extends IBasePresenter {
        void getTopicFirstByTheme(int tag, String themeId);

        void getTopicMoreByTheme(int tag, String themeId);

        void checkThemePermission(NewSocialThemeInfoBean newSocialThemeInfoBean);

        void getTopicFirstData(int tag);

        void getTopicMoreData(int tag);

        void checkPushThemePermission();

        void deleteTopicData(NewSocialTopicBean currentTopicBean);

        void updateTopicData(NewSocialTopicBean currentTopicBean);

        void updateTopicByPosition(int currentSelectPosition, NewSocialTopicBean currentTopicBean);

        /**
         * Gives the theme id and join flag separately, since checkPushThemePermission takes no
         * arguments.
         */
        void setPushThemeArgs(String themeId, boolean isJoin);

        void getDefaultTopic();

        void isFirstOpenNewsocial();

        void setOpenedNewsocial();
    }
}
