/*
 * Shows past search keywords as tags in a flow layout, with a clear control that calls
 * SearchHistoryManager.clearHistory. historyList is shared by reference with SearchHistoryAdapter.
 * setData and getData refill that list in place and then call notifyDataChanged. onHiddenChanged
 * refreshes again whenever the tab is shown.
 */
package com.taldabex.community.business.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.HomeSearchActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.home.mvp.SearchHistoryManager;
import com.taldabex.community.search.adapter.SearchHistoryAdapter;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 搜索历史记录
 */

public class SearchHistoryTabFragment extends QDBaseFragment implements View.OnClickListener, TagFlowLayout.OnTagClickListener {
    public static final String TAG = "SearchHistoryTabFragment";
    private TagFlowLayout flowLayout;
    private TextView clearButton;
    private SearchHistoryAdapter adapter;
    private HomeSearchActivity activity;
    private ArrayList<String> historyList = new ArrayList<>();

    /**
     * Dereferences adapter, so it must be called after initView, with a non-null list.
     */
    public void setData(ArrayList<String> histories) {
        historyList.clear();
        historyList.addAll(histories);
        adapter.notifyDataChanged();
    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        historyList.clear();
        // The arguments must carry a "history" list. A missing key yields null, and addAll throws
        // NullPointerException on null.
        historyList.addAll(bundle.getStringArrayList("history"));
        adapter.notifyDataChanged();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.home_search_tab_history;
    }

    @Override
    protected void initView() {
        activity = (HomeSearchActivity) getActivity();
        flowLayout = (TagFlowLayout) findViewById(R.id.search_history_flowLayout);
        clearButton = (TextView) findViewById(R.id.search_history_clear);
        adapter = new SearchHistoryAdapter(getActivity(), historyList);
        flowLayout.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The clear control is recognised by its view id, not by reference.
        if (v.getId() == R.id.search_history_clear) {
            SearchHistoryManager.getInstance().clearHistory();
        } else {
            TextView view = (TextView) v;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again through hide/show gets no new view, so the adapter is re-notified
        // in case the list changed while it was hidden.
        if(!hidden){
            //在fragment显示时通知适配器刷新
            if(null != adapter){
                adapter.notifyDataChanged();
            }
        }
    }

    @Override
    protected void setListener() {
        clearButton.setOnClickListener(this);

        flowLayout.setOnTagClickListener(this);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        return true;
    }
}
