/*
 * Contract for one theme's topic list, extending the common contract: the presenter loads first
 * and further pages by tag and theme id, and the view shows the theme info or a no-permission
 * message.
 */
package com.taldabex.community.business.newsocial.home.constacts;

import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;

public interface NewSocialThemeContacts extends NewSocialCommonContacts {
    interface IThemeView extends ICommonView {
        void showNoPermissionDialog(String msg);

        void setThemeData(NewSocialThemeInfoBean newSocialThemeInfoBean);
    }

    interface IThemePresenter extends ICommonPresenter {
        void getTopicFirstByTheme(int tag, String themeId);

        void getTopicMoreByTheme(int tag, String themeId);
    }
}
