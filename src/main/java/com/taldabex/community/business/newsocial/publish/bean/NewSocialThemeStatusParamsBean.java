/*
 * Mutable UI state for the publish screen: which post-type buttons may be tapped, whether vote and
 * enroll are hidden, and whether a reminder shows at the top and with which text. The contract's
 * setPublishTypeBtns and setRemindView both take this bean type, so one instance can drive the
 * buttons and the banner together.
 */
package com.taldabex.community.business.newsocial.publish.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 说明 ： 用于保存全局当前选中私密类型 以及主题规则操作信息bean
 */

public class NewSocialThemeStatusParamsBean extends BaseBean {

    /**
     * The defaults describe an open screen: no banner, every type button usable, vote and enroll
     * visible, and empty reminder text.
     */
    private boolean isShowTopRemind = false;  //是否顶部显示提示消息
    private boolean isNormalCanUse = true;   //普通发帖按钮是否可点击
    private boolean isEnrollCanUse = true;   //报名按钮是否可点击
    private boolean isVoteCanUse = true;     //投票按钮是否可点击
    private boolean isInvisibleVoteAndEnroll = false; //报名 和 投票按钮是否不可见
    private String remindStr="";  //顶部显示的提示文字

    public boolean isShowTopRemind() {
        return isShowTopRemind;
    }

    public void setShowTopRemind(boolean showTopRemind) {
        isShowTopRemind = showTopRemind;
    }

    public boolean isNormalCanUse() {
        return isNormalCanUse;
    }

    public void setNormalCanUse(boolean normalCanUse) {
        isNormalCanUse = normalCanUse;
    }

    public boolean isEnrollCanUse() {
        return isEnrollCanUse;
    }

    public void setEnrollCanUse(boolean enrollCanUse) {
        isEnrollCanUse = enrollCanUse;
    }

    public boolean isVoteCanUse() {
        return isVoteCanUse;
    }

    public void setVoteCanUse(boolean voteCanUse) {
        isVoteCanUse = voteCanUse;
    }

    public boolean isInvisibleVoteAndEnroll() {
        return isInvisibleVoteAndEnroll;
    }

    public void setInvisibleVoteAndEnroll(boolean invisibleVoteAndEnroll) {
        isInvisibleVoteAndEnroll = invisibleVoteAndEnroll;
    }

    public String getRemindStr() {
        return remindStr;
    }

    public void setRemindStr(String remindStr) {
        this.remindStr = remindStr;
    }
}
