/*
 * Shows the user's families in a list and opens a pad screen for the one tapped. onCreate builds
 * the list and adapter over the shared families list, then requests the pads endpoint. The
 * callback appends the returned families to that same list and refreshes the adapter. A tap hands
 * the family's first pad and display name to PadInfoActivity.
 */
package com.welvetec.xqx.sdk.zxj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.cloudtlakv2.R;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.adapter.BaseListAdapter;
import com.welvetec.xqx.sdk.common.adapter.ViewHolder2;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.api2.ApiCall;
import com.welvetec.xqx.sdk.zxj.bean.GetPadsReq;
import com.welvetec.xqx.sdk.zxj.bean.ZxjFamilyRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HousesActivity extends BaseActivity {

    private final String className = getClass().getName();
    private View loadingView;
    /**
     * Backing list shared with the adapter; it is filled only by appending in the request
     * callback.
     */
    private List<ZxjFamilyRes.ZxjFamily> families = new ArrayList<>();
    private BaseListAdapter<ZxjFamilyRes.ZxjFamily> adapter;


    private void initData() {
        loadingView.setVisibility(View.VISIBLE);
        // The loading view is made visible before the request and passed to the callback;
        // getCollection returns families already de-duplicated by apartment id.
        new ApiCall(new GetPadsReq())
                .send(new SimpleCallback<ZxjFamilyRes>(loadingView, ZxjFamilyRes.class) {
                    @Override
                    public void success(ZxjFamilyRes data) {
                        families.addAll(data.getCollection());
                        adapter.notifyDataSetChanged();

                    }
                });

    }

    private void initViews() {
        loadingView = getView(R.id.loading_page);
        ListView listView = (ListView) getView(R.id.lv_family);
        listView.setAdapter(adapter = new BaseListAdapter<ZxjFamilyRes.ZxjFamily>(
                mContext, families, R.layout.item_family) {

            @Override
            public void bindView(ViewHolder2 holder, ZxjFamilyRes.ZxjFamily object) {
               holder.setText2(R.id.tv_family_name, object.getFamilyName());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the adapter shows, so the tapped row and family
                // match. Only the first pad is passed on, as a Serializable extra.
                ZxjFamilyRes.ZxjFamily family = families.get(position);
                startActivity(new Intent(HousesActivity.this, PadInfoActivity.class)
                        .putExtra("pad", (Serializable) family.getPads().get(0))
                        .putExtra("familyName", family.getFamilyName()));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses);
        // initViews must run first, because initData's callback uses the adapter and loading view
        // it assigns.
        initViews();
        initData();
    }


    @Override
    public void setTitle() {
        mTitleTv.setText(R.string.my_family);
    }
}
