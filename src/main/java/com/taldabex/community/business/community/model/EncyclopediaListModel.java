/*
 * Requests pages of BriefEncyclopedia from NeighborApi.encyclopediaList through QDBasePageModel,
 * adding a label id to the inherited page number.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.taldabex.community.framework.http.model.QDBasePageModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

public class EncyclopediaListModel extends QDBasePageModel<BriefEncyclopedia> {

        private String lableId;
        @Override
        protected String Url() {
            return NeighborApi.encyclopediaList;
        }

        @Override
        protected String Key() {
            return "encyclopediaList";
        }

        public String getLableId() {
            return lableId;
        }

        /**
         * Sets the page through the inherited setPageNo and stores labelId in lableId. Both change
         * together on each call.
         */
        public void resetEncyclopediaList(int pageNoInt, String labelId) {
            this.setPageNo(pageNoInt);
            this.lableId=labelId;
        }
}
