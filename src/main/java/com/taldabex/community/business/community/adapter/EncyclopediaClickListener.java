/*
 * Click handler built once per encyclopedia row with the adapter, the item and its zero-based
 * position. On a tap it sends a Umeng event labelled with the item's id and title, sends a
 * statistics event under page code 007_07_01 carrying the position, and then passes the item's
 * skip model to SkipDispatcher along with the adapter's context.
 */
package com.taldabex.community.business.community.adapter;

import android.view.View;

import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;

import java.util.HashMap;

/**
 * A tap on an encyclopedia card: logs the click (position 1-based) and follows its skip model.
 */
class EncyclopediaClickListener implements View.OnClickListener {

    private final CommunityEncyclopediaAdapter adapter;
    private final BriefEncyclopedia item;
    private final int position;

    EncyclopediaClickListener(CommunityEncyclopediaAdapter adapter, BriefEncyclopedia item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The label joins the id and the title with a hyphen, for example id 12 and title "Tips"
        // give "12-Tips".
        UmengEventTracker.getInstance().onEvent("event_socialHome_baikeClick", "百科信息", item.getId() + "-" + item.getTitle());
        HashMap<String, String> params = StatisticsReporter.getInstance().getExtraParams();
        // The position is zero-based in the adapter, so the first card is reported as "1".
        params.put(StatisticsConstants.ParamKeys.POSITION, "" + (position + 1));
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_007_07_01, item.getSkipModel(), params);
        // Navigation runs only after both events have been sent.
        SkipDispatcher.getInstance().handleQrCode(adapter.context, item.getSkipModel());
    }
}
