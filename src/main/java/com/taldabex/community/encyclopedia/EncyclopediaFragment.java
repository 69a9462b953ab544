/*
 * Shows the encyclopedia entries recommended beside a post detail, plus a link to the full list
 * for their type. The bean travels serialized in the fragment arguments and is read back in
 * onQdCreated. updateView, reached through getData, fills the list and the link label from that
 * bean. initView must run before updateView and setListener, because both use the views it looks
 * up. Tapping the link opens the type list screen for the bean's type id and reports a statistics
 * event.
 */
package com.taldabex.community.encyclopedia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.CommunityEncycTypeListActivity;
import com.taldabex.community.business.community.adapter.RecommendListAdapter;
import com.taldabex.community.business.community.bean.postsdetail.EncyclopediaBean;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants.EventIds;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.statistics.constants.StatisticsConstants.ParamKeys;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.HashMap;

/**
 * 描述：帖子详情百科列表fragment
 */

public class EncyclopediaFragment extends QDBaseFragment implements View.OnClickListener {

    /**
     * Argument key shared by newInstance and onQdCreated; if the two disagree, the bean reads back
     * as null.
     */
    public static final String ENCYC_KEY = "encyc";
    private RecyclerView recyclerView;
    private TextView typeTextView;
    private RecommendListAdapter adapter;

    private EncyclopediaBean encyclopediaBean;

    /**
     * Keeps the bean in the arguments bundle rather than a field, so it is restored along with the
     * fragment's arguments.
     */
    public static EncyclopediaFragment newInstance(EncyclopediaBean encyclopediaBean) {
        EncyclopediaFragment encycFragment = new EncyclopediaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENCYC_KEY, encyclopediaBean);
        encycFragment.setArguments(bundle);
        return encycFragment;
    }

    private void assignViews() {
        recyclerView = (RecyclerView) findViewById(R.id.encyc_list_rv);
        typeTextView = (TextView) findViewById(R.id.recommend_type_tv);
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
        if (v.getId() == R.id.recommend_type_tv) {
            CommunityEncycTypeListActivity.start(mContext, encyclopediaBean.getTypeNameId());
            // Before the page-view event is sent, the type id is added to the reporter's
            // extra-params map under the news id key.
            HashMap<String, String> hashMap = StatisticsReporter.getInstance().getExtraParams();
            hashMap.put(ParamKeys.NEWS_ID, encyclopediaBean.getTypeNameId());
            StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_024_03_02, EventIds.EVENT_PEDIATAG_PAGEVIEW, hashMap);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        encyclopediaBean = (EncyclopediaBean) getArguments().getSerializable(ENCYC_KEY);
    }

    @Override
    protected void setListener() {
        typeTextView.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        // The adapter is built only when both the bean and its recommend list exist; otherwise the
        // list keeps whatever adapter it already had.
        if (this.encyclopediaBean != null && this.encyclopediaBean.getRecommendList() != null) {
            this.adapter = new RecommendListAdapter(mContext, this.encyclopediaBean.getRecommendList());
            recyclerView.setAdapter(adapter);
        }
        // The label is set independently of the list, so a bean without a recommend list still
        // gets "查看更多" followed by its type name and " >>".
        if (this.encyclopediaBean != null) {
            typeTextView.setText("查看更多" + this.encyclopediaBean.getTypeName() + " >>");
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_encyclopedia_list;
    }
}
