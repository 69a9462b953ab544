/*
 * Paged list of invitations already created. InvitationListPresenter drives the list and calls
 * back into updateView, notifyList, setListMoreData and stopRefresh. getData makes the first load;
 * pulling down reloads and pulling up asks for more, each through loadInvitations with different
 * flags. The adapter is created once with the first list, and later updates only redraw it, so new
 * data must arrive in that same list instance. Tapping a row reopens the QR code page for that
 * invitation.
 */
package com.taldabex.community.business.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.manager.adapter.InvitationAdapter;
import com.taldabex.community.manager.contract.ManagerInvitationListContract;
import com.taldabex.community.manager.presenter.InvitationListPresenter;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class ManagerInvitationHistoryActivity extends QDBaseTitleActivity implements ManagerInvitationListContract.InvitationListView {
    private  RefreshableListView listView;
    private InvitationAdapter adapter;
    private InvitationListPresenter presenter;

    @Override
    protected void getData() {
        // The initial load passes true as its first flag, while both pull gestures below pass
        // false.
        presenter.loadInvitations(true,false);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_selected_build;
    }

    @Override
    public boolean showGlobBtn() {
        return true;
    }

    @Override
    protected void initView() {

        listView = (RefreshableListView) findViewById(R.id.listLv);
        // BOTH enables pull-down refresh and pull-up loading, matching the two callbacks of the
        // refresh listener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    public void notifyList() {
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new InvitationListPresenter(mContext,this);
    }

    @Override
    public void setListMoreData(boolean hasMore) {
        // Passes the presenter's flag straight to the list's no-more state.
        listView.setNoMore(hasMore);
    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView >() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadInvitations(false,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadInvitations(false,true);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ManagerInvitationBean bean = (ManagerInvitationBean) parent.getAdapter().getItem(position);
                PageNavigator.openInvitationQrCode(mContext,bean);
            }
        });


        // Attaches the base screen's scroll button to the inner ListView.
        addScrollBtn(listView.getRefreshableView());
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.visitor_history_title);
    }

    @Override
    public void stopRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void updateView(List<ManagerInvitationBean> list) {

        // Later lists are not set on the adapter again; only a redraw is requested.
        if(adapter==null){
            adapter = new InvitationAdapter(mContext);
            adapter.setList(list);
            listView.setAdapter(adapter);

        }else {
            adapter.notifyDataSetChanged();
        }
    }
}
