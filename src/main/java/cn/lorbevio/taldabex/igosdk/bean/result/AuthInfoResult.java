/*
 * Serializable record of one user's authorization on a lock. It holds the user's identity and
 * mobile number, the granting user, permission flags kept as strings, a validity window as two
 * longs, and one nested fingerprint entry and one nested password entry. LockFinger and
 * LockPwdBean are non-static inner classes. Each one therefore needs an enclosing instance to be
 * created (outer.new LockFinger()) and keeps a reference to that instance. When one is serialized,
 * its enclosing AuthInfoResult is serialized with it.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

import java.io.Serializable;

public class AuthInfoResult implements Serializable {
    /**
     * A fixed version id lets saved instances be read back after compatible field changes.
     * Changing the number makes older streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5734612598158643146L;

    private String user_id;
    private String name;
    private String remark_user_name;
    private String from_user_id;
    private String from_user_name;
    /**
     * These flags and the auth type are held as raw strings with no parsing here, so callers
     * decide which values mean yes or no.
     */
    private String child_flag;
    private String mobile;
    private String is_open_finger;
    private String is_lock_pwd;
    private String is_open_cart;
    private String allow_operate_pwd;
    private String allow_auth;
    private String allow_custom_pwd;
    private String auth_type;
    /**
     * The validity window is two longs with no check that start comes before end. Unset values are
     * 0.
     */
    private long auth_time_start;
    private long auth_time_end;
    private LockFinger lock_finger;
    private String header_img;
    private LockPwdBean lock_pwd;
    private String open_finger_id;
    private String open_cart_id;

    public String getAllow_auth() {
        return allow_auth;
    }

    public String getAllow_custom_pwd() {
        return allow_custom_pwd;
    }

    public String getAllow_operate_pwd() {
        return allow_operate_pwd;
    }

    public long getAuth_time_end() {
        return auth_time_end;
    }

    public long getAuth_time_start() {
        return auth_time_start;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public String getChild_flag() {
        return child_flag;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public String getHeader_img() {
        return header_img;
    }

    public String getIs_lock_pwd() {
        return is_lock_pwd;
    }

    public String getIs_open_cart() {
        return is_open_cart;
    }

    public String getIs_open_finger() {
        return is_open_finger;
    }

    public LockFinger getLock_finger() {
        return lock_finger;
    }

    public LockPwdBean getLock_pwd() {
        return lock_pwd;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOpen_cart_id() {
        return open_cart_id;
    }

    public String getOpen_finger_id() {
        return open_finger_id;
    }

    public String getRemark_user_name() {
        return remark_user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAllow_auth(String allow_auth) {
        this.allow_auth = allow_auth;
    }

    public void setAllow_custom_pwd(String allow_custom_pwd) {
        this.allow_custom_pwd = allow_custom_pwd;
    }

    public void setAllow_operate_pwd(String allow_operate_pwd) {
        this.allow_operate_pwd = allow_operate_pwd;
    }

    public void setAuth_time_end(long auth_time_end) {
        this.auth_time_end = auth_time_end;
    }

    public void setAuth_time_start(long auth_time_start) {
        this.auth_time_start = auth_time_start;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public void setChild_flag(String child_flag) {
        this.child_flag = child_flag;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setFrom_user_name(String from_user_name) {
        this.from_user_name = from_user_name;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public void setIs_lock_pwd(String is_lock_pwd) {
        this.is_lock_pwd = is_lock_pwd;
    }

    public void setIs_open_cart(String is_open_cart) {
        this.is_open_cart = is_open_cart;
    }

    public void setIs_open_finger(String is_open_finger) {
        this.is_open_finger = is_open_finger;
    }

    public void setLock_finger(LockFinger lock_finger) {
        this.lock_finger = lock_finger;
    }

    public void setLock_pwd(LockPwdBean lock_pwd) {
        this.lock_pwd = lock_pwd;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_cart_id(String open_cart_id) {
        this.open_cart_id = open_cart_id;
    }

    public void setOpen_finger_id(String open_finger_id) {
        this.open_finger_id = open_finger_id;
    }

    public void setRemark_user_name(String remark_user_name) {
        this.remark_user_name = remark_user_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The log text omits the granting user, child flag, allow flags, auth type, both times, header
     * image and fingerprint entry. The password entry prints through LockPwdBean.toString.
     */
    @Override
    public String toString() {
        return "AuthInfoBean{" +
                "user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", remark_user_name='" + remark_user_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", is_open_finger='" + is_open_finger + '\'' +
                ", is_lock_pwd='" + is_lock_pwd + '\'' +
                ", is_open_cart='" + is_open_cart + '\'' +
                ", lock_pwd=" + lock_pwd +
                ", open_finger_id='" + open_finger_id + '\'' +
                ", open_cart_id='" + open_cart_id + '\'' +
                '}';
    }

    /**
     * Being an inner class rather than a static nested one, a LockFinger can only be constructed
     * through an existing AuthInfoResult.
     */
    public class LockFinger implements Serializable {
        /**
         * Has its own serialization version, separate from the enclosing class.
         */
        private static final long serialVersionUID = 7153421689849416023L;

        private String id;
        private String name;
        /**
         * The password number is a String here, while LockPwdBean stores it as an int.
         */
        private String pwdNo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPwdNo() {
            return pwdNo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPwdNo(String pwdNo) {
            this.pwdNo = pwdNo;
        }
    }

    /**
     * Like LockFinger, this is a non-static inner class tied to an enclosing AuthInfoResult.
     */
    public class LockPwdBean implements Serializable {
        private static final long serialVersionUID = -8832921077702593217L;

        private String id;
        /**
         * An int that stays 0 when never set, so 0 cannot be told apart from "absent".
         */
        private int pwdNo;
        private String name;

        public String getId() {
            return id;
        }

        public int getPwdNo() {
            return pwdNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPwdNo(int pwdNo) {
            this.pwdNo = pwdNo;
        }

        /**
         * Omits the name. It wraps the int in quotes, so pwdNo 5 prints as pwdNo='5'.
         */
        @Override
        public String toString() {
            return "LockPwdBean{" +
                    "id='" + id + '\'' +
                    ", pwdNo='" + pwdNo + '\'' +
                    '}';
        }
    }
}
