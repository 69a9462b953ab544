/*
 * Lists the watch accounts read from the local watch cache and opens a voice chat with the account
 * the user taps. The list is re-read on pull-to-refresh and whenever RongCloudEvent reports a
 * private-message change. That listener is registered in onQdCreated and removed in onDestroy.
 */
package com.taldabex.community.global.im;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.cache.WatchCacheUtils;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.global.func.utils.CommonViewUtils;
import com.taldabex.community.global.im.adapter.ConversationVoiceListAdapter;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class ConversationVoiceListActivity extends TitleAbsBaseActivity {

    private Context mContext;

    private RefreshableListView voiceListView;

    private ConversationVoiceListAdapter conversationVoiceListAdapter;

    private PrivateMessageListrner privateMessageListrner;
    private List<WatchAccountInfoBean> watchAccountBeanList;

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
        mContext=this;
        privateMessageListrner=new PrivateMessageListrner();
        // Paired with the unregister in onDestroy, so the RongCloudEvent singleton stops calling
        // this screen once it is destroyed.
        RongCloudEvent.getInstance().registPrivateMessageListener(privateMessageListrner);
    }

    @Override
    protected void initView() {
        voiceListView= (RefreshableListView) findViewById(R.id.conversation_list_view);

    }

    @Override
    protected void setListener() {

        voiceListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });


            voiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (watchAccountBeanList!=null && watchAccountBeanList.size()>0) {
                        // Subtracts one from the row position to get the list index, so the row at
                        // position 1 maps to watchAccountBeanList.get(0).
                        onListItemClick(watchAccountBeanList.get(position - 1));
                    }
                }
            });
    }

    @Override
    protected void getData() {
        // Re-reads the whole cached list on every call and replaces the previous one.
        watchAccountBeanList=WatchCacheUtils.instance.readWatchInfoes();
        updateView();
    }

    @Override
    protected void updateView() {
        // A new adapter is built on every refresh. A null or empty list drops the adapter and
        // shows the "暂无数据" empty view. Both branches stop the refresh indicator.
        if (watchAccountBeanList!=null && watchAccountBeanList.size()>0){
            conversationVoiceListAdapter=new ConversationVoiceListAdapter(mContext);
            voiceListView.setAdapter(conversationVoiceListAdapter);
            conversationVoiceListAdapter.setList(watchAccountBeanList);
            voiceListView.onRefreshComplete();
        }else {
            conversationVoiceListAdapter=null;
            voiceListView.setAdapter(null);
            voiceListView.setEmptyView(CommonViewUtils.createSingleEmptyView(this,"暂无数据"));
            voiceListView.onRefreshComplete();
        }

    }

    private void onListItemClick(WatchAccountInfoBean watchAccountInfoBean){
        String targetId=watchAccountInfoBean.getId();
        String title=watchAccountInfoBean.getNickName();
        // Opens the voice chat with the account id as targetId and the nickname as the title.
        PageCtrl.start2ConversationVoiceActivity(mContext,targetId,title);
    }


    private class PrivateMessageListrner implements RongCloudEvent.PrivateMessageChangeObserver{

        @Override
        public void onMessageChanged(int changeType) {
            // The change type is ignored; any change triggers a full reload from the cache.
            getData();
        }

    }


    @Override
    protected void onDestroy() {
        RongCloudEvent.getInstance().unRegistPrivateMessageListener(privateMessageListrner);
        super.onDestroy();
    }
}
