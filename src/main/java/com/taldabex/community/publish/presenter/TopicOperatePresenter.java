/*
 * Sends enroll and praise requests for topics and reports the outcomes directly to the view it was
 * given. It does not extend BasePresenter, so no callback checks an attached view. A single
 * HandlePraiseModel serves both the id-only praise request and the praise from a TopicCommonBean,
 * and the bean is updated in place on success. In the two id-based calls, a transport error with a
 * non-empty message is shown through showMessage.
 */
package com.taldabex.community.publish.presenter;

import android.text.TextUtils;

import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.model.EnrollModel;
import com.taldabex.community.business.community.model.HandlePraiseModel;
import com.taldabex.community.contract.TopicOperationContract;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class TopicOperatePresenter implements TopicOperationContract.TopicOperationPresenter {

    /**
     * Held directly and called in every callback without any attach check.
     */
    private TopicOperationContract.TopicOperationView view;
    private EnrollModel enrollModel;
    private HandlePraiseModel praiseModel;

    public TopicOperatePresenter(TopicOperationContract.TopicOperationView view) {
        this.view = view;
        this.praiseModel = new HandlePraiseModel();
        this.enrollModel = new EnrollModel();
    }

    @Override
    public void submitOperation(String topicId, String enrollContent, int enrollCount) {
        // A null or empty topicId sends nothing and gives the view no feedback.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        // enrollContent and enrollCount go to the model unchanged; no range check is made here.
        enrollModel.resetEnrollModel(topicId, enrollContent, enrollCount);
        enrollModel.Settings().setCustomError(true);
        enrollModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onError(QDResponseError error, String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    view.showMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()) {
                    // Success passes a null topic, position -1 and a fixed text, which lets the
                    // view tell it apart from operateTopic's call, which passes the topic and its
                    // list position.
                    view.operationSuccess(null, -1, "报名成功");
                } else {
                    // A failure with code "20001" goes to enrollNoPermission instead of a message.
                    // Any other failure shows the server message if it is non-empty, and otherwise
                    // nothing is shown.
                    if (response.getCode().equals("20001")) {
                        view.enrollNoPermission();
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            view.showMessage(response.getMsg());
                        }
                    }

                }
            }
        });
    }

    @Override
    public void checkEnrollPermission(String topicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        // Sends a praise request for topicId. Success reaches the view as operationSuccess with a
        // null topic and -1; a failure with a non-empty message is shown.
        praiseModel.resetHandlePraise(topicId);
        praiseModel.Settings().setCustomError(true);
        praiseModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onError(QDResponseError error, String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    view.showMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()) {
                    view.operationSuccess(null, -1, null);
                } else if (!TextUtils.isEmpty(response.getMsg())) {
                    view.showMessage(response.getMsg());
                }
            }
        });
    }

    @Override
    public void operateTopic(TopicCommonBean topic, int pos) {
        // Only a topic whose isPraise is not 1 is sent; for example, isPraise 0 sends a request
        // and isPraise 1 does nothing.
        if (topic.getIsPraise() != 1) {
            praiseModel.resetHandlePraise(topic.getTopicId());
            //点赞
            praiseModel.request(new QDHttpParserCallback<BaseBean>() {
                @Override
                public void onSuccess(QDResponse<BaseBean> response) {
                    if (response.isSuccess()) {
                        // On success the bean is changed in place, with the count increased by one
                        // (4 becomes 5) and isPraise set to 1, so a second call with the same bean
                        // sends nothing. Failure and error leave the bean unchanged and tell the
                        // view nothing.
                        topic.setPraiseCount(topic.getPraiseCount() + 1);
                        topic.setIsPraise(1);
                        view.operationSuccess(topic, pos, null);
                    }
                }
            });
        } else {
            //已点赞不作处理
        }
    }
}
