/*
 * Holds the five boards of the manager home page and turns them into the ordered list the page
 * shows. getListData runs each board through its own check and tags each accepted board with a
 * fixed item type from 0 to 4. It then sorts the result by sortIndex. A board is kept only when it
 * is non-null, has a section code and has a sortIndex of 0 or more. Every board except the
 * property board also needs a non-empty item list. Item types are written into the board objects
 * themselves, so those objects keep them after the call.
 */
package com.taldabex.community.business.manager.bean;

import android.text.TextUtils;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewManagerIndexData extends BaseBean {

    //最近使用
    private RecentDataBean recentlyUsed;
    //身边好店
    private LifeServiceDataBean lifeService;
    //新知推荐（property 物业报事）
    private PropertyServiceBean propertyService;
    //好物推荐（goodService）
    private GoodServiceDataBean goodService;
    //推荐服务（recommendService）
    private RecommendServiceDataBean recommendService;

    /**
     * 有可用数据
     */
    private boolean isAvailableBoard(ManagerBaseServiceBean board)
    {
        // A sortIndex below 0 hides the board, e.g. -1 fails while 0 passes; a null or ""
        // sectionCode also hides it.
        return board!=null
                && !TextUtils.isEmpty(board.getSectionCode())
                && board.getSortIndex()>-1;
    }

    /**
     * 生活服务是否有效
     */
    private boolean isAvailableLife()
    {
        return isAvailableBoard(lifeService)
                && lifeService.getShopCatagoryList()!=null
                && lifeService.getShopCatagoryList().size()>0;
    }

    /**
     * The property board needs only the shared checks; its list and reportInfo are not looked at,
     * so it can show with no items.
     */
    private boolean isAvailableProperty()
    {
        return isAvailableBoard(propertyService);
    }

    /**
     * 最近使用是否有效
     */
    private boolean isAvailableRecent()
    {
        return isAvailableBoard(recentlyUsed)
                && recentlyUsed.getList()!=null
                && recentlyUsed.getList().size()>0;
    }
    /**
     * 推荐服务是否有效
     */
    private boolean isAvailableRecommend()
    {
        return isAvailableBoard(recommendService)
                && recommendService.getList()!=null
                && recommendService.getList().size()>0;
    }

    /**
     * 好物推荐是否有效
     */
    private boolean isAvailableWord()
    {
        return isAvailableBoard(goodService)
                && goodService.getList()!=null
                && goodService.getList().size()>0;
    }


    public GoodServiceDataBean getGoodService() {
        return goodService;
    }

    public LifeServiceDataBean getLifeService() {
        return lifeService;
    }

    /**
     * The order of the checks fixes each board's item type, not its display order. E.g. recent
     * with sortIndex 5 and life with sortIndex 2 come out life first. An empty list, not null, is
     * returned when no board passes. Each call re-sets itemType on the shared board objects.
     */
    public List<ManagerBaseServiceBean> getListData() {
        List<ManagerBaseServiceBean> result= new ArrayList<>();
        if(isAvailableRecent())
        {
            recentlyUsed.setItemType(0);
            result.add(recentlyUsed);
        }
        if(isAvailableLife())
        {
            lifeService.setItemType(1);
            result.add(lifeService);
        }
        if(isAvailableProperty())
        {
            propertyService.setItemType(2);
            result.add(propertyService);
        }
        if(isAvailableWord())
        {
            goodService.setItemType(3);
            result.add(goodService);
        }
        if(isAvailableRecommend())
        {
            recommendService.setItemType(4);
            result.add(recommendService);
        }


        // Collections.sort uses compareTo, ascending by sortIndex. It is stable, so boards with
        // equal sortIndex keep the order recent, life, property, good, recommend.
        Collections.sort(result);

        return result;
    }

    public PropertyServiceBean getPropertyService() {
        return propertyService;
    }

    public RecentDataBean getRecentlyUsed() {
        return recentlyUsed;
    }

    public RecommendServiceDataBean getRecommendService() {
        return recommendService;
    }

    public void setGoodService(GoodServiceDataBean goodService) {
        this.goodService = goodService;
    }

    public void setLifeService(LifeServiceDataBean lifeService) {
        this.lifeService = lifeService;
    }

    public void setPropertyService(PropertyServiceBean propertyService) {
        this.propertyService = propertyService;
    }

    public void setRecentlyUsed(RecentDataBean recentlyUsed) {
        this.recentlyUsed = recentlyUsed;
    }

    public void setRecommendService(RecommendServiceDataBean recommendService) {
        this.recommendService = recommendService;
    }



}
