/*
 * Fetches the full list of encyclopedia labels in one request and passes it to the view when the
 * call succeeds. There is no paging and no handling for errors.
 */
package com.taldabex.community.module.community.presenter;

import com.taldabex.community.business.community.bean.board.EncyclopediaLabelBean;
import com.taldabex.community.business.community.model.EncyclopediaLabelListModel;
import com.taldabex.community.contract.EncyclopediaLabelContract;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

/**
 * @描述: 百科分类 Presenter
 */

public class EncyclopediaLabelPresenter extends BasePresenter<EncyclopediaLabelContract.EncyclopediaLabelView> implements EncyclopediaLabelContract.EncyclopediaLabelPresenter {

    /**
     * Created and registered in the constructor; each call to loadEncyclopediaLabels sends a new
     * request with it.
     */
    private EncyclopediaLabelListModel labelModel;

    public EncyclopediaLabelPresenter(EncyclopediaLabelContract.EncyclopediaLabelView mIView) {
        super(mIView);
        labelModel = new EncyclopediaLabelListModel();
        addModel(labelModel);
    }

    @Override
    public void loadEncyclopediaLabels() {
        labelModel.request(new QDHttpParserCallback<List<EncyclopediaLabelBean>>() {
            @Override
            public void onSuccess(QDResponse<List<EncyclopediaLabelBean>> response) {
                // A detached view or an unsuccessful response drops the data; the list goes to
                // setEncycType as received, even when it is null or empty.
                if (isViewAttached() && response.isSuccess()) {
                    mIView.setEncycType(response.getData());
                }
            }
        });
    }
}
