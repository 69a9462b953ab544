/*
 * Holds one page of notification entries as four int paging counters plus a list of
 * NotificationRow, each of which holds a NotificationContent. Both nested types are inner,
 * non-static classes, so every row belongs to a NotificationResult instance and every content
 * object to a row, and creating one from outside needs the outer.new NotificationRow() form. Each
 * level's toString prints its own fields and then the next level, so printing a result prints the
 * whole tree.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

import java.util.List;

public class NotificationResult {

    /**
     * Paging counters are stored as given and default to 0; nothing derives total_page from total
     * and page_size, or checks current_page against total_page.
     */
    private int		current_page ;
    private int		page_size ;
    private int		total ;
    private int		total_page ;
    private List<NotificationRow>	rows ;

    public int getCurrent_page() {
        return current_page;
    }

    public int getPage_size() {
        return page_size;
    }

    /**
     * Returns the list reference itself, so changes a caller makes are visible through this
     * object; null when rows was never set.
     */
    public List<NotificationRow> getRows() {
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

    public void setRows(List<NotificationRow> rows) {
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
        // rows goes through the List's own toString, which brackets the elements and calls
        // NotificationRow.toString on each; a null list prints as rows=null.
        return "NotificationResult{" +
                "current_page=" + current_page +
                ", page_size=" + page_size +
                ", total=" + total +
                ", total_page=" + total_page +
                ", rows=" + rows +
                '}';
    }

    /**
     * Each row keeps a hidden reference to the NotificationResult instance that created it.
     */
    public class NotificationRow {
        private String		id ;
        private String		type ;
        private String		lock_id ;
        private String		user_id ;
        /**
         * created_time is a primitive long while last_updated_time is a String, so the two times
         * are read differently, and an unset created_time reads as 0.
         */
        private long		created_time ;
        private String  last_updated_time;
        private String		exit_user_header_img ;
        /**
         * Stays null until setContent is called, and toString then prints content=null.
         */
        private NotificationContent content ;

        public NotificationContent getContent() {
            return content;
        }

        public long getCreated_time() {
            return created_time;
        }

        public String getExit_user_header_img() {
            return exit_user_header_img;
        }

        public String getId() {
            return id;
        }

        public String getLast_updated_time() {
            return last_updated_time;
        }

        public String getLock_id() {
            return lock_id;
        }

        public String getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setContent(NotificationContent content) {
            this.content = content;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public void setExit_user_header_img(String exit_user_header_img) {
            this.exit_user_header_img = exit_user_header_img;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLast_updated_time(String last_updated_time) {
            this.last_updated_time = last_updated_time;
        }

        public void setLock_id(String lock_id) {
            this.lock_id = lock_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        @Override
        public String toString() {
            return "NotificationRow{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", lock_id='" + lock_id + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", created_time=" + created_time +
                    ", last_updated_time='" + last_updated_time + '\'' +
                    ", content=" + content +
                    '}';
        }

        /**
         * Inner to NotificationRow, so each content object needs a row instance; its op_time is
         * text, and its user_id is separate from the row's user_id, with no check that the two
         * match.
         */
        public class NotificationContent{
            private String msg ;
            private String op_time ;
            private String user_id ;

            public String getMsg() {
                return msg;
            }

            public String getOp_time() {
                return op_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setOp_time(String op_time) {
                this.op_time = op_time;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            @Override
            public String toString() {
                return "NotificationContent{" +
                        "msg='" + msg + '\'' +
                        ", op_time='" + op_time + '\'' +
                        ", user_id='" + user_id + '\'' +
                        '}';
            }
        }

    }

}
