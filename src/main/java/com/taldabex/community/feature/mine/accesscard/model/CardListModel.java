/*
 * A QDBaseDataModel fixed to the cardList endpoint; page number and size are set once by the
 * constructor and only read back, so another page needs a new instance.
 */
package com.taldabex.community.feature.mine.accesscard.model;

import com.taldabex.community.business.mine.accesscard.bean.ListAccessCard;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * One page of the user's access cards, from cardList; the answer is under "data".
 */
public class CardListModel extends QDBaseDataModel<ListAccessCard> {

    /**
     * With no setters, these stay as passed, and nothing checks that they are positive.
     */
    private int pageNo;
    private int pageSize;

    public CardListModel(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    protected String Url() {
        return ApiUrls.EntranceCardApi.cardList;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
