package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Base of every home board parsed from the home response: the section code picks the board's
 * view type and the sort index its place (boards sort ascending by it; a negative index hides
 * the board).
 */
public class HomeBoardBaseBean extends BaseBean implements Comparable<HomeBoardBaseBean> {

    private String sectionCode;
    private int sortIndex;

    public String getSectionCode() {
        return sectionCode;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public int compareTo(HomeBoardBaseBean o) {
        return Integer.compare(sortIndex, o.getSortIndex());
    }
}
