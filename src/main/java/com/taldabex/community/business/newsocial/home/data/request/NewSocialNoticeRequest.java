/*
 * Request model for posting a group notice; all five parameters are set together by
 * resetNewGroupNotice and exposed only through getters.
 */
package com.taldabex.community.business.newsocial.home.data.request;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * 发布群公告：群、发布人、内容、标题和图片。
 */
public class NewSocialNoticeRequest extends QDBaseDataModel<BaseBean> {

    /**
     * These fields have no setters, so a new notice means calling resetNewGroupNotice again, which
     * overwrites every field with whatever is passed.
     */
    private String gcRoomId;
    private String createAt;
    private String content;
    private String name;
    private List<String> imgs;

    @Override
    protected String Url() {
        return GlobleConstant.URL_SOCIAL_GET_NEW_GROUP_NOTICE;
    }

    @Override
    protected String Key() {
        return "data";
    }

    /**
     * The userId argument lands in createAt and title lands in name, so the getters carry those
     * names, not the argument names; imgs keeps the caller's list reference.
     */
    public void resetNewGroupNotice(String gcRoomId, String userId, String content, String title, List<String> imgs) {
        this.gcRoomId = gcRoomId;
        this.createAt = userId;
        this.content = content;
        this.name = title;
        this.imgs = imgs;
    }

    public String getGcRoomId() {
        return gcRoomId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
