/*
 * Pairs a view and a presenter for the latest-messages list. The presenter's loadLatestMessages
 * takes no arguments, and the view receives the result as a plain list of MessageInfoBean.
 */
package app.contract;

import com.taldabex.cloud.business.bean.MessageInfoBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface LatestMessageContract {

    interface LatestMessageView extends IBaseView {
        void setLatestMessageData(List<MessageInfoBean> listBeen);
    }

    interface LatestMessagePresenter extends IBasePresenter {
        void loadLatestMessages();
    }

}
