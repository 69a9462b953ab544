/*
 * Lists family-pay relations of index type 2 in the same layout and adapter as the opening
 * fragment, with no way to add one: initView hides the open button and setListener registers
 * nothing. getData empties relationList before each request and refills it only from a successful
 * non-empty response, showing the empty view for an empty one. Tapping a row opens the account
 * detail page with type 2. getData needs model from onQdCreated and the views and adapter from
 * initView.
 */
package com.taldabex.community.familypay.opening;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.fragment.RecyclerLinearManager;
import com.taldabex.community.business.mine.familypay.activity.FamilyPayHomeActivity;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.familypay.model.FamilyPayIndexModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.familypay.adapter.FamilyPayOpeningAdapter;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

public class FamilyPayUserFragment extends QDBaseFragment implements FamilyPayOpeningAdapter.OpeningItemClickListener {

    private RecyclerView recyclerView;
    private FamilyPayOpeningAdapter adapter;
    private FamilyPayIndexModel model;
    private FamilyPayHomeActivity activity;

    private Button openButton;
    private TextView descText;

    private List<FamilyPayHomeBean.RelationListEntity> relationList = new ArrayList<>();

    public void reload() {
        getData();
    }

    @Override
    public void onItemClick(View itemView, FamilyPayHomeBean.RelationListEntity data) {
        // The 2 marks the entry as coming from the type-2 list, where the opening fragment passes
        // 1.
        PageNavigator.openFamilyPayAccountDetail(mContext, data, 2);
    }

    @Override
    protected void getData() {
        // Unlike the opening fragment, the list is emptied before the request starts. On a failed
        // response it stays empty.
        relationList.clear();
        adapter.notifyDataSetChanged();
        // Type 2 picks this fragment's list from the model the opening fragment queries with 1.
        model.resetFamilyPayIndex(2);
        model.request(new QDHttpParserCallback<FamilyPayHomeBean>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                activity.dismissProgressDialog();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                activity.showProgressDialog();
            }

            @Override
            public void onSuccess(QDResponse<FamilyPayHomeBean> qdResponse) {
                if (qdResponse.isSuccess()) {
                    List<FamilyPayHomeBean.RelationListEntity> refreshList = qdResponse.getData().getRelationList();
                    // An empty result shows the empty view and leaves descText with the text the
                    // layout gives it.
                    if (refreshList.size() > 0) {
                        descText.setText(R.string.familyPay_user_desc);
                        relationList.addAll(refreshList);
                        adapter.notifyDataSetChanged();
                    } else {
                        showEmptyView();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        activity = (FamilyPayHomeActivity) getActivity();
        // Same layout as the opening fragment, but the root is looked up under a different id and
        // cast to RelativeLayout, so the cast must match that view's type.
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.familyPay_home_fragment_layout);
        descText = (TextView) findViewById(R.id.familyPay_opening_desc);
        // Hidden rather than bound, so this list offers no way to add a relation.
        findViewById(R.id.familyPay_opening_openButton).setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.familyPay_opening_recyclerView);
        recyclerView.setLayoutManager(new RecyclerLinearManager(getActivity()));
        // Built over relationList itself, so the clear and addAll in getData reach the adapter
        // without handing it a new list.
        adapter = new FamilyPayOpeningAdapter(mContext, relationList, 2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        addCommonEmptyView(rootView, EmptyViewHelper.createEmptyView(mContext));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        model = new FamilyPayIndexModel();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_fragment_opening;
    }
}
