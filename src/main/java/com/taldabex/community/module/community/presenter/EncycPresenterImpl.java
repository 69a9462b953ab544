package com.taldabex.community.module.community.presenter;

import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.taldabex.community.business.community.model.EncyclopediaListModel;
import com.taldabex.community.module.community.contract.EncycContract;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the encyclopedias of one label page by page.
 */
public class EncycPresenterImpl extends BasePresenter<EncycContract.EncycView> implements EncycContract.EncycPresenter {

    private int pageSize = 10;
    private int pageIndex;
    private List<BriefEncyclopedia> encyclopediaList = new ArrayList<>();
    private EncyclopediaListModel encyclopediaListModel;
    private String labelId;

    public EncycPresenterImpl(EncycContract.EncycView view, String labelId) {
        super(view);
        this.labelId = labelId;
        encyclopediaListModel = new EncyclopediaListModel();
        encyclopediaListModel.setPageSize(pageSize);
        addModel(encyclopediaListModel);
    }

    private void fetchEncyclopedias() {
        encyclopediaListModel.resetEncyclopediaList(pageIndex, labelId);
        encyclopediaListModel.request(new QDHttpParserCallback<List<BriefEncyclopedia>>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (isViewAttached() && pageIndex == 1) {
                    mIView.startRefresh();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (isViewAttached()) {
                    mIView.stopRefresh();
                }
            }

            @Override
            public void onSuccess(QDResponse<List<BriefEncyclopedia>> response) {
                if (isViewAttached() && response.isSuccess()) {
                    if (pageIndex == 1) {
                        encyclopediaList.clear();
                    }
                    if (response.getData() != null) {
                        encyclopediaList.addAll(response.getData());
                    }
                    mIView.showEncyclopedia(encyclopediaList);
                    if (PageUtil.hasNextPage(pageIndex, pageSize, response.getTotal())) {
                        pageIndex++;
                        mIView.setNoMoreData(false);
                    } else {
                        mIView.setNoMoreData(true);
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
