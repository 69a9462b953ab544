/*
 * MVP contract for the theme picker list. The presenter loads the first page, optionally from
 * cache, and then further pages. The view is a list view of theme info items and is told when no
 * more data remains.
 */
package com.taldabex.community.business.newsocial.publish.contract;

import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.framework.presenter.IQDListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

/**
 * 说明 ：话题选择 契约
 */

public interface NewSocialThemeSelectContract {

    interface IView extends IQDListBaseView<NewSocialThemeInfoBean>{

        //设置是否还有更多
        void setListNoMore(boolean isNoMoreData);
    }

    interface  IPresenter extends IBasePresenter{

        //获取第一页列表信息
        void getFirstThemeList(boolean isLoadCache);

        //获取更多列表信息
        void getMoreThemeList();
    }
}
