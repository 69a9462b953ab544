/*
 * Shows the type 2 family-pay relations in the opening fragment's layout, without the open button,
 * and opens a relation's detail on tap. onQdCreated builds the model; initView hides the open
 * button and sets up a type 2 adapter that shares the relations list. getData empties that list,
 * then requests index type 2 with a callback that is given this fragment.
 */
package com.taldabex.community.business.mine.familypay.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.router.ActivityRouter;
import com.taldabex.community.global.func.widget.EmptyViewFactory;
import com.taldabex.community.business.home.fragment.RecyclerLinearManager;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayHomeActivity;
import com.taldabex.community.business.mine.familypay.adapter.FamilyPayHomeAdapter;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.familypay.model.FamilyPayIndexModel;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FamilyPayHomeUserFragment extends QDBaseFragment implements FamilyPayHomeAdapter.OnItemClickListener {

    private FamilyPayIndexModel model;
    List<FamilyPayHomeBean.RelationListEntity> relations = new ArrayList<>();
    private RecyclerView recyclerView;
    private Button openButton;
    TextView descView;
    FamilyPayHomeAdapter adapter;

    FamilyPayHomeActivity activity;

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_fragment_opening;
    }

    @Override
    protected void getData() {
        relations.clear();
        // Emptying the list before the request removes the old rows right away; the null check
        // covers a getData call made before initView has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        model.resetFamilyPayIndex(2);
        model.request(new UserDataCallback(this));
    }

    @Override
    protected void initView() {
        activity = (FamilyPayHomeActivity) getActivity();
        // Same layout as the opening fragment, but the root is looked up by a different id and
        // cast to RelativeLayout, so the layout must contain such a view.
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.familyPay_home_fragment_layout);
        descView = (TextView) findViewById(R.id.familyPay_opening_desc);
        // Only the top open button is hidden; this fragment sets no click listener on any button.
        findViewById(R.id.familyPay_opening_openButton).setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.familyPay_opening_recyclerView);
        recyclerView.setLayoutManager(new RecyclerLinearManager(getActivity()));
        adapter = new FamilyPayHomeAdapter(mContext, relations, 2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        addCommonEmptyView(rootLayout, EmptyViewFactory.create(mContext));
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        model = new FamilyPayIndexModel();
    }

    public void refresh(){
        getData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onItemClick(View view, FamilyPayHomeBean.RelationListEntity relation) {
        // Passes type 2, matching the adapter, to the detail screen.
        ActivityRouter.startFamilyPayDetail(mContext, relation, 2);
    }
}
