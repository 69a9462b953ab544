/*
 * Shows news and activity entries in a two-column grid as a social home header section. Unlike the
 * sibling sections, bindBoard makes it visible for every board. A null or empty list just clears
 * the adapter, which is created once on first use.
 */
package com.taldabex.community.business.community.fragment.home;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityHomeNewsAndActiveAdapter;
import com.taldabex.community.business.community.bean.NewsAndActivityBarBean;
import com.taldabex.community.business.community.bean.board.NewsAndActivityBarBoard;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.List;

public class CommunityNewsAndActiveFragment extends QDBaseFragment {

    private View rootLayout;
    private RecyclerView list;
    private CommunityHomeNewsAndActiveAdapter adapter;

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_home_head_news_active;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.community_home_head_news_active_rootLayout);
        list = (RecyclerView) findViewById(R.id.community_home_head_news_active_recycler);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setHasFixedSize(true);
        list.setOnFlingListener(null);
        // Hidden until the first bindBoard.
        setRootVisibility(View.GONE);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    public void bindBoard(NewsAndActivityBarBoard board) {
        // board must not be null; the section is shown before its list is checked.
        setRootVisibility(View.VISIBLE);
        // Inside bindBoard, this local list shadows the RecyclerView field of the same name;
        // showList and showEmpty use the field.
        List<NewsAndActivityBarBean> list = board.getList();
        if (hasItems(list)) {
            showList(list);
        } else {
            showEmpty();
        }
    }

    private boolean hasItems(List<NewsAndActivityBarBean> list) {
        return list != null && list.size() > 0;
    }

    private void showList(List<NewsAndActivityBarBean> newsAndActives) {
        // The adapter is made on first use and reused; setItems replaces its items.
        if (adapter == null) {
            adapter = new CommunityHomeNewsAndActiveAdapter(getActivity());
            list.setAdapter(adapter);
        }
        adapter.setItems(newsAndActives);
    }

    private void showEmpty() {
        // Created here too so clearing works even if no items were ever shown.
        if (adapter == null) {
            adapter = new CommunityHomeNewsAndActiveAdapter(getActivity());
            list.setAdapter(adapter);
        }
        adapter.clearItems();
    }

    private void setRootVisibility(int visibility) {
        rootLayout.setVisibility(visibility);
    }
}
