/*
 * Base fragment that adds optional overlay buttons, status placeholder views and dialog handling
 * on top of BaseFragment, and implements IBaseView's toast, alert and loading calls. When
 * showGlobleBtn returns true, getQdCreateViewForInflat wraps the subclass layout in a root layout
 * and caches the scroll-to-top and phone buttons; otherwise it returns null and every show/hide
 * button method does nothing. addScrollBtn registers one scrolling group and attaches listeners
 * that toggle the scroll-top button by position thresholds. addCommonParentView must run before
 * the show/hide placeholder methods, which otherwise do nothing. Lifecycle overrides report resume
 * and pause to an event tracker and store the resume-to-stop duration in stayTime.
 */
package com.taldabex.community.framework.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.taldabex.cloud.utils.barlibrary.ImmersionBar;
import com.taldabex.community.R;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.sdk.framework.presenter.view.IBaseView;
import com.selvevio.sdk.util.DensityUtil;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

public abstract class QDBaseFragment extends BaseFragment implements IBaseView{

	// 提示框
	protected Dialog dialog;
	/**
	 * Each of dialog, actionSheet and loadingHud is dismissed and set to null by clearDialogs, but
	 * only while it is showing.
	 */
	protected ActionSheet actionSheet;
	protected LayoutInflater mLayoutInflater;

	protected KProgressHUD loadingHud;

	/**
	 * Hook run at the end of every scroll-top click, after the view-type branch; the default does
	 * nothing.
	 */
	protected void onScrollTopClickHandle(View view){

	}

	private RelativeLayout rootLayout;
	private FrameLayout baseContentFl;
	private LinearLayout otherIconLl;
	private ImageView scrollTopIv;
	private ImageView phoneIv;
	/**
	 * Set in onResume; stayTime is onStop's time minus this, in milliseconds, so it holds the last
	 * visit's duration and stays 0 until the first stop.
	 */
	private long startTime;
	public long stayTime;

	/** The status bar of the hosting activity, created by setImmersionBarEnable(true). */
	protected ImmersionBar mImmersionBar;

	public QDBaseFragment(){}

	protected boolean isImmersionBarEnabled() {
		return false;
	}

	/**
	 * Creates the bar once; passing false never clears one that already exists.
	 */
	protected void setImmersionBarEnable(boolean isImmersion){
		if (isImmersion && mImmersionBar == null) {
			mImmersionBar = ImmersionBar.with(this);
		}
	}


	public interface ScrollBtnListener{
		void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,boolean isSetSelection);
		void onListScrollStateChanged(AbsListView view, int scrollState,boolean isSetSelection);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayoutInflater = LayoutInflater.from(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reset first so the method returns null whenever the global buttons are off.
		rootLayout = null;
		if(showGlobleBtn()){
			rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_root_layout, null);
			otherIconLl = (LinearLayout) rootLayout.findViewById(R.id.other_icon_ll);
			baseContentFl  = (FrameLayout) rootLayout.findViewById(R.id.base_content_fl);
			scrollTopIv = (ImageView) rootLayout.findViewById(R.id.scroll_top_iv);
			phoneIv = (ImageView) rootLayout.findViewById(R.id.phone_iv);
			// Clears whatever the root layout put in the content frame, so only the subclass
			// layout from getQdContentView ends up there.
			baseContentFl.removeAllViews();
			baseContentFl.addView(inflater.inflate(getQdContentView(), null));

		}

