/*
 * Loads the member's messages page by page and hands them to a MineMsgContract view. loadMsgList
 * goes back to page 1 unless it is loading more, then sends one reused request. On success it
 * replaces or appends to the shared messages list and tells the view whether more pages remain.
 * pageNo moves forward only after a page arrives with more left, so the next load-more call
 * fetches the following page.
 */
package com.taldabex.community.business.mine.home.presenter;

import android.content.Context;

import com.taldabex.community.business.mine.home.bean.MineMsgBean;
import com.taldabex.community.module.mine.home.contract.MineMsgContract;
import com.taldabex.community.module.mine.home.request.notify.MineMsgRequest;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

public class MineMsgPresenter extends BasePresenter<MineMsgContract.View2> implements MineMsgContract.Presenter {
    /**
     * Holds every item loaded so far across pages; updateView is given this same list, so later
     * appends reach the screen through notifyList.
     */
    private List<MineMsgBean> messages;
    private int pageNo, pageSize;
    private MineMsgRequest request;

    public MineMsgPresenter(Context context, MineMsgContract.View2 view2) {
        super(view2);
        this.messages = new ArrayList<>();
        this.pageNo = 1;
        // Used only in the next-page check in onSuccess.
        this.pageSize = 10;
        this.request = new MineMsgRequest();
    }

    @Override
    public void loadMsgList(final boolean showLoading, boolean loadMore) {
        if (!loadMore) {
            this.pageNo = 1;
        }
        request.setPageNo(pageNo);
        request.setMemberId(UserCache.getMemberIdString());
        request.request(new QDHttpParserCallback<List<MineMsgBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                if (isViewAttached() && showLoading) {
                    mIView.showLoading();
                }
            }

            @Override
            public void onSuccess(QDResponse<List<MineMsgBean>> qdResponse) {
                if (qdResponse.isSuccess()) {
                    if (showLoading) {
                        mIView.hideLoading();
                    }
                    mIView.stopRefresh();
                    // A page-1 response is a fresh load or refresh and replaces the list; later
                    // pages append and only need a redraw.
                    if (pageNo == 1) {
                        messages.clear();
                        messages.addAll(qdResponse.getData());
                        mIView.updateView(messages);
                    } else {
                        messages.addAll(qdResponse.getData());
                        mIView.notifyList();
                    }
                    // When hasNextPage reports more items, pageNo advances for the next load-more
                    // call and setListMoreData gets false; otherwise it gets true.
                    if (PageUtil.hasNextPage(pageNo, pageSize, qdResponse.getTotal())) {
                        pageNo++;
                        mIView.setListMoreData(false);
                    } else {
                        mIView.setListMoreData(true);
                    }
                }
            }

            @Override
            public void onAfter(QDResponse qdResponse, Exception e) {
                // Runs once the request finishes, so it also hides loading and stops the refresh
                // after a failed response, which onSuccess ignores.
                if (isViewAttached()) {
                    if (showLoading) {
                        mIView.hideLoading();
                    }
                    mIView.stopRefresh();
                }
            }
        });
    }
}
