/*
 * Pairs a view and a presenter for a paged message list. The view has one callback for data and
 * one for errors.
 */
package app.contract;

import com.taldabex.cloud.business.bean.MessageInfoBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface MessageContract {

    interface MessageView extends IBaseView {

        /**
         * Receives the whole QDResponse wrapper, not an unwrapped list as LatestMessageView does.
         */
        void setMessageData(QDResponse<List<MessageInfoBean>> listBeen);
        void getMessageDataError();

    }

    interface MessagePresenter extends IBasePresenter {

        void loadMessages(String pageNo, int page, int pageSize);

    }
}
