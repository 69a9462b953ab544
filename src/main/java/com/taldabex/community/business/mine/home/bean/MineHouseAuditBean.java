package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The audit of a house binding: its status (0 waiting, 2 refused), the three pictures sent and the reasons given for each.
 */
public class MineHouseAuditBean extends BaseBean {

    private Integer auditStatus;
    private String mobile;
    private String roomPapers;
    private String frontIdentityCard;
    private String reverseIdentityCard;
    private AuditFailInfo auditFailInfo;

    public static class AuditFailInfo extends BaseBean {
        private String roomPapersMsg;
        private String frontIdentityCardMsg;
        private String reverseIdentityCardMsg;

        public String getRoomPapersMsg() {
            return roomPapersMsg;
        }

        public void setRoomPapersMsg(String roomPapersMsg) {
            this.roomPapersMsg = roomPapersMsg;
        }

        public String getFrontIdentityCardMsg() {
            return frontIdentityCardMsg;
        }

        public void setFrontIdentityCardMsg(String frontIdentityCardMsg) {
            this.frontIdentityCardMsg = frontIdentityCardMsg;
        }

        public String getReverseIdentityCardMsg() {
            return reverseIdentityCardMsg;
        }

        public void setReverseIdentityCardMsg(String reverseIdentityCardMsg) {
            this.reverseIdentityCardMsg = reverseIdentityCardMsg;
        }
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRoomPapers() {
        return roomPapers;
    }

    public void setRoomPapers(String roomPapers) {
        this.roomPapers = roomPapers;
    }

    public String getFrontIdentityCard() {
        return frontIdentityCard;
    }

    public void setFrontIdentityCard(String frontIdentityCard) {
        this.frontIdentityCard = frontIdentityCard;
    }

    public String getReverseIdentityCard() {
        return reverseIdentityCard;
    }

    public void setReverseIdentityCard(String reverseIdentityCard) {
        this.reverseIdentityCard = reverseIdentityCard;
    }

    public AuditFailInfo getAuditFailInfo() {
        return auditFailInfo;
    }

    public void setAuditFailInfo(AuditFailInfo auditFailInfo) {
        this.auditFailInfo = auditFailInfo;
    }
}
