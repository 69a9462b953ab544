/*
 * Constants and contract for a tag's topic list. The intent keys name the extras for theme id, tag
 * id and tag name. The view adds a header update from a theme tag bean, and the presenter loads
 * first and further pages with a refresh flag.
 */
package com.taldabex.community.business.newsocial.home.constacts;

import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeTagBean;

public class NewSocialTagTopicContracts {
    /**
     * Extras must be written and read with these same constants, since a lookup matches the exact
     * key text.
     */
    public static final String INTENT_KEY_THEMID = "themId";
    public static final String INTENT_KEY_TAGID = "tagId";
    public static final String INTENT_KEY_TAGNAME = "tagNAME";
    public interface IView extends NewSocialCommonContacts.ICommonView {
        void updateHeadView(NewSocialThemeTagBean bean);
    }

    public interface IPresenter extends NewSocialCommonContacts.ICommonPresenter {
        void getTopicFirstData(boolean refresh);

        void getTopicMoreData(boolean refresh);
    }

}
