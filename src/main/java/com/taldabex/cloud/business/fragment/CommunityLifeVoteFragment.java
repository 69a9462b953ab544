/*
 * Fragment that fills a RefreshableRecyclerView with vote rows through CommunityLifeVoteAdapter.
 * initView attaches a vertical LinearLayoutManager. getData calls loadData, which builds sample
 * beans locally, and showList copies them into the items list the adapter holds. The adapter is
 * created on the first showList and only notified after that, so recyclerView must already be set
 * by initView before getData runs.
 */
package com.taldabex.cloud.business.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldabex.cloud.business.adapter.CommunityLifeVoteAdapter;
import com.taldabex.cloud.business.bean.VoteBean;
import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.util.DateFormatUtils;
import com.selvevio.uicomp.widget.refreshable.RefreshableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommunityLifeVoteFragment extends QDBaseFragment {

    private RefreshableRecyclerView recyclerView;
    private CommunityLifeVoteAdapter adapter;
    private List<VoteBean> items;

    public static CommunityLifeVoteFragment newInstance(Bundle extras) {
        CommunityLifeVoteFragment fragment = new CommunityLifeVoteFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_community_life_vote;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        recyclerView = (RefreshableRecyclerView) findViewById(R.id.community_life_vote_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        loadData();
    }

    private void loadData() {
        List<VoteBean> voteBeans = new ArrayList<>();

        // Builds ten rows; for i = 3 the title is 最佳管家投票3 and the participant text is "3 人已参加",
        // both with the current date string.
        for (int i = 0; i < 10; i++) {
            VoteBean bean = new VoteBean();
            bean.setTitle("最佳管家投票" + i);
            bean.setPersonNum(i + " 人已参加");
            bean.setValidTime(DateFormatUtils.getDateString());

            voteBeans.add(bean);
        }

        showList(voteBeans);
    }

    private void showList(List<VoteBean> data) {

        if (items == null) {
            items = new ArrayList<>();
        }

        // The list is cleared and refilled in place rather than replaced, because the adapter
        // keeps a reference to this same instance; a new list would leave the adapter on the old
        // data.
        items.clear();

        // Null data leaves the list empty, so the adapter then shows zero rows.
        if (data != null) items.addAll(data);

        if (adapter == null) {
            adapter = new CommunityLifeVoteAdapter(mContext, items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
