/*
 * Lists keywords that match the text being typed. Tapping a row sends that keyword to
 * HomeSearchActivity.applyKeyword. matchingList is the same instance given to
 * SearchMatchingAdapter. setData replaces its contents in place, while getData appends the
 * "matching" argument list without clearing it first.
 */
package com.taldabex.community.business.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.HomeSearchActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.home.adapter.SearchMatchingAdapter;
import com.taldabex.community.home.mvp.SearchHistoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键词匹配结果
 */

public class SearchMatchingFragment extends QDBaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private SearchMatchingAdapter adapter;
    private HomeSearchActivity activity;
    private ArrayList<String> matchingList = new ArrayList<>();


    /**
     * Works before initView too: the list is filled, and the adapter created later picks it up.
     */
    public void setData(List<String> matchingList) {
        this.matchingList.clear();
        this.matchingList.addAll(matchingList);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        // Needs a "matching" string list in the arguments; a null from a missing key makes addAll
        // throw.
        matchingList.addAll(bundle.getStringArrayList("matching"));
    }

    @Override
    protected int getQdContentView() {
        return R.layout.home_fragment_search_matching;
    }

    @Override
    protected void initView() {
        activity = (HomeSearchActivity) getActivity();
        listView = (ListView) findViewById(R.id.search_matching_listview);
        adapter = new SearchMatchingAdapter(getActivity(), this.matchingList);
        listView.setAdapter(adapter);
    }

    /**
     * 刷新数据
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared list when the fragment is destroyed, so nothing carries over if the
        // instance is reused.
        matchingList.clear();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's item comes from the adapter as a String; false is passed as applyKeyword's
        // first argument.
        String history = (String) parent.getItemAtPosition(position);
        //搜索
        activity.applyKeyword(false, history);
    }
}
