/*
 * Groups one board: a title, a single HomeLifeMarketItemBoardBean in lifeServiceMarket and a list
 * of HomeLifeServicesItemBean entries. It has getters and setters only; the list is stored as
 * passed, not copied, and every field is null until its setter runs.
 */
package com.taldabex.community.business.home.bean.board;

import java.util.List;

public class HomeLifeServicesBoardBean extends HomeBoardBaseBean {

    private String title;
    private HomeLifeMarketItemBoardBean lifeServiceMarket;
    private List<HomeLifeServicesItemBean> lifeServicesList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomeLifeMarketItemBoardBean getLifeServiceMarket() {
        return lifeServiceMarket;
    }

    public void setLifeServiceMarket(HomeLifeMarketItemBoardBean lifeServiceMarket) {
        this.lifeServiceMarket = lifeServiceMarket;
    }

    public List<HomeLifeServicesItemBean> getLifeServicesList() {
        return lifeServicesList;
    }

    public void setLifeServicesList(List<HomeLifeServicesItemBean> lifeServicesList) {
        this.lifeServicesList = lifeServicesList;
    }
}
