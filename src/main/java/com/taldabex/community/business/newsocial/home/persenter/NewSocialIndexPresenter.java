/*
 * Drives the community home screen: it asks the model from the superclass for theme, banner and
 * topic data, keeps the theme and banner lists, and pushes each result to the attached view. The
 * topic feed is paged through the shared pageNo field. First-page loaders reset it to 1, each
 * topic callback remembers the page it was created for, and a successful reply moves pageNo
 * forward only while NumUtil.hasMoreData reports more. A theme id from a cloud push is held until
 * themeList has been filled. The default-topic reply then calls checkPushThemePermission to open
 * that theme.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialBannerBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialIndexContacts;
import com.taldabex.community.framework.model.QDBaseModelDataParser;
import com.taldabex.community.global.func.cache.spcache.NewSocialCacheManager;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc    新社区主页面presenter
 */

public class NewSocialIndexPresenter extends NewSocialCommonPresenter<NewSocialIndexContacts.IIndexView>
        implements NewSocialIndexContacts.IIndexPresenter {
    //分页当前页
    private int pageNo = 1;
    //分页每页多少条
    private int pageSize = 10;
    //分页总条数
    private int pageTotal;
    //分页每页评论最大展示条数
    private int commentSize = 3;
    //主题列表
    private List<NewSocialThemeInfoBean> themeList = new ArrayList<>();
    //轮播图列表
    private List<NewSocialBannerBean> bannerList = new ArrayList<>();
    //云推送跳转到某个指定的主题,默认为null
    private String pushThemeId = null;
    //是否有云推送跳转到某个指定的主题
    private boolean isPushTheme = false;

    public NewSocialIndexPresenter(NewSocialIndexContacts.IIndexView mMvpView) {
        super(mMvpView);
    }

    /**
     * 获取主题和轮播图数据
     */
    @Override
    public void getThemeAndBanner() {
        if (isViewAttached()) {
            pageNo = 1;
           // Passes zero as the page size and the comment size. The matching callback reads only
           // the theme and banner lists from the reply, and it never touches the topic feed or the
           // paging flags.
           newSocialGroupModel.getIndexTopic(0,0,new IndexTopicThemeAndBannerCallBack());
        }
    }
    /**
     * 获取第一页数据
     */
    @Override
    public void getDefaultTopic() {
        if (isViewAttached()) {
            pageNo = 1;
            // The true flag makes the callback also rebuild the theme and banner lists and resolve
            // any pending push theme. The tab loaders below pass false and refresh only the feed.
            newSocialGroupModel.getIndexTopic(pageSize, commentSize, new IndexTopicCallBack(true));
        }
    }
    /**
     * 获取第一页数据
     */
    @Override
    public void getTopicFirstData(int tabType) {
        if (isViewAttached()) {
            pageNo = 1;
            newSocialGroupModel.getIndexTopicByTab(tabType, pageNo, pageSize, commentSize, new IndexTopicCallBack(false));
        }
    }

    /**
     * 获取第N页数据
     */
    @Override
    public void getTopicMoreData(int tabType) {
        if (isViewAttached()) {
            // Reuses whatever pageNo the last successful reply left. If that reply reported no
            // more data, pageNo was not advanced, so this asks for the same page again.
            newSocialGroupModel.getIndexTopicByTab(tabType, pageNo, pageSize, commentSize, new IndexTopicCallBack(false));
       }
    }

    /**
     * 校验主题页权限:需要先登录,且绑定房屋
     *
     * @param themeInfoBean 点击选中的主题
     */
    @Override
    public void checkThemePermission(NewSocialThemeInfoBean themeInfoBean) {
        if (isViewAttached()) {
            // Login is checked before house binding, so a user lacking both is sent to login
            // first.
            if (themeInfoBean.isNeedLogin() && !UserInfoUtil.isLogin()) {
                //需要先登录
                mIView.turnToLoginPage();
            } else if (themeInfoBean.isNeedBindHouse() && !UserInfoUtil.isBindHouse()) {
                //需要先绑定房屋
                mIView.showBindHouseDialog(themeInfoBean.getThemeName());
            } else {
                //无需登陆,或者已经登陆,而且也已经绑定房屋
                mIView.turnToThemePage(themeInfoBean.getThemeId(), themeInfoBean.getThemeName(), true);
            }
        }
    }

    /**
     * 云推送跳转:如果后台推送了某个主题的id,且该主题在主题列表中,则直接跳转到该主题页,否则跳转到主题列表页
     */
    @Override
    public void checkPushThemePermission() {
        if (isViewAttached() && isPushTheme) {
            // With an empty theme list nothing happens and both push flags stay set. This lets a
            // later theme load resolve the push instead of losing it.
            if (themeList.size() > 0) {
                //必须确保主题列表已经获取到了,云推送的主题点击才有效.
                boolean isSkipTheme = false;
                NewSocialThemeInfoBean skipThmeBean = null;
                for (int i = 0; i < themeList.size(); i++) {
                    NewSocialThemeInfoBean themeInfoBean = themeList.get(i);
                    // The loop does not stop at a match. If two themes share the pushed id, the
                    // later one is chosen.
                    if (pushThemeId != null && !pushThemeId.equals("") && themeInfoBean.getThemeId().equals(pushThemeId)) {
                        isSkipTheme = true;
                        skipThmeBean = themeInfoBean;
                    }
                }
                if (isSkipTheme && skipThmeBean != null) {
                    //有云推送跳转的主题指定,则直接跳转
                    mIView.turnToThemePage(skipThmeBean.getThemeId(), skipThmeBean.getThemeName(), true);
                } else {
                    //有云推送跳转的主题指定,但未查到指定的主题,则跳转到主题列表页
                    mIView.turnToThemePage(pushThemeId, "", false);
                }
                // Both flags are cleared only after a navigation, so each push triggers at most
                // one jump.
                isPushTheme = false;
                pushThemeId = null;
            }
        }
    }


    /**
     * 设置是否有云推送跳转到某个指定的主题
     *
     * @param pushThemeId 推送的themeId
     * @param isPushTheme 是否有跳转
     */
    @Override
    public void setPushThemeArgs(String pushThemeId, boolean isPushTheme) {
        // Only stores the values. Nothing happens until checkPushThemePermission runs with a
        // non-empty themeList.
        this.pushThemeId = pushThemeId;
        this.isPushTheme = isPushTheme;
    }

    /**
     * 是否首次打开社区:需要弹出发帖引导提示
     */
    @Override
    public void isFirstOpenNewsocial() {
        if (isViewAttached() && NewSocialCacheManager.getInstance().isFirstOpenSocial()) {
            mIView.showFirstOpenDialog();
        }
    }

    /**
     * 设置已经打开过社区
     */
    @Override
    public void setOpenedNewsocial() {
        NewSocialCacheManager.getInstance().setFirstOpenSocial(false);
    }

    /**
     * 获取首页推荐主题的回调
     */
    private class IndexTopicCallBack implements BaseModelCallback<QDBaseModelDataParser<NewSocialGroupBean>> {
        /**
         * requestPage is set from pageNo when the callback is constructed, before the request goes
         * out. The reply is therefore paged against the page it asked for, even if pageNo changes
         * while it is in flight.
         */
        private boolean isDefaultTopic;
        //发起请求时的页码
        private int requestPage = pageNo;
        public IndexTopicCallBack(boolean isDefaultTopic) {
            this.isDefaultTopic = isDefaultTopic;
        }

        @Override
        public void onStartCallBack() {
            // This tests the live pageNo rather than requestPage. On a first-page load it shows
            // the refresh indicator and rebinds the view to the shared topic list.
            if (pageNo == 1) {
                mIView.setRefreshing();
                mIView.setTopicData(newSocialTopicList);
            }
        }

        @Override
        public void onSuccessCallBack(QDBaseModelDataParser<NewSocialGroupBean> result) {
            if (isViewAttached()) {
                mIView.setRefreshComplete();
                //判断主题列表
                if (isDefaultTopic) {
                    List<NewSocialThemeInfoBean> theme = result.getEntity().getThemeList();
                    themeList.clear();
                    // The theme row needs at least two themes. With exactly one, themeList stays
                    // empty and the row is hidden, so a pending push theme cannot be matched and
                    // stays pending.
                    if (theme != null && theme.size() > 1) {
                        themeList.addAll(theme);
                        mIView.setThemeData(themeList);
                        mIView.setThemeVisible(true);
                    } else {
                        mIView.setThemeVisible(false);
                    }
                    //必须确保主题列表已经获取到了,云推送的主题点击才有效.
                    checkPushThemePermission();
                    //判断轮播图列表
                    List<NewSocialBannerBean> banner = result.getEntity().getBannerList();
                    bannerList.clear();
                    if (banner != null && banner.size() > 0) {
                        bannerList.addAll(banner);
                        mIView.setBannerData(bannerList);
                        mIView.setBannerVisible(true);
                    } else {
                        mIView.setBannerVisible(false);
                    }
                }
                List<NewSocialTopicBean> topic = result.getEntity().getTopicList();
                int newTopicCount = result.getEntity().getNewTopicCount();

                // A logged-out user gets an emptied feed and no tabs. The paging fields are left
                // unchanged, and notifyUpdateTopicData is not called here.
                if(!UserInfoUtil.isLogin()) {//如果未登录清空数据
                    newSocialTopicList.clear();
                    mIView.showEmptyView(false);
                    mIView.setTabVisible(false);

                }else {

                    // Only a first-page reply clears the list before appending. It alone reports
                    // the new-topic count and decides between the empty view and the tabs; later
                    // pages just append.
                    if (requestPage == 1) {//页码唯一，数据要不要清理看页码
                        newSocialTopicList.clear();
                        if (newTopicCount > 0) {
                            mIView.showNewTopicCount(newTopicCount);
                        }
                        //结果校验为空,同步到前端
                        if (topic != null && topic.size() > 0) {
                            mIView.hideEmptyView();
                            mIView.setTabVisible(true);
                        } else {
                            mIView.showEmptyView(true);
                            mIView.setTabVisible(false);
                        }
                    }
                    //结果不为空则追加到列表
                    if (topic != null && topic.size() > 0) {
                        newSocialTopicList.addAll(topic);
                    }
                    //同步数据
                    mIView.notifyUpdateTopicData();


                    pageTotal = result.getEntity().getTotalCount();
                    // When more data remains, pageNo becomes requestPage + 1. For example, a reply
                    // for page 2 sets pageNo to 3. Otherwise pageNo is left as it was and the view
                    // is told there is no more.
                    if (!NumUtil.hasMoreData(requestPage, pageSize, pageTotal)) {
                        mIView.setNoMore(true);
                    } else {
                        mIView.setNoMore(false);
                        pageNo = requestPage + 1;
                    }
                }

            }
        }

        @Override
        public void onFailCallBack(String message) {
            if (isViewAttached()) {
                mIView.setRefreshComplete();
                // Uses the live pageNo. A failed first-page load empties the feed and hides the
                // tabs, while a failed later page keeps what is already shown. The empty view is
                // passed the current login state.
                if (pageNo == 1) {
                    newSocialTopicList.clear();
                    //同步数据
                    mIView.notifyUpdateTopicData();
                    mIView.showEmptyView(UserInfoUtil.isLogin());
                    mIView.setTabVisible(false);

                }
            }
        }
    }

    /**
     * Handles the theme-and-banner-only request. It rebuilds themeList and bannerList the same way
     * the default-topic path does, but it ignores the topic data and does not call
     * checkPushThemePermission.
     */
    private class IndexTopicThemeAndBannerCallBack implements BaseModelCallback<QDBaseModelDataParser<NewSocialGroupBean>> {

        @Override
        public void onStartCallBack() {
        }

        @Override
        public void onSuccessCallBack(QDBaseModelDataParser<NewSocialGroupBean> result) {


                List<NewSocialThemeInfoBean> theme = result.getEntity().getThemeList();
                themeList.clear();
                if (theme != null && theme.size() > 1) {
                    themeList.addAll(theme);
                    mIView.setThemeData(themeList);
                    mIView.setThemeVisible(true);
                } else {
                    mIView.setThemeVisible(false);
                }


                //判断轮播图列表
                List<NewSocialBannerBean> banner = result.getEntity().getBannerList();
                bannerList.clear();
                if (banner != null && banner.size() > 0) {
                    bannerList.addAll(banner);
                    mIView.setBannerData(bannerList);
                    mIView.setBannerVisible(true);
                } else {
                    mIView.setBannerVisible(false);
                }



        }

        /**
         * A failure leaves the previously shown theme and banner lists untouched.
         */
        @Override
        public void onFailCallBack(String message) {

        }
    }
}
