/*
 * Shows the recommended news items for a news detail in a vertical list, with a label that opens
 * the list for the item's news type. The NewsDetailBean goes in through newInstance under NEWS_KEY
 * and is read back in onQdCreated. initView sets up the list, getData delegates to updateView to
 * bind it, and setListener wires the label. Both updateView and onClick read newsBean and the
 * views, so they depend on onQdCreated and initView having run before them.
 */
package com.taldabex.community.business.community.fragment.newsdetail;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.CommunityNewsTypeListActivity;
import com.taldabex.community.business.community.adapter.CommunityNewsRecommendListAdapter;
import com.taldabex.community.business.community.bean.NewsDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;

public class CommunityNewsRecommendFragment extends QDBaseFragment implements View.OnClickListener{


    private TextView typeText;
    private RecyclerView recyclerView;
    public static final String NEWS_KEY="news";
    private CommunityNewsRecommendListAdapter recommendAdapter;
    private NewsDetailBean newsBean;

    public CommunityNewsRecommendFragment() {

    }
    public static CommunityNewsRecommendFragment newInstance(NewsDetailBean newsBean) {
        CommunityNewsRecommendFragment fragment = new CommunityNewsRecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable(NEWS_KEY, newsBean);
        fragment.setArguments(args);
        return fragment;
    }

    private void assignViews() {
        // These ids come from the encyclopedia list layout, which getQdContentView also returns
        // for this fragment.
        recyclerView = (RecyclerView) findViewById(R.id.encyc_list_rv);
        typeText = (TextView) findViewById(R.id.recommend_type_tv);

    }


    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void initView() {
        assignViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.recommend_type_tv == id) {
            // Unlike the encyclopedia variant, this click only starts the list activity for the
            // news type and records no analytics event.
            CommunityNewsTypeListActivity.start(mContext, newsBean.getNewsTypeId());
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        newsBean =(NewsDetailBean)getArguments().getSerializable(NEWS_KEY);
    }

    @Override
    protected void setListener() {
        typeText.setOnClickListener(this);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_encyclopedia_list;
    }


    @Override
    protected void updateView() {
        // A null bean leaves every view untouched. A null recommend list still sets the label but
        // installs no adapter.
        if (newsBean != null) {
            if (newsBean.getRecommendList() != null) {
                // A fresh adapter is created on every call, so repeated updates replace the list
                // contents.
                recommendAdapter = new CommunityNewsRecommendListAdapter(mContext, newsBean.getRecommendList(),3);
                recyclerView.setAdapter(recommendAdapter);
            }
            typeText.setText("查看更多" + newsBean.getNewsType() + " >>");
        }
    }
}
