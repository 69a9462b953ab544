/*
 * Runs the community home screen: a pull-to-refresh list of activities whose header shows the
 * user's IM groups, a pending join-request banner and a "more groups" link. getFirstData requests
 * the group summary for the header and, when asked, resets pageNo to 1 and loads the first
 * activity page. Pull-up goes through getMoreData, which requests whatever page pageNo currently
 * holds. pageNo is the shared paging state: it is reset on full refresh, advanced only after a
 * successful page that reports more data, and used to drop responses for pages that are no longer
 * current. Scroll direction drives titleListener to show or hide the parent's title.
 */
package com.taldabex.community.business.social.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.activity.SocialActivityChangePagerDetailActivity;
import com.taldabex.community.business.social.home.adapter.SocialActivityAdapter;
import com.taldabex.community.business.social.home.adapter.SocialCommunityImAdapter;
import com.taldabex.community.business.social.home.bean.SocialActivityBean;
import com.taldabex.community.business.social.home.bean.SocialIMGroupBean;
import com.taldabex.community.business.social.home.bean.SocialInterestIMGroupBean;
import com.taldabex.community.business.social.home.bean.SocialPublicIMGroupBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.utils.ScrollUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SocialCommunityFragment extends QDBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	RefreshableListView lvActivity;
	ListView imGroupLv;
	TextView moreImGroupTv;
	SocialCommunityImAdapter mAdapter;
	TextView applyNoticTv;

	private View lineView;
	private View line;
	private LinearLayout moreImGroupLl;

	private SocialService socialService;
	private List<SocialActivityBean> activityBeanList;
	private SocialActivityAdapter activityAdapter;
	/**
	 * 去服务器获取数据的参数
	 */
	private int totalCount; // 记录总数
	/**
	 * Next activity page to request. It is 1-based, set back to 1 on every full refresh, and
	 * incremented only in the activity success callback.
	 */
	private int pageNo = 1;
	/**
	 * Also passed to the image pager screen together with an item's page, so it must match the
	 * size the items were loaded with.
	 */
	private int pageSize = 10;
	/**
	 * Registered in updateView, unregistered in onDestroyView and dropped in onDestroy.
	 */
	private RongCloudEvent.GroupMessageChangeObserver observer;
	private RelativeLayout top_line_rl;
	/**
	 * First visible position seen on the previous scroll event; comparing it with the current one
	 * gives the scroll direction.
	 */
	private int nextVisiblePosition = 0;


	@Override
	protected int getQdContentView() {
		return R.layout.fragment_social_community;
	}

	LayoutInflater mInflater;

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		mInflater = LayoutInflater.from(mContext);
		socialService = new SocialService(getActivity());
		activityBeanList = new ArrayList<SocialActivityBean>();
		activityAdapter = new SocialActivityAdapter(mContext, activityBeanList, new SocialActivityAdapter.ItemClickListener() {
			@Override
			public void onLabelClick(int position, String id,String activityName) {
				//友盟监测
				UmengAnalysis.getInstance().onEvent("event_social_project_activityClick","活动名称",activityName);
				PageCtrl.start2SocialActivityDetailActivity(mContext, id);
			}

			@Override
			public void onImgClick(int postion, String activityId, String activityImg, int currentPage) {
				// currentPage is the page the tapped item came from, stamped onto each bean in
				// getActivityDataByPage.
				PageCtrl.start2SocialChangePagerDetailActivity(mContext, currentPage, pageSize, activityImg, activityId,
						SocialActivityChangePagerDetailActivity.TYPE_ACTIVITY, false, null, true);
			}

		});
	}

	@Override
	protected void initView() {
		// The header is inflated without a parent, so its children are looked up on topView, while
		// lvActivity comes from the fragment's own layout.
		View topView = mInflater.inflate(R.layout.fragment_social_community_top_layout, null);
		lineView = topView.findViewById(R.id.lineView);
		line = topView.findViewById(R.id.line);
		lvActivity = (RefreshableListView) findViewById(R.id.lv_activity);
		imGroupLv = (ListView) topView.findViewById(R.id.imGroupLv);
		moreImGroupTv = (TextView) topView.findViewById(R.id.moreImGroupTv);
		moreImGroupLl = (LinearLayout) topView.findViewById(R.id.moreImGroupLl);
		applyNoticTv = (TextView) topView.findViewById(R.id.applyNoticTv);
		top_line_rl = (RelativeLayout) topView.findViewById(R.id.top_line_rl);

		// The header is added before setAdapter, which older ListView versions require.
		lvActivity.getRefreshableView().addHeaderView(topView);
		// BOTH enables pull-down (full refresh) and pull-up (next page).
		lvActivity.setMode(PullToRefreshBase.Mode.BOTH);
		lvActivity.setAdapter(activityAdapter);

	}

	@Override
	protected void setListener() {
		lvActivity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads the header and restarts the activity list at page 1.
				getFirstData(true);
				UserInfoUtil.updateProjectProperty(mContext);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMoreData();
			}
		});
		imGroupLv.setOnItemClickListener(this);

		addScrollBtn(lvActivity.getRefreshableView(), new ScrollBtnListener() {

            @Override
            public void onListScrollStateChanged(AbsListView view, int scrollState, boolean isToTop) {

            }

            @Override
            public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean isToTop) {
                if(!isToTop){
                    if(view!=null){
                        int listPosition = view.getFirstVisiblePosition();
                        // Near the top (first visible position 0 or 1) the title is shown whatever
                        // the direction.
                        if(listPosition<=1){
                            // A throttled event returns before nextVisiblePosition is updated, so
                            // the next accepted event compares against an older position.
                            if (AppUtil.isFastClick()) {
                                return;
                            }
                            if(titleListener!=null){
                                titleListener.setTitleVisible();
                            }
                        }else{
                            if (AppUtil.isFastClick()) {
                                return;
                            }
                            // For example, a previous position of 5 and a current one of 3 means
                            // scrolling up, so the title is shown. Going from 3 to 5 hides it, and
                            // an equal position changes nothing.
                            if (nextVisiblePosition>listPosition) {
                                //上次位置在当前位置之后(向上滚动),显示标题
                                if(titleListener!=null){
                                    titleListener.setTitleVisible();
                                }
                            } else if (nextVisiblePosition<listPosition) {
                                //上次位置在当前位置之前(向下滚动),隐藏标题
                                if(titleListener!=null){
                                    titleListener.setTitleGone();
                                }
                            }
                        }
                        nextVisiblePosition=listPosition;
                    }
                }else{
                    //滚动到顶部
                    ScrollUtils.smoothScrollListToTop(lvActivity.getRefreshableView());
                    // The title is shown 100 ms after the smooth scroll to the top starts.
                    UIHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //游标回到第一条时,title动画展示
                            if(titleListener!=null){
                                titleListener.setTitleVisible();
                            }
                        }
                    },100);
                }
            }
        });
		moreImGroupTv.setOnClickListener(this);
		applyNoticTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.applyNoticTv:
				PageCtrl.start2SocialJoinGroupApplyActivity(getActivity());
				// The banner is hidden only locally; the next successful getFirstData shows it
				// again if the server still reports a non-"0" count.
				applyNoticTv.setVisibility(View.GONE);
				top_line_rl.setVisibility(View.GONE);
				break;
			case R.id.moreImGroupTv:
				PageCtrl.start2SocialInterestGroupActivity(getActivity());
				break;
		}
	}

	@Override
	protected void getData() {
		// updateView must run first because it creates mAdapter, which getFirstData's success
		// callback fills.
		updateView();
		getFirstData(true);
	}

	@Override
	protected void updateView() {
		mAdapter = new SocialCommunityImAdapter(getActivity());
		imGroupLv.setAdapter(mAdapter);
		// On each group message change the group rows are redrawn so their unread state can
		// update.
		observer = new RongCloudEvent.GroupMessageChangeObserver() {

			@Override
			public void onMessageChanged(int msgSum) {
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		};
		RongCloudEvent.getInstance().registGroupMessageListener(observer);
	}

	@Override
	public void onDestroyView() {
		RongCloudEvent.getInstance().unRegistGroupMessageListener(observer);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		observer = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming refreshes only the header (false), so the loaded activity pages and pageNo are
		// kept.
		getFirstData(false);
	}

	/**
	 * With isRefreshActivityTag true, the spinner is shown and the activity list restarts at page
	 * 1. With false, only the header is reloaded, silently. The activity request is issued right
	 * after the group request, without waiting for its response.
	 */
	private void getFirstData(final boolean isRefreshActivityTag) {
		socialService.getHotcycleHomePageForIMGroup(new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
            	if(!lvActivity.isRefreshing() && isRefreshActivityTag){
                    lvActivity.setRefreshing();
                }
			}

			@Override
			public void onSuccessCallBack(String result) {
                // Whichever of the two requests finishes first ends the spinner.
                if (lvActivity.isRefreshing()) {
                    lvActivity.onRefreshComplete();
				}
				QDBaseParser<SocialIMGroupBean> baseParser = new QDBaseParser<SocialIMGroupBean>(SocialIMGroupBean.class) {
				};
				try {
					SocialIMGroupBean mResult = baseParser.parseJsonObject(result);
					if (baseParser.isSuccess()) {
						lineView.setVisibility(View.VISIBLE);
						//加群申请数量
						if (!mResult.getApplyCount().equals("0")) {
							top_line_rl.setVisibility(View.VISIBLE);
							applyNoticTv.setVisibility(View.VISIBLE);
							applyNoticTv.setText("您有" + mResult.getApplyCount() + "个加群申请");
						} else {
							applyNoticTv.setVisibility(View.GONE);
							top_line_rl.setVisibility(View.GONE);
						}

						// The "more" link appears only when there are at least 3 interest groups
						// and the server also flags more groups.
						if (mResult.getInterestGroupList().size() >= 3 && mResult.isContainMoreInterList()) {
							moreImGroupTv.setVisibility(View.VISIBLE);
							line.setVisibility(View.VISIBLE);
							moreImGroupLl.setVisibility(View.VISIBLE);
						} else {
							moreImGroupTv.setVisibility(View.GONE);
							moreImGroupLl.setVisibility(View.GONE);
							line.setVisibility(View.GONE);
						}
						// The adapter can ask for a full reload through this callback.
						mAdapter.setData(mResult, new SocialCommunityImAdapter.SocialUpdata() {

							@Override
							public void refresh() {
								refreshData();
							}
						});
						// imGroupLv sits inside another list's header, so it is sized to its rows
						// instead of scrolling on its own.
						UIHelper.setListViewHeightBasedOnChildren(imGroupLv);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
                if (lvActivity.isRefreshing()) {
                    lvActivity.onRefreshComplete();
                }
			}
		});
		if(isRefreshActivityTag){
            pageNo = 1;
            getActivityDataByPage();
        }
	}

	/**
	 * description: 根据页面分页加载活动数据
	 */
	private void getActivityDataByPage() {
		// Captures the page this request is for, since pageNo may change before the response
		// arrives.
		final int requestPage = pageNo;
		socialService.getActivityList(UserInfoUtil.getProjectID(), pageNo, pageSize, new BaseHttpRequestCallBack() {
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
                if (lvActivity.isRefreshing()) {
                    lvActivity.onRefreshComplete();
                }
				Toast.makeText(mContext, "邻居活动网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStartCallBack() {
            	if(!lvActivity.isRefreshing()){
                    lvActivity.setRefreshing();
                }
			}

			@Override
			public void onSuccessCallBack(String result) {
                if (lvActivity.isRefreshing()) {
                    lvActivity.onRefreshComplete();
                }
				// Example: page 3 is pending when a pull-down resets pageNo to 1; the page 3
				// response then has requestPage 3, which is not 1, so it is discarded.
				if (requestPage != pageNo) {
					return;
				}
				QDBaseParser<SocialActivityBean> baseParser = new QDBaseParser<SocialActivityBean>(SocialActivityBean.class) {
				};
				try {
					List<SocialActivityBean> socialActivitBeans = baseParser.parseJsonArray(result);
					if (baseParser.isSuccess()) {
						// A null list leaves the adapter unchanged and does not advance pageNo.
						if (socialActivitBeans != null) {
							for (SocialActivityBean socialActivityBean : socialActivitBeans) {
								socialActivityBean.setCurrentPage(requestPage);
							}
							// Page 1 replaces the list contents; later pages are appended.
							if (requestPage == 1) {
								activityAdapter.setData(socialActivitBeans);
							} else {
								activityAdapter.setMoreData(socialActivitBeans);
							}
							totalCount = baseParser.getTotal();
							// When no data remains beyond requestPage, pull-up is switched to its
							// no-more state. Otherwise pageNo moves on, so the next pull-up
							// fetches the following page.
							if (!IntegerUtil.hasMoreData(requestPage, pageSize, totalCount)) {
								lvActivity.setNoMore();
							} else {
								pageNo++;
							}

						}
					} else {
						Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(mContext, "邻居活动返回错误", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

	}

	private void getMoreData() {
		// pageNo already points at the next unloaded page, set by the previous successful load.
		getActivityDataByPage();
		lineView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean showGlobleBtn() {
		return true;
	}

	/**
	 * Full reload of the header and the activity list, used by the group adapter callback and when
	 * the fragment is shown again.
	 */
	public void refreshData() {
		getFirstData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes imGroupLv's own adapter, which has no header rows.
		Object object = mAdapter.getItem(position);
		// Any item that is not a public group is treated as an interest group. Both branches open
		// the group chat, log the click event and clear the group's unread status, but in a
		// different order.
		if (object instanceof SocialPublicIMGroupBean) {
			SocialPublicIMGroupBean mGroupBean = (SocialPublicIMGroupBean) object;
			// Unread status is cleared only when the IM instance and its client both exist;
			// otherwise the chat still opens.
			if (RongIM.getInstance() != null) {
				if (RongIM.getInstance().getRongIMClient() != null) {
					RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP,
							mGroupBean.getGcRoomId());
				}
			}
			PageCtrl.start2IMGroupActivity(getActivity(), mGroupBean.getName(), mGroupBean.getGcRoomId(), mGroupBean.getGcMemberType());
			//友盟监测
			UmengAnalysis.getInstance().onEvent("event_social_project_groupClick","群名称",mGroupBean.getName());
        } else {
			SocialInterestIMGroupBean mInterestBean = (SocialInterestIMGroupBean) object;
			//友盟监测
			UmengAnalysis.getInstance().onEvent("event_social_project_groupClick","群名称",mInterestBean.getName());
			PageCtrl.start2IMGroupActivity(getActivity(), mInterestBean.getName(), mInterestBean.getGcRoomId(), mInterestBean.getGcMemberType());
			if (RongIM.getInstance() != null) {
				if (RongIM.getInstance().getRongIMClient() != null) {
					RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP,
							mInterestBean.getGcRoomId());
				}
			}
		}

    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Becoming visible again triggers a full reload.
		if (!hidden) {
			refreshData();
		}
	}

	/**
	 * Set by the parent, and may be null; every use checks it first.
	 */
	private SocialHomeFragment.TitleVisibleListener titleListener;
    public void setTitleListener(SocialHomeFragment.TitleVisibleListener listener) {
        this.titleListener = listener;
    }

}
