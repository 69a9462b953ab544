/*
 * Loads pages of activity items for a list view, either by query type and longitude or for one
 * heId. Two models make the requests, and both share a single page cursor, orderByRule. A refresh
 * clears the cursor, fills the list from the first page and shows the empty view when nothing
 * comes back. A load-more sends the saved cursor and appends. Every successful response stores the
 * server's next cursor and its has-next-page flag, and that flag drives setNoMore. Because the
 * cursor field is shared, a load-more continues from whichever list, general or heId, was fetched
 * last.
 */
package com.taldabex.community.module.community.presenter;

import com.taldabex.community.business.community.bean.ActivityPiazzaDTOListBean;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.taldabex.community.business.community.model.ActivityListModel;
import com.taldabex.community.business.community.model.HeActivityListModel;
import com.taldabex.community.contract.ActivityListContract;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.log.Logger;

import java.util.List;

/**
 * @描述: ActivityList Presenter
 */

public class ActivityListPresenter extends BasePresenter<ActivityListContract.ActivityListView> implements ActivityListContract.ActivityListPresenter {

    /**
     * The number of items requested per page by both models.
     */
    private int pageSize = 10;
    /**
     * Server-issued paging cursor. Refresh methods reset it to "" and load-more methods send it
     * back; each successful response replaces it.
     */
    private String orderByRule = "";

    private ActivityListModel activityListModel = null;

    /**
     * Final and created inline, unlike activityListModel, which the constructor creates; both are
     * registered through addModel.
     */
    private final HeActivityListModel heActivityListModel = new HeActivityListModel();

    public ActivityListPresenter(ActivityListContract.ActivityListView mIView) {
        super(mIView);
        this.activityListModel = new ActivityListModel();
        addModel(activityListModel);
        addModel(heActivityListModel);
    }

