/*
 * Shows a paged, pull-to-refresh list of either visitor access records or invitation records for
 * the current user's project. Which kind is shown is fixed by the isVisitor extra read in
 * onQdCreated. getData installs a fresh adapter and loads page one, and pull gestures call
 * getFirstPageData or getMorePageData. Both loaders share pageNo, pageSize, total and the active
 * list: each parsed page is appended to that list and the whole list is handed to the adapter.
 * Tapping a row opens a code screen chosen by the mode and, for visitors, by the record's access
 * type.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.webrequest.ManagerService;
import com.taldabex.community.business.manager.adpter.QueryCodeAdapter;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Only one of visitorList and invitationList is in play for the life of the screen, since
 * isVisitor is assigned once in onQdCreated and never changed afterwards.
 */
public class QueryCodeActivity extends TitleAbsBaseActivity {
	private ManagerService urlService;
	private Dialog progressDialog;
	private RefreshableListView listLv;
	private List<ManagerAccessBean> visitorList;
	private QueryCodeAdapter mAdapter;
	/**
	 * Page number sent to the service. getFirstPageData resets it to 1, it is raised before each
	 * further request, and it is lowered again when that request fails at the transport level.
	 */
	private Integer pageNo;
	private Integer pageSize;
	/**
	 * Total record count reported by the last parse that set it. While it is null, getMorePageData
	 * requests nothing more.
	 */
	private Integer total;
	private List<ManagerInvitationBean> invitationList;
	/**
	 * Read from the launching intent. It decides which service call, list and row type every other
	 * method uses.
	 */
	boolean isVisitor = false;

	@Override
	protected void initView() {
		listLv = (RefreshableListView) findViewById(R.id.listLv);
	}

