package com.taldabex.community.business.community.widget.tab.model;

/**
 * One tab of a publish detail pager: the title shown on the tab.
 */
public class PublishTab {

    private String title;

    public PublishTab(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
