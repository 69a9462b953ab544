/*
 * Holds one page of system messages, a page number with a list of MineSysMsgBean, and prints both
 * in toString.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineSysMsgAllBean extends BaseBean {
    private int pageNo;
    private List<MineSysMsgBean> list;

    public List<MineSysMsgBean> getList() {
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setList(List<MineSysMsgBean> list) {
        this.list = list;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * String concatenation prints a null list as null rather than failing, and prints a non-null
     * list through that list's own toString.
     */
    @Override
    public String toString() {
        return "MineSysMsgAllBean{" +
                "list=" + list +
                ", pageNo=" + pageNo +
                '}';
    }
}
