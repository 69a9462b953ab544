package com.taldabex.community.global.func.skipmodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A skip target, parsed by fastjson from a push or a server item: the page number (skno), its
 * gates (pcode bits, see SkipModelManager), the id or url it opens and the roles allowed.
 */
public class SkipBean implements Serializable {

    private String id;
    private int skno;
    private int pcode;
    private String url;
    private List<String> ids;
    private String carAction;
    private String share;
    private String cid;
    private String cname;
    private String pushid;
    private String alerttitle;
    private String body;
    private int talk;
    private String themeId;
    private String keyword;
    private String action;
    private String source;
    private String content;
    private List<Integer> skipModelPermissionsList;
    private boolean availablePermission = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSkno() {
        return skno;
    }

    public void setSkno(int skno) {
        this.skno = skno;
    }

    public int getPcode() {
        return pcode;
    }

    public void setPcode(int pcode) {
        this.pcode = pcode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public String getCarAction() {
        return carAction;
    }

    public void setCarAction(String carAction) {
        this.carAction = carAction;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public String getAlerttitle() {
        return alerttitle;
    }

    public void setAlerttitle(String alerttitle) {
        this.alerttitle = alerttitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getTalk() {
        return talk;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Integer> getSkipModelPermissionsList() {
        return skipModelPermissionsList;
    }

    public void setSkipModelPermissionsList(List<Integer> skipModelPermissionsList) {
        this.skipModelPermissionsList = skipModelPermissionsList;
    }

    public boolean isAvailablePermission() {
        return availablePermission;
    }

    public void setAvailablePermission(boolean availablePermission) {
        this.availablePermission = availablePermission;
    }
}
