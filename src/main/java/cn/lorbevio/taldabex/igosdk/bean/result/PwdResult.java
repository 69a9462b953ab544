/*
 * Holds a password listing as three counts kept as Strings and a list of Pwd entries, each a
 * static nested, Serializable record of one password with its user, creator and validity window.
 * Because Pwd is static, it can be created on its own with new PwdResult.Pwd(), unlike the inner
 * row classes in NotificationResult and UnLockHistoryResult. All fields pass through plain
 * accessors without checks, and toString on the result prints the list, which in turn prints every
 * Pwd.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

import java.io.Serializable;
import java.util.List;

public class PwdResult {

    /**
     * The counts are text, not numbers, so summing or comparing them needs parsing, and nothing
     * here checks them against the size of pwd_list.
     */
    private String once_pwd_count ;
    private String custom_pwd_count ;
    private String time_pwd_count ;
    private List<Pwd> pwd_list ;

    public String getCustom_pwd_count() {
        return custom_pwd_count;
    }

    public String getOnce_pwd_count() {
        return once_pwd_count;
    }

    /**
     * Returns the stored list itself, not a copy, and null when none was set.
     */
    public List<Pwd> getPwd_list() {
        return pwd_list;
    }

    public String getTime_pwd_count() {
        return time_pwd_count;
    }

    public void setCustom_pwd_count(String custom_pwd_count) {
        this.custom_pwd_count = custom_pwd_count;
    }

    public void setOnce_pwd_count(String once_pwd_count) {
        this.once_pwd_count = once_pwd_count;
    }

    public void setPwd_list(List<Pwd> pwd_list) {
        this.pwd_list = pwd_list;
    }

    public void setTime_pwd_count(String time_pwd_count) {
        this.time_pwd_count = time_pwd_count;
    }

    @Override
    public String toString() {
        // pwd_list is printed through the List's toString, so the bracketed Pwd strings appear
        // inside the quotes; a null list prints as 'null'.
        return "PwdResult{" +
                "once_pwd_count='" + once_pwd_count + '\'' +
                ", custom_pwd_count=" + custom_pwd_count +
                ", time_pwd_count='" + time_pwd_count + '\'' +
                ", pwd_list='" + pwd_list + '\'' +
                '}';
    }

    /**
     * Every field is a primitive or a String, and Java serialization handles both; adding a field
     * of a non-serializable type would make writing a Pwd fail with NotSerializableException
     * unless that field is marked transient.
     */
    public static class Pwd implements Serializable {

        private String	id ;
        /**
         * v_time and pwd_no are ints that default to 0, so a zero cannot be told apart from a
         * missing value.
         */
        private int		v_time ;
        private String	lock_id ;
        private String	pwd_type ;
        private int	pwd_no ;
        private String	name ;
        private String	status ;
        /**
         * The validity window is two raw longs; nothing checks that valid_time_start comes before
         * valid_time_end, and nothing fixes their unit.
         */
        private long	valid_time_start ;
        private long	valid_time_end ;
        private String	pwd_user_id ;
        private String	pwd_user_name ;
        private String	pwd_user_mobile ;
        private String	created_by ;
        private String	created_by_name ;
        /**
         * created_time is a long, while the creator is held as two Strings, created_by and
         * created_by_name, with no check that they agree.
         */
        private long	created_time ;
        private String	show_text ;

        public String getCreated_by() {
            return created_by;
        }

        public String getCreated_by_name() {
            return created_by_name;
        }

        public long getCreated_time() {
            return created_time;
        }

        public String getId() {
            return id;
        }

        public String getLock_id() {
            return lock_id;
        }

        public String getName() {
            return name;
        }

        public int getPwd_no() {
            return pwd_no;
        }

        public String getPwd_type() {
            return pwd_type;
        }

        public String getPwd_user_id() {
            return pwd_user_id;
        }

        public String getPwd_user_mobile() {
            return pwd_user_mobile;
        }

        public String getPwd_user_name() {
            return pwd_user_name;
        }

        public String getShow_text() {
            return show_text;
        }

        public String getStatus() {
            return status;
        }

        public int getV_time() {
            return v_time;
        }

        public long getValid_time_end() {
            return valid_time_end;
        }

        public long getValid_time_start() {
            return valid_time_start;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setCreated_by_name(String created_by_name) {
            this.created_by_name = created_by_name;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLock_id(String lock_id) {
            this.lock_id = lock_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPwd_no(int pwd_no) {
            this.pwd_no = pwd_no;
        }

        public void setPwd_type(String pwd_type) {
            this.pwd_type = pwd_type;
        }

        public void setPwd_user_id(String pwd_user_id) {
            this.pwd_user_id = pwd_user_id;
        }

        public void setPwd_user_mobile(String pwd_user_mobile) {
            this.pwd_user_mobile = pwd_user_mobile;
        }

        public void setPwd_user_name(String pwd_user_name) {
            this.pwd_user_name = pwd_user_name;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setV_time(int v_time) {
            this.v_time = v_time;
        }

        public void setValid_time_end(long valid_time_end) {
            this.valid_time_end = valid_time_end;
        }

        public void setValid_time_start(long valid_time_start) {
            this.valid_time_start = valid_time_start;
        }

        @Override
        public String toString() {
            // pwd_no and the time fields are printed inside quotes here, so output such as
            // pwd_no='0' does not mean those fields are Strings.
            return "Pwd{" +
                    "id='" + id + '\'' +
                    ", v_time=" + v_time +
                    ", lock_id='" + lock_id + '\'' +
                    ", pwd_type='" + pwd_type + '\'' +
                    ", pwd_no='" + pwd_no + '\'' +
                    ", name=" + name +
                    ", status='" + status + '\'' +
                    ", valid_time_start='" + valid_time_start + '\'' +
                    ", valid_time_end='" + valid_time_end + '\'' +
                    ", pwd_user_id='" + pwd_user_id + '\'' +
                    ", pwd_user_name='" + pwd_user_name + '\'' +
                    ", pwd_user_mobile='" + pwd_user_mobile + '\'' +
                    ", created_by='" + created_by + '\'' +
                    ", created_by_name='" + created_by_name + '\'' +
                    ", created_time='" + created_time + '\'' +
                    ", show_text='" + show_text + '\'' +
                    '}';
        }
    }
}
