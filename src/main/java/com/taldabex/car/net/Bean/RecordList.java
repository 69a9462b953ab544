/*
 * Holds one page of Record results: the records, the page size, the total count and the flag read
 * through isNext.
 */
package com.taldabex.car.net.Bean;

import java.util.List;

/**
 * One page of Record results.
 */
public class RecordList {
    private List<Record> list;
    private int numPerPage;
    private int totalCount;
    private boolean next;

    /**
     * Returns the stored list itself rather than a copy, so changes made by a caller show up in
     * this page.
     */
    public List<Record> getList() {
        return list;
    }

    public void setList(List<Record> list) {
        this.list = list;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }
}
