/*
 * Opens a chat with an activity's poster once the login check lets the tap through, then reports
 * the click. The chat uses the poster's id and name given at construction. The report is sent
 * under the activity detail page code.
 */
package com.taldabex.community.business.community.fragment.activedetail;

import android.view.View;

import com.taldabex.community.global.func.im.ChatLauncher;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;

import java.util.HashMap;

/**
 * "Talk to the poster" of an activity: once signed in, opens the chat with the poster and reports
 * it with the activity and the poster.
 */
class ChatClickListener implements View.OnClickListener {

    private final ActivityUserFragment fragment;
    /**
     * The poster's id, used both to open the chat and as the poster id in the report.
     */
    private final String userId;
    private final String userName;

    ChatClickListener(ActivityUserFragment fragment, String userId, String userName) {
        this.fragment = fragment;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onClick(final View v) {
        UserCache.checkLoginThen(v.getContext(), new UserCache.ForwardCallback() {
            @Override
            public void onForward() {
                ChatLauncher.startChat(v.getContext(), userId, userName);
                HashMap<String, String> map = StatisticsReporter.getInstance().getExtraParams();
                // Without common info the topic id is left out, and the event still goes out with
                // the poster id.
                if (fragment.commonInfo != null) {
                    map.put(StatisticsConstants.ParamKeys.LOCAL_EVENT_ID, fragment.commonInfo.getTopicId());
                }
                map.put(StatisticsConstants.ParamKeys.EVENT_POSTER_ID, userId);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_029_01_01,
                        StatisticsConstants.EventIds.EVENT_TALKTOEVENTPOSTER_CLICK, map);
            }
        });
    }
}
