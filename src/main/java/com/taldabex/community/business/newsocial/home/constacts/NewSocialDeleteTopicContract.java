/*
 * Contract for deleting a topic: the presenter deletes by theme id and list position, and the view
 * can broadcast that position or show a message.
 */
package com.taldabex.community.business.newsocial.home.constacts;

import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface NewSocialDeleteTopicContract {
    interface Presenter extends IBasePresenter {
        void deleteTopic(String themeId, int position);
    }

    interface View {
        void sendDeleteTopicBroadCast(int position);

        void showDeleteMessage(String msg);
    }
}
