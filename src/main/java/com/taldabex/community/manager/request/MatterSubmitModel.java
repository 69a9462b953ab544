/*
 * Submits a reported matter (contact name and phone, text content, picture list and voice
 * recording) to the applyReport endpoint, with the result typed as a plain BaseBean under key
 * "data". Everything except hkMatterSource is supplied in one resetParams call. hkMatterSource has
 * its own setter and defaults to 0.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MatterSubmitModel extends QDBaseDataModel<BaseBean> {

    private String accountId;
    private String name;
    private String phone;
    private String content;
    private List<String> pics;
    private String voice;
    private Integer voiceNum;
    /**
     * Initialised to 0 and never touched by resetParams, so a value set through setHkMatterSource
     * survives later resetParams calls.
     */
    private Integer hkMatterSource = 0 ;
    private String projectId;

    private String roomId;


    public MatterSubmitModel(){

    }

    public String getAccountId() {
        return accountId;
    }

    public String getContent() {
        return content;
    }

    public Integer getHkMatterSource() {
        return hkMatterSource;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getVoice() {
        return voice;
    }

    public Integer getVoiceNum() {
        return voiceNum;
    }

    public void resetParams(String accountId,String projectId,String roomId,String name,String phone,String content,List<String> pics,String voice,Integer voiceNum){
        this.accountId = accountId;
        this.projectId = projectId;
        this.roomId = roomId;
        this.name = name;
        this.phone = phone;
        this.content = content;
        // Keeps the caller's list reference, so changing that list afterwards changes what this
        // model holds.
        this.pics = pics;
        this.voice = voice;
        this.voiceNum = voiceNum;
    }

    public void setHkMatterSource(Integer hkMatterSource) {
        this.hkMatterSource = hkMatterSource;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.applyReport;
    }
}
