/*
 * Holds the activity board of the community home: a title, a skip model and the ActivityPiazzaDTO
 * entries it lists.
 */
package com.taldabex.community.business.community.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import java.util.List;

public class ActivityBoard extends BaseBean {
    private String boardTitle;
    /**
     * This skip model belongs to the board as a whole; every ActivityPiazzaDTO in the list carries
     * its own.
     */
    private String skipModel;
    private List<ActivityPiazzaDTO> list;

    public String getBoardTitle() {
        return boardTitle;
    }

    public void setBoardTitle(String boardTitle) {
        this.boardTitle = boardTitle;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public List<ActivityPiazzaDTO> getList() {
        return list;
    }

    public void setList(List<ActivityPiazzaDTO> list) {
        this.list = list;
    }
}
