/*
 * Loads pages of topics into a list view through one shared TopicFlowModel. It works in two
 * styles: by page index, tag and sort (loadTopics, loadMoreTopics), or by a PublishQueryData
 * (loadTopicFlowPage, loadTopicFlowByQuery). The order-by rule returned by the server is kept in a
 * field: fresh loads clear it before requesting and store the new one, and follow-up loads send it
 * back so the next page continues from it. For the All page type, subQueryList remembers the last
 * publish time for each pair of sub topic type and range type, restored before a page request and
 * updated from the response. Fresh loads also tell TopicListObserverHub whether more pages exist.
 */
package com.taldabex.community.publish.presenter;

import com.taldabex.community.business.community.bean.PublishQueryData;
import com.taldabex.community.business.community.bean.PublishQuerySubBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.TopicFlowBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.PublishEnums;
import com.taldabex.community.business.community.model.TopicFlowModel;
import com.taldabex.community.contract.TopicListContract.TopicListPresenter;
import com.taldabex.community.contract.TopicListContract.TopicListView;
import com.taldabex.community.topic.observer.TopicListObserverHub;
import com.taldabex.community.global.constant.eventbus.ShowTopMoreLayoutEvent;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TopicFlowPresenter extends BasePresenter<TopicListView> implements TopicListPresenter {
    /**
     * Page size used only by the index-based loads; query-based loads take the size from the query
     * data.
     */
    private int pageSize = 10;
    /**
     * The server's paging cursor. It is empty at the start of a fresh load and replaced by each
     * successful response.
     */
    private String orderByRule = "";
    /**
     * One entry per pair of sub topic type and range type seen on the All page. Entries are added
     * on first use and never removed in this class.
     */
    private List<PublishQuerySubBean> subQueryList = new ArrayList<>();
    private TopicFlowModel topicFlowModel;

    public TopicFlowPresenter(TopicListView topicListView) {
        super(topicListView);
        topicFlowModel = new TopicFlowModel();
    }

    /**
     * Starts a fresh list: the rule is cleared so the request carries an empty one, and the model
     * is reset with page size 10 and the fixed arguments 3 and 0. Custom error handling is
     * enabled, and onError shows the empty view.
     */
    @Override
    public void loadTopics(int pageIndex, final int pullType, String tagId, String tagName, String sort, final boolean notify) {
        orderByRule = "";
        topicFlowModel.resetTopicFlow(pageSize, 3, 0, pageIndex, tagId, pullType, tagName, sort, orderByRule);
        topicFlowModel.Settings().setCustomError(true);
        topicFlowModel.request(new QDHttpParserCallback<TopicFlowBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Paired with setRefreshComplete in onAfter, so the refresh indicator is bracketed
                // around the request.
                mIView.setRefreshing();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                mIView.setRefreshComplete();

            }

            @Override
            public void onError(QDResponseError error, String exception) {
                super.onError(error, exception);
                mIView.showEmptyView();
            }

            @Override
            public void onSuccess(QDResponse<TopicFlowBean> response) {
                if (response.isSuccess()) {
                    // The total is reported before the body is examined, so the count updates even
                    // when the list comes back empty.
                    mIView.onTopicCount(response.getTotal());
                    TopicFlowBean flowBean = response.getData();
                    if (null != flowBean) {
                        if (flowBean.getTag() != null) {
                            mIView.showTag(flowBean.getTag());
                        }
                        List<TopicCommonBean> resultList = flowBean.getList();
                        // The stored rule is what the next loadMoreTopics call sends.
                        orderByRule = flowBean.getOrderByRule();
                        if (resultList != null && resultList.size() > 0) {
                            // With notify true, the loaded topics are also broadcast through the
                            // hub. pullType is converted with valueToEnum for both the hub and the
                            // view.
                            if (notify) {
                                TopicListObserverHub.getInstance().notifyTopicsLoaded(resultList, CommunityEnums.TopicQueryType.valueToEnum(pullType), orderByRule);
                            }
                            mIView.hideEmptyView();
                            mIView.showTopicsByType(resultList, CommunityEnums.TopicQueryType.valueToEnum(pullType), orderByRule);
                        } else {
                            mIView.showEmptyView();
                        }
                        // The next-page flag goes to both the view and the hub, so other listeners
                        // learn whether paging can continue.
                        if (flowBean.getHaveNextPage()) {
                            mIView.setNoMore(false);
                            TopicListObserverHub.getInstance().notifyNoMore(false);
                        } else {
                            mIView.setNoMore(true);
                            TopicListObserverHub.getInstance().notifyNoMore(true);
                        }
                    } else {
                        // Missing data is treated like an empty list.
                        mIView.showEmptyView();
                    }
                } else {
                    // An unsuccessful response also shows the empty view rather than keeping the
                    // old list.
                    mIView.showEmptyView();
                }
            }
        });
    }

    /**
     * Fetches the next page for a query. With no view it logs and returns. It sends the stored
     * rule and fixes the last publish time at 0, so subQueryList is not consulted. Custom error
     * handling is off and onError is not overridden, so a failure only ends the refresh through
     * onAfter.
     */
    public void loadTopicFlowByQuery(PublishQueryData queryData) {
        if (mIView == null) {
            Logger.log("TopicFlowModel not found");
            return;
        } else {
            topicFlowModel.setFlowType(queryData.getFlowType());
            topicFlowModel.setQueryType(queryData.getQueryType());

            topicFlowModel.setRangeType(queryData.getRangeType());
            topicFlowModel.setOrderByRule(orderByRule);

            topicFlowModel.setLastPublishTime(0);
            topicFlowModel.setPageSize(queryData.getPageSize());
            topicFlowModel.setListType(queryData.getListType());

            topicFlowModel.setSubTopicType(queryData.getMainType());
            topicFlowModel.setUserId(queryData.getUserId());
            topicFlowModel.setMyTopicType(queryData.getMyTopicType());

            topicFlowModel.Settings().setCustomError(false);
            topicFlowModel.request(new QDHttpParserCallback<TopicFlowBean>() {
                @Override
                public void onSuccess(QDResponse<TopicFlowBean> response) {
                    if (response.isSuccess()) {
                        mIView.onTopicCount(response.getTotal());
                        TopicFlowBean flowBean = response.getData();
                        if (null != flowBean) {
                            List<TopicCommonBean> resultList = flowBean.getList();
                            // An empty page leaves the view as it is instead of showing the empty
                            // view.
                            if (resultList != null && resultList.size() > 0) {
                                mIView.hideEmptyView();
                                mIView.showTopics(resultList);
                            }
                            // The rule is updated even when the page was empty, so the next call
                            // continues from the server's latest cursor.
                            orderByRule = flowBean.getOrderByRule();
                            if (flowBean.getHaveNextPage()) {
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
                    mIView.setRefreshComplete();
                }
            });
        }
    }

    /**
     * Fresh first-page load for a query. It clears the rule, restores the remembered last publish
     * time for the All page, and copies the query fields into the model before requesting.
     */
    public void loadTopicFlowPage(final PublishQueryData queryData, boolean loadMore) {
        orderByRule = "";

        // This must run before the request so the model carries the restored time. For other page
        // types it sets nothing, so the model keeps its previous last publish time.
        syncLastPublishTime(queryData);

        topicFlowModel.setFlowType(queryData.getFlowType());
        topicFlowModel.setQueryType(queryData.getQueryType());
        topicFlowModel.setRangeType(queryData.getRangeType());

        topicFlowModel.setOrderByRule(orderByRule);

        topicFlowModel.setPageSize(queryData.getPageSize());
        topicFlowModel.setListType(queryData.getListType());
        topicFlowModel.setSubTopicType(queryData.getMainType());

        topicFlowModel.setUserId(queryData.getUserId());
        topicFlowModel.setMyTopicType(queryData.getMyTopicType());

        topicFlowModel.Settings().setCustomError(true);
        topicFlowModel.request(new QDHttpParserCallback<TopicFlowBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                mIView.setRefreshing();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                mIView.setRefreshComplete();

            }

            @Override
            public void onError(QDResponseError error, String exception) {
                super.onError(error, exception);
                mIView.showEmptyView();
            }


            @Override
            public void onSuccess(QDResponse<TopicFlowBean> response) {
                if (response.isSuccess()) {
                    mIView.onTopicCount(response.getTotal());
                    TopicFlowBean flowBean = response.getData();
                    if (null != flowBean) {
                        if (flowBean.getTag() != null) {
                            mIView.showTag(flowBean.getTag());
                        }
                        // A positive pull-down count is posted on the event bus as
                        // ShowTopMoreLayoutEvent. For example, a count of 5 posts an event with
                        // count 5; zero posts nothing.
                        if(flowBean.getDownPullCount()>0){
                            ShowTopMoreLayoutEvent event=new ShowTopMoreLayoutEvent();
                            event.setCount(flowBean.getDownPullCount());
                            EventBusHelper.getInstance().post(event);
                        }
                        List<TopicCommonBean> resultList = flowBean.getList();
                        orderByRule = flowBean.getOrderByRule();
                        // The response's last publish time is stored under the query's pair, so
                        // the next loadTopicFlowPage for the same pair resumes from it.
                        updateLastPublishTime(queryData, flowBean.getLastPublishTime());
                        if (resultList != null && resultList.size() > 0) {
                            mIView.hideEmptyView();
                            // The query type from the query data is converted with valueToEnum so
                            // the view knows which list the topics belong to.
                            mIView.showTopicsByType(resultList, CommunityEnums.TopicQueryType.valueToEnum(queryData.getQueryType()), orderByRule);
                        } else {
                            mIView.showEmptyView();
                        }

                        if (flowBean.getHaveNextPage()) {
                            mIView.setNoMore(false);
                            TopicListObserverHub.getInstance().notifyNoMore(false);
                        } else {
                            mIView.setNoMore(true);
                            TopicListObserverHub.getInstance().notifyNoMore(true);
                        }
                    } else {
                        mIView.showEmptyView();
                    }
                } else {
                    mIView.showEmptyView();
                }
            }
        });
    }

    /**
     * Cancels the in-flight request but keeps the model, so later loads still work.
     */
    public void cancelTopicFlow() {
        topicFlowModel.cancelRequest();

    }

    /**
     * Overrides the rule that the next loadMoreTopics or loadTopicFlowByQuery sends; loadTopics
     * and loadTopicFlowPage clear it again.
     */
    public void setOrderByRule(String orderByRule) {
        this.orderByRule = orderByRule;
    }

    /**
     * Follow-up to loadTopics with the same reset arguments, but it sends the stored rule instead
     * of clearing it. It makes no hub notifications, and an empty page leaves the view unchanged.
     */
    @Override
    public void loadMoreTopics(int pageIndex, int pullType, String tagId, String tagName, String sort) {
        if (mIView == null) {
            Logger.log("TopicFlowModel not found");
            return;
        } else {
            topicFlowModel.resetTopicFlow(pageSize, 3, 0, pageIndex, tagId, pullType, tagName, sort, orderByRule);
            topicFlowModel.Settings().setCustomError(false);
            topicFlowModel.request(new QDHttpParserCallback<TopicFlowBean>() {
                @Override
                public void onAfter(QDResponse response, Exception e) {
                    super.onAfter(response, e);
                    mIView.setRefreshComplete();

                }

                @Override
                public void onSuccess(QDResponse<TopicFlowBean> response) {
                    if (response.isSuccess()) {
                        mIView.onTopicCount(response.getTotal());
                        TopicFlowBean flowBean = response.getData();
                        if (null != flowBean) {
                            List<TopicCommonBean> resultList = flowBean.getList();
                            if (resultList != null && resultList.size() > 0) {
                                mIView.hideEmptyView();
                                mIView.showTopics(resultList);
                            }
                            orderByRule = flowBean.getOrderByRule();
                            if (flowBean.getHaveNextPage()) {
                                mIView.setNoMore(false);
                            } else {
                                mIView.setNoMore(true);
                            }
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        // Only cancels the pending request; the model is not released here.
        topicFlowModel.cancelRequest();
    }

    // Restores the last publish time remembered for this type/range, or registers a new entry starting at 0
    private void syncLastPublishTime(PublishQueryData queryData) {
        // Applies only when the list type is All. For example, the first call for sub type 2 and
        // range 1 adds an entry and sends 0. After a response with last publish time T, the next
        // call for that pair sends T.
        boolean fromBeautifulPage = queryData.getListType() == PublishEnums.PublishPageType.All.getPublishPageType();
        if (fromBeautifulPage) {
            // An empty list is handled like a lookup miss, since findSubQueryIndex would return -1
            // anyway.
            if (subQueryList.size() == 0) {
                addSubQuery(queryData);
                topicFlowModel.setLastPublishTime(0);
            } else {
                int index = findSubQueryIndex(queryData);
                if (index == -1) {
                    addSubQuery(queryData);
                    topicFlowModel.setLastPublishTime(0);
                } else {
                    topicFlowModel.setLastPublishTime(subQueryList.get(index).getLastPublishTime());
                }
            }
        }
    }

    private int findSubQueryIndex(PublishQueryData queryData) {
        // Linear search matching both the sub topic type and the range type. It returns the first
        // match or -1; because addSubQuery runs only on a miss, each pair appears at most once.
        for (int i = 0; i < subQueryList.size(); i++) {
            if (queryData.getMainType() == subQueryList.get(i).getSubTopicType() &&
                    queryData.getRangeType() == subQueryList.get(i).getRangeType()) {
                return i;
            }
        }
        return -1;
    }

    private void addSubQuery(PublishQueryData queryData) {
        PublishQuerySubBean querySubBean = new PublishQuerySubBean();
        querySubBean.setSubTopicType(queryData.getMainType());
        querySubBean.setRangeType(queryData.getRangeType());
        // A new pair starts at 0, matching the time sent on its first request.
        querySubBean.setLastPublishTime(0);
        subQueryList.add(querySubBean);
    }

    private void updateLastPublishTime(PublishQueryData queryData, long lastPublishTime) {
        // Only the All page records times. A pair with no entry is ignored, though
        // loadTopicFlowPage has already added it during syncLastPublishTime.
        boolean fromBeautifulPage = queryData.getListType() == PublishEnums.PublishPageType.All.getPublishPageType();
        if (fromBeautifulPage) {
            int index = findSubQueryIndex(queryData);
            if (index != -1) {
                subQueryList.get(index).setLastPublishTime(lastPublishTime);
            }
        }
    }
}
