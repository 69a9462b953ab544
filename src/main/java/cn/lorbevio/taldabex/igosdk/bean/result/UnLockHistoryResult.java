/*
 * Holds one page of unlock records as four int paging counters and a list of UnLockHistory
 * entries, in the same shape as NotificationResult but without sharing a type with it.
 * UnLockHistory is an inner, non-static class, so each entry is tied to an UnLockHistoryResult
 * instance and must be created through one. Values are stored and returned unchanged, and toString
 * prints the counters and then the list.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

import java.util.List;

public class UnLockHistoryResult {
    /**
     * Counters default to 0 and are not kept consistent with each other or with the size of rows;
     * a total of 0 alongside a non-empty rows list is stored as given.
     */
    private int current_page ;
    private int page_size ;
    private int total ;
    private int total_page ;
    private List<UnLockHistory> rows ;

    public int getCurrent_page() {
        return current_page;
    }

    public int getPage_size() {
        return page_size;
    }

    /**
     * Returns the list reference held by this object; null when setRows was never called.
     */
    public List<UnLockHistory> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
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

    public void setRows(List<UnLockHistory> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    @Override
    public String toString() {
        return "UnLockHistoryResult{" +
                "current_page=" + current_page +
                ", page_size=" + page_size +
                ", total=" + total +
                ", total_page=" + total_page +
                ", rows=" + rows +
                '}';
    }

    /**
     * Identifies the lock by lock_no and the user by name, mobile and account text, while pwd_no
     * and op_time are primitives that read 0 when unset.
     */
    public class UnLockHistory{
        private String lock_no ;
        private int pwd_no ;
        private String user_name ;
        private String user_mobile ;
        private String user_account ;
        private String header_img ;
        /**
         * op_time is a long and op_way is free text; no set of allowed ways is enforced here.
         */
        private long op_time ;
        private String op_way;

        public String getHeader_img() {
            return header_img;
        }

        public String getLock_no() {
            return lock_no;
        }

        public long getOp_time() {
            return op_time;
        }

        public String getOp_way() {
            return op_way;
        }

        public int getPwd_no() {
            return pwd_no;
        }

        public String getUser_account() {
            return user_account;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public void setLock_no(String lock_no) {
            this.lock_no = lock_no;
        }

        public void setOp_time(long op_time) {
            this.op_time = op_time;
        }

        public void setOp_way(String op_way) {
            this.op_way = op_way;
        }

        public void setPwd_no(int pwd_no) {
            this.pwd_no = pwd_no;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * Numbers print bare and Strings in quotes, so an unset pwd_no shows as pwd_no=0 and an
         * unset op_way as op_way='null'.
         */
        @Override
        public String toString() {
            return "UnLockHistory{" +
                    "lock_no='" + lock_no + '\'' +
                    ", pwd_no=" + pwd_no +
                    ", user_name='" + user_name + '\'' +
                    ", user_mobile='" + user_mobile + '\'' +
                    ", user_account='" + user_account + '\'' +
                    ", op_time=" + op_time +
                    ", op_way='" + op_way + '\'' +
                    '}';
        }
    }

}
