/*
 * Contract for theme choice: the presenter checks whether a theme id spans several projects, and
 * the view receives that answer along with a switch-project flag.
 */
package com.taldabex.community.business.newsocial.home.constacts;

import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface NewSocialThemeChoiceConstacts {
    interface IPresenter extends IBasePresenter {
        void checkThemeMultiProjects(String themeId);
    }

    interface IView extends IBaseView {
        void isMultiProject(boolean multiProject, boolean switchProject);
    }
}
