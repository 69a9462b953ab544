/*
 * Topic operation contract that does not extend IBaseView or IBasePresenter. The presenter runs an
 * int operation code on a topic, submits by url and method name, and checks enroll permission for
 * an activity id.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.TopicCommonBean;

public interface TopicOperationContract {

    interface TopicOperationView {
        void enrollNoPermission();

        void operationSuccess(TopicCommonBean topic, int operation, String topicId);

        void showMessage(String msg);
    }

    interface TopicOperationPresenter {
        void operateTopic(TopicCommonBean topic, int operation);

        void submitOperation(String url, String methodName, int operation);

        void checkEnrollPermission(String activityId);
    }
}
