/*
 * Shows the type 1 family-pay relations and lets the user start opening a new one or view a
 * relation's detail. onQdCreated builds the model and a handler; initView wires the views and a
 * type 1 adapter that shares this fragment's relations list. getData resets the model to index
 * type 1 and issues a request whose callback is given this fragment. Both open buttons share one
 * click handler, which checks the current row count.
 */
package com.taldabex.community.business.mine.familypay.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class FamilyPayHomeOpeningFragment extends QDBaseFragment implements FamilyPayHomeAdapter.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "FamilyPayHomeOpeningFragment";
    private FamilyPayIndexModel model;
    /**
     * Passed by reference to the adapter, so filling this list and then notifying the adapter
     * updates the rows.
     */
    List<FamilyPayHomeBean.RelationListEntity> relations = new ArrayList<>();
    private Handler handler;
    private RecyclerView recyclerView;
    TextView descView;
    Button openButton;
    Button noDataOpenButton;
    FamilyPayHomeAdapter adapter;

    FamilyPayHomeActivity activity;

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_fragment_opening;
    }

    @Override
    protected void getData() {
        // model is created in onQdCreated, so that has to run before this.
        model.resetFamilyPayIndex(1);
        model.request(new OpeningDataCallback(this));
    }

    @Override
    protected void initView() {
        activity = (FamilyPayHomeActivity) getActivity();
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.familyPay_home_opening_rootView);
        descView = (TextView) findViewById(R.id.familyPay_opening_desc);
        openButton = (Button) findViewById(R.id.familyPay_opening_openButton);
        noDataOpenButton = (Button) findViewById(R.id.familyPay_opening_noData_openButton);
        recyclerView = (RecyclerView) findViewById(R.id.familyPay_opening_recyclerView);
        recyclerView.setLayoutManager(new RecyclerLinearManager(getActivity()));
        adapter = new FamilyPayHomeAdapter(mContext, relations, 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        addCommonEmptyView(rootLayout, EmptyViewFactory.create(mContext));
    }

    @Override
    public void onClick(View v) {
        // With 5 or more relations already loaded, no opening screen starts and only a toast is
        // shown; with 4 rows, opening is still allowed.
        if( relations.size() >= 5){
            Toast.makeText(getActivity(), "您已为5名亲友（上限）开通亲情支付。", Toast.LENGTH_SHORT).show();
        } else {
            ActivityRouter.startFamilyPayOpen(mContext);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        model = new FamilyPayIndexModel();
        handler = new Handler(new OpeningHandlerCallback(this));
    }

    public void refresh(){
        // Public entry that reruns getData so that other code can reload the list.
        getData();
    }

    @Override
    protected void setListener() {
        // The buttons are looked up in initView, so this must run after it.
        noDataOpenButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, FamilyPayHomeBean.RelationListEntity relation) {
        // Passes the same type 1 that the adapter uses on to the detail screen.
        ActivityRouter.startFamilyPayDetail(mContext, relation, 1);
    }
}
