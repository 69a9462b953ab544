/*
 * Shows the buildings of one project and group and reports a tapped building to a listener.
 * onQdCreated builds the adapter, list and a reused BuildPageModel, and initView binds the list
 * with its empty view. getData attaches the adapter, reads "projectId" and "groupId" from the
 * arguments and loads. It therefore needs the other two to have run first. loadBuildsByGroup lets
 * a host switch groups: it clears the list, then reloads with the same project. A successful
 * non-empty reply replaces the adapter items; a failed request shows a toast.
 */
package com.taldabex.community.brick.select;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.brick.adapter.BrickMixedAdapter;
import com.taldabex.community.brick.request.BuildPageModel;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class BrickBuildSelectFragment extends QDBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private RefreshableListView listView;
    private BrickMixedAdapter adapter;
    private BuildSelectListener listener;
    private QDEmptyView emptyView;
    private String projectId;
    private String groupCode;
    private BuildPageModel buildRequest;
    /**
     * Reassigned to the latest response data, so it holds the server's list rather than a copy the
     * fragment owns.
     */
    List<BrickBuildBean> buildList;


    public interface BuildSelectListener {
        void onBuildSelected(BrickBuildBean build);
    }
    /**
     * Copies the current projectId and groupCode into the shared request on each call, so changes
     * to those fields take effect on the next load.
     */
    private void loadBuilds() {
        buildRequest.setProjectId(projectId);
        buildRequest.setGroupCode(groupCode);
        buildRequest.request(new QDHttpParserCallback<List<BrickBuildBean>>() {
            @Override
            public void onAfter(QDResponse qdResponse, Exception e) {
                hideLoading();
            }

            @Override
            public void onBefore(BaseRequest req) {
                showLoading();
            }

            @Override
            public void onError(QDResponseError qdResponse, String e) {
                Toast.makeText(mContext,"网络失败",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(QDResponse<List<BrickBuildBean>> qdResponse) {
                if (qdResponse.isSuccess()){
                    buildList = qdResponse.getData();
                    // A null or empty result leaves the adapter unchanged; after loadBuildsByGroup
                    // that is the cleared list, so the empty view shows.
                    if (buildList != null && buildList.size() > 0)
                        adapter.replaceItems(buildList);
                }

            }
        });
    }
    public void loadBuildsByGroup(String groupId) {
        // Clearing first keeps the previous group's buildings from staying visible while loading
        // or when the new group has none.
        buildList = new ArrayList<>();
        adapter.replaceItems(buildList);
        // Only the group changes; projectId keeps the value read from the arguments.
        this.groupCode = groupId;
        loadBuilds();
    }
    public void setOnBuildSelectedListener(BuildSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void getData() {
        listView.setAdapter(adapter);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        projectId = getArguments().getString("projectId");
        groupCode = getArguments().getString("groupId");
        loadBuilds();
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.listLv);
        emptyView = (QDEmptyView) findViewById(R.id.emptyView);
        // The list shows emptyView whenever the adapter has no items.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is taken from the adapter the view reports and cast to BrickBuildBean, which
        // holds while only buildings are put in.
        BrickBuildBean build = (BrickBuildBean) adapterView.getAdapter().getItem(position);
        if (listener != null) {
            listener.onBuildSelected(build);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        buildList = new ArrayList<>();
        adapter = new BrickMixedAdapter(mContext);
        buildRequest = new BuildPageModel();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.brick_fragment_select_build;
    }

    @Override
    public void onClick(View view) {
    }
}
