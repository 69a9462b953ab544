/*
 * Drives the favorites screen: it builds GetFavoriteModel and CancelFavoriteModel requests, keeps
 * each in a lock-guarded list, and reports results to the attached CollectionView. Each new call
 * first cancels every tracked request, so only the newest request is left tracked. Paging state
 * lives in currentOrderRule, which is reset on refresh and advanced from each successful load
 * response.
 */
package com.taldabex.community.collection.presenter;

import com.taldabex.community.business.mine.collection.bean.CancelFavoriteResult;
import com.taldabex.community.business.mine.collection.bean.GetMyFavoriteResult;
import com.taldabex.community.collection.contract.CollectionContract.CollectionPresenter;
import com.taldabex.community.collection.contract.CollectionContract.CollectionView;
import com.taldabex.community.collection.model.CancelFavoriteModel;
import com.taldabex.community.collection.model.GetFavoriteModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseDataModel;
import com.selvevio.sdk.framework.model.BaseModel;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class FavoritePresenter extends BasePresenter<CollectionView> implements CollectionPresenter {

    private ReentrantLock lock;
    private List<BaseModel> requests;

    public FavoritePresenter(CollectionView IView) {
        super(IView);
        requests = new ArrayList<>();
        lock = new ReentrantLock();
    }

    private void trackRequest(BaseModel request) {
        try {
            lock.lock();
            requests.add(request);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Cancels and forgets every tracked request; the list is cleared here and nowhere else, so
     * finished requests stay in it until the next call.
     */
    private void cancelAllRequests() {
        try {
            lock.lock();
            for (BaseModel request : requests) {
                request.cancelRequest();
            }
            requests.clear();
        } finally {
            lock.unlock();
        }
    }

    private final int pageSize = 20;
    String currentOrderRule = "";

    @Override
    public void loadFavorites(int favoriteType, final boolean refresh) {
        // Refresh restarts paging from an empty rule; otherwise the stored rule is sent. Example:
        // refresh sends "" with pageSize 20, a reply carrying rule R stores R, and the next
        // non-refresh call sends R.
        currentOrderRule = refresh ? "" : currentOrderRule;
        cancelAllRequests();
        BaseDataModel<GetMyFavoriteResult> getFavoriteModel = new GetFavoriteModel(currentOrderRule, pageSize, favoriteType);
        getFavoriteModel.Settings().setCustomError(true);
        getFavoriteModel.request(new QDHttpParserCallback<GetMyFavoriteResult>() {
            @Override
            public void onError(QDResponseError error, String rawData) {
                // The refresh indicator is stopped on transport errors as well as on unsuccessful
                // replies, and only while a view is attached.
                super.onError(error, rawData);
                if (isViewAttached()) {
                    mIView.stopRefresh();
                }
            }

            @Override
            public void onSuccess(QDResponse<GetMyFavoriteResult> qdResponse) {
                if (isViewAttached()) {
                    if (qdResponse.isSuccess()) {
                        // The cursor advances only on success; a failed page leaves it unchanged,
                        // so the same page can be requested again.
                        currentOrderRule = qdResponse.getData().orderByRule;
                        mIView.showData(qdResponse.getData(), refresh);
                    } else {
                        mIView.stopRefresh();
                    }
                }
            }
        });
        trackRequest(getFavoriteModel);
    }

    @Override
    public void cancelFavorite(final String topicId, final int position) {
        // A page load still pending is aborted here too.
        cancelAllRequests();
        BaseDataModel<CancelFavoriteResult> cancelFavoriteModel = new CancelFavoriteModel(topicId);
        cancelFavoriteModel.request(new QDHttpParserCallback<CancelFavoriteResult>() {
            @Override
            public void onSuccess(QDResponse<CancelFavoriteResult> qdResponse) {
                if (isViewAttached()) {
                    if (qdResponse.isSuccess()) {
                        // The view removes the row by topicId and position; on failure the server
                        // message is shown as a toast.
                        mIView.deleteData(topicId, position);
                    } else {
                        mIView.showToast(qdResponse.getMsg());
                    }
                }
            }
        });
        trackRequest(cancelFavoriteModel);
    }
}
