/*
 * Loads one page of messages for a view by message type, sending type "2" to the notice model and
 * type "3" to the alarm model. Each model is created lazily on first use and then reused, with its
 * paging reset on every call. Both paths report to the view in the same way: a successful response
 * goes to setMessageData whole, and an error triggers getMessageDataError.
 */
package home.presenter;

import com.taldabex.cloud.business.bean.MessageInfoBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import app.contract.MessageContract;
import app.model.ActivityMessageModel;
import app.model.MatterMessageModel;

import java.util.List;

/**
 * 描述 消息列表Presenter
 */
public class MessageTypePresenter extends BasePresenter<MessageContract.MessageView> implements MessageContract.MessagePresenter {

    /**
     * Stays null until the first notice load, then is kept for later pages; alarmRequest follows
     * the same pattern.
     */
    private MatterMessageModel noticeRequest;
    private ActivityMessageModel alarmRequest;

    public MessageTypePresenter(MessageContract.MessageView view) {
        super(view);
    }


    private void loadAlarmMessages(int pageNum, int pageSize) {
        if (alarmRequest == null) {
            alarmRequest = new ActivityMessageModel();
        }
        // Paging is reset on the reused model before each request, so a call with pageNum 3
        // replaces whatever page was sent before.
        alarmRequest.resetParams(pageNum, pageSize);
        alarmRequest.request(new QDHttpParserCallback<List<MessageInfoBean>>() {

            @Override
            public void onError(QDResponseError error, String msg) {
                mIView.getMessageDataError();
            }

            @Override
            public void onSuccess(QDResponse<List<MessageInfoBean>> response) {
                // A response that arrives but is not marked successful reaches neither
                // setMessageData nor getMessageDataError.
                if (response.isSuccess()) {
                    mIView.setMessageData(response);
                }
            }
        });
    }

    private void loadNoticeMessages(int pageNum, int pageSize) {
        if (noticeRequest == null) {
            noticeRequest = new MatterMessageModel();
        }
        noticeRequest.resetParams(pageNum, pageSize);
        noticeRequest.request(new QDHttpParserCallback<List<MessageInfoBean>>() {
            @Override
            public void onError(QDResponseError error, String msg) {
                mIView.getMessageDataError();
            }

            @Override
            public void onSuccess(QDResponse<List<MessageInfoBean>> response) {
                if (response.isSuccess()) {
                    mIView.setMessageData(response);

                }
            }
        });
    }

    @Override
    public void loadMessages(String type, int pageNum, int pageSize) {
        // Any type other than "2" or "3", including null, starts no request and leaves the view
        // untouched.
        if ("2".equals(type))//通知
            loadNoticeMessages(pageNum, pageSize);
        else if ("3".equals(type))//预警
            loadAlarmMessages(pageNum, pageSize);
    }


}
