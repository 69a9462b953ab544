/*
 * Shows the current account's blacklist and lets the user remove entries. getData installs a new
 * adapter and then requests the list for UserInfoUtil.getAccountID(); reload and pull-down run
 * that request again. Tapping a row opens a dialog whose confirm action sends an unblock request
 * for that user. When the request succeeds, the row is removed from the adapter without reloading.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialBlackListAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialBlackBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.business.im.request.BlackListApi;
import com.taldabex.community.im.model.RemoveBlackUserModel;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.qddialog.base.DialogContent;
import com.taldabex.qddialog.util.DialogUtils;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * Description:黑名单界面 <br>
 */
public class SocialBlackListFragment extends QDBaseFragment implements AdapterView.OnItemClickListener {
    private RefreshableListView refreshListView;
    /**
     * Holds the list from the last successful response; it is package-private.
     */
    List<NewSocialBlackBean> blackList;
    private BlackListApi blackListApi;
    private RemoveBlackUserModel unblackApi;
    private NewSocialBlackListAdapter blackListAdapter;

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        blackListApi = new BlackListApi();
        unblackApi = new RemoveBlackUserModel();
    }

    @Override
    protected void initView() {

        refreshListView = (RefreshableListView) findViewById(R.id.layout_drawer_content);
        // The empty view appears whenever the adapter has no rows, for example before the first
        // response or after every user has been removed.
        View emptyView = EmptyViewHelper.createEmptyView(mContext, getResources().getString(R.string.social_black_empty));
        refreshListView.setEmptyView(emptyView);
    }

    @Override
    protected void setListener() {
        refreshListView.setOnItemClickListener(this);
        // Only pull-down reloads; the pull-up callback does nothing.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onPullRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    protected void getData() {
        // The adapter is replaced before the request so that onSuccess fills the new one. As a
        // result, reload clears the rows on screen until the response arrives.
        updateView();
        loadBlackList();
    }

    @Override
    protected void updateView() {
        blackListAdapter = new NewSocialBlackListAdapter(mContext);
        refreshListView.setAdapter(blackListAdapter);
    }

    public void reload() {
        getData();
    }

    private void onPullRefresh() {
        loadBlackList();
    }

    private void loadBlackList() {
        // The shared BlackListApi is reset with the account id before every request, so repeated
        // loads reuse one object.
        blackListApi.resetGetBlackUser(UserInfoUtil.getAccountID());
        blackListApi.request(new QDHttpParserCallback<List<NewSocialBlackBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
                // If the user started this load by pulling down, the list is kept in its
                // refreshing state while the request runs.
                if (refreshListView.isRefreshing()) {
                    refreshListView.setRefreshing();
                }
            }

            @Override
            public void onSuccess(QDResponse<List<NewSocialBlackBean>> response) {

                // On a failed response, or in onError, the adapter keeps its previous rows.
                if (response.isSuccess()) {
                    blackList = response.getData();
                    blackListAdapter.setData(blackList);
                }
            }

            @Override
            public void onError(QDResponseError error, String msg) {

            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // onAfter runs after both success and error, so the loading indicator and the
                // refresh header are always cleared here.
                super.onAfter(response, e);
                hideLoading();
                refreshListView.onRefreshComplete();

            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // The unblock request is sent only from the dialog's confirm listener; the click itself
        // only opens the dialog.
        DialogUtils.showDialog(mContext, "", "", "", new DialogContent.DialogClickListener() {
            @Override
            public void onClick(DialogContent dialog) {

                // The user id comes from the item at the clicked position in the parent's adapter
                // and is sent as a one-element array.
                unblackApi.resetUnblackUser(new String[]{((NewSocialBlackBean) parent.getAdapter().getItem(position)).getUserId()});
                unblackApi.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading();
                    }

                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                        // With no onAfter override on this callback, hideLoading has to be called
                        // in both onSuccess and onError.
                        hideLoading();
                        if (response.isSuccess()) {
                            Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                            // The local row index is one less than the clicked list position; for
                            // example, a click at position 3 removes adapter entry 2. The
                            // blackList field is not changed.
                            blackListAdapter.removeItemData(position - 1);
                        }

                    }

                    @Override
                    public void onError(QDResponseError error, String msg) {
                        hideLoading();
                    }
                });

            }
        }, "", null);

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
