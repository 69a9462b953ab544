package com.taldabex.community.global.business.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.cache.WatchCacheUtils;
import com.taldabex.community.global.business.im.manager.ConversationManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The watches' voice conversations (PageHelper.start2CoversationVoiceListActivity): the watches
 * the watch list stored are listed, none gives the empty view; a watch's row opens its voice
 * conversation, titled with the watch's nickname.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationVoiceListActivityTest {

    private static ConversationVoiceListActivity open() {
        return AppRig.open(ConversationVoiceListActivity.class, PageHelper::start2CoversationVoiceListActivity);
    }

    @Test
    public void theStoredWatchesAreListedAndOneOpensItsConversation() {
        // before the watch list has been fetched there is nothing to talk to
        assertTrue(AppRig.withText(open().getWindow().getDecorView(), "暂无数据") != null);

        // the IM kit and its events, which LoginSetChangedService sets up once the member's IM token is fetched
        RongIM.init(RuntimeEnvironment.getApplication());
        RongCloudEvent.init(RuntimeEnvironment.getApplication());
        // the watch list's answer, as the watch list screen keeps it
        WatchCacheUtils.instance.saveWatchInfo("{\"code\":\"200\",\"msg\":\"\",\"data\":{\"list\":["
                + "{\"imei\":\"861234567890123\",\"accountInfo\":{\"id\":\"5001\",\"nickName\":\"小米手表\",\"headImg\":\"\"}},"
                + "{\"imei\":\"861234567890124\",\"accountInfo\":{\"id\":\"5002\",\"nickName\":\"奶奶的手表\",\"headImg\":\"\"}}]}}");
        ConversationVoiceListActivity list = open();
        ListView rows = ((RefreshableListView) list.findViewById(R.id.conversation_list_view)).getRefreshableView();
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        // the second watch's row, below the pull header, opens its voice conversation
        rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 0);
        Intent talk = shadowOf(list).getNextStartedActivity();
        assertEquals(ConversationVoiceActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("5002", talk.getData().getQueryParameter("targetId"));
        ConversationVoiceActivity voice = Robolectric.buildActivity(ConversationVoiceActivity.class, talk).setup().get();
        assertEquals(ConversationManager.CONVERSATION_VOICE, ConversationManager.getInstance().getCurrentConversation());
        assertEquals("5002", ConversationManager.getInstance().getTargetId());
        assertEquals("奶奶的手表", voice.getTitleTv().getText().toString());
        assertFalse(voice.isFinishing());
        voice.onBackPressed();
        assertTrue(voice.isFinishing());
    }
}
