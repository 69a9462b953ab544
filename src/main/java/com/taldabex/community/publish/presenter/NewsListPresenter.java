/*
 * Fetches the news list for one news type, 20 items per request, in two modes that share one
 * NewsListModel and the orderByRule string. refreshNews sends the stored orderByRule and appends
 * the returned items with showMoreNews. loadMoreNews first clears orderByRule to "" and replaces
 * the list with showNews, showing the empty view when nothing comes back. Each successful response
 * stores the server's orderByRule and sets the no-more flag from haveNextPage, and every view call
 * checks isViewAttached() first.
 */
package com.taldabex.community.publish.presenter;

import com.taldabex.community.business.community.bean.NewsListBean;
import com.taldabex.community.business.community.bean.brief.BriefNewsInfo;
import com.taldabex.community.business.community.model.NewsListModel;
import com.taldabex.community.contract.NewsListContract;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

public class NewsListPresenter extends BasePresenter<NewsListContract.NewsListView> implements NewsListContract.NewsListPresenter {

    /**
     * Sent on every request in both modes.
     */
    private int pageSize = 20;
    private String newsTypeId;
    private NewsListModel newsModel;
    /**
     * Token from the last successful response. loadMoreNews resets it to "" before each request,
     * while refreshNews sends whatever the last response returned.
     */
    private String orderByRule = "";

    public NewsListPresenter(NewsListContract.NewsListView view, String newsTypeId) {
        super(view);
        this.newsTypeId = newsTypeId;
        newsModel = new NewsListModel();
        addModel(newsModel);
    }

    /**
     * True for a non-null list with at least one item; a null or empty list counts as having no
     * items.
     */
    private boolean hasNewsItems(List<BriefNewsInfo> newsList) {
        return newsList != null && newsList.size() > 0;
    }

    @Override
    public void refreshNews() {
        // Sends the stored orderByRule. The custom error flag is false here and true in
        // loadMoreNews, and it is set on each call because the model is shared.
        newsModel.resetNewsList(pageSize, orderByRule, newsTypeId);
        newsModel.Settings().setCustomError(false);
        newsModel.request(new QDHttpParserCallback<NewsListBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (isViewAttached()){
                    mIView.setRefreshing();
                }
            }

            @Override
            public void onSuccess(QDResponse<NewsListBean> response) {
                if (isViewAttached()){
                    NewsListBean data = response.getData();
                    if (response.isSuccess() && data != null) {
                        List<BriefNewsInfo> newsList = data.getNewsList();
                        // An empty result leaves the shown list and empty view as they were, but
                        // orderByRule and the no-more flag are still taken from the response.
                        if (hasNewsItems(newsList)) {
                            mIView.hideEmptyView();
                            mIView.showMoreNews(newsList);
                        }
                        // A refreshNews after this sends the stored token, while a loadMoreNews
                        // discards it.
                        orderByRule = data.getOrderByRule();
                        if (data.getHaveNextPage()) {
                            mIView.setNoMore(false);
                        } else {
                            mIView.setNoMore(true);
                        }
                    }
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()){
                    mIView.setRefreshComplete();
                }
            }

        });
    }

    @Override
    public void loadMoreNews() {
        // Cleared first so this request never carries a token from an earlier response; a new
        // token is stored again on success below.
        orderByRule = "";
        newsModel.resetNewsList(pageSize, orderByRule, newsTypeId);
        newsModel.Settings().setCustomError(true);
        newsModel.request(new QDHttpParserCallback<NewsListBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (isViewAttached()){
                    mIView.setRefreshing();
                }
            }

            @Override
            public void onSuccess(QDResponse<NewsListBean> response) {
                if (isViewAttached()){
                    NewsListBean data = response.getData();
                    if (response.isSuccess() && data != null) {
                        List<BriefNewsInfo> newsList = data.getNewsList();
                        if (hasNewsItems(newsList)) {
                            mIView.hideEmptyView();
                            // showNews replaces the list rather than appending; a null or empty
                            // list shows the empty view instead.
                            mIView.showNews(newsList);
                        }else{
                            mIView.showEmptyView();
                        }
                        orderByRule = data.getOrderByRule();
                        if (data.getHaveNextPage()) {
                            mIView.setNoMore(false);
                        } else {
                            mIView.setNoMore(true);
                        }
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String errorMessage) {
                // Only this mode overrides onError and shows the empty view on failure; a failed
                // refreshNews leaves the view unchanged apart from ending the refresh.
                super.onError(error, errorMessage);
                if (isViewAttached()){
                    mIView.showEmptyView();
                }
            }


            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()){
                    mIView.setRefreshComplete();
                }
            }
        });
    }
}
