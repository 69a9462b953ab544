package com.taldabex.community.business.mine.accesscard.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * The member's rooms by project, for binding a card.
 */
public class AccessCardRooms extends BaseBean {

    private List<ProjectDto> list;

    public List<ProjectDto> getList() {
        return list;
    }

    public void setList(List<ProjectDto> list) {
        this.list = list;
    }
}
