/*
 * Requests NeighborApi.interestLabel with no parameters of its own and types the result as a list
 * of EncyclopediaLabelBean, using the key "list".
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.board.EncyclopediaLabelBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;

import java.util.List;

public class EncyclopediaLabelListModel extends QDBaseDataModel<List<EncyclopediaLabelBean>> {

        @Override
        protected String Url() {
            return NeighborApi.interestLabel;
        }

        @Override
        protected String Key() {
            return "list";
        }

}
