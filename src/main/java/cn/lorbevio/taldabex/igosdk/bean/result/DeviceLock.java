/*
 * One page of a paged list of Lock objects: the current page, the page size, the total page count
 * and that page's rows. Nothing checks these numbers against each other.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

import cn.lorbevio.taldabex.igosdk.bean.Lock;

import java.util.List;

public class DeviceLock {
    private int current_page;
    private int page_size;
    private int total_page;
    /**
     * Null until set. The list size is not compared with page_size, and current_page is not
     * compared with total_page.
     */
    private List<Lock> rows;

    public int getCurrent_page() {
        return current_page;
    }

    public int getPage_size() {
        return page_size;
    }

    public List<Lock> getRows() {
        return rows;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setRows(List<Lock> rows) {
        this.rows = rows;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
