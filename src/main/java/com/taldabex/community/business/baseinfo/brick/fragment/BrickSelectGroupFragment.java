/*
 * Lists the groups carried inside a project bean passed as the serializable argument projectInfo,
 * and reports the tapped group. No request is made. If the project has groups, getData fills the
 * adapter from project.getGroups(). If the project or its group list is missing or empty, it hides
 * the list and shows the empty view. The fragment reuses the build selection layout.
 */
package com.taldabex.community.business.baseinfo.brick.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.adapter.BrickSelectListAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

public class BrickSelectGroupFragment extends QDBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private RefreshableListView listView;
    private QDEmptyView emptyView;
    private BrickSelectListAdapter adapter;
    private BrickProjectBean project;

    private GroupSelectListener selectListener;

    public void setSelectListener(GroupSelectListener l) {
        selectListener = l;
    }

    @Override
    protected void getData() {
        // Replaces the placeholder bean made in onQdCreated. A missing argument yields null and
        // takes the else branch.
        project = (BrickProjectBean) getArguments().getSerializable("projectInfo");

        if (null != project && null != project.getGroups() && project.getGroups().size() > 0) {
            // The adapter is attached only in this branch, so when there are no groups the list
            // has nothing to tap.
            listView.setAdapter(adapter);
            adapter.appendData(project.getGroups());
            listView.setEmptyView(emptyView);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        listView = ((RefreshableListView) findViewById(R.id.listLv));
        emptyView = (QDEmptyView) findViewById(R.id.emptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are read back from the adapter and cast to BrickGroupsBean; with no listener set,
        // the tap is ignored.
        BrickGroupsBean group = (BrickGroupsBean) parent.getAdapter().getItem(position);
        if (selectListener != null) {
            selectListener.onGroupSelected(group);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        project = new BrickProjectBean();
        adapter = new BrickSelectListAdapter(mContext);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.brick_fragment_select_build;
    }


    public interface GroupSelectListener {
        void onGroupSelected(BrickGroupsBean group);
    }
}
