/*
 * Shows the current user's applications to join groups in a refreshable list. getData calls
 * loadApplyList, which resets the request, shows the pull indicator and, when the response
 * succeeds, builds a fresh adapter around the returned list. The adapter is given a Listener whose
 * refresh reloads the whole list, so a change made from a row comes back through loadApplyList.
 * loadApplyList needs both joinGroupApplyRequest (set in onQdCreated) and listView (set in
 * initView), so it must not run before those two hooks.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialJoinApplyListAdapter;
import com.taldabex.community.business.newsocial.home.data.request.JoinGroupApplyRequest;
import com.taldabex.community.business.newsocial.home.bean.NewSocialJoinGroupApplyAllListBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class NewSocialJoinGroupApplyActivity extends QDBaseTitleActivity {

    private RefreshableListView listView;
    private JoinGroupApplyRequest joinGroupApplyRequest;
    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_join_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Created once and reused; each load resets it with resetJoinGroupApplyList instead of
        // building a new request.
        joinGroupApplyRequest = new JoinGroupApplyRequest();
    }

    @Override
    protected void getData() {
        loadApplyList();
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.listLv);
    }

    @Override
    protected void setListener() {

    }

    public void loadApplyList() {
        // The request is reset before every call, so a reload from Listener.refresh sends the same
        // query as the first load.
        joinGroupApplyRequest.resetJoinGroupApplyList();
        joinGroupApplyRequest.request(new QDHttpParserCallback<List<NewSocialJoinGroupApplyAllListBean>>() {

            @Override
            public void onBefore(BaseRequest baseRequest) {
                super.onBefore(baseRequest);
                // A pull-down has already started the indicator, so it is started only when the
                // load did not come from a user pull.
                if (!listView.isRefreshing()) {
                    listView.setRefreshing();
                }
            }

            @Override
            public void onSuccess(QDResponse<List<NewSocialJoinGroupApplyAllListBean>> response) {
                // The indicator is stopped before the result is checked, so a failed response
                // still ends the refresh.
                listView.onRefreshComplete();
                if (response.isSuccess()) {
                    final List<NewSocialJoinGroupApplyAllListBean> joinGroupApplyList = response.getData();
                    // A new adapter replaces the old one on every successful load; rows are never
                    // merged, so a reload shows exactly the latest server list.
                    NewSocialJoinApplyListAdapter adapter = new NewSocialJoinApplyListAdapter(mContext, joinGroupApplyList, new Listener());
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String jsonString) {
                // A transport error only stops the indicator; no message is shown and the previous
                // adapter stays in place.
                listView.onRefreshComplete();
            }
        });
    }



    /**
     * Handed to each adapter so the adapter can ask for a full reload, which runs loadApplyList
     * again.
     */
    class Listener implements NewSocialJoinApplyListAdapter.ListUpdata{

        @Override
        public void refresh() {
            loadApplyList();
        }
    }
}
