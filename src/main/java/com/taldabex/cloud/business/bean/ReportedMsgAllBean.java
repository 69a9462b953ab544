/*
 * Holds one page of message info beans with its page number; toString prints both, rendering the
 * list through its own toString.
 */
package com.taldabex.cloud.business.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ReportedMsgAllBean extends BaseBean{
    private List<MessageInfoBean> messageDTOList;
    /**
     * Defaults to 0 until set, and no range check is made here.
     */
    private int pageNo;

    public List<MessageInfoBean> getMessageDTOList() {
        return messageDTOList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setMessageDTOList(List<MessageInfoBean> messageDTOList) {
        this.messageDTOList = messageDTOList;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Output looks like ReportedMsgAllBean{messageDTOList=[...], pageNo=2}; a null list prints as
     * the word null.
     */
    @Override
    public String toString() {
        return "ReportedMsgAllBean{" +
                "messageDTOList=" + messageDTOList +
                ", pageNo=" + pageNo +
                '}';
    }
}
