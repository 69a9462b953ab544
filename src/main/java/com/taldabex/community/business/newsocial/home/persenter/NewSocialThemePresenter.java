/*
 * Loads a theme's topics page by page for a view and keeps them in the inherited
 * newSocialTopicList. getTopicFirstByTheme resets pageNo to 1 and getTopicMoreByTheme asks for the
 * current pageNo. Both go through ThemeTopicCallBack, the only place that moves pageNo forward. On
 * success page 1 replaces the list and later pages append to it, and pageNo advances only while
 * more data remains. Failures end the refresh, and an empty first load shows the empty view.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialThemeContacts;
import com.taldabex.community.business.newsocial.home.model.NewSocialGroupModel;
import com.taldabex.community.framework.model.QDBaseModelDataParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.NumUtil;

import java.util.List;

public class NewSocialThemePresenter extends NewSocialCommonPresenter<NewSocialThemeContacts.IThemeView> implements NewSocialThemeContacts.IThemePresenter {
    /**
     * Next page to request. It only grows after a successful page reports more data, so a failed
     * load-more retries the same page.
     */
    private int pageNo = 1;// 当前页数
    private int pageSize = 10;// 分页每页加载数量
    /**
     * Sent with every topic request together with the paging values.
     */
    private int commentSize = 3;
    /**
     * Total count from the last response, passed to NumUtil.hasMoreData with pageNo and pageSize.
     */
    private int pageTotal;// 总条数

    public NewSocialThemePresenter(NewSocialThemeContacts.IThemeView mMvpView) {
        super(mMvpView);
    }

    @Override
    public void getTopicFirstByTheme(int tabId, String themeId) {
        if (isViewAttached()) {
            // Reset first so the callback treats the response as page 1 and clears the old list.
            pageNo = 1;
            newSocialGroupModel.getThemeTopic(tabId, pageNo, pageSize, themeId, commentSize, new ThemeTopicCallBack());
        }
    }

    @Override
    public void getTopicMoreByTheme(int tabId, String themeId) {
        if (isViewAttached()) {
            newSocialGroupModel.getThemeTopic(tabId, pageNo, pageSize, themeId, commentSize, new ThemeTopicCallBack());
        }
    }

    /**
     * 当前加载的数据是否为第一页（包括请求与返回）
     *
     * @return 结果
     */
    private boolean isFirstLoad() {
        // True only while page 1 is pending and no topics are held yet. A failed refresh over an
        // existing list keeps that list instead of showing the empty view.
        return pageNo == 1 && newSocialTopicList.size() <= 0;
    }

    private class ThemeTopicCallBack implements NewSocialGroupModel.IThemeDataCallBack<QDBaseModelDataParser<NewSocialThemeBean>> {

        @Override
        public void onStartCallBack() {
            // A first-page request shows the refresh indicator and hands the current list to the
            // view before data arrives.
            if (pageNo == 1) {
                mIView.setRefreshing();
                mIView.setTopicData(newSocialTopicList);
            }
        }

        @Override
        public void onSuccessCallBack(QDBaseModelDataParser<NewSocialThemeBean> result) {
            if (isViewAttached()) {
                mIView.setRefreshComplete();
                mIView.setThemeData(result.getEntity().getThemeInfo());
                List<NewSocialTopicBean> topic = result.getEntity().getTopicList();
                // Page 1 replaces the list, and the empty view reflects whether this page brought
                // any topics.
                if (pageNo == 1) {
                    newSocialTopicList.clear();
                    if (topic == null || topic.size() <= 0) {
                        mIView.showEmptyView(true);
                    } else {
                        mIView.hideEmptyView();
                    }
                }
                // A null or empty page adds nothing, but the view is still notified.
                if (topic != null && topic.size() > 0)
                    newSocialTopicList.addAll(topic);
                mIView.notifyUpdateTopicData();
                pageTotal = result.getEntity().getTotalCount();
                // If hasMoreData is true at pageNo 1, pageNo becomes 2 and the next
                // getTopicMoreByTheme asks for page 2; if false, pageNo stays and no-more is
                // shown.
                if (!NumUtil.hasMoreData(pageNo, pageSize,
                        pageTotal)) {
                    mIView.setNoMore(true);
                } else {
                    mIView.setNoMore(false);
                    pageNo++;
                }
            }
        }


        @Override
        public void onFailCallBack(String message) {
            if (isViewAttached()) {
                mIView.setRefreshComplete();
                if (isFirstLoad()) {
                    // The empty view is given the login state from UserInfoUtil.isLogin().
                    mIView.showEmptyView(UserInfoUtil.isLogin());
                }
            }
        }

        @Override
        public void onFailShowDialog(String message) {
            // Ends the refresh and shows the server message in a no-permission dialog, leaving the
            // list and empty view untouched.
            if (isViewAttached()) {
                mIView.setRefreshComplete();
                mIView.showNoPermissionDialog(message);
            }
        }
    }
}
