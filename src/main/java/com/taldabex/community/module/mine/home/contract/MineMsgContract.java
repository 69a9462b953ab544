/*
 * Defines the view and presenter sides of the mine message list: the view takes list data plus a
 * more-pages flag, and the presenter loads the list.
 */
package com.taldabex.community.module.mine.home.contract;

import com.taldabex.community.business.mine.home.bean.MineMsgBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface MineMsgContract {

    interface View2 extends IQDListBaseView<MineMsgBean> {
        void setListMoreData(boolean hasMore);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 加载消息列表
         */
        void loadMsgList(boolean isFirstLoad, boolean isAlwaysGet);

    }
}
