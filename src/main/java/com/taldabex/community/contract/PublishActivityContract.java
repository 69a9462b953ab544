/*
 * Activity publishing contract. The presenter submits a PublishActivityReqData, and the view has a
 * success callback and a separate submitAfter callback.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.PublishActivityReqData;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface PublishActivityContract {

    interface PublishActivityView extends IBaseView {
        void submitActivitySuccess();

        void submitAfter();
    }

    interface PublishActivityPresenter extends IBasePresenter {
        void publishActivity(PublishActivityReqData req);
    }
}
