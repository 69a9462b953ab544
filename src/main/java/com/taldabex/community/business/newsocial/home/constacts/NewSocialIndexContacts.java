/*
 * Contract for the index screen, extending the common topic-list contract. The presenter fetches
 * banner and theme data in one call and loads topic pages by tag. It checks permission for a
 * selected or pushed theme, fetches a default topic, and reads and records whether this is the
 * first open. The view shows or hides banners, themes and tabs, navigates to login or a theme
 * page, and shows bind-house and first-open dialogs plus a new-topic count.
 */
package com.taldabex.community.business.newsocial.home.constacts;

import com.taldabex.community.business.newsocial.home.bean.NewSocialBannerBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;

import java.util.List;

public interface NewSocialIndexContacts extends NewSocialCommonContacts {

    /**
     * Banner and theme visibility have their own setters, apart from the data setters, so either
     * section can be toggled without passing a new list.
     */
    interface IIndexView extends ICommonView {
        /**
         * 显示banner
         * @param bannerlist
         */
        void setBannerData(List<NewSocialBannerBean> bannerlist);

        /**
         * 设置banner的visibility
         * @param isVisible
         */
        void setBannerVisible(boolean isVisible);

        /**
         * 设置theme的visibility
         * @param isVisible
         */
        void setThemeVisible(boolean isVisible);

        /**
         * 展示theme
         * @param themeInfoBeanList
         */
        void setThemeData(List<NewSocialThemeInfoBean> themeInfoBeanList);

        /**
         * 通知主界面显示、隐藏tab、控制title
         * @param isVisible
         */
        void setTabVisible(boolean isVisible);

        /**
         * 跳转登录
         */
        void turnToLoginPage();

        /**
         * 跳转主题详情
         * @param themeId
         * @param themeTitle
         * @param isJoin
         */
        void turnToThemePage(String themeId, String themeTitle, boolean isJoin);

        /**
         * 显示绑定对话框
         * @param msg
         */
        void showBindHouseDialog(String msg);

        /**
         * 显示打开新社交进入提示框
         */
        void showFirstOpenDialog();

        /**
         * 刷新新动态小红点数+
         * @param newTopicCount
         */
        void showNewTopicCount(int newTopicCount);
    }

    /**
     * setPushThemeArgs supplies the theme id and join flag that the argument-free
     * checkPushThemePermission cannot receive directly.
     */
    interface IIndexPresenter extends ICommonPresenter {
        /**
         * 获取banner数据和theme数据
         */
        void getThemeAndBanner();

        /**
         * 验证当前theme是否允许当前用户操作
         *
         * @param newSocialThemeInfoBean
         */
        void checkThemePermission(NewSocialThemeInfoBean newSocialThemeInfoBean);

        /**
         * 切换动态类型获取第一页数据
         *
         * @param tag
         */
        void getTopicFirstData(int tag);

        /**
         * 切换动态类型获取更多数据
         *
         * @param tag
         */
        void getTopicMoreData(int tag);

        /**
         * 推送检测权限
         */
        void checkPushThemePermission();

        /**
         * 设置需要推送的themeId和isJoin
         *
         * @param themeId
         * @param isJoin
         */
        void setPushThemeArgs(String themeId, boolean isJoin);

        /**
         * 获取默认微领域
         */
        void getDefaultTopic();

        /**
         * 是否第一次打开新社区
         */
        void isFirstOpenNewsocial();

        /**
         * 设置当前已经打开过新社区
         */
        void setOpenedNewsocial();
    }
}
