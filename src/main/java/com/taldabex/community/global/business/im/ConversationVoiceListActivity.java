/*
 * Lists the locally cached watch accounts as voice conversations. Tapping a row opens
 * ConversationVoiceActivity with that account's id as the target and its nickname as the title.
 * The list reloads on pull-to-refresh and whenever DataChangeManager reports a conversation list
 * change. The listener is registered in setListener and removed in onDestroy.
 */
package com.taldabex.community.global.business.im;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.cache.WatchCacheUtils;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.business.observer.ConversationListListener;
import com.taldabex.community.global.business.observer.DataChangeManager;
import com.taldabex.community.global.business.im.adapter.ConversationVoiceListAdapter;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class ConversationVoiceListActivity extends QDBaseTitleActivity {

    private Context context;

    private RefreshableListView listView;

    /**
     * Replaced on every getData call; item clicks index into this snapshot.
     */
    private List<WatchAccountInfoBean> watchAccounts;
    private ConversationVoiceListAdapter adapter;

    private ConversationListListener listener;

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_conversation_list_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.conversation_private_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.conversation_list_view);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header row first, the first account row arrives as position 1 and maps to
                // index 0.
                if (watchAccounts != null && watchAccounts.size() > 0) {
                    // 列表带有下拉刷新头部，位置需减一
                    WatchAccountInfoBean bean = watchAccounts.get(position - 1);
                    openConversation(bean);
                }
            }
        });

        // Stored so that onDestroy can unregister the same listener.
        listener = new ConversationListListener() {
            @Override
            public void onListChanged(int type) {
                getData();
            }
        };
        DataChangeManager.getInstance().addConversationListListener(listener);
    }


    @Override
    protected void getData() {
        // Reads only from the local WatchCacheUtils, so pull-to-refresh just re-reads the stored
        // accounts.
        watchAccounts = WatchCacheUtils.instance.readWatchInfoes();
        updateView();
    }

    @Override
    protected void updateView() {
        // Every refresh builds a new adapter from the current snapshot. A null or empty snapshot
        // clears the adapter and shows a "暂无数据" empty view instead. Both branches end the refresh
        // so the pull indicator stops.
        if (watchAccounts != null && watchAccounts.size() > 0) {
            adapter = new ConversationVoiceListAdapter(context);
            listView.setAdapter(adapter);
            adapter.setList(watchAccounts);
            listView.onRefreshComplete();
        } else {
            adapter = null;
            listView.setAdapter(null);
            listView.setEmptyView(EmptyViewHelper.createEmptyView(this, "暂无数据"));
            listView.onRefreshComplete();
        }
    }

    /**
     * The account id becomes the conversation's target id, and the nickname becomes the starting
     * title.
     */
    private void openConversation(WatchAccountInfoBean bean) {
        String userId = bean.getId();
        String title = bean.getNickName();
        PageHelper.start2ConversationVoiceActivity(context, userId, title);
    }

    @Override
    protected void onDestroy() {
        // Without this, change notifications would keep reaching a destroyed activity.
        DataChangeManager.getInstance().removeConversationListListener(listener);
        super.onDestroy();
    }

}
