/*
 * Ties a services list to its tap handling: the list given at construction is read at the tapped
 * position, so it must be the same list, in the same order, that the adapter shows.
 */
package com.taldabex.community.business.manager.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.manager.bean.LifeServiceItemBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tap on a nearby-shops category of the service index: dispatches its skip model, then logs its flag, its
 * name or id and its 0-based position as "subscript".
 */
public class LifeItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private final NewManagerHomeAdapter homeAdapter;
    private final List<LifeServiceItemBean> list;

    public LifeItemClickListener(NewManagerHomeAdapter homeAdapter, List<LifeServiceItemBean> list) {
        this.homeAdapter = homeAdapter;
        this.list = list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Throws IndexOutOfBoundsException if position is outside this list, before anything is
        // opened or logged.
        LifeServiceItemBean item = list.get(position);
        // Dispatch runs before the event map is built, so if it throws, no event is logged.
        SkipDispatcher.getInstance().handleQrCode(view.getContext(), item.getSkipModel());
        Map<String, String> map = new HashMap<>();
        map.put(ParamKeys.skipFlag, item.getSkipModel());
        map.put("title", item.getCategoryName());
        // Turns the index into text, so the third category is sent as "2".
        map.put("subscript", position + "");
        StatisticsManager.getInstance().logEventV32WithParams("event_service_life", map);
    }
}
