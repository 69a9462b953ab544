/*
 * Activity-list contract built on ListContract. The presenter refreshes the list or loads more of
 * it by query type and area id. The view receives the first page and later pages through separate
 * setters, plus a calendar skip model string.
 */
package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.taldabex.community.business.community.model.ActivityListModel;

import java.util.List;

public interface ActivityListContract extends ListContract {
    interface ActivityListView extends ListView2 {
        void setActivityListFirst(List<ActivityPiazzaDTO> briefBeanList);

        void setActivityListMore(List<ActivityPiazzaDTO> briefBeanList);

        void setCalendarSkipModel(String skipModel);
    }

    interface ActivityListPresenter extends ListPresenter {
        void refreshActivityList(ActivityListModel.QueryType queryType, Integer areaId);

        void loadMoreActivityList(ActivityListModel.QueryType queryType, Integer areaId);
    }
}
