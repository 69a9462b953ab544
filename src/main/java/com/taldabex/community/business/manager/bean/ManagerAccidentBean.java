/*
 * Holds one reported matter as plain getter and setter pairs with no logic. Its numeric fields mix
 * kinds: status, score and voiceNum are Integer and may be null, while commentStatus and isLongHu
 * are int and read 0 until set.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * A reported matter (repair or complaint): what was reported (text, pictures, a voice note and its\nlength in seconds), where, its status and the resident's score of how it was handled.
 */
public class ManagerAccidentBean extends BaseBean {

    private String id;

    private String title;

    private String content;

    private String name;

    /**
     * phone and propertyPhone are two separate numbers kept as text; nothing here links or formats
     * them.
     */
    private String phone;

    private String projectId;

    private String projectName;

    private String building;

    private String propertyPhone;

    /**
     * A long held as given; this class does not fix its unit, and it reads 0 until set.
     */
    private long createTime;

    /**
     * Integer, so null means no value was set; unboxing it into an int, as in int s = getStatus(),
     * throws NullPointerException when it is null.
     */
    private Integer status;

    /**
     * Same null rule as status: a score that was never set returns null, not 0.
     */
    private Integer score;

    private int commentStatus;

    /**
     * An int flag read as given; a missing value and 0 look the same.
     */
    private int isLongHu;

    /**
     * setPics keeps the given list itself, so later changes to it show through getPics.
     */
    private List<String> pics;

    private String voice;

    /**
     * Null when no voice note length was set; check it before unboxing, as with status.
     */
    private Integer voiceNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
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

    public String getPropertyPhone() {
        return propertyPhone;
    }

    public void setPropertyPhone(String propertyPhone) {
        this.propertyPhone = propertyPhone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getIsLongHu() {
        return isLongHu;
    }

    public void setIsLongHu(int isLongHu) {
        this.isLongHu = isLongHu;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public Integer getVoiceNum() {
        return voiceNum;
    }

    public void setVoiceNum(Integer voiceNum) {
        this.voiceNum = voiceNum;
    }
}
