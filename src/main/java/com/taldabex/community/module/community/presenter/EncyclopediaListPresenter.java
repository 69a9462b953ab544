/*
 * Shows encyclopedia entries that match a fixed keyword, using page-number paging.
 * loadEncyclopedias restarts at page 1 and loadMoreEncyclopedias requests the current pageIndex.
 * Both go through one fetch routine that clears the kept list on page 1, appends each page and
 * hands the whole list to the view. pageIndex advances only when the total count reports more
 * pages.
 */
package com.taldabex.community.module.community.presenter;

import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.taldabex.community.business.community.model.EncyclopediaListModel;
import com.taldabex.community.contract.EncyclopediaListContract;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 百科列表 Presenter
 */

public class EncyclopediaListPresenter extends BasePresenter<EncyclopediaListContract.EncyclopediaListView> implements EncyclopediaListContract.EncyclopediaListPresenter {

    private int pageSize = 10;
    /**
     * One-based page to request next. It starts at 0 and only loadEncyclopedias sets it to 1.
     */
    private int pageIndex;
    /**
     * Holds every page loaded so far; the view always receives this whole list, not only the
     * newest page.
     */
    private List<BriefEncyclopedia> encyclopediaList = new ArrayList<>();
    private EncyclopediaListModel encyclopediaListModel;
    private String keyword;

    public EncyclopediaListPresenter(EncyclopediaListContract.EncyclopediaListView mIView, String keyword) {
        super(mIView);
        this.keyword = keyword;
        encyclopediaListModel = new EncyclopediaListModel();
        // The page size is given to the model once here, so changing pageSize later would not
        // reach requests.
        encyclopediaListModel.setPageSize(pageSize);
        addModel(encyclopediaListModel);
    }

    private void fetchEncyclopedias() {
        encyclopediaListModel.resetEncyclopediaList(pageIndex, keyword);
        encyclopediaListModel.request(new QDHttpParserCallback<List<BriefEncyclopedia>>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()) {
                    mIView.stopRefresh();
                    mIView.hideLoading();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (isViewAttached()) {
                    // The refreshing indicator appears only for the first page; loading more pages
                    // does not show it.
                    if (pageIndex == 1) {
                        mIView.setRefreshing();
                    }
                }
            }

            @Override
            public void onSuccess(QDResponse<List<BriefEncyclopedia>> response) {
                if (isViewAttached() && response.isSuccess()) {
                    // Page 1 replaces the kept entries, so a reload does not duplicate items.
                    if (pageIndex == 1) {
                        encyclopediaList.clear();
                    }
                    encyclopediaList.addAll(response.getData());
                    mIView.showEncyclopedias(encyclopediaList);
                    // For example, with pageSize 10 and a total of 25, page 1 moves pageIndex to 2
                    // and page 2 moves it to 3. Page 3 leaves it at 3 and sets no-more, so a
                    // further load-more would request page 3 again.
                    if (PageUtil.hasNextPage(pageIndex, pageSize, response.getTotal())) {
                        pageIndex++;
                        mIView.setNoMore(false);
                    } else {
                        mIView.setNoMore(true);
                    }
                }
            }
        });
    }

    @Override
    public void loadEncyclopedias() {
        pageIndex = 1;
        fetchEncyclopedias();
    }

    @Override
    public void loadMoreEncyclopedias() {
        fetchEncyclopedias();
    }

}
