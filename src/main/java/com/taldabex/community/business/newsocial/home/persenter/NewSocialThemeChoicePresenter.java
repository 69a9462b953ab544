/*
 * Asks the group model whether a theme covers more than one project and reports the answer to the
 * view. checkThemeMultiProjects starts the request with a CheckThemeCallBack, which shows loading
 * on start and then hides it. On success it calls isMultiProject with the returned flag and false;
 * on failure it calls it with false and true.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialMultiProjectBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialThemeChoiceConstacts;
import com.taldabex.community.business.newsocial.home.model.NewSocialGroupModel;
import com.taldabex.community.framework.model.QDBaseModelDataParser;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

public class NewSocialThemeChoicePresenter extends BasePresenter<NewSocialThemeChoiceConstacts.IView> implements NewSocialThemeChoiceConstacts.IPresenter {

    private NewSocialGroupModel newSocialGroupModel;

    public NewSocialThemeChoicePresenter(NewSocialThemeChoiceConstacts.IView mMvpView) {
        super(mMvpView);
        this.newSocialGroupModel = new NewSocialGroupModel();
    }

    @Override
    public void checkThemeMultiProjects(String themeId) {
        newSocialGroupModel.checkThemeMultiProjects(themeId,new CheckThemeCallBack());
    }

    private class CheckThemeCallBack implements BaseModelCallback<QDBaseModelDataParser<NewSocialMultiProjectBean>>{

        @Override
        public void onStartCallBack() {
            mIView.showLoading();
        }

        @Override
        public void onSuccessCallBack(QDBaseModelDataParser<NewSocialMultiProjectBean> result) {
            // Unlike onStartCallBack, the result handlers check for a null view and make no view
            // calls when it is null.
            if(mIView!=null){
                mIView.hideLoading();
                mIView.isMultiProject(result.getEntity().isMultiProject(),false);
            }
        }

        @Override
        public void onFailCallBack(String message) {
            if(mIView!=null){
                mIView.hideLoading();
                // The flag is false and the second argument true, so the view can tell a failed
                // check from a single-project theme.
                mIView.isMultiProject(false,true);
            }
        }
    }
}
