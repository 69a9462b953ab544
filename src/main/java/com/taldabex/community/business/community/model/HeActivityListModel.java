/*
 * Holds paging, ordering, account and project values for the activity list at
 * NeighborApi.hisActivityList, typed as ActivityPiazzaDTOListBean. resetActivityList fills them,
 * taking the account id from its caller and the project id from UserCache. A nested QueryType enum
 * maps the numbers 0, 1 and 2 to named query cases.
 */
package com.taldabex.community.business.community.model;

import com.taldabex.community.business.community.bean.ActivityPiazzaDTOListBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.NeighborApi;
import com.taldabex.community.session.cache.UserCache;

public class HeActivityListModel extends QDBaseDataModel<ActivityPiazzaDTOListBean> {
    private int pageSize;
    private String orderByRule;
    private String accountId;
    private String memberId;
    private String projectId;



    /**
     * The argument order is pageSize, accountId, orderByRule, which differs from
     * ActivityListModel.resetActivityList. The project id is read from UserCache on each call.
     */
    public void resetActivityList(int pageSize, String accountId ,String orderByRule) {
        this.pageSize = pageSize;
        this.orderByRule = orderByRule;
        this.accountId = accountId;
        this.projectId = UserCache.getProjectId2();
    }

    @Override
    protected String Url() {
        return NeighborApi.hisActivityList;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getAccountId() {
        return accountId;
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
         * Unknown numbers fall back to ACTIVITY_QUERY_ALL, so valueToEnum(-1) yields the case
         * whose getType is 0.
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
