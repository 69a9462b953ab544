/*
 * Carries the result of the posting-permission check. NewSocialPublishModel.verifyRuleForTheme
 * parses the response into this bean and passes it to its callback only when parsing succeeds and
 * the bean is non-null. The canUse flag decides how remindMsg is read, and the permission items,
 * tag list and optional title come back alongside it. The list fields have no default and stay
 * null until set.
 */
package com.taldabex.community.business.newsocial.publish.bean;

import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeTagBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 说明 ：发帖权限返回bean
 */

public class NewSocialThemePermissionBean extends BaseBean {

    private int canUse; //1 可用 0 不可用
    private String remindMsg; //当canUse=1时,为success ;canUse=0时,则为不可用弹框提示语
    private List<NewSocialThemePermissionItemBean> list; //发帖权限列表
    private List<NewSocialThemeTagBean> themeTagInfoList; //标签列表
    private String title; //为空则显示话题帖 不为空则显示title


    public int getCanUse() {
        return canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    public String getRemindMsg() {
        return remindMsg;
    }

    public void setRemindMsg(String remindMsg) {
        this.remindMsg = remindMsg;
    }

    public List<NewSocialThemePermissionItemBean> getList() {
        return list;
    }

    public void setList(List<NewSocialThemePermissionItemBean> list) {
        this.list = list;
    }

    public List<NewSocialThemeTagBean> getThemeTagInfoList() {
        return themeTagInfoList;
    }

    public void setThemeTagInfoList(List<NewSocialThemeTagBean> themeTagInfoList) {
        this.themeTagInfoList = themeTagInfoList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
