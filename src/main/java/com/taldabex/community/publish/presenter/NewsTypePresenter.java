/*
 * Requests the news type list on each loadNewsTypes call and passes the parsed list to the view's
 * setNewsType. The list is passed on unchanged, even when null, whenever isSuccess() is true and
 * the view is attached; a failed response produces no view call.
 */
package com.taldabex.community.publish.presenter;

import com.taldabex.community.business.community.bean.NewsTypeBean;
import com.taldabex.community.business.community.model.NewsTypeListModel;
import com.taldabex.community.contract.NewsTypeContract;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

public class NewsTypePresenter extends BasePresenter<NewsTypeContract.NewsTypeView> implements NewsTypeContract.NewsTypePresenter {


    private  NewsTypeListModel newsTypeModel;

    public NewsTypePresenter(NewsTypeContract.NewsTypeView view) {
        super(view);
        newsTypeModel = new NewsTypeListModel();
        addModel(newsTypeModel);
    }

    @Override
    public void loadNewsTypes() {
        // onError is not overridden, so an error response reaches no view method from here.
        newsTypeModel.request(new QDHttpParserCallback<List<NewsTypeBean>>() {
            @Override
            public void onSuccess(QDResponse<List<NewsTypeBean>> response) {
                if (isViewAttached()){
                    if (response.isSuccess()) {
                        mIView.setNewsType(response.getData());
                    }
                }
            }
        });
    }
}
