/*
 * Shows one social activity's header (image, tag name, explanation, photo and participant counts)
 * above a paged grid of feed photos, and lets the user pull down to reload or pull up for the next
 * page. getFirstPageData resets the page number, bean and list, then getDataByPage requests a page
 * through SocialService. Page 1 rebuilds the whole view through updateView, while later pages are
 * appended to socialFeedList and the existing adapter is notified. The static isNeedRefreshContent
 * flag lets other screens ask for a reload, which onResume performs once. Tapping a photo opens a
 * pager detail at the page that photo came from.
 */
package com.taldabex.community.business.social.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialUserPhotoGridViewAdapter;
import com.taldabex.community.business.social.home.bean.SocialActivityBean;
import com.taldabex.community.business.social.home.bean.SocialFeedImageBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialActivityDetailActivity extends TitleAbsBaseActivity implements View.OnClickListener{

	/**
	 * Intent extra key under which callers pass the activity id that getData reads.
	 */
	public static final String ActivityId = "activityId";
    /**
     * 是否刷新界面
     */
    public static boolean isNeedRefreshContent =false;
	private RefreshableScrollView scrollLayout;
	private SocialService socialService;
	private MyGridView feedGrid;
	private SocialUserPhotoGridViewAdapter userPhotoGridViewAdapter;
	private List<SocialFeedImageBean> socialFeedList;
	private ImageView activityImg;
	private TextView activityTitle;
	private TextView activityContent;
	private TextView feedImgNums;
	private TextView feedUserNums; 
	/**
	 * Page most recently requested: getFirstPageData sets it to 1, getMorePageData raises it, and
	 * a failed request for that page lowers it again.
	 */
	private Integer pageNo;
	/**
	 * Sent with every request and passed on to the pager detail, so its page numbers match the
	 * ones stored on each feed item.
	 */
	private Integer pageSize = 20;
	private String activityId;
	private ImageView ivCamera;
	
	private SocialActivityBean socialActivityBean;
	
	/**
	 * Server totals taken from the first page's data object; feedTotalCount decides whether a
	 * pull-up has another page to fetch.
	 */
	private Integer feedTotalCount = 0;
	private Integer userTotalCount = 0;
	
	@Override
	protected int getQdContentView() {
		return R.layout.activity_social_activity_detail;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		socialService = new SocialService(mContext);
		getData();
	}
	@Override
	protected void getData() {
		activityId = getIntent().getStringExtra(ActivityId);
		getFirstPageData();
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.social_activity_detail);
	}

	@Override
	protected void initView() {
		scrollLayout = (RefreshableScrollView) findViewById(R.id.layout_content);
		activityImg = (ImageView) findViewById(R.id.activity_img);
		activityTitle = (TextView) findViewById(R.id.activity_title);
		activityContent = (TextView) findViewById(R.id.activity_content);
		feedImgNums = (TextView) findViewById(R.id.feed_img_nums);
		feedUserNums = (TextView) findViewById(R.id.feed_user_nums);
		feedGrid = (MyGridView) findViewById(R.id.feed_grid);
		ivCamera = (ImageView) findViewById(R.id.iv_camera);
	}

	@Override
	protected void setListener() {
		feedUserNums.setOnClickListener(this);
		ivCamera.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feed_user_nums:
			PageCtrl.start2SocialActivityUserActivity(mContext,activityId);
			break;
		case R.id.iv_camera:
			// When logged in, the activity id and tag name go into static GlobleConstant fields
			// before image selection opens, so the photo flow can read them; when not, only the
			// login screen opens.
			if(UserInfoUtil.isLogin()){
				// 拍照时使用当前页面的活动标签
				GlobleConstant.mCurrentTagActivityId = socialActivityBean.getActivityId();
				GlobleConstant.mCurrentTagName = socialActivityBean.getActivityTagName();
				PageCtrl.start2SelectImageActivity(mContext);
			}else{
				PageCtrl.start2LoginActivity(mContext, true, true);
			}
			break;
		default:
			break;
		}
		
	}

	/** 获取第一页数据*/
	@Override
	protected void getFirstPageData(){
		pageNo = 1;
		// A fresh bean and an empty list are created before the request, so a response without a
		// list leaves the grid empty rather than showing old items.
		socialActivityBean = new SocialActivityBean();
		socialFeedList = new ArrayList<SocialFeedImageBean>();
		getDataByPage();
	}
	
	@Override
	protected void getMorePageData() {
		// Fetches another page only while the server total exceeds what is loaded; with totalCount
		// 45 and 40 items it requests page 3, and with 45 loaded it just ends the pull-up
		// animation.
		if(feedTotalCount > socialFeedList.size()){
			pageNo++;
			getDataByPage();
		}else{
			scrollLayout.onRefreshComplete();
		}
	}
	
	private void getDataByPage() {
		
		// The callback uses the page number taken when the request was made.
		final int requestPageNo = pageNo;
		socialService.getActivityDetail(activityId,pageNo,pageSize, new BaseHttpRequestCallBack() {
		
			@Override
			public void onSuccessCallBack(String result) {
				// Page 1 carries the activity entity and counts, so it needs the custom parser
				// below; later pages are parsed as a plain array of feed images.
				if(requestPageNo == 1){
					// Writes straight into the activity's fields and returns null; they change
					// only when the response succeeds and holds data.entity, and the list is
					// replaced only when totalCount is above zero and a list is present.
					QDBaseParser baseParser = new QDBaseParser() {

						@Override
						public Object parseJson(String result)
								throws JSONException {
							JSONObject obj = new JSONObject(result);
							parseError(obj);
							if(this.isSuccess()){
								JSONObject dataObject = obj.optJSONObject("data");
								if(null != dataObject){
									JSONObject entity = dataObject.optJSONObject("entity");
									if(null != entity){
										socialActivityBean = JSON.parseObject(entity.toString(), SocialActivityBean.class);
										feedTotalCount = dataObject.optInt("totalCount");
										userTotalCount = dataObject.optInt("userCount");
										if(null != feedTotalCount && feedTotalCount > 0){
											JSONArray list = dataObject.optJSONArray("list");
											if(null != list){
												socialFeedList = JSON.parseArray(list.toString(), SocialFeedImageBean.class);
											}
										}
									}
								}
							}
							return null;
						}
					};
					
					try {
						baseParser.parseJson(result);
						if(null != socialFeedList && socialFeedList.size() >0){
							for (SocialFeedImageBean feedImageBean : socialFeedList) {			//遍历循环，给每个SocialFeedImageBean装入其所处的页数
								feedImageBean.setCurrentPage(requestPageNo);
							}
						}
						// updateView rebuilds the adapter from the new list, which is why a
						// pull-down reload replaces the grid's contents instead of appending.
						updateView();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					QDBaseParser<SocialFeedImageBean> baseParser = new QDBaseParser<SocialFeedImageBean>(SocialFeedImageBean.class) {	};
					try {
						List<SocialFeedImageBean> socialFeedImageBeans = baseParser.parseJsonArray(result);
						if(null != socialFeedImageBeans && socialFeedImageBeans.size() >0){
							for (SocialFeedImageBean feedImageBean : socialFeedImageBeans) {			//遍历循环，给每个SocialFeedImageBean装入其所处的页数
								feedImageBean.setCurrentPage(requestPageNo);
							}
						}
						// Later pages go into the same list the current adapter holds, so
						// notifying it is enough to show them.
						socialFeedList.addAll(socialFeedImageBeans);
						userPhotoGridViewAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Ends the refresh indicator in both branches, also after a JSON error.
				scrollLayout.onRefreshComplete();
			}
			
			@Override
			public void onStartCallBack() {
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// Rolls back a failed pull-up so the next one retries the same page: page 3 fails
				// and pageNo returns to 2. Page 1 is never rolled back, and if a reload already
				// reset pageNo to 1 the check skips the rollback.
				if(requestPageNo > 1 && pageNo == requestPageNo){
					pageNo--;
				}
				scrollLayout.onRefreshComplete();
			}
		});
	}
	
	@Override
	protected void updateView() {
		// Runs on every first-page load, so the adapter, the item click listener and the refresh
		// listener are all created anew each time.
		userPhotoGridViewAdapter = new SocialUserPhotoGridViewAdapter(mContext,socialFeedList);
		feedGrid.setAdapter(userPhotoGridViewAdapter);
		ImageLoaderUtils.displayImage(socialActivityBean.getActivityTagImage(), activityImg, ImageLoaderUtils.getDefaultImageOptions());
		if(!TextUtils.isEmpty(socialActivityBean.getActivityTagName())){
			activityTitle.setText(socialActivityBean.getActivityTagName());
		}
		if(!TextUtils.isEmpty(socialActivityBean.getActivityTagExplain())){
			activityContent.setText(socialActivityBean.getActivityTagExplain());
		}
		feedImgNums.setText(feedTotalCount+"\n照片");
		feedUserNums.setText(userTotalCount+"\n参与的人");
		feedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The item's stored page and the shared pageSize let the pager detail request the
				// same page this photo was loaded from.
				SocialFeedImageBean  item = (SocialFeedImageBean)arg0.getAdapter().getItem(arg2);
				String feedId = item.getFeedId();
				int currentPage = item.getCurrentPage();
				PageCtrl.start2SocialChangePagerDetailActivity(mContext, currentPage, pageSize, feedId, activityId, SocialActivityChangePagerDetailActivity.TYPE_ACTIVITY, false, null,true);
			}
		});
		
		// BOTH enables pull-down for reload and pull-up for the next page.
		scrollLayout.setMode(PullToRefreshBase.Mode.BOTH);
		scrollLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getFirstPageData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getMorePageData();
			}
		});
		
	
		// Only status 1 shows the camera button; 0, 2 and any other value hide it, and a null
		// status leaves its visibility unchanged.
		if(socialActivityBean.getActivityStatus() != null){
			switch (socialActivityBean.getActivityStatus()) {
				case 0:
					ivCamera.setVisibility(View.GONE);
					break;
				case 1:
					ivCamera.setVisibility(View.VISIBLE);
					break;
				case 2:
					ivCamera.setVisibility(View.GONE);
					break;
				default:
					ivCamera.setVisibility(View.GONE);
					break;
			}		
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clears the flag before reloading, so a reload requested by another screen happens once
		// and later resumes do not repeat it.
		if (isNeedRefreshContent) {
			isNeedRefreshContent = false;
			getFirstPageData();
		}

	}
}
