/*
 * Sends add-favorite and cancel-favorite requests for a single content id fixed at construction.
 * Both models are built once with that id, so every addFavorite or cancelFavorite call targets the
 * same content, and another item needs a new presenter. Only onSuccess is overridden, and it tells
 * the view of success whatever isSuccess() returns.
 */
package com.taldabex.community.publish.presenter;

import com.taldabex.community.business.community.model.TopicIdModel;
import com.taldabex.community.business.community.model.TopicStatusModel;
import com.taldabex.community.contract.FavoriteContract;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

public class FavoritePresenter extends BasePresenter<FavoriteContract.FavoriteView> implements FavoriteContract.FavoritePresenter {

    private TopicIdModel addFavoriteModel;
    private String contentId;
    private TopicStatusModel cancelFavoriteModel;

    public FavoritePresenter(FavoriteContract.FavoriteView view, String contentId) {
        super(view);
        this.contentId = contentId;
        // TopicIdModel carries the add request and TopicStatusModel the cancel request; both are
        // bound to contentId here and not changed afterwards.
        addFavoriteModel = new TopicIdModel(contentId);
        cancelFavoriteModel = new TopicStatusModel(contentId);
        addModel(addFavoriteModel);
        addModel(cancelFavoriteModel);
    }

    @Override
    public void addFavorite() {
        addFavoriteModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // The view is called only while isViewAttached() is true, so a response that
                // arrives after that has no effect on the view.
                if (isViewAttached()){
                    mIView.addFavoriteSuccess();
                }
            }
        });
    }

    @Override
    public void cancelFavorite() {
        cancelFavoriteModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (isViewAttached()){
                    mIView.cancelFavoriteSuccess();
                }
            }
        });
    }
}
