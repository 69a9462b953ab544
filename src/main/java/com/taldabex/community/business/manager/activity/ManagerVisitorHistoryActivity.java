/*
 * Shows the user's past visitor passes in a list that supports pull-down refresh and pull-up
 * loading. Loading and deleting are delegated to AccessListPresenter, which reports back through
 * the AccessListView callbacks updateView, notifyList, stopRefresh and setListMoreData. Tapping a
 * record opens its share, QR or bluetooth page. A long press deletes one record and the title
 * button deletes all of them; both go through a confirmation dialog that passes a record id, or ""
 * for all, to the presenter.
 */
package com.taldabex.community.business.manager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.manager.adapter.AccessRecordAdapter;
import com.taldabex.community.manager.contract.ManagerAccessContract;
import com.taldabex.community.manager.presenter.AccessListPresenter;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class ManagerVisitorHistoryActivity extends QDBaseTitleActivity implements ManagerAccessContract.AccessListView{
    private AccessListPresenter historyPresenter;

    private AccessRecordAdapter historyAdapter;
    private RefreshableListView historyList;
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter gets this activity as its view; every listener and getData depend on it
        // existing.
        historyPresenter = new AccessListPresenter(mContext,this);
    }

    @Override
    protected void initView() {
        setRightBtnTxt(getString(R.string.visitor_history_title_right_name));
        setRightBtnTxtColr(R.color.c3);
        historyList = (RefreshableListView) findViewById(R.id.listLv);
        // BOTH enables pull-down refresh and pull-up loading, handled by the two callbacks below.
        historyList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        //设置刷新和加载更多
        historyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                historyPresenter.loadAccessList(false,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                historyPresenter.loadAccessList(false,true);
            }
        });
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item comes from the AdapterView's own adapter, so positions line up with
                // whatever adapter the list actually uses.
                ManagerAccessBean bean = (ManagerAccessBean) adapterView.getAdapter().getItem(i);
                //存在分享链接时打开分享页面
                if (bean.getShare() != null && !TextUtils.isEmpty(bean.getShare().getSkipUrl())) {
                    PageNavigator.openPassSharedLink(mContext, bean);
                }else if(bean.isQRCodeType()){
                    PageNavigator.openPassQrCode(mContext, bean);
                }else{
                    PageNavigator.openPassBlueCode(mContext, bean);
                }
            }
        });

        historyList.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                ManagerAccessBean bean =  (ManagerAccessBean) adapterView.getAdapter().getItem(position);
                String accessId = bean.getId();
                // Returning true even for an empty id consumes the long press, so no tap is
                // triggered and no dialog appears.
                if(TextUtils.isEmpty(accessId))return true;
                showDelAccessDialog(accessId,"确定删除该条访客通行记录吗?");
                return true;
            }
        });

        //控制右上角的事件 清空访客通行历史记录
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示提示的dialog
               showDelAccessDialog("","确定删除全部历史访客通行记录吗?");
            }
        });
        //设置滚动到顶部
        addScrollBtn(historyList.getRefreshableView());
    }

    @Override
    protected void getData() {
        //加载开始的数据
        historyPresenter.loadAccessList(true,false);
    }


    @Override
    protected String getTitleText() {
        return "访客记录";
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
    public void updateView(List<ManagerAccessBean> list) {
        // The list is handed over only on the first call; later calls just notify, so the
        // presenter must keep changing that same list instance.
        if(historyAdapter == null){
            historyAdapter = new AccessRecordAdapter(mContext);
            historyAdapter.setList(list);
            historyList.setAdapter(historyAdapter);
            historyList.setEmptyView(EmptyViewHelper.createEmptyViewWithTitleOnly(mContext, "暂无内容!"));
        }else{
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyList() {
        if(historyAdapter!= null){
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRefresh() {
        //刷新回调
        historyList.onRefreshComplete();
    }

    @Override
    public void setListMoreData(boolean hasMore) {
        // The flag is passed through to setNoMore unchanged.
        historyList.setNoMore(hasMore);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity finishes tearing down.
        historyPresenter.onDestroy();
        super.onDestroy();
    }

    public void showDelAccessDialog(final String accessId, String content) {
        DialogUtils.showConfirmDialog(mContext, content, new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                // Runs only when the user confirms; the id is either one record's id or "" for the
                // clear-all action.
                historyPresenter.searchAccess(accessId);
            }
        });
    }
}
