/*
 * Loads a banner's topics page by page through NewSocialGroupModel and keeps them in the inherited
 * newSocialTopicList. pageNo is the only paging state. A first request resets it to 1, a more
 * request reuses it, and a successful response advances it only when NumUtil.hasMoreData allows.
 * BannerTopicCallBack reads pageNo when the response arrives, not when the request is sent.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import android.text.TextUtils;

import com.taldabex.community.business.newsocial.home.bean.NewSocialBannerTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialBannerContacts;
import com.taldabex.community.framework.model.QDBaseModelDataParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.utils.NumUtil;

import java.util.List;

public class NewSocialBannerPresenter extends NewSocialCommonPresenter<NewSocialBannerContacts.IBannerView> implements NewSocialBannerContacts.IBannerPresenter {
    /**
     * The next page to request. It is changed only by getTopicFirstByBannerId and by a successful
     * response.
     */
    private int pageNo = 1;
    private int pageTotal;
    private int pageSize = 10;
    private int commentSize = 3;

    public NewSocialBannerPresenter(NewSocialBannerContacts.IBannerView mMvpView) {
        super(mMvpView);
    }

    @Override
    public void getTopicFirstByBannerId(String bannerId) {
        // No request is made without an attached view, so no callback fires.
        if (isViewAttached()) {
            pageNo = 1;
            newSocialGroupModel.getBannerTopic(bannerId, pageNo, pageSize, commentSize, new BannerTopicCallBack());
        }
    }

    @Override
    public void getTopicMoreByBannerId(String bannerId) {
        if (isViewAttached()) {
            // pageNo is not reset here. It was already advanced by the previous successful page
            // and stays the same after the last page.
            newSocialGroupModel.getBannerTopic(bannerId, pageNo, pageSize, commentSize, new BannerTopicCallBack());
        }
    }

    /**
     * True only while the first page has kept no topics, so a failed load does not replace a list
     * that is already shown.
     */
    private boolean isFirstLoad() {
        return pageNo == 1 && newSocialTopicList.size() <= 0;
    }

    private class BannerTopicCallBack implements BaseModelCallback<QDBaseModelDataParser<NewSocialBannerTopicBean>> {
        @Override
        public void onStartCallBack() {
            if (pageNo == 1) {
                mIView.setRefreshing();
                // The view receives the presenter's own list instance, so later clear and addAll
                // calls change what it shows.
                mIView.setTopicData(newSocialTopicList);
            }
        }

        @Override
        public void onSuccessCallBack(QDBaseModelDataParser<NewSocialBannerTopicBean> result) {
            if (isViewAttached()) {
                mIView.setRefreshComplete();
                List<NewSocialTopicBean> topic = result.getEntity().getTopicList();
                String bannerTitle = result.getEntity().getBannerTitle();
                if (pageNo == 1) {
                    // A first-page response replaces the list instead of appending, and the empty
                    // view is decided from this page alone.
                    newSocialTopicList.clear();
                    if (topic != null && topic.size() > 0) {
                        mIView.hideEmptyView();
                    } else {
                        mIView.showEmptyView(true);
                    }
                }

                if (!TextUtils.isEmpty(bannerTitle)) {
                    mIView.setBannerTitle(bannerTitle);
                }

                if (topic != null && topic.size() > 0) {
                    newSocialTopicList.addAll(topic);
                }

                mIView.notifyUpdateTopicData();
                pageTotal = result.getEntity().getTotalCount();
                if (!NumUtil.hasMoreData(pageNo, pageSize, pageTotal)) {
                    mIView.setNoMore(true);
                } else {
                    mIView.setNoMore(false);
                    pageNo++;
                }

            }
        }

        @Override
        public void onFailCallBack(String message) {
            mIView.setRefreshComplete();
            if (isViewAttached()) {
                if (isFirstLoad()) {
                    // Here the empty view flag is the login state, while the success path passes
                    // true.
                    mIView.showEmptyView(UserInfoUtil.isLogin());
                }
            }
        }
    }
}
