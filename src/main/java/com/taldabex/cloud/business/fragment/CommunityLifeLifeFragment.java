/*
 * Fragment that fills a RefreshableRecyclerView with life-news rows through
 * CommunityLifeLifeAdapter. initView attaches a vertical LinearLayoutManager. getData calls
 * loadData, which builds sample beans locally, and showList copies them into the items list the
 * adapter holds. The adapter is created on the first showList and only notified after that, so
 * recyclerView must already be set by initView before getData runs.
 */
package com.taldabex.cloud.business.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldabex.cloud.business.adapter.CommunityLifeLifeAdapter;
import com.taldabex.cloud.business.bean.LifeNewsBean;
import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.util.DateFormatUtils;
import com.selvevio.uicomp.widget.refreshable.RefreshableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommunityLifeLifeFragment extends QDBaseFragment {

    private RefreshableRecyclerView recyclerView;
    private CommunityLifeLifeAdapter adapter;
    private List<LifeNewsBean> items;

    public static CommunityLifeLifeFragment newInstance(Bundle extras) {
        CommunityLifeLifeFragment fragment = new CommunityLifeLifeFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_community_life_life;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        recyclerView = (RefreshableRecyclerView) findViewById(R.id.community_life_life_rv);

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
        List<LifeNewsBean> lifeNewsBeans = new ArrayList<>();

        // Builds ten rows; for i = 3 the title is 生活指南3 and the reader text is "3 人已读", both with
        // the current date string.
        for (int i = 0; i < 10; i++) {
            LifeNewsBean bean = new LifeNewsBean();
            bean.setTitle("生活指南" + i);
            bean.setReaderNum(i + " 人已读");
            bean.setValidTime(DateFormatUtils.getDateString());

            lifeNewsBeans.add(bean);
        }

        showList(lifeNewsBeans);
    }

    private void showList(List<LifeNewsBean> data) {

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
            adapter = new CommunityLifeLifeAdapter(mContext, items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
