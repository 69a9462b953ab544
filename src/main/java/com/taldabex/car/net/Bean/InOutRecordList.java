/*
 * Holds one page of InOutRecord entries along with paging figures: the page size, the total count,
 * and two flags named next and hast.
 */
package com.taldabex.car.net.Bean;

import java.util.List;

public class InOutRecordList {
    private List<InOutRecord> list;

    /**
     * Fields that are never set keep Java defaults: 0 for both counts, false for both flags and
     * null for the list.
     */
    private int numPerPage;
    private int totalCount;
    private boolean next;
    private boolean hast;

    public List<InOutRecord> getList() {
        return list;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHast() {
        return hast;
    }

    public boolean isNext() {
        return next;
    }

    public void setHast(boolean hast) {
        this.hast = hast;
    }

    public void setList(List<InOutRecord> list) {
        this.list = list;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
