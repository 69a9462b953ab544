/*
 * One page of recommended products: the SyProductItem list plus paging numbers (current page, page
 * size, total count). All values are stored as given, with no check that the list size fits the
 * page size.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ManagerRecommendData extends BaseBean {

    /**
     * The paging fields are ints, so they read 0 until set rather than null.
     */
    private int currentPageNo;
    private List<SyProductItem> list;
    private int pageSize;
    private int totalCount;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public List<SyProductItem> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public void setList(List<SyProductItem> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
