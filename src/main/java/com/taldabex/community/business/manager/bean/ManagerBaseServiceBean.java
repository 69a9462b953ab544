/*
 * Shared base for the home page boards: title, subheading, jump target, section code, a sort index
 * and a locally set item type. The multi-type list adapter reads that item type through
 * MultiItemEntity. Boards order by ascending sortIndex through compareTo.
 */
package com.taldabex.community.business.manager.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvevio.sdk.framework.bean.BaseBean;

public class ManagerBaseServiceBean extends BaseBean implements MultiItemEntity,Comparable<ManagerBaseServiceBean> {

    private String title;
    private String subheading;
    //真实跳转字段
    private String skipModel;
    private String sectionCode;
    private int sortIndex;

    //自己加
    private int itemType;

    /**
     * Returns only what setItemType stored, 0 by default; NewManagerIndexData assigns 0 to 4 per
     * board before handing the list out.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getSubheading() {
        return subheading;
    }

    public String getTitle() {
        return title;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Integer.compare avoids the overflow a subtraction could hit. E.g. sortIndex 3 against 1
     * gives a positive result, so the board with 1 sorts first. A null o throws
     * NullPointerException, and equal indexes give 0.
     */
    @Override
    public int compareTo(ManagerBaseServiceBean o) {
        return Integer.compare(this.sortIndex, o.getSortIndex());
    }
}
