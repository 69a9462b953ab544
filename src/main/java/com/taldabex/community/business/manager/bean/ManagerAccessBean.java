/*
 * Holds one visitor pass and, nested, the data to share it. Every member is a getter or setter
 * pair; nothing is derived, checked or formatted. Fields stay null, or false for the flag, until
 * set.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;

/**
 * A visitor pass: where it lets the visitor in (project, building, room), for what purpose, how\noften (releaseNum, "-1" without limit) and until when, with its password or QR code and the\nlink to share it.
 */
public class ManagerAccessBean extends BaseBean {

    /**
     * id and name are plain Strings; no format is checked here.
     */
    private String id;

    private String name;

    private String projectName;

    /**
     * building is plain text while room is a BrickRoomBean object, so the room's details come from
     * that type, not from this class.
     */
    private String building;

    private BrickRoomBean room;

    private String purpose;

    private String description;

    private String hkIndentity;

    private String accessType;

    /**
     * accessPassWord and qrcodeUrl sit side by side; this class does not choose which one a pass
     * uses.
     */
    private String accessPassWord;

    private String qrcodeUrl;

    /**
     * A primitive boolean with an upper-case name; it reads false until set, and its accessors are
     * isQRCodeType and setQRCodeType.
     */
    private boolean QRCodeType;

    /**
     * Text, not an int, so any check on it is a String comparison; nothing here parses it.
     */
    private String releaseNum;

    /**
     * createTime and effectiveEnd are strings kept as received; this class does no date parsing or
     * expiry check.
     */
    private String createTime;

    private String effectiveEnd;

    /**
     * Null until set; getShare returns this nested object itself, so changes made through it show
     * in this pass.
     */
    private AccessShareDto share;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public BrickRoomBean getRoom() {
        return room;
    }

    public void setRoom(BrickRoomBean room) {
        this.room = room;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHkIndentity() {
        return hkIndentity;
    }

    public void setHkIndentity(String hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getAccessPassWord() {
        return accessPassWord;
    }

    public void setAccessPassWord(String accessPassWord) {
        this.accessPassWord = accessPassWord;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public boolean isQRCodeType() {
        return QRCodeType;
    }

    public void setQRCodeType(boolean QRCodeType) {
        this.QRCodeType = QRCodeType;
    }

    public String getReleaseNum() {
        return releaseNum;
    }

    public void setReleaseNum(String releaseNum) {
        this.releaseNum = releaseNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEffectiveEnd() {
        return effectiveEnd;
    }

    public void setEffectiveEnd(String effectiveEnd) {
        this.effectiveEnd = effectiveEnd;
    }

    public AccessShareDto getShare() {
        return share;
    }

    public void setShare(AccessShareDto share) {
        this.share = share;
    }

    /** The text, picture and link a pass is shared with. */
    public static class AccessShareDto extends BaseBean {

        private String title;

        private String text;

        private String imgUrl;

        /**
         * skipUrl is the link handed out; like the other share fields, it is null until set and
         * never checked here.
         */
        private String skipUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Returns the stored link unchanged; no encoding or validation is applied before sharing.
         */
        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }
    }
}
