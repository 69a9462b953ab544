/*
 * Holds the paging, ordering and query-type arguments for the activity list at
 * NeighborApi.activityListByParams, with the result typed as ActivityPiazzaDTOListBean. Callers
 * fill it through resetActivityList, which also reads the current project id from UserCache, and
 * the getters expose each value afterwards. The nested QueryType enum maps between the numeric
 * query type kept here and its named cases.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.ActivityPiazzaDTOListBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.taldabex.community.session.cache.UserCache;

public class ActivityListModel extends QDBaseDataModel<ActivityPiazzaDTOListBean> {
    private int pageSize;
    private String orderByRule;
    private int queryType;
    private String projectId;
    /**
     * Starts at 0, but resetActivityList overwrites it with whatever Integer it is given,
     * including null.
     */
    private Integer isFlagAll = 0;



    /**
     * Sets all five fields at once. The enum is stored only as its int, so ACTIVITY_QUERY_JOIN
     * becomes 2. The project id is read from UserCache now, so a later project change shows up
     * only after the next reset.
     */
    public void resetActivityList(int pageSize, QueryType queryType,String orderByRule,Integer isFlagAll) {
        this.pageSize = pageSize;
        this.queryType = queryType.getType();
        this.orderByRule = orderByRule;
        this.isFlagAll = isFlagAll;
        this.projectId = UserCache.getProjectId2();
    }

    @Override
    protected String Url() {
        return NeighborApi.activityListByParams;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public Integer getIsFlagAll() {
        return isFlagAll;
    }

    public String getOrderByRule() {
        return orderByRule;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getQueryType() {
        return queryType;
    }

    public enum QueryType {
        ACTIVITY_QUERY_ALL(0),       // 查询所有活动
        ACTIVITY_QUERY_MINE_PUSH(1), // 查询我发布的活动
        ACTIVITY_QUERY_JOIN(2);      // 查询我参加的活动

        private int type;
        QueryType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Any number other than 0, 1 or 2 falls back to ACTIVITY_QUERY_ALL, so
         * valueToEnum(7).getType() returns 0 rather than 7.
         */
        public static QueryType valueToEnum(int status) {
            switch (status) {
                case 0:
                    return ACTIVITY_QUERY_ALL;
                case 1:
                    return ACTIVITY_QUERY_MINE_PUSH;
                case 2:
                    return ACTIVITY_QUERY_JOIN;
                default:
                    return ACTIVITY_QUERY_ALL;
            }
        }
    }
}
