/*
 * Person contract. The view is an IQDBaseView of PersonBean that adds a refresh stop and a jump to
 * a chat page by user id and easemob id. The presenter loads a first page or further pages.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.PersonBean;
import com.taldabex.community.framework.presenter.IQDBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface PersonContract {

    interface PersonView extends IQDBaseView<PersonBean> {

        void stopRefresh();

        void gotoChatPage(String userId, String easemobId);
    }

    interface PersonPresenter extends IBasePresenter {

        void loadPersons();

        void loadMorePersons();

    }
}
