/*
 * Asks the latest-message model for a list of MessageInfoBean items and passes that list to the
 * attached view when the response reports success.
 */
package home.presenter;

import com.taldabex.cloud.business.bean.MessageInfoBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import app.contract.LatestMessageContract;
import app.model.LatestMessageModel;

import java.util.List;

public class MessageListPresenter extends BasePresenter<LatestMessageContract.LatestMessageView> implements LatestMessageContract.LatestMessagePresenter {

    public MessageListPresenter(LatestMessageContract.LatestMessageView view) {
        super(view);
    }

    @Override
    public void loadLatestMessages() {
        // A fresh model is built on every call, so no request state carries over between loads,
        // and resetParams runs before request so its parameters are in place when the request is
        // sent.
        LatestMessageModel latestMessageModel = new LatestMessageModel();
        latestMessageModel.resetParams();
        latestMessageModel.request(new QDHttpParserCallback<List<MessageInfoBean>>() {
            @Override
            public void onSuccess(QDResponse<List<MessageInfoBean>> response) {
                if (response.isSuccess()) {
                    mIView.setLatestMessageData(response.getData());
                }
            }


        });
    }
}