		return rootLayout;
	}

	/**
	 * 如果有显示滑动置顶按钮和临时电话按钮需要覆写这个方法,默认返回false
	 * @return
	 */
	public boolean showGlobleBtn(){
		return false;
	}

	public ImageView  getPhoneIv(){
		return phoneIv;
	}

	/**
	 * phoneIv and scrollTopIv are assigned only when showGlobleBtn is true, so this check also
	 * keeps them from being used while null.
	 */
	public void showPhoneBtn(){
		if(showGlobleBtn()){
			phoneIv.setVisibility(View.VISIBLE);
		}
	}

	public void hidePhoneBtn(){
		if(showGlobleBtn()){
			phoneIv.setVisibility(View.GONE);
		}
	}

	/**
	 * A null listener is ignored; otherwise the button is made visible before the listener is set.
	 */
	public void addPhoneBtn(View.OnClickListener listener){
		if(listener!=null&&showGlobleBtn()){
			showPhoneBtn();
			phoneIv.setOnClickListener(listener);
		}
	}

	public ImageView   getScorllTopBtn(){
		return scrollTopIv;
	}

	public void showScrollBtn(){
		if(showGlobleBtn()){
			scrollTopIv.setVisibility(View.VISIBLE);
		}
	}

	public void hideScrollBtn(){
		if(showGlobleBtn()){
			scrollTopIv.setVisibility(View.GONE);
		}

	}

	public LinearLayout otherViewLayout(){
		return  otherIconLl;
	}

	/**
	 * Stays -1 until the first list or grid onScroll with visible items, then becomes twice that
	 * count; e.g. 8 visible rows give 16, and the button shows once the first visible position
	 * exceeds 16. Shared by list and grid listeners and never reset.
	 */
	private int visibleCount = -1;
	/**
	 * Pixel thresholds from 1200 dp and 100 dp: a ScrollView scrolled past scrollLength shows the
	 * button, one below scrollHideLength hides it.
	 */
	private int scrollLength = DensityUtil.dp2px(QDApplicationUtil.getContext(),1200.0F);
	private int scrollHideLength = DensityUtil.dp2px(QDApplicationUtil.getContext(),100.0F);
	private ViewGroup scrollViewGroup = null;

	public void addScrollBtn(ViewGroup scrollViewGroup){
		addScrollBtn(scrollViewGroup, null);
	}

	public void addScrollBtn(final ViewGroup scrollViewGroup, final ScrollBtnListener listener){

		if(showGlobleBtn()){
			this.scrollViewGroup = scrollViewGroup;
			// The handler reads the field at click time, so a later addScrollBtn call changes the
			// target. The first matching instanceof test wins. List and grid listeners are told
			// with isSetSelection true, which separates this jump from user scrolling.
			scrollTopIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(QDBaseFragment.this.scrollViewGroup instanceof ScrollView){
						QDBaseFragment.this.scrollViewGroup.scrollTo(0, 0);
						hideScrollBtn();
					}else if(QDBaseFragment.this.scrollViewGroup instanceof RefreshableListView){
						((RefreshableListView)QDBaseFragment.this.scrollViewGroup).getRefreshableView().setSelection(0);
						if(listener!=null)
							listener.onListScrollStateChanged(null,0,true);
						hideScrollBtn();
					}else if(QDBaseFragment.this.scrollViewGroup instanceof GridView){
						((GridView)QDBaseFragment.this.scrollViewGroup).setSelection(0);
						hideScrollBtn();
						if(listener!=null)
							listener.onListScrollStateChanged((GridView)QDBaseFragment.this.scrollViewGroup,0,true);
					}else if(QDBaseFragment.this.scrollViewGroup instanceof RefreshableScrollView){
						((RefreshableScrollView)QDBaseFragment.this.scrollViewGroup).getRefreshableView().scrollTo(0, 0);
						hideScrollBtn();
					}else if(QDBaseFragment.this.scrollViewGroup instanceof ListView){
						((ListView)QDBaseFragment.this.scrollViewGroup).setSelection(0);
						hideScrollBtn();
						if(listener!=null)
							listener.onListScrollStateChanged((ListView)QDBaseFragment.this.scrollViewGroup,0,true);
					}
					onScrollTopClickHandle(view);
				}
			});
			// Automatic visibility tracking is attached only for a ListView, ScrollView or
			// GridView; any other group gets only the click handler.
			if(this.scrollViewGroup  instanceof ListView){
				final ListView lv = (ListView) this.scrollViewGroup;
				lv.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
										 int totalItemCount) {
						if(listener!=null)
							listener.onListScroll(view,firstVisibleItem,visibleItemCount,totalItemCount,false);
						// The first callback with visible items only fixes the threshold and hides
						// the button; later callbacks can show it but never hide it.
						if(visibleCount==-1&&visibleItemCount>0){
							visibleCount=visibleItemCount*2;
							hideScrollBtn();
						}else{
							if(visibleCount!=-1&&firstVisibleItem>visibleCount)
								showScrollBtn();
						}
					}

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						if(listener!=null)
							listener.onListScrollStateChanged(view,scrollState,false);
						// On idle, positions 0 through visibleCount hide the button and anything
						// beyond shows it; with visibleCount 16, stopping at 10 hides and at 20
						// shows.
						if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if(view.getFirstVisiblePosition()<=0){
								hideScrollBtn();
							}else if(view.getFirstVisiblePosition()>0&&view.getFirstVisiblePosition()<=visibleCount)
								hideScrollBtn();
							else
								showScrollBtn();
						}


					}
				});
			}else if((this.scrollViewGroup instanceof ScrollView)){
				// Returning false leaves the touch to the ScrollView. Down and move check the
				// position at once; up schedules a check 500 ms later so the position after a
				// fling is also caught.
				this.scrollViewGroup.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch(event.getAction()) {
							case MotionEvent.ACTION_UP:
								quickScroll();
								break;
							case MotionEvent.ACTION_DOWN:
								setSocrollBtnVisible();
								break;
							case MotionEvent.ACTION_MOVE:

								setSocrollBtnVisible();
								break;
							default: break;

						}
						return false;
					}
				});
			}
			else if(this.scrollViewGroup  instanceof GridView){
				((GridView)this.scrollViewGroup).setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
										 int totalItemCount) {
						if(listener!=null)
							listener.onListScroll(view,firstVisibleItem,visibleItemCount,totalItemCount,false);
						if(visibleCount==-1&&visibleItemCount>0){
							visibleCount=visibleItemCount*2;
							hideScrollBtn();
						}else{
							if(visibleCount!=-1&&firstVisibleItem>visibleCount)
								showScrollBtn();
						}
					}

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						if(listener!=null)
							listener.onListScrollStateChanged(view,scrollState,false);
						if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
							if(view.getFirstVisiblePosition()<=0){
								hideScrollBtn();
							}else if(view.getFirstVisiblePosition()>0&&view.getFirstVisiblePosition()<=visibleCount)
								hideScrollBtn();
							else
								showScrollBtn();
						}


					}
				});
			}
		}

	}

	/**
	 * 快速处理向下  通用loading
	 * 和 normalview 互斥
	 */
	private View emptyView;
	/**
	 * Placeholders created by addCommonParentView with EmptyViewHelper; the addCommon*View methods
	 * can swap in custom views afterwards.
	 */
	private View errorNet;
	private View failNet;
	/**
	 *   存放公共view的容器
	 */
	private  ViewGroup contentViewGroup = null;

	/**
	 * Each call recreates all three placeholders, so custom views set by an earlier addCommon*View
	 * call are replaced by defaults.
	 */
	public  void  addCommonParentView(ViewGroup VgContent){
		contentViewGroup = VgContent;
		if(mLayoutInflater == null){
			mLayoutInflater=LayoutInflater.from(getActivity());
		}

		emptyView = EmptyViewHelper.createEmptyView(mContext);
		errorNet = EmptyViewHelper.createEmptyView(mContext);
		failNet = EmptyViewHelper.createEmptyView(mContext);
	}

	public  boolean isAddCommonView(){
		return contentViewGroup!=null;
	}

	/**
	 * @Description:添加空view
	 * @param viewGroup
	 * @param emptyView
	 */
	public  void  addCommonEmptyView(ViewGroup viewGroup,View emptyView){
		// The old empty view is removed from the old container before a new container is set.
		if(null != this.emptyView&&contentViewGroup!=null&&contentViewGroup.indexOfChild(this.emptyView)!=-1)
			contentViewGroup.removeView(this.emptyView);
		addCommonParentView(viewGroup);
		// Unlike the error and fail setters, this assigns the argument even when it is null.
		this.emptyView = emptyView;

	}

	public  void  addCommonErrorNetView(ViewGroup viewGroup,View errorNetView){
		addCommonParentView(viewGroup);
		// A null argument keeps the default placeholder.
		if(null != errorNetView)
			this.errorNet = errorNetView;
	}

	public  void  addCommonFailNetView(ViewGroup viewGroup,View failNetView){
		addCommonParentView(viewGroup);
		if(null != failNetView)
			this.failNet = failNetView;
	}

	/**
	 * For a RefreshableListView container, the placeholder becomes the inner ListView's empty
	 * view. For the three layout types, all children are hidden, then the placeholder is added at
	 * full size. If it was already a child, it is re-added, which moves it to the end, and is made
	 * visible again because the hiding loop also hid it. Other container types are left unchanged,
	 * and exceptions are printed and swallowed.
	 */
	private void changeContentViewForHide(View changeView){
		if(contentViewGroup instanceof RefreshableListView){
			ListView lv = ((RefreshableListView)contentViewGroup).getRefreshableView();
			lv.setEmptyView(changeView);
		}else if(contentViewGroup instanceof RelativeLayout||contentViewGroup instanceof LinearLayout||contentViewGroup instanceof FrameLayout){
			try {
				setChildViewVisible(View.GONE);
				if(contentViewGroup.indexOfChild(changeView)==-1)
					contentViewGroup.addView(changeView,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				else {
					contentViewGroup.removeView(changeView);
					contentViewGroup.addView(changeView,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					changeView.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Removes the placeholder and then makes every remaining child visible, including any the
	 * subclass had hidden itself. A RefreshableListView container is left unchanged.
	 */
	private void changeContentViewForVisible(View changeView){
		if(contentViewGroup instanceof RelativeLayout||contentViewGroup instanceof LinearLayout || contentViewGroup instanceof FrameLayout){
			try {
				if(contentViewGroup.indexOfChild(changeView)!=-1)
					contentViewGroup.removeView(changeView);
				setChildViewVisible(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requires a non-null contentViewGroup; callers ensure this through isAddCommonView.
	 */
	private void setChildViewVisible(int visibility){
		for (int i = 0; i < contentViewGroup.getChildCount(); i++) {
			contentViewGroup.getChildAt(i).setVisibility(visibility);
		}
	}


	/**
	 * 清空Dialog
     */
	protected void clearDialogs() {
		// A loadingHud that is hidden but not null stays referenced, and showLoading reuses it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (actionSheet != null && actionSheet.isShown()) {
			actionSheet.dismiss();
			actionSheet = null;
		}
		if (loadingHud != null && loadingHud.isShowing()) {
			loadingHud.dismiss();
			loadingHud = null;
		}
	}

	private void initImmersionBar(){
	}

	/**
	 * 快速滑动
     */
	Runnable testScrollY = new Runnable() {
		@Override
		public void run() {
			checkSocrollTop(new UserCache.ForwardCallback() {
				@Override
				public void onForward() {

				}
			});
			checkSocrollNextPage(new UserCache.ForwardCallback() {
				@Override
				public void onForward() {

				}
			});
		}
	};

	/**
	 * 查看是否显示回到顶部
     * @param forwardCallback
     */
	public void  checkSocrollTop(UserCache.ForwardCallback forwardCallback){
		// Only a ScrollView is checked; between scrollHideLength and scrollLength, neither check
		// changes the button.
		if(scrollViewGroup instanceof ScrollView){
			if(scrollViewGroup.getScrollY()<scrollHideLength) {
				hideScrollBtn();
				if(forwardCallback!=null){
					forwardCallback.onForward();
				}
			}
		}
	}

	public void  checkSocrollNextPage(UserCache.ForwardCallback forwardCallback){
		if(scrollViewGroup instanceof ScrollView&&scrollViewGroup.getScrollY()>scrollLength){
			showScrollBtn();
			if(forwardCallback!=null){
				forwardCallback.onForward();
			}
		}
	}

	/**
	 * Checks the next-page threshold first, then the top threshold.
	 */
	public  void  setSocrollBtnVisible(){
		checkSocrollNextPage(null);
		checkSocrollTop(null);
	}

	public void quickScroll() {
		// Each call posts the runnable again; earlier posts are not removed.
		UiUtils.postDelayedToMainThread(testScrollY, 500L);
	}


	/**
	 * 显示空view
	 */
	public void showEmptyView(){
		if(isAddCommonView()){
			changeContentViewForHide(emptyView);
		}
	}

	/**
	 * Expects an ImageView with id icon_iv inside emptyView.
	 */
	public void setCommonViewIcon(int iconRes){
		if(emptyView!=null){
			ImageView icon_iv = (ImageView) emptyView.findViewById(R.id.icon_iv);
			icon_iv.setImageResource(iconRes);
		}
	}
	/**
	 * 隐藏空view
	 */
	public void hideEmptyView(){
		// Removes the empty view explicitly, then restores the children through
		// changeContentViewForVisible.
		if(isAddCommonView()){
			if(contentViewGroup!=null&&emptyView!=null&&contentViewGroup.indexOfChild(emptyView)!=-1)
				contentViewGroup.removeView(emptyView);
			changeContentViewForVisible(emptyView);
		}
	}

	public  void  showErrorNetView(){
		if(isAddCommonView()){
			changeContentViewForHide(errorNet);
		}
	}

	public void hideErrorNetView(){
		if(isAddCommonView()){
			changeContentViewForVisible(errorNet);
		}
	}

	public  void  showFailNetView(){
		if(isAddCommonView()){
			changeContentViewForHide(failNet);
		}
	}

	public void hideFailNetView(){
		if(isAddCommonView()){
			changeContentViewForVisible(failNet);
		}
	}

	/**
	 * 当某个Viewgroup只添加一个子view时,调用这个判断这个view是否在该viewgroup中
     * @param vgContent
     * @param vSonView
     * @return
     */
	public boolean isViewGroupAddChild(ViewGroup vgContent,View vSonView){
		// Compares only the last child, so this is true only when vSonView is at the end.
		if(vgContent.getChildCount()>0){
			return  vgContent.getChildAt(vgContent.getChildCount()-1).equals(vSonView);
		}
		return false;
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showAlert(String alertMsg) {
		// Clears any showing dialogs first, so at most one alert is tracked in dialog.
		clearDialogs();
		dialog = DialogUtils.showMessageDialog(mContext, alertMsg);
	}

	@Override
	public void showLoading() {
		// The first call creates the HUD through DialogUtils, and later calls show the same
		// instance again.
		if(loadingHud==null){
			loadingHud = DialogUtils.showDefaultLoading(mContext);
		}else{
			loadingHud.show();
		}
	}

	@Override
	public void showLoading(String message) {
		// An empty or null message does nothing: no HUD is created and the existing one is not
		// shown.
		if(loadingHud==null){
			if(!TextUtils.isEmpty(message)){
				loadingHud = DialogUtils.showLoading(mContext,message);
			}
		}else{
			if(!TextUtils.isEmpty(message)){
				loadingHud.setLabel(message);
				loadingHud.show();
			}

		}
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void hideLoading() {
		// Dismisses but keeps the reference so the next showLoading reuses it.
		if(loadingHud!=null&&loadingHud.isShowing()){
			loadingHud.dismiss();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		clearDialogs();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tracking is keyed by the runtime class name, so each subclass is reported separately.
		UmengEventTracker.getInstance().onResumeTracking(getContext(),getClass().getName());
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onPause() {
		super.onPause();
		UmengEventTracker.getInstance().onPauseTracking(getContext(),getClass().getName());
	}

	@Override
	public void onStop() {
		super.onStop();
		stayTime = System.currentTimeMillis() - startTime;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Records the visibility hint before passing it to the superclass.
		isUserVisable = isVisibleToUser;
		super.setUserVisibleHint(isVisibleToUser);
	}




	private boolean isUserVisable = false;
}
