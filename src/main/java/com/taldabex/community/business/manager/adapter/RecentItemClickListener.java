package com.taldabex.community.business.manager.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.manager.bean.RecentItemDataBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tap on a recently used service of the service index: dispatches its skip model, then logs its flag, its
 * name or id and its 0-based position as "subscript".
 */
public class RecentItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private final NewManagerHomeAdapter homeAdapter;
    private final List<RecentItemDataBean> list;

    public RecentItemClickListener(NewManagerHomeAdapter homeAdapter, List<RecentItemDataBean> list) {
        this.homeAdapter = homeAdapter;
        this.list = list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecentItemDataBean item = list.get(position);
        SkipDispatcher.getInstance().handleQrCode(view.getContext(), item.getSkipModel());
        Map<String, String> map = new HashMap<>();
        map.put(ParamKeys.skipFlag, item.getSkipModel());
        map.put("title", item.getName());
        map.put("subscript", position + "");
        StatisticsManager.getInstance().logEventV32WithParams("event_service_recent_use", map);
    }
}
