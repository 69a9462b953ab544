/*
 * Carries the group chat board: a title, a skip model string and a list of GroupChatBean items.
 * CommunityHomeFragment passes it to its chat child fragment via showGroupChat.
 */
package com.taldabex.community.business.community.bean.board;

import com.taldabex.community.business.community.bean.GroupChatBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 群聊板块
 *
 */
public class GroupChatBoard extends BaseBean {
    private String title;//标题
    private String skipModel;//跳转地址
    /**
     * Stored by reference and null until setList is called.
     */
    private List<GroupChatBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GroupChatBean> getList() {
        return list;
    }

    public void setList(List<GroupChatBean> list) {
        this.list = list;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