	@Override
	protected void setListener() {
		// Pulling down restarts from page one, and pulling up appends the next page.
		listLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getFirstPageData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getMorePageData();
			}
		});
		listLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are cast by mode, so the adapter must hold the bean type that matches
				// isVisitor.
				if (isVisitor) {
					ManagerAccessBean codebean = (ManagerAccessBean) parent.getAdapter().getItem(position);
					// An access type of "1" opens the QR code screen, and any other value goes to
					// start2PassBlueCodeActivity.
					if (codebean.getAccessType().equals("1")) {
						PageCtrl.start2QRCodeActivity(mContext, codebean);
					} else {
						PageCtrl.start2PassBlueCodeActivity(mContext, codebean);
					}
				} else {
					ManagerInvitationBean bean = (ManagerInvitationBean) parent.getAdapter().getItem(position);
					PageCtrl.start2InvateQRCodeActivity(mContext,bean);
				}

			}

		});
	}

	@Override
	protected void getData() {
		// The adapter must exist before the first page arrives, because the success callbacks call
		// mAdapter.setData.
		updateView();
		getFirstPageData();
	}

	@Override
	protected void updateView() {

		// Each call replaces the adapter with a new one built from the context and enables both
		// pull directions.
		mAdapter = new QueryCodeAdapter(mContext);
		// 刷新模式，上下拉都有
		listLv.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置适配器
		listLv.setAdapter(mAdapter);

	}

	@Override
	protected String getTitleText() {
		return "历史记录";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.activity_selected_build;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// Read before any loading, since getFirstPageData and the click listener both branch on
		// it.
		isVisitor = getIntent().getExtras().getBoolean("isVisitor");
		urlService = new ManagerService(mContext);
		visitorList = new ArrayList<ManagerAccessBean>();
		invitationList = new ArrayList<ManagerInvitationBean>();
	}

	@Override
	protected void getFirstPageData() {
		// Requests page one with ten rows. pageSize is set only here, so getMorePageData relies on
		// this method having run first.
		pageNo = 1;
		pageSize = 10;
		// Fresh lists drop the rows of earlier pages, so a pull-down rebuilds the list instead of
		// appending the same rows again.
		visitorList = new ArrayList<ManagerAccessBean>();
		invitationList = new ArrayList<ManagerInvitationBean>();
		if (isVisitor) {
			// Visitor records are requested by account ID and invitations below by member ID. Both
			// pass the project ID as a string.
			urlService.getQueryVisitor(UserInfoUtil.getAccountID(), String.valueOf(UserInfoUtil.getProjectID()),
					pageNo, pageSize, new BaseHttpRequestCallBack() {

						@Override
						public void onStartCallBack() {
							// The returned dialog is stored so that the success and failure paths
							// can dismiss it.
							progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
						}

						@Override
						public void onSuccessCallBack(String result) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// The parser is built for the bean class. It parses the response array
							// and exposes the success flag, total and error message.
							QDBaseParser<ManagerAccessBean> baseParser = new QDBaseParser<ManagerAccessBean>(ManagerAccessBean.class) {};
							try {
								List<ManagerAccessBean> list = baseParser.parseJsonArray(result);
								if (baseParser.isSuccess()) {
									// Stored so that getMorePageData can tell whether more rows
									// remain on the server.
									total = baseParser.getTotal();
									visitorList.addAll(list);
									// The adapter receives the whole accumulated list, not just
									// this page.
									mAdapter.setData(visitorList);
									listLv.onRefreshComplete();
								} else {
									// On a server-reported error or a JSON failure, the new list
									// stays empty, the adapter is not given it, and only the
									// refresh indicator is stopped.
									Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
									listLv.onRefreshComplete();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
								listLv.onRefreshComplete();
							}
						}

						@Override
						public void onFailureCallBack(HttpException error, String msg) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
							listLv.onRefreshComplete();
						}
					});
		} else {
			urlService.getQueryInvitation(UserInfoUtil.getMemberId(), String.valueOf(UserInfoUtil.getProjectID()),
					pageNo, pageSize, new BaseHttpRequestCallBack() {

						@Override
						public void onStartCallBack() {
							progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
						}

						@Override
						public void onSuccessCallBack(String result) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							QDBaseParser<ManagerInvitationBean> baseParser = new QDBaseParser<ManagerInvitationBean>(ManagerInvitationBean.class) {};
							try {
								List<ManagerInvitationBean> list = baseParser.parseJsonArray(result);
								if (baseParser.isSuccess()) {
									total = baseParser.getTotal();
									invitationList.addAll(list);
									mAdapter.setData(invitationList);
									listLv.onRefreshComplete();
								} else {
									Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
									listLv.onRefreshComplete();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
								listLv.onRefreshComplete();
							}
						}

						@Override
						public void onFailureCallBack(HttpException error, String msg) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
							listLv.onRefreshComplete();
						}
					});
		}
	}

	@Override
	public void onResume() {
		// Both lifecycle overrides only delegate to the superclass.
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void getMorePageData() {
		// The page number is raised before the check. Example with pageSize 10 and total 23: after
		// page one holds 10 rows, pulls ask for page 2 (10 < 23) and page 3 (20 < 23). The fourth
		// pull finds 23 not below 23 and only ends the refresh.
		pageNo++;
		// More rows exist only while the reported total exceeds the number of rows already held in
		// the active list.
		if (total != null && total > (isVisitor ? visitorList.size() : invitationList.size())) {
			if (isVisitor) {
				urlService.getQueryVisitor(UserInfoUtil.getAccountID(), String.valueOf(UserInfoUtil.getProjectID()),
						pageNo, pageSize, new BaseHttpRequestCallBack() {

							@Override
							public void onStartCallBack() {

								progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
							}

							@Override
							public void onSuccessCallBack(String result) {

								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								QDBaseParser<ManagerAccessBean> baseParser = new QDBaseParser<ManagerAccessBean>(ManagerAccessBean.class) {};
								try {
									List<ManagerAccessBean> list = baseParser.parseJsonArray(result);
									if (baseParser.isSuccess()) {
										// Refreshing total lets the next pull compare against the
										// latest count from the server.
										total = baseParser.getTotal();
										visitorList.addAll(list);
										mAdapter.setData(visitorList);
										// The indicator is stopped only if a pull is still showing
										// it.
										if (listLv.isRefreshing()) {
											listLv.onRefreshComplete();
										}
									} else {
										Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();

								}
							}

							@Override
							public void onFailureCallBack(HttpException error, String msg) {
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
								// Rolling the page number back lets the next pull retry the same
								// page instead of skipping it.
								pageNo--;
								if (listLv.isRefreshing()) {
									listLv.onRefreshComplete();
								}
							}
						});
			} else {
				urlService.getQueryInvitation(UserInfoUtil.getMemberId(), String.valueOf(UserInfoUtil.getProjectID()),
						pageNo, pageSize, new BaseHttpRequestCallBack() {

							@Override
							public void onStartCallBack() {
								progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
							}

							@Override
							public void onSuccessCallBack(String result) {

								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								QDBaseParser<ManagerInvitationBean> baseParser = new QDBaseParser<ManagerInvitationBean>(ManagerInvitationBean.class) {};
								try {
									List<ManagerInvitationBean> list = baseParser.parseJsonArray(result);
									if (baseParser.isSuccess()) {
										
										// Unlike the visitor branch, total is not updated here, so
										// the next check uses the total from the earlier response
										// that set it.
										invitationList.addAll(list);
										mAdapter.setData(invitationList);
										if (listLv.isRefreshing()) {
											listLv.onRefreshComplete();
										}
									} else {
										Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();

								}
							}

							@Override
							public void onFailureCallBack(HttpException error, String msg) {
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
								pageNo--;
								if (listLv.isRefreshing()) {
									listLv.onRefreshComplete();
								}
							}
						});
			}

		} else {
			// Nothing is left to fetch, so the pull-up indicator is ended without any request.
			listLv.onRefreshComplete();
		}
	}

}
