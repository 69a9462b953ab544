/*
 * Pairs a presenter that loads news types with a view that receives them as a NewsTypeBean list.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.NewsTypeBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface NewsTypeContract {

    interface NewsTypeView extends IBaseView {

        void setNewsType(List<NewsTypeBean> list);
    }

    interface NewsTypePresenter extends IBasePresenter {
        void loadNewsTypes();
    }
}
