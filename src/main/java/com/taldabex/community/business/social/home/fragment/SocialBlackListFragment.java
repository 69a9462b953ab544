/*
 * Shows the current user's blacklist in a pull-to-refresh list. IMService.getBlackUser fetches it
 * for the cached account id, and the "users" array is parsed into the adapter. getData first
 * installs a fresh empty adapter and then loads, while a pull-down reloads into the existing
 * adapter. Tapping a row asks for confirmation, then calls unBlack for that row's user id and
 * removes the row when the reply code is "200". One loading-dialog field is shared by both
 * requests and is dismissed on success or failure.
 */
package com.taldabex.community.business.social.home.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialBlackListAdapter;
import com.taldabex.community.business.social.home.bean.SocialBlackBean;
import com.taldabex.community.business.social.home.bean.SocialNoticeFeedReply;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.CommonViewUtils;
import com.taldabex.community.global.im.httpservice.IMService;
import com.taldabex.community.global.utils.AlertUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialBlackListFragment extends QDBaseFragment implements AdapterView.OnItemClickListener{

    private RefreshableListView mList;
    private List<SocialNoticeFeedReply> beans;
    private SocialBlackListAdapter mAdapter;
    private IMService imService;
	/**
	 * Passed back into showLoadingDialog whenever either request starts, and dismissed by both the
	 * list load and the unblock call.
	 */
	private Dialog progressDialog;

	@Override
	protected int getQdContentView() {
		return R.layout.refresh_list;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
	    imService = new IMService(mContext);
	}

	@Override
	protected void initView() {
		mList = (RefreshableListView) findViewById(R.id.layout_drawer_content);
		// The empty view hides its button area and shows the blacklist-empty text; the list shows
		// it when the adapter has no rows.
		View view = CommonViewUtils.creatorView(LayoutInflater.from(mContext), 5);
        view.findViewById(R.id.btnLl).setVisibility(View.INVISIBLE);
        ((TextView)view.findViewById(R.id.notice_tv)).setText(getResources().getString(R.string.social_black_empty));
        mList.setEmptyView(view);
	}

	@Override
	protected void setListener() {
	    mList.setOnItemClickListener(this);
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			// Pull-up does nothing, because the whole blacklist comes back in a single request
			// with no paging.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	@Override
	protected void getData() {
	    // The adapter is replaced before the request is sent, so old rows disappear until the
	    // response fills the new one.
	    updateView();
		loadMessage();
	}

	@Override
	protected void updateView() {
	    mAdapter = new SocialBlackListAdapter(mContext);
	    mList.setAdapter(mAdapter);
	}
	public void refresh() {
		getData();
	}
	/**
	 * Unlike refresh(), this keeps the current adapter, so existing rows stay until a successful
	 * parse replaces them.
	 */
	private void refreshData() {
        loadMessage();
    }
	private void loadMessage() {
	    imService.getBlackUser(CacheConstant.getmCacheUser().getAccountId(), new BaseHttpRequestCallBack() {
	        @Override
	        public void onSuccessCallBack(String result) {
	            if (progressDialog != null) {
                    progressDialog.dismiss();
                }
	            // The pull indicator is stopped before parsing, so a malformed reply still ends
	            // the refresh state.
	            mList.onRefreshComplete();
	            QDBaseParser<SocialBlackBean> parser = new QDBaseParser<SocialBlackBean>(
                        SocialBlackBean.class) {
                };
                try {
					// The "users" array goes into listData, but the adapter only receives it when
					// the parser reports success; a JSONException leaves the adapter as it was.
					listData = parser.parseJsonArray(result, "users");
				    if (parser.isSuccess()) {
				    	mAdapter.setData(listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
	        @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                if (mList.isRefreshing()) {
                    mList.setRefreshing();
                }
            }
	        @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
               }
                mList.onRefreshComplete();
            }
        });
	}
    /**
     * Holds the last parsed blacklist; written only by loadMessage.
     */
    List<SocialBlackBean> listData;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only the confirm button has a listener, so unBlack runs only after the user confirms.
        AlertUtil.alert(mContext, "温馨提示", "您是否删取消黑名单", "确定","取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The user id is read through the parent's adapter at the raw list
                        // position, while removal from mAdapter uses position - 1. For example,
                        // tapping list position 3 removes adapter row 2.
                        imService.unBlack(new String[]{((SocialBlackBean)parent.getAdapter().getItem(position)).getUserId()}, new BaseHttpRequestCallBack() {
                            @Override
                            public void onSuccessCallBack(String result) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                try {
                                    JSONObject object = new JSONObject(result);
                                    // Any code other than "200", or a reply that is not JSON,
                                    // leaves the row in place and shows no toast.
                                    if (object.optString("code").equals("200")) {
                                        Toast.makeText(mContext, "从黑名单中解除", Toast.LENGTH_SHORT).show();
                                        mAdapter.removeItemData(position - 1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onStartCallBack() {
                                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                            }
                            
                            @Override
                            public void onFailureCallBack(HttpException error, String msg) {
                                // On failure the dialog closes and the row stays, with no message
                                // shown.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                               }
                                
                            }
                        });  
                    }
                });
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
