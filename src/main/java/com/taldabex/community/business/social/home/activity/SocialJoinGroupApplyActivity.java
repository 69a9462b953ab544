/*
 * Loads the join-group applications in a single unpaged request and shows them by building a new
 * adapter for each successful response. The adapter receives a refresh callback that calls
 * loadData again, so any change it reports reloads the whole list from the server. The refresh
 * indicator only reflects loading, because no pull listener is set.
 */
package com.taldabex.community.business.social.home.activity;

import android.os.Bundle;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialJoinApplyListAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialJoinGroupApplyAllListBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

import org.json.JSONException;

/**
 * 兴趣圈加群申请
 *
 */
public class SocialJoinGroupApplyActivity extends TitleAbsBaseActivity {
    private RefreshableListView listLv;
    SocialService urlService;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_join_list;
    }

    @Override
    protected String getTitleText() {
        return "群申请";
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        urlService = new SocialService(mContext);
    }


    @Override
    protected void getData() {
        loadData();
    }

    @Override
    protected void initView() {
        listLv = (RefreshableListView) findViewById(R.id.listLv);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Called from getData and from the adapter's refresh callback; each successful call replaces
     * the list's adapter instead of updating the old one.
     */
    public void loadData() {
        urlService.joinGroupApplyList(new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                // Starts the indicator only when it is not already running, so repeated loads do
                // not restart it.
                if (!listLv.isRefreshing()) {
                    listLv.setRefreshing();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Closed before parsing, so the indicator stops even when parsing throws.
                listLv.onRefreshComplete();
                QDBaseParser<NewSocialJoinGroupApplyAllListBean> parser = new QDBaseParser<NewSocialJoinGroupApplyAllListBean>(NewSocialJoinGroupApplyAllListBean.class) {
                };
                try {
                    List<NewSocialJoinGroupApplyAllListBean> list = parser.parseJsonArray(result);
                    // When the parse reports failure or throws JSONException, the previous adapter
                    // and its rows stay on screen.
                    if (parser.isSuccess()) {
                        // The ListUpdata callback lets the adapter trigger a full reload after it
                        // acts on an application.
                        NewSocialJoinApplyListAdapter mAdapter = new NewSocialJoinApplyListAdapter(mContext, list, new NewSocialJoinApplyListAdapter.ListUpdata() {
                            @Override
                            public void refresh() {
                                loadData();
                            }
                        });
                        listLv.setAdapter(mAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // On a network failure only the indicator is closed; the earlier list stays.
                listLv.onRefreshComplete();
            }
        });
    }
}
