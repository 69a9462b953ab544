/*
 * Collects the inputs of an incident report form: account, contact, project and room ids, text,
 * extra text, image and voice file paths, and uploaded image and voice addresses. Four flags pair
 * with this data: the isX getters recompute the flag from the data on each call, so the data wins
 * over any stored flag. The setX(boolean) setters clear the related data when a flag goes the
 * "nothing here" way. Speak mode is the one flag with no backing data, so its getter returns the
 * stored value. Set file paths, room and text before reading the flags.
 */
package com.taldabex.community.business.manager.bean;

import android.text.TextUtils;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ManagerAccidentParamsBean extends BaseBean {

    private String accountId;
    private String content;
    private List<String> imgFilePaths;
    private List<String> imgUrls;
    private String name;
    private String phone;
    private String projectId;
    private String roomId;
    private String supplyText;
    private List<String> voiceFilePaths;
    /**
     * Starts as "" rather than null, and setUpLoadVoice(false) resets it to "" again, so readers
     * see an empty string, not null, when there is no voice.
     */
    private String voiceUrl = "";//若为录音评论需要将它加入String
    /**
     * Boxed Integer starting at 0; setVoiceNum can still store null, and unboxing that would
     * throw.
     */
    private Integer voiceNum = 0;//录音秒数

    //主页上手动触发的判定条件
    private boolean isSpeakMode = false;//是否语音模式
    private boolean isSelectedRoom = false;//是否选中了房间
    private boolean isContentEmpty = false;//文字内容是否为空

    /**
     * Both flags are overwritten by their getters on every read, so a value stored through
     * setUpLoadImage or setUpLoadVoice lasts only until the next isUpLoadImage or isUpLoadVoice
     * call.
     */
    boolean isUpLoadImage = false;//是否上传图片
    boolean isUpLoadVoice = false;//是否上传录音


    public String getAccountId() {
        return accountId;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgFilePaths() {
        return imgFilePaths;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSupplyText() {
        return supplyText;
    }

    public List<String> getVoiceFilePaths() {
        return voiceFilePaths;
    }

    public Integer getVoiceNum() {
        return voiceNum;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * Recomputes from content on each call: null or "" gives true. A string of spaces gives false,
     * because TextUtils.isEmpty only checks for null or zero length.
     */
    public boolean isContentEmpty() {
        isContentEmpty = TextUtils.isEmpty(content);
        return isContentEmpty;
    }

    /**
     * True only when roomId is non-null and non-empty; the stored flag is replaced each call.
     */
    public boolean isSelectedRoom() {
        isSelectedRoom = !TextUtils.isEmpty(roomId);
        return isSelectedRoom;
    }

    /**
     * Unlike the other flag getters, returns the stored flag exactly as setSpeakMode left it,
     * since no data field defines this mode.
     */
    public boolean isSpeakMode() {
        return isSpeakMode;
    }

    /**
     * A list holding one path gives true; a null or empty list gives false, whatever
     * setUpLoadImage last stored. imgUrls plays no part in the result.
     */
    public boolean isUpLoadImage() {
        isUpLoadImage = imgFilePaths != null && imgFilePaths.size() > 0;
        return isUpLoadImage;
    }

    /**
     * Depends only on voiceFilePaths: e.g. one recorded path gives true. voiceUrl and voiceNum are
     * not considered.
     */
    public boolean isUpLoadVoice() {
        isUpLoadVoice = voiceFilePaths != null && voiceFilePaths.size() > 0;
        return isUpLoadVoice;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Passing true nulls content, so isContentEmpty keeps reporting true. Passing false leaves
     * content untouched, so the getter still reports true until setContent supplies text.
     */
    public void setContentEmpty(boolean contentEmpty) {
        if (contentEmpty) {
            this.content = null;
        }
        isContentEmpty = contentEmpty;
    }

    public void setImgFilePaths(List<String> imgFilePaths) {
        this.imgFilePaths = imgFilePaths;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Passing false clears roomId, so isSelectedRoom then reads false. Passing true keeps roomId,
     * and if none was set the getter still returns false.
     */
    public void setSelectedRoom(boolean selectedRoom) {
        if (!selectedRoom) {
            this.roomId = null;
        }
        isSelectedRoom = selectedRoom;
    }

    /**
     * Entering speak mode nulls content, so isContentEmpty reads true afterwards; leaving speak
     * mode does not bring the text back.
     */
    public void setSpeakMode(boolean speakMode) {
        if (speakMode) {
            this.content = null;
        }
        isSpeakMode = speakMode;
    }

    public void setSupplyText(String supplyText) {
        this.supplyText = supplyText;
    }

    /**
     * Turning off clears both the local paths and the uploaded urls. Turning on changes no data,
     * so isUpLoadImage still depends on imgFilePaths being filled.
     */
    public void setUpLoadImage(boolean upLoadImage) {

        if (!upLoadImage) {
            this.imgFilePaths = null;
            this.imgUrls = null;
        }
        isUpLoadImage = upLoadImage;
    }

    /**
     * Turning off clears the paths and resets voiceUrl to "" to match its initial value; voiceNum
     * is left as it was.
     */
    public void setUpLoadVoice(boolean upLoadVoice) {

        if (!upLoadVoice)
        {
            this.voiceFilePaths = null;
            this.voiceUrl = "";
        }
        isUpLoadVoice = upLoadVoice;
    }

    public void setVoiceFilePaths(List<String> voiceFilePaths) {
        this.voiceFilePaths = voiceFilePaths;
    }

    public void setVoiceNum(Integer voiceNum) {
        this.voiceNum = voiceNum;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
