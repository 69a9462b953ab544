/*
 * Loads the themes a member can choose from, in pages of pageSize items, into one list shared with
 * the view. getFirstThemeList always fetches page 1. On its first success it hands the list to the
 * view with updateView. Later refreshes clear and refill that same list and call notifyList.
 * getMoreThemeList fetches pageNo and appends, so it relies on pageNo having been advanced by a
 * previous successful load. pageNo moves forward only when NumUtil.hasMoreData reports more data
 * for the page just loaded; otherwise the view is told there is no more.
 */
package com.taldabex.community.business.newsocial.publish.presenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.business.newsocial.publish.contract.NewSocialThemeSelectContract;
import com.taldabex.community.business.newsocial.publish.model.NewSocialPublishModel;
import com.taldabex.community.framework.model.QDBaseModelListParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class NewSocialThemeSelectPresenter extends BasePresenter<NewSocialThemeSelectContract.IView> implements NewSocialThemeSelectContract.IPresenter {
    private int pageSize = 10;
    /**
     * Page to request next. It is reset to 1 by each successful refresh, advanced after a
     * successful load that reports more data, and left unchanged on failure, so a failed load-more
     * retries the same page.
     */
    private int pageNo = 1;
    /**
     * Total item count from the latest successful response, used only in the hasMoreData check.
     */
    private int pageTotal;
    /**
     * Created on the first successful load. The same instance is then kept and mutated in place,
     * so the view's reference stays valid.
     */
    private List<NewSocialThemeInfoBean> themeList;

    private NewSocialPublishModel publishModel;

    public NewSocialThemeSelectPresenter(NewSocialThemeSelectContract.IView mMvpView) {
        super(mMvpView);
        publishModel = new NewSocialPublishModel();
    }

    @Override
    public void getFirstThemeList(final boolean isShowLoading) {
        String userId = UserInfoUtil.getMemberId();
        String projectId = UserInfoUtil.getProjectID();
        // A refresh always requests page 1 and clears the no-more flag before the request.
        mIView.setListNoMore(false);
        publishModel.getBriefThemesByPaging(userId, projectId, 1, pageSize, new BaseModelCallback<QDBaseModelListParser<NewSocialThemeInfoBean>>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached() && isShowLoading) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelListParser<NewSocialThemeInfoBean> parser) {
                if (isViewAttached()) {
                    if (isShowLoading){
                        mIView.hideLoading();
                    }
                    mIView.stopRefresh();
                    // Page 1 has just been loaded, so counting restarts here. If hasMoreData then
                    // reports more, pageNo becomes 2 for the next load-more.
                    pageNo = 1;
                    if (themeList == null) {
                        themeList = new ArrayList<>();
                        themeList.addAll(parser.getList());
                        mIView.updateView(themeList);
                    } else {
                        themeList.clear();
                        themeList.addAll(parser.getList());
                        mIView.notifyList();
                    }

                    pageTotal = parser.getTotalCount();
                    if (NumUtil.hasMoreData(pageNo, pageSize, pageTotal)) {
                        pageNo++;
                    } else {
                        mIView.setListNoMore(true);
                    }
                }
            }

            @Override
            public void onFailCallBack(String message) {
                if (isViewAttached()) {
                    if (isShowLoading){
                        mIView.hideLoading();
                    }
                    mIView.stopRefresh();
                    mIView.showToast(message);
                }
            }
        });
    }

    @Override
    public void getMoreThemeList() {
        String userId = UserInfoUtil.getMemberId();
        String projectId = UserInfoUtil.getProjectID();
        // Requests the current pageNo and appends to themeList, creating and handing it to the
        // view if no load has succeeded yet.
        publishModel.getBriefThemesByPaging(userId, projectId, pageNo, pageSize, new BaseModelCallback<QDBaseModelListParser<NewSocialThemeInfoBean>>() {
            // Load-more shows no loading dialog; only stopRefresh is called when the request
            // finishes.
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(QDBaseModelListParser<NewSocialThemeInfoBean> parser) {
                if (isViewAttached()) {
                    mIView.stopRefresh();
                    // If no earlier load succeeded, the empty list is handed to the view first,
                    // then filled and followed by notifyList.
                    if (themeList == null) {
                        themeList = new ArrayList<>();
                        mIView.updateView(themeList);
                    }
                    themeList.addAll(parser.getList());
                    mIView.notifyList();

                    pageTotal = parser.getTotalCount();
                    if (NumUtil.hasMoreData(pageNo, pageSize, pageTotal)) {
                        pageNo++;
                    } else {
                        mIView.setListNoMore(true);
                    }
                }
            }

            @Override
            public void onFailCallBack(String message) {
                if (isViewAttached()) {
                    mIView.stopRefresh();
                    mIView.showToast(message);
                }
            }
        });
    }
}