    @Override
    public void refreshActivityList(final ActivityListModel.QueryType queryType, Integer longitude) {
        // Without a view there is nothing to update, so no request is made.
        if (null == mIView) {
            Logger.debug("NewsListPresenter not found INewsTypeView");
            return;
        }
        // Clearing the cursor before the request makes the server return the first page; the empty
        // string is also passed directly to the model.
        orderByRule = "";
        activityListModel.resetActivityList(pageSize, queryType, "", longitude);
        // A refresh sets the custom-error flag to true and a load-more sets it to false.
        activityListModel.Settings().setCustomError(true);
        activityListModel.request(new QDHttpParserCallback<ActivityPiazzaDTOListBean>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                // Only onAfter checks that the view is attached; onBefore and onSuccess call
                // mIView directly.
                if (isViewAttached()) {
                    mIView.setRefreshComplete();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                mIView.setRefreshing();
            }

            @Override
            public void onSuccess(QDResponse<ActivityPiazzaDTOListBean> result) {
                ActivityPiazzaDTOListBean listBean = result.getData();
                // A failed result or a null body changes nothing, so the list, cursor and no-more
                // state stay as they were.
                if (result.isSuccess() && null != listBean) {
                    List<ActivityPiazzaDTO> activityPiazzaDTOList = listBean.getList();
                    // A null or zero-size list counts as empty; after the empty view is shown, the
                    // cursor and next-page flag are still taken from the response.
                    if (null != activityPiazzaDTOList && activityPiazzaDTOList.size() > 0) {
                        mIView.hideEmptyView();
                        mIView.setActivityListFirst(activityPiazzaDTOList);
                    } else {
                        mIView.showEmptyView();
                    }
                    orderByRule = listBean.getOrderByRule();
                    // The no-more state is the inverse of haveNextPage. For example, a response
                    // with haveNextPage true gives setNoMore(false), so the view may ask for
                    // another page.
                    if (listBean.getHaveNextPage()) {
                        mIView.setNoMore(false);
                    } else {
                        mIView.setNoMore(true);
                    }
                    // 日历
                    mIView.setCalendarSkipModel(listBean.getSkipModel());
                }
            }

            @Override
            public void onError(QDResponseError error, String extraInfo) {
                super.onError(error, extraInfo);
                // A failed first page shows the empty view; the load-more variants have no such
                // override, so a failed extra page leaves the shown list as it is.
                mIView.showEmptyView();
            }
        });
    }

    @Override
    public void loadMoreActivityList(final ActivityListModel.QueryType queryType, Integer longitude) {
        if (null == mIView) {
            Logger.debug("NewsListPresenter not found INewsTypeView");
            return;
        }
        // Sends the cursor saved by the last successful response, so the server continues after
        // the items already shown.
        activityListModel.resetActivityList(pageSize, queryType, orderByRule, longitude);
        activityListModel.Settings().setCustomError(false);
        activityListModel.request(new QDHttpParserCallback<ActivityPiazzaDTOListBean>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()) {
                    mIView.setRefreshComplete();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                mIView.setRefreshing();
            }

            @Override
            public void onSuccess(QDResponse<ActivityPiazzaDTOListBean> result) {
                ActivityPiazzaDTOListBean listBean = result.getData();
                if (result.isSuccess() && null != listBean) {
                    List<ActivityPiazzaDTO> activityPiazzaDTOList = result.getData().getList();
                    // An empty extra page is not treated as empty data: the current list stays
                    // visible and only the cursor and no-more state update.
                    if (null != activityPiazzaDTOList && activityPiazzaDTOList.size() > 0) {
                        mIView.hideEmptyView();
                        mIView.setActivityListMore(activityPiazzaDTOList);
                    }
                    orderByRule = listBean.getOrderByRule();
                    if (listBean.getHaveNextPage()) {
                        mIView.setNoMore(false);
                    } else {
                        mIView.setNoMore(true);
                    }
                }
            }

        });
    }

    /**
     * The same refresh flow as refreshActivityList, but filtered by heId through the second model,
     * and it writes the same shared cursor.
     */
    public void refreshHeActivities(String heId) {
        if (null == mIView) {
            Logger.debug("NewsListPresenter not found INewsTypeView");
            return;
        }
        orderByRule = "";
        heActivityListModel.resetActivityList(pageSize, heId, "");
        heActivityListModel.Settings().setCustomError(true);
        heActivityListModel.request(new QDHttpParserCallback<ActivityPiazzaDTOListBean>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()) {
                    mIView.setRefreshComplete();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                mIView.setRefreshing();
            }

            @Override
            public void onError(QDResponseError error, String extraInfo) {
                super.onError(error, extraInfo);
                mIView.showEmptyView();
            }

            @Override
            public void onSuccess(QDResponse<ActivityPiazzaDTOListBean> result) {
                ActivityPiazzaDTOListBean listBean = result.getData();
                if (result.isSuccess() && null != listBean) {
                    List<ActivityPiazzaDTO> activityPiazzaDTOList = listBean.getList();
                    if (null != activityPiazzaDTOList && activityPiazzaDTOList.size() > 0) {
                        mIView.hideEmptyView();
                        mIView.setActivityListFirst(activityPiazzaDTOList);
                    } else {
                        mIView.showEmptyView();
                    }
                    orderByRule = listBean.getOrderByRule();
                    if (listBean.getHaveNextPage()) {
                        mIView.setNoMore(false);
                    } else {
                        mIView.setNoMore(true);
                    }
                    // 日历
                    mIView.setCalendarSkipModel(listBean.getSkipModel());
                }
            }
        });
    }

    /**
     * Continues the heId list from orderByRule, which holds the cursor from the most recent
     * successful response of either model.
     */
    public void loadMoreHeActivities(String heId) {
        if (null == mIView) {
            Logger.debug("NewsListPresenter not found INewsTypeView");
            return;
        }
        heActivityListModel.resetActivityList(pageSize, heId, orderByRule);
        heActivityListModel.Settings().setCustomError(false);
        heActivityListModel.request(new QDHttpParserCallback<ActivityPiazzaDTOListBean>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()) {
                    mIView.setRefreshComplete();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                mIView.setRefreshing();
            }

            @Override
            public void onSuccess(QDResponse<ActivityPiazzaDTOListBean> result) {
                ActivityPiazzaDTOListBean listBean = result.getData();
                if (result.isSuccess() && null != listBean) {
                    // The list is read again from the response; it is the same object already
                    // checked as listBean.
                    List<ActivityPiazzaDTO> activityPiazzaDTOList = result.getData().getList();
                    if (null != activityPiazzaDTOList && activityPiazzaDTOList.size() > 0) {
                        mIView.hideEmptyView();
                        mIView.setActivityListMore(activityPiazzaDTOList);
                    }
                    orderByRule = listBean.getOrderByRule();
                    if (listBean.getHaveNextPage()) {
                        mIView.setNoMore(false);
                    } else {
                        mIView.setNoMore(true);
                    }
                }
            }

        });
    }
}
