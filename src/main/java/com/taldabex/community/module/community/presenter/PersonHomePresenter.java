/*
 * Two constructors take either a person-home view or a publish-list view and wrap it in a
 * ListSink, so one request path serves both. Each request copies the query into the flow model
 * together with the held ordering value. The answer replaces the list on a refresh or is appended
 * on a later page, then the sink reports the total and the end state. A refresh clears the held
 * ordering value, and each successful answer stores the next one.
 */
package com.taldabex.community.module.community.presenter;

import com.taldabex.community.business.community.bean.PublishQueryData;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.TopicFlowBean;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.model.TopicFlowModel;
import com.taldabex.community.module.community.contract.PersonHomeContract;
import com.taldabex.community.module.community.contract.publish.PublishListListener;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * Loads the topic flow of a query (a person's posts, a publish tab) page by page. The first page
 * starts a fresh ordering; later pages send back the ordering value of the previous response.
 */
public class PersonHomePresenter extends BasePresenter<IBaseView> {

    /**
     * Where the results go, for either kind of view.
     */
    private interface ListSink {
        /**
         * Receives the first page, with the query type as an enum and the new ordering value.
         */
        void replace(List<TopicCommonBean> list, CommunityEnums.TopicQueryType sort, String orderByRule);

        void append(List<TopicCommonBean> list);

        /**
         * The total from the response envelope; the person-home view ignores it.
         */
        void count(int total);

        /**
         * noMore is true when the answer has no next page; refresh tells a publish list to end its
         * pull refresh.
         */
        void finished(boolean refresh, boolean noMore);

        /**
         * Called for an error, or for an unsuccessful or empty answer; refresh picks which
         * indicator a publish list stops.
         */
        void failed(boolean refresh);
    }

    private TopicFlowModel topicFlowModel;
    /**
     * Empty means no ordering yet, so the next request starts a fresh one. Each successful answer
     * replaces it with the server's value.
     */
    private String orderByRule = "";
    private ListSink sink;

    /**
     * A person-home view gets no count and ignores the refresh flag; any failure becomes
     * onRefreshFailed.
     */
    public PersonHomePresenter(final PersonHomeContract.PersonHomeView view) {
        super(view);
        init();
        sink = new ListSink() {
            @Override
            public void replace(List<TopicCommonBean> list, CommunityEnums.TopicQueryType sort, String rule) {
                view.showPosts(list, sort, rule);
            }

            @Override
            public void append(List<TopicCommonBean> list) {
                view.showTopics(list);
            }

            @Override
            public void count(int total) {
            }

            @Override
            public void finished(boolean refresh, boolean noMore) {
                view.onLoadingChanged(noMore);
            }

            @Override
            public void failed(boolean refresh) {
                view.onRefreshFailed();
            }
        };
    }

    /**
     * A publish list ends its refresh on a first page and gets finishLoad with the no-more flag,
     * plus onNoMoreData at the end. A failed load-more gets finishLoad(false).
     */
    public PersonHomePresenter(final PublishListListener view) {
        super(view);
        init();
        sink = new ListSink() {
            @Override
            public void replace(List<TopicCommonBean> list, CommunityEnums.TopicQueryType sort, String rule) {
                view.onListLoaded(list, sort, rule);
            }

            @Override
            public void append(List<TopicCommonBean> list) {
                view.showTopics(list);
            }

            @Override
            public void count(int total) {
                view.onCountChanged(total);
            }

            @Override
            public void finished(boolean refresh, boolean noMore) {
                if (refresh) {
                    view.finishRefreshing();
                }
                view.finishLoad(noMore);
                if (noMore) {
                    view.onNoMoreData();
                }
            }

            @Override
            public void failed(boolean refresh) {
                if (refresh) {
                    view.finishRefreshing();
                } else {
                    view.finishLoad(false);
                }
            }
        };
    }

    /**
     * Runs before the sink is assigned; the flow model is created and handed to addModel here.
     */
    private void init() {
        topicFlowModel = new TopicFlowModel();
        addModel(topicFlowModel);
    }

    /**
     * First page of the query's list (person home).
     */
    public void refreshList(PublishQueryData queryData) {
        request(queryData, true, false);
    }

    /**
     * First page, or with loadMore the next page, of the query's list (person home).
     */
    public void loadList(PublishQueryData queryData, boolean loadMore) {
        // Refreshes only when not loading more and no ordering value is held yet. For example,
        // after a page that returned "hot", loadList(q, false) sends "hot" and appends instead of
        // restarting.
        request(queryData, !loadMore && "".equals(orderByRule), false);
    }

    /**
     * First page of the query's list; with canRetry a failed request is sent once more.
     */
    public void refreshList(PublishQueryData queryData, boolean canRetry) {
        request(queryData, true, canRetry);
    }

    /**
     * Next page of the query's list.
     */
    public void loadMore(PublishQueryData queryData) {
        request(queryData, false, false);
    }

    private void request(final PublishQueryData queryData, final boolean refresh, final boolean canRetry) {
        if (!isViewAttached() || queryData == null) {
            return;
        }
        if (refresh) {
            // A refresh drops the held ordering value, so its request goes out with an empty one.
            orderByRule = "";
        }
        topicFlowModel.setFlowType(queryData.getFlowType());
        topicFlowModel.setQueryType(queryData.getQueryType());
        topicFlowModel.setRangeType(queryData.getRangeType());
        topicFlowModel.setOrderByRule(orderByRule);
        // The last publish time is always sent as 0; from here, paging is carried only by the
        // ordering value.
        topicFlowModel.setLastPublishTime(0);
        topicFlowModel.setPageSize(queryData.getPageSize());
        topicFlowModel.setListType(queryData.getListType());
        topicFlowModel.setSubTopicType(queryData.getMainType());
        topicFlowModel.setUserId(queryData.getUserId());
        topicFlowModel.setMyTopicType(queryData.getMyTopicType());
        // The custom-error setting is on for later pages and off for a refresh.
        topicFlowModel.Settings().setCustomError(!refresh);
        topicFlowModel.request(new QDHttpParserCallback<TopicFlowBean>() {
            @Override
            public void onSuccess(QDResponse<TopicFlowBean> response) {
                if (!isViewAttached()) {
                    return;
                }
                TopicFlowBean flowBean = response.getData();
                if (!response.isSuccess() || flowBean == null) {
                    sink.failed(refresh);
                    return;
                }
                sink.count(response.getTotal());
                // Stored before the list is shown, so a replace already carries the value the next
                // page will send.
                orderByRule = flowBean.getOrderByRule();
                List<TopicCommonBean> list = flowBean.getList();
                if (refresh) {
                    // A refresh replaces the list even with a null or empty page; a later page
                    // appends only a non-empty one.
                    sink.replace(list, CommunityEnums.TopicQueryType.valueToEnum(queryData.getQueryType()), orderByRule);
                } else if (list != null && list.size() > 0) {
                    sink.append(list);
                }
                sink.finished(refresh, !flowBean.getHaveNextPage());
            }

            @Override
            public void onError(QDResponseError error, String errorMessage) {
                super.onError(error, errorMessage);
                // With canRetry, the first error resends the same request with retry off and does
                // not tell the sink. Only a second failure reaches sink.failed, so there are at
                // most two attempts.
                if (canRetry) {
                    request(queryData, refresh, false);
                } else if (isViewAttached()) {
                    sink.failed(refresh);
                }
            }
        });
    }
}
