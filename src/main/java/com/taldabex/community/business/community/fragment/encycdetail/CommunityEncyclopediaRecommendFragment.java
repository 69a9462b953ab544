/*
 * Shows an encyclopedia entry's recommended entries in a vertical list, with a label below that
 * opens the full list for the entry's type. newInstance stores the EncyclopediaBean in the
 * arguments under ENCYC_KEY, and onQdCreated reads it back into encyclopediaBean. initView finds
 * the views and gives the list a LinearLayoutManager, then getData delegates to updateView to fill
 * them. updateView and onClick both read encyclopediaBean and the view fields, so they rely on
 * onQdCreated and initView having run first.
 */
package com.taldabex.community.business.community.fragment.encycdetail;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants.ApiConstants;
import com.taldabex.community.business.community.activity.CommunityEncycTypeListActivity;
import com.taldabex.community.business.community.adapter.CommunityEncycRecommendListAdapter;
import com.taldabex.community.business.community.bean.postsdetail.EncyclopediaBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.HashMap;

public class CommunityEncyclopediaRecommendFragment extends QDBaseFragment implements View.OnClickListener{


    private TextView typeText;
    private RecyclerView recyclerView;
    public static final String ENCYC_KEY="encyc";
    private CommunityEncycRecommendListAdapter recommendAdapter;
    private EncyclopediaBean encyclopediaBean;

    public CommunityEncyclopediaRecommendFragment() {

    }
    /**
     * The bean travels as a Serializable argument rather than a field, so it is restored with the
     * arguments when the system recreates the fragment.
     */
    public static CommunityEncyclopediaRecommendFragment newInstance(EncyclopediaBean encycBean) {
        CommunityEncyclopediaRecommendFragment fragment = new CommunityEncyclopediaRecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable(ENCYC_KEY, encycBean);
        fragment.setArguments(args);
        return fragment;
    }

    private void assignViews() {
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
        // Besides opening the type list, this records an analytics event keyed by the same type
        // id, using a fresh parameter map from AnalyticsRouter.
        if (R.id.recommend_type_tv == id) {
            CommunityEncycTypeListActivity.start(mContext, encyclopediaBean.getTypeNameId());
            HashMap<String,String> params=AnalyticsRouter.getInstance().newParams();
            params.put(ApiConstants.ParamKeys.TYPE_NAME_ID,encyclopediaBean.getTypeNameId());
            AnalyticsRouter.getInstance().track(ApiConstants.ApiCodes.COMMUNITY, ApiConstants.ApiMethods.ENCYC_MORE_TYPE,params);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        encyclopediaBean=(EncyclopediaBean)getArguments().getSerializable(ENCYC_KEY);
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
        // With no bean nothing is bound. With a bean but a null recommend list, only the label is
        // set and the list keeps its current adapter, which is none on the first call.
        if (encyclopediaBean != null) {
            if (encyclopediaBean.getRecommendList() != null) {
                // A new adapter is built on each call, so calling updateView again replaces the
                // list instead of appending to it.
                recommendAdapter = new CommunityEncycRecommendListAdapter(mContext, encyclopediaBean.getRecommendList());
                recyclerView.setAdapter(recommendAdapter);
            }
            // The label is the fixed prefix, then the type name, then " >>"; string concatenation
            // turns a null type name into the text null.
            typeText.setText("查看更多"+encyclopediaBean.getTypeName()+" >>");
        }
    }
}
