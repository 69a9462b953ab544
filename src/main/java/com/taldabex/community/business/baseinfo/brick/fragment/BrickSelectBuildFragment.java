/*
 * Lists the buildings for a project and group, and reports the tapped one. onQdCreated creates the
 * adapter and the BuildDataService, and initView finds the list and its empty view. getData then
 * attaches the adapter, reads projectId and groupId from the arguments and starts the request, so
 * it needs both earlier steps to have run. reloadByGroup repeats the request for another group
 * under the same project.
 */
package com.taldabex.community.business.baseinfo.brick.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.community.R;
import com.taldabex.community.mvp.baseinfo.brick.model.BuildDataService;
import com.taldabex.community.business.baseinfo.brick.adapter.BrickSelectListAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class BrickSelectBuildFragment extends QDBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private RefreshableListView listView;
    private QDEmptyView emptyView;
    BrickSelectListAdapter adapter;
    List<BrickBuildBean> buildList;
    private BuildDataService buildService;
    private String projectId;
    private String groupCode;

    private void requestBuildList() {
        // Both ids are set on the shared service before each request, so a later reloadByGroup
        // sends the new group together with the stored projectId.
        buildService.setProjectId(projectId);
        buildService.setGroupCode(groupCode);
        buildService.request(new BuildRequestCallback(this));
    }

    @Override
    protected void getData() {
        listView.setAdapter(adapter);
        projectId = getArguments().getString("projectId");
        // The argument key is groupId, but the value is kept in groupCode and sent as the group
        // code.
        groupCode = getArguments().getString("groupId");
        requestBuildList();
    }


    @Override
    protected void initView() {
        listView = ((RefreshableListView) findViewById(R.id.listLv));
        emptyView = (QDEmptyView) findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read back from the list's own adapter and cast to BrickBuildBean, so only
        // build beans may be placed in it.
        BrickBuildBean build = (BrickBuildBean) parent.getAdapter().getItem(position);
        if (selectListener != null) {
            selectListener.onBuildSelected(build);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        buildList = new ArrayList<>();
        adapter = new BrickSelectListAdapter(mContext);
        buildService = new BuildDataService();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    public void reloadByGroup(String groupId) {
        // buildList is replaced by a new empty list, which is passed to appendData before the
        // request for the new group goes out.
        buildList = new ArrayList<>();
        adapter.appendData(buildList);
        groupCode = groupId;
        requestBuildList();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.brick_fragment_select_build;
    }

    /**
     * Null until setSelectListener is called; until then, taps are ignored.
     */
    private BuildSelectListener selectListener;

    public void setSelectListener(BuildSelectListener l) {
        selectListener = l;
    }


    public interface BuildSelectListener {
        void onBuildSelected(BrickBuildBean build);
    }
}
