/*
 * Holds an encyclopedia board: a title and a list of EncyclopediaLabelBean labels.
 */
package com.taldabex.community.business.community.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class EncyclopediaBoard extends BaseBean {
    private String boardTitle;
    /**
     * Spelled listLable, which matches its accessors getListLable and setListLable.
     */
    private List<EncyclopediaLabelBean> listLable;

    public String getBoardTitle() {
        return boardTitle;
    }

    public void setBoardTitle(String boardTitle) {
        this.boardTitle = boardTitle;
    }

    public List<EncyclopediaLabelBean> getListLable() {
        return listLable;
    }

    public void setListLable(List<EncyclopediaLabelBean> listLable) {
        this.listLable = listLable;
    }
}
