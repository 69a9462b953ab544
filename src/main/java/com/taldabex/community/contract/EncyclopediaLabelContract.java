/*
 * Pairs a view that receives the encyclopedia label list with a presenter that loads it.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.board.EncyclopediaLabelBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface EncyclopediaLabelContract {

    interface EncyclopediaLabelView extends IBaseView {
        void setEncycType(List<EncyclopediaLabelBean> list);
    }

    interface EncyclopediaLabelPresenter extends IBasePresenter {
        /**
         * Results come back to the view through setEncycType.
         */
        void loadEncyclopediaLabels();
    }
}
