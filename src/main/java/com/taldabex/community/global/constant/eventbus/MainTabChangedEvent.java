/*
 * Event naming the selected main tab as one of the four int constants 0 to 3.
 */
package com.taldabex.community.global.constant.eventbus;

public class MainTabChangedEvent extends BaseEvent {

    /**首页*/
    public final static int HomeTab = 0;
    /**物业服务*/
    public final static int ManagerTab = 1;
    /**小区圈*/
    public final static int CommunityTab = 2;
    /**我的*/
    public final static int MineTab = 3;

    private int selectedTab;

    /**
     * Any int is accepted, and values outside 0 to 3 are stored unchanged.
     */
    public MainTabChangedEvent(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public int getSelectedTab() {
        return selectedTab;
    }
}
