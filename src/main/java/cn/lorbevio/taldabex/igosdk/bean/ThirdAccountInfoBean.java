/*
 * Stores a member ID, check code and mobile number under a numeric id as a LitePal model, with
 * getters, setters and a toString labelled ThirdAccountBean.
 */
package cn.lorbevio.taldabex.igosdk.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 扩展第三方账号信息
 */

public class ThirdAccountInfoBean extends LitePalSupport {

    /**
     * The unique constraint keeps the table from holding two rows with the same id value.
     */
    @Column(unique = true)
    private long id;
    private String memberId;
    private String checkCode;
    private String mobile;

    public String getCheckCode() {
        return checkCode;
    }

    public long getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        return "ThirdAccountBean{" +
                "id=" + id +
                ", memberId='" + memberId + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
