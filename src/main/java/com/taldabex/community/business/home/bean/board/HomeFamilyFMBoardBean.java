/*
 * Holds the live board's title, two skip targets, a bottom icon list and an article list.
 * HomeBeanV3 lists this board only when articleDtoList has at least one entry, and getFirstSixList
 * trims that list to its first six entries.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeFamilyFMBoardBean extends HomeBoardBaseBean {

    private String title;
    private String liveHomeSkipModel;
    private String moreSkipUrl;

    private List<HomeFamilyBottomIcon> iconList;
    private List<HomeFamilyFMItemBean> articleDtoList;


    public List<HomeFamilyFMItemBean> getArticleDtoList() {
        return articleDtoList;
    }

    /**
     * Returns null for a null or empty list, otherwise a subList view of the first min(size, 6)
     * entries backed by articleDtoList, so writes through either show in the other. Example: 4
     * articles give all 4, 10 give indices 0 to 5.
     */
    public List<HomeFamilyFMItemBean> getFirstSixList() {
        List<HomeFamilyFMItemBean> list = null;
        if (articleDtoList != null && articleDtoList.size() > 0) {
            if (articleDtoList.size()<6){
                list = articleDtoList.subList(0, articleDtoList.size());
            }else{
                list = articleDtoList.subList(0, 6);
            }
        }
        return list;
    }

    public List<HomeFamilyBottomIcon> getIconList() {
        return iconList;
    }

    public String getLiveHomeSkipModel() {
        return liveHomeSkipModel;
    }

    public String getMoreSkipUrl() {
        return moreSkipUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setArticleDtoList(List<HomeFamilyFMItemBean> articleDtoList) {
        this.articleDtoList = articleDtoList;
    }

    public void setIconList(List<HomeFamilyBottomIcon> iconList) {
        this.iconList = iconList;
    }

    public void setLiveHomeSkipModel(String liveHomeSkipModel) {
        this.liveHomeSkipModel = liveHomeSkipModel;
    }

    public void setMoreSkipUrl(String moreSkipUrl) {
        this.moreSkipUrl = moreSkipUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
