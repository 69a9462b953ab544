/*
 * Lists the groups carried in a serialized project passed as the "projectInfo" argument and
 * reports a tapped group to a listener; no network request is made. If the project or its group
 * list is missing or empty, the list is hidden and the empty view shown instead. onQdCreated and
 * initView must run before getData, which uses the adapter and both views.
 */
package com.taldabex.community.brick.select;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.community.R;
import com.taldabex.community.brick.adapter.BrickMixedAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

public class BrickGroupSelectFragment extends QDBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private RefreshableListView listView;
    private BrickMixedAdapter adapter;
    private GroupSelectListener listener;
    /**
     * Set to an empty placeholder in onQdCreated and replaced in getData by the argument, which
     * may be null.
     */
    private BrickProjectBean projectInfo;
    private QDEmptyView emptyView;

    public interface GroupSelectListener {
        void onGroupSelected(BrickGroupsBean group);
    }

    public void setOnGroupSelectedListener(GroupSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void getData() {
        projectInfo = (BrickProjectBean) getArguments().getSerializable("projectInfo");
        if (projectInfo != null && projectInfo.getGroups() != null && projectInfo.getGroups().size() > 0) {
            // The adapter is attached only in this branch, so an empty project leaves the list
            // without one.
            listView.setAdapter(adapter);
            adapter.replaceItems(projectInfo.getGroups());
            // Attached after the items are set, so the empty view takes over only if the adapter
            // later becomes empty.
            listView.setEmptyView(emptyView);
        } else {
            // Visibility is switched by hand here because no empty view was attached to the list
            // on this path.
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.listLv);
        emptyView = (QDEmptyView) findViewById(R.id.emptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BrickGroupsBean group = (BrickGroupsBean) adapterView.getAdapter().getItem(position);
        if (listener != null) {
            listener.onGroupSelected(group);
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        projectInfo = new BrickProjectBean();
        adapter = new BrickMixedAdapter(mContext);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(this);
    }


    @Override
    protected int getQdContentView() {
        // Reuses the building layout; its listLv and emptyView ids are the ones initView looks up.
        return R.layout.brick_fragment_select_build;
    }

    @Override
    public void onClick(View view) {
    }
}
