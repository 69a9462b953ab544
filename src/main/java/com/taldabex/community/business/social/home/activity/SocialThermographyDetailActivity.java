/*
 * Shows one photo feed with its tag overlay, praise avatars and paged comments, and handles
 * liking, commenting, replying, sharing, deleting and reporting it. getData reads the feed id from
 * the intent and starts two independent requests: loadDatas fills the page through setFeedData,
 * and loadComment builds or extends the comment list. Either response can arrive first, so
 * setFeedData uses the loaded comments when they exist and otherwise the comments embedded in the
 * feed. The fields bean, beans, page, isFirstLoading and parentCommentId are shared by these
 * callbacks and by the send, like and reply paths. A sent comment resets paging and triggers a
 * delayed reload through the handler. onPause publishes the comment list into static fields of two
 * list screens.
 */
package com.taldabex.community.business.social.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialFeedDetailCommentAdapter;
import com.taldabex.community.business.social.home.bean.SocialFeedCommentsBean;
import com.taldabex.community.business.social.home.bean.SocialFeedPraisesBean;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.business.social.home.bean.SocialUserBean;
import com.taldabex.community.business.social.home.fragment.SocialThermographyFragment;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.func.widget.emojicon.EmojiconEditText;
import com.taldabex.community.global.func.widget.emojicon.EmojiconGridFragment;
import com.taldabex.community.global.func.widget.emojicon.EmojiconsFragment;
import com.taldabex.community.global.func.widget.emojicon.emoji.Emojicon;
import com.taldabex.community.framework.widget.view.QDAbstractPopupWindow;
import com.taldabex.community.framework.widget.view.QDPopupWindow;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.global.webview.view.CustomPopup;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.StringUtils;
import com.selvevio.uicomp.widget.imageview.CircleImageView;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * The activity is its own listener for view clicks, emoji grid taps, emoji backspace and the emoji
 * checkbox, so each of those callbacks below is dispatched from one shared state.
 */
@Deprecated
public class SocialThermographyDetailActivity extends TitleAbsBaseActivity implements OnClickListener,
		EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
		CompoundButton.OnCheckedChangeListener {
	private LinearLayout layoutRoot;
	private View line;
	private CircleImageView ivAvator;
	private TextView tvUsername;
	private TextView tvProject;
	private TextView tvTime;
	private ImageView ivDelete;
	private ImageView ivPicture;
	private FrameLayout shareImgView;
	private FrameLayout layoutLabelContainer;
	private TextView tvThreagraphyTitle;
	private ImageView ivLike;
	private TextView ivChat;
	private ImageView ivComment;
	private ImageView ivShare;
	private LinearLayout layoutLikePerson;
	private Button btnLikeList;
	private MyListView lvComment;
	private SocialFeedDetailCommentAdapter adapter;
	private SocialThreagraphyBean bean;
	private RefreshableScrollView rootSv;
	private EmojiconEditText etContent;
	private TextView ivSendComment;
	private CheckBox cbEmoji;
	private FrameLayout flEmojicons;
	private InputMethodManager imm;// 软键盘的管理类，弹出、缩回
	private String feedId;
	private SocialService socialService;
	/**
	 * Static pixel size of the laid-out picture, written by the global layout listener in
	 * setFeedData and read right away to turn tag fractions into margins; being static, the value
	 * is shared by all instances.
	 */
	private static int IMAGEDISPLAYWIDTH = 0;
	private static int IMAGEDISPLAYHEIGHT = 0;
	/**
	 * One loading dialog shared by every request; each onStartCallBack passes the current one to
	 * AlertUtil.showLoadingDialog, and success and failure paths dismiss it when it is not null.
	 */
	private Dialog progressDialog;
	/**
	 * Written only by replyComment and sent with commentFeed; an empty value makes the new comment
	 * a top-level one on the feed.
	 */
	private String parentCommentId = "";// 给谁回复，默认为空，给自己的饭团回复
	/**
	 * While true, the next comment response replaces beans and builds a new adapter; it becomes
	 * false only once a non-empty first page has arrived, and a successful send sets it back to
	 * true.
	 */
	private boolean isFirstLoading = true;// 点击评论时，刷新一次
	/**
	 * Recomputed from scratch on every setLikePersons call by scanning the praise list for the
	 * logged-in account.
	 */
	private boolean isPraised = false;// 充当一个标记
	/**
	 * Set after a successful send and only read for logging in loadComment.
	 */
	private boolean isComment;// 充当一个标记
	/**
	 * One bottom popup reused for both the delete sheet and the report sheet; its inflated view is
	 * reached through pw.view inside the inflate callback.
	 */
	private QDPopupWindow pw;
	private CustomPopup sharePopup;
	private UmengShare umengShare;
	private int scrollCurrent = 0;
	private int scrollTotal = 0;
	/**
	 * One-based page number for the next comment request; it grows by one after every parsed
	 * response and is reset to 1 after a comment is sent.
	 */
	private int page = 1;
	/**
	 * The list the comment adapter shows; later pages are appended to this same object, and
	 * onPause hands this reference, not a copy, to the list screens.
	 */
	private List<SocialFeedCommentsBean> beans;

	@Override
	protected int getQdContentView() {
		return R.layout.activity_social_thermography_detail;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.social_threagraphy_detail);
	}

	/**
	 * initView reads umengShare and imm, so both must be created here before the views are set up.
	 */
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		socialService = new SocialService(this);
		pw = new QDPopupWindow(this);
		sharePopup = new CustomPopup(this);
		umengShare = new UmengShare(this,this);
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);// 回去输入法管理类实例
	}

	/**
	 * The "replyFeed" extra opens a reply to that comment; without it, a true "isComment" extra
	 * opens a blank top-level comment instead.
	 */
	@Override
	protected void getData() {
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			feedId=bundle.getString("feedId");
			SocialFeedCommentsBean nfcb=(SocialFeedCommentsBean) bundle.getSerializable("replyFeed");
			if(nfcb==null){
				boolean isComment= bundle.getBoolean("isComment",false);
				if(isComment){
					replyComment(null);
				}
			}else{
				
				replyComment(nfcb);
			}
			
		}
		// The feed request and the comment request run in parallel with no fixed order of
		// completion; setFeedData and loadComment each cope with the other having finished first.
		loadDatas();
		loadComment();
	}

	@Override
	protected void initView() {
		line = findViewById(R.id.line);
		layoutRoot = (LinearLayout) findViewById(R.id.layout_root);
		ivAvator = (CircleImageView) findViewById(R.id.iv_avator);
		tvUsername = (TextView) findViewById(R.id.tv_username);
		tvProject = (TextView) findViewById(R.id.tv_project);
		tvTime = (TextView) findViewById(R.id.tv_time);
		ivDelete = (ImageView) findViewById(R.id.iv_delete);
		shareImgView = (FrameLayout) findViewById(R.id.shareImgView);
		ivPicture = (ImageView) findViewById(R.id.iv_picture);
		layoutLabelContainer = (FrameLayout) findViewById(R.id.layout_label_container);
		tvThreagraphyTitle = (TextView) findViewById(R.id.tv_threagraphy_title);
		ivLike = (ImageView) findViewById(R.id.iv_like);
		ivChat = (TextView) findViewById(R.id.iv_chat);
		ivComment = (ImageView) findViewById(R.id.iv_comment);
		ivShare = (ImageView) findViewById(R.id.iv_share);
		layoutLikePerson = (LinearLayout) findViewById(R.id.layout_like_person);
		btnLikeList = (Button) findViewById(R.id.btn_like_list);
		lvComment = (MyListView) findViewById(R.id.lv_comment);
		cbEmoji = (CheckBox) findViewById(R.id.cb_emoji);
		etContent = (EmojiconEditText) findViewById(R.id.et_content);
		ivSendComment = (TextView) findViewById(R.id.iv_send_comment);
		flEmojicons = (FrameLayout) findViewById(R.id.fl_emojicons);
		rootSv = (RefreshableScrollView) findViewById(R.id.rootScrollView);
		// The share button is only useful when at least one of the two share apps is installed, so
		// it is hidden when both checks fail.
		if (!umengShare.isInstallWX()&&!umengShare.isInstallQQ()) {
			ivShare.setVisibility(View.GONE);
		} else {
			ivShare.setVisibility(View.VISIBLE);
		}
		// Guests never see the delete or report button; setFeedData shows it again once the feed
		// loads for a logged-in user.
		if(!UserInfoUtil.isLogin()){
			ivDelete.setVisibility(View.GONE);
		}
		// Before closing, the keyboard is dismissed so it does not stay raised over the previous
		// screen.
		setRightBtnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(etContent.getWindowToken(),
							0);
					flEmojicons.setVisibility(View.VISIBLE);
				}
				finish();
			}
		});
		// The page opens with the input unfocused and the keyboard down; the emoji panel fragment
		// is attached to fl_emojicons once here.
		etContent.clearFocus();
		// 默认隐藏输入框
		KeyBoardUtil.hideKeyBoard(this, etContent);
		setEmojiconFragment(true);
	}

	@Override
	protected void setListener() {
		cbEmoji.setOnCheckedChangeListener(this);
		ivChat.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivComment.setOnClickListener(this);
		ivAvator.setOnClickListener(this);
		ivSendComment.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		ivLike.setOnClickListener(this);
		lvComment.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping another user's comment starts a reply to it; tapping one's own comment
				// does nothing.
				SocialFeedCommentsBean sfcb = (SocialFeedCommentsBean) parent
						.getAdapter().getItem(position);
				if (!sfcb.getSendUser().getUserId()
						.equals(UserInfoUtil.getAccountID())) {
					replyComment(sfcb);
				}
			}
		});
		// Tapping the text field while the emoji panel is open closes the panel and unchecks the
		// emoji box, so the keyboard and the panel never show together.
		etContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flEmojicons.getVisibility() == View.VISIBLE) {
					flEmojicons.setVisibility(View.GONE);
					cbEmoji.setChecked(false);
				}
			}
		});
		// Any touch on the scroll view drops the keyboard and the emoji panel; returning false
		// leaves the event to the scroll view so scrolling still works.
		rootSv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
					flEmojicons.setVisibility(View.GONE);
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_avator:
			if (bean != null) {
				PageCtrl.start2SocialUserHomeActivity(this, bean.getUserId());
			}
			break;
		case R.id.iv_chat:
			// Chat needs a logged-in user; the chat page opens from the forward callback, and only
			// after the feed has loaded.
			UserInfoUtil.checkIsLogin(mContext,new UserInfoUtil.ForwardCallback() {
				@Override
				public void onForward() {
					if(bean!=null){
						PageCtrl.start2ChatPage(mContext,bean.getFeedUser().getUserId(),bean.getFeedUser().getUserName());
					}
				}
			});
			break;
		case R.id.iv_like:
			onClickLike();
			break;
		case R.id.iv_comment:
			replyComment(null);
			break;
		case R.id.iv_share:
			// Sharing reads fields from the loaded feed, so nothing happens before the feed
			// response arrives.
			if (bean == null) {
				break;
			}
			setShareContent(bean, ivAvator,shareImgView);
			// Request code 151 is matched in onRequestPermissionsResult; if the check returns
			// false the popup is shown from there after the user grants storage access.
			if (MaterialPermissions.checkDangerousPermissions(this, 151, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				sharePopup.show();
			}
			break;
		case R.id.iv_delete:
			try {
				onClickDelete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_send_comment:
			OnClickSendComment();
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the share values out of the feed at tap time and registers one listener per share
	 * target; each tap of the share button replaces these listeners, so they always use the
	 * current feed.
	 */
	private void setShareContent(SocialThreagraphyBean bean, View v,
			View shareImgView) {
		final String userName = bean.getFeedUser().getUserName();
		final String feedContent = bean.getFeedContent();
		final String feedId = bean.getFeedId();
		final String shareImgUrl = bean.getShareImgUrl();
		final String imageUrl = bean.getFeedImage().getImageUrl();
		// 微信
		sharePopup.setWechatClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				umengShare.socialShareToWX(feedId, userName, feedContent,
						shareImgView, shareImgUrl);
			}
		});
		// 微信朋友圈
		sharePopup.setWxcircleClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				umengShare.socialShareToWXCircle(v, shareImgView, feedId, userName,
						shareImgUrl);
			}
		});
		// QQ
		sharePopup.setQQShareClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				umengShare.socialShareToQQ(feedId, userName, feedContent, shareImgView,
						shareImgUrl);
			}
		});
		// Qzone
		sharePopup.setQzoneClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				umengShare.socialShareToQzone(feedId, userName, feedContent,
						shareImgView, shareImgUrl);
			}
		});
		// 邻聚圈子
		sharePopup.setSocialGroupClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				// The group share builds its own text and a link of the form StaticBaseURL +
				// "/mobile/share/" + feedId; for feed id "42" that is the base followed by
				// "/mobile/share/42", wrapped in the JSON skip payload passed to the group list
				// screen.
				String content = "我分享" + userName + "拍的邻聚照片给大家,快来围观吧!";
				String url = GlobleConstant.StaticBaseURL + "/mobile/share/"
						+ feedId;
				String skipModle = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\""
						+ url + "\"}}";
				PageCtrl.start2SocialShareGroupListActivity(mContext, "邻聚美图",
						content, imageUrl, skipModle, "image_url");
			}
		});
	}

	/**
	 * 加载详细信息
	 */
	private void loadDatas() {
		// An empty response body is ignored and a JSON error is only printed, so the page then
		// stays blank.
		socialService.getFeed(feedId, "10", "8", new HttpRequestAbstractCallBack() {
			@Override
			public void onStartCallBack() {

			}

			@Override
			public void onSuccessCallBack(String result) {
				Debug.d("result:" + result);
				if (!TextUtils.isEmpty(result)) {
					QDBaseParser<SocialThreagraphyBean> baseParser = new QDBaseParser<SocialThreagraphyBean>(
                            SocialThreagraphyBean.class) {
					};
					try {
						bean = baseParser.parseJsonEntity(result);
						if (baseParser.isSuccess()) {
							
							setFeedData();
						} else {
							// On a server-side failure the delete button is hidden; error code
							// "404" also flags both feed lists to refresh and closes this page.
							ivDelete.setVisibility(View.GONE);
							AppUtil.showToastLong20Msg(SocialThermographyDetailActivity.this,baseParser.getErrMsg());
							if(baseParser.getErrCode().equals("404")){
								//刷新
								SocialThermographyFragment.isNeedRefresh=true;
								SocialGroupFeedListActivity.isNeedRefresh=true;
								finish();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				super.onFailureCallBack(error, msg);
				Debug.d("msg:" + msg);
			}
		});
	}
	
	// 默认加载20条评论
	private void loadComment() {
		Debug.d("isCommment:"+isComment);
		// Requests 20 comments for the current page; for example the first call sends page "1",
		// and after a parsed response the next call sends page "2".
		socialService.getFeedComment(feedId, page+"", "20", new HttpRequestAbstractCallBack() {
			List<SocialFeedCommentsBean> newBeans=null;
			@Override
			public void onStartCallBack() {
			}

			@Override
			public void onSuccessCallBack(String result) {
				Debug.d("result:" + result);
				try {
					if (!TextUtils.isEmpty(result)) {
						QDBaseParser<SocialFeedCommentsBean> baseParser = new QDBaseParser<SocialFeedCommentsBean>(SocialFeedCommentsBean.class) {
						};
						try {
							newBeans = baseParser.parseJsonArray(result);
							// On a first load the response replaces the list; on later loads the
							// new page is appended to the existing list and the adapter is
							// notified.
							if (isFirstLoading) {
								beans=newBeans;
							}else{
								beans.addAll(newBeans);
							}
							
							// The adapter is built only when the first page has items; an empty
							// first page leaves isFirstLoading true, so the next response is
							// treated as a first load again.
							if (isFirstLoading) {
								if (beans!=null && beans.size()>0) {
									setCommentData();
									isFirstLoading=false;
								}
							}else{
								if (newBeans!=null && newBeans.size()>0) {
									adapter.notifyDataSetChanged();
								}
							}
							
							// 加载更多接口请求成功
							page+=1;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					Debug.d(e.toString());
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				super.onFailureCallBack(error, msg);
				Debug.d("msg:" + msg);
			}
		});
	}

	/**
	 * 设置喜欢的人(最好显示七个)
	 * 
	 */
	private void setLikePersons() {
		// 是否点赞
		isPraised = false;
		// Old avatars are removed first so repeated calls do not stack duplicates.
		layoutLikePerson.removeAllViews();
		// 如果点赞人员不为空
		List<SocialFeedPraisesBean> praisePersons = bean.getFeedPraises();// 获取点赞人员
		if (praisePersons != null && praisePersons.size() > 0) {
			// 设置显示的Aavator数量
			int praisePersonsLength = 7;
			if (praisePersons.size()>= praisePersonsLength) {
				btnLikeList.setVisibility(View.VISIBLE);// 显示小箭头
				btnLikeList.setText("" + bean.getPraiseCount());
			} else {
				btnLikeList.setVisibility(View.GONE);
				praisePersonsLength = praisePersons.size();
			}
			layoutLikePerson.setVisibility(View.VISIBLE);
			// 设置每个小图标的布局参数
			LayoutParams mParams = new LayoutParams(AppUtil.dip2px(this, 32),AppUtil.dip2px(this, 32));
			mParams.setMargins(AppUtil.dip2px(this, 5), 0, 0, 0);
			// The loop walks the whole list, not just the shown seven, so the like icon lights up
			// even when the current user's praise lies past the seventh entry.
			for (int i = 0; i < praisePersons.size(); i++) {
				SocialFeedPraisesBean praisesBean = praisePersons.get(i);
				if (UserInfoUtil.isLogin()) {
					if (!isPraised&& CacheConstant.getmCacheUser().getAccountId().equals(praisesBean.getPraiseUser().getUserId())) {
						isPraised = true;
					}
				}
				if (i < praisePersonsLength) {
					final CircleImageView ivAvator = new CircleImageView(this);
					ivAvator.setLayoutParams(mParams);
					ImageLoaderUtils.displayImage(praisesBean.getPraiseUser().getUserHeadImageUrl(),ivAvator, ImageLoaderUtils.getElephantImageOptions(),null);
					layoutLikePerson.addView(ivAvator);
				}
			}
			// 最后判断isPraised，如果为true,设置为亮，false为灰
			if (isPraised) {
				ivLike.setImageResource(R.drawable.social_icon_btn_liked);
			} else {
				ivLike.setImageResource(R.drawable.social_icon_btn_like);
			}
		} else {
			btnLikeList.setVisibility(View.GONE);
			layoutLikePerson.setVisibility(View.GONE);
		}
	}

	private void setFeedData() {
		if(bean!=null){
			//设置聊天按钮显示隐藏
			if(bean.getUserId()!=null&& UserInfoUtil.getAccountID().equals(bean.getUserId())){
				ivChat.setVisibility(View.GONE);
			}else{
				ivChat.setVisibility(View.VISIBLE);
			}
			//设置删除按钮显示隐藏
			if(UserInfoUtil.isLogin()){
				ivDelete.setVisibility(View.VISIBLE);
				if(UserInfoUtil.getAccountID().equals(bean.getFeedUser().getUserId())){
				}
			}
			
			
			ImageLoaderUtils.displayImage(bean.getFeedUser().getUserHeadImageUrl(), ivAvator, ImageLoaderUtils.getElephantImageOptions(), null);
			tvUsername.setText(bean.getFeedUser().getUserName());
			tvProject.setText(bean.getCommunityName());
			// publishTime is treated as epoch milliseconds.
			tvTime.setText(DateUtils.getFormatDate(new Date(bean.getPublishTime())));
			ImageLoaderUtils.displayImage(bean.getFeedImage().getImageUrl(), ivPicture, null, null);
			// 设置TagInfo知识点
            final List<TagInfo> tags = bean.getFeedTags();
            // Clears tags from an earlier call so repeated loads do not stack them.
            layoutLabelContainer.removeAllViews();
            // Tag positions are stored as fractions of the picture, so they can only be placed
            // once the picture has a real size. Before layout, getWidth() and getHeight() return
            // 0. This listener reads the laid-out size and then places every tag. It removes
            // itself on its first run, so the tags are placed once.
            ivPicture.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ivPicture.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    IMAGEDISPLAYWIDTH = ivPicture.getWidth();
                    IMAGEDISPLAYHEIGHT = ivPicture.getHeight();
                    for (final TagInfo tag : tags) {
                        // A missing coordinate defaults to 0.5, the centre of the picture; both
                        // values are fractions of the picture's height and width.
                        double topPos = 0.5;
                        if (!TextUtils.isEmpty(tag.getTagTop())) {
                            topPos = Double.parseDouble(tag.getTagTop());
                        }
                        double leftPos = 0.5;
                        if (!TextUtils.isEmpty(tag.getTagLeft())) {
                            leftPos = Double.parseDouble(tag.getTagLeft());
                        }
                        int tagType;
                        View view;
                        // The layout depends on where the tag sits, and the branches are checked
                        // in order. Top 0.9 and left 0.1 gives the left layout (type 2); top 0.9
                        // and left 0.9 gives the right layout (type 1); top 0.5 and left 0.9 gives
                        // the right layout; top 0.1 and left 0.5 gives the left layout; top 0.5
                        // and left 0.5 gives the top layout (type 3).
                        if (topPos > 0.85 && leftPos < 0.15) {
                            tagType = 2;
                            view = View.inflate(mContext, R.layout.list_item_tag_left, null);
                        } else if (topPos > 0.85 && leftPos > 0.85) {
                            tagType = 1;
                            view = View.inflate(mContext, R.layout.list_item_tag_right, null);
                        } else if (topPos > 0.85 || leftPos > 0.85) {
                            tagType = 1;
                            view = View.inflate(mContext, R.layout.list_item_tag_right, null);
                        } else if (topPos < 0.15 || leftPos < 0.15) {
                            tagType = 2;
                            view = View.inflate(mContext, R.layout.list_item_tag_left, null);
                        } else {
                            tagType = 3;
                            view = View.inflate(mContext, R.layout.list_item_tag_top, null);
                        }
                        TextView tvName = (TextView) view.findViewById(R.id.tv_tag_name);
                        tvName.setText(tag.getTagName());

                        ImageView tagIv = (ImageView) view.findViewById(R.id.tagIv);
                        // A tag tied to an activity gets the activity icon and opens the activity
                        // detail; a plain tag opens the photo list for that tag.
                        if (tag.getActivityPropertyBean() != null) {
                            tagIv.setImageResource(R.drawable.social_icon_active);
                        } else {
                            tagIv.setImageResource(R.drawable.social_icon_tag);
                        }
                        tvName.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tag.getActivityPropertyBean() == null) {
                                    PageCtrl.start2SocialTagPhotoActivity(SocialThermographyDetailActivity.this, tag.getTagId(),
                                            tag.getTagName());
                                } else {
                                    PageCtrl.start2SocialActivityDetailActivity(SocialThermographyDetailActivity.this, tag.getActivityPropertyBean().getActivityId());
                                }
                            }
                        });
                        TextView tvActivityName = (TextView) view.findViewById(R.id.tv_tag_activity_name);
                        // The activity name row appears only when the relevancy name is non-empty;
                        // the name is shortened by StringUtils.cutStr using the tag name's length
                        // and an ellipsis.
                        if (tag.getActivityPropertyBean() != null && tag.getActivityPropertyBean().getRelevancyName() != null && tag.getActivityPropertyBean().getRelevancyName().length() > 0) {
                            tvActivityName.setVisibility(View.VISIBLE);
                            tvActivityName.setText(StringUtils.cutStr(tag.getActivityPropertyBean().getRelevancyName(), tag.getTagName().length(), "..."));
                            tvActivityName.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Integer activityStatus = tag.getActivityPropertyBean().getActivityStatus();
                                    // Only status 1 opens the activity action; every other status
                                    // shows the "taken down" toast.
                                    switch (activityStatus) {
                                        case 1:
                                            PageCtrl.startSocialActivityAction(mContext, tag.getActivityPropertyBean().getRelevancyProperty());
                                            break;
                                        default:
                                            Toast.makeText(mContext, "活动已下架!", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                }
                            });
                        } else {
                            tvActivityName.setVisibility(View.GONE);
                        }
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        int top,left = 0;
                        // Tags very close to the bottom are lifted by 20 * scale pixels so the
                        // label stays inside the picture. For example, with height 1000, top 0.96
                        // and scale 3, top = 960 - 60 = 900.
                        if (topPos > 0.94) {
                            top = (int) (IMAGEDISPLAYHEIGHT * topPos - 20 * GlobleConstant.scale);
                        } else {
                            top = (int) (IMAGEDISPLAYHEIGHT * topPos);
                        }
                        switch (tagType) {
                            case 1: // 在右边
                            case 3: // 在顶部
                                // Right and top layouts are shifted left by the label's text width
                                // at 14 * scale and then moved right by 18 * scale, so the label
                                // ends near the tag point. For example, with width 1080, left 0.9,
                                // text width 120 and scale 3, left = 972 - 120 + 54 = 906. Left
                                // layouts start exactly at the point.
                                left = (int) (IMAGEDISPLAYWIDTH * leftPos - (AppUtil.GetTextWidth(tag.getTagName(), 14 * GlobleConstant.scale)) + 18 * GlobleConstant.scale);
                                break;
                            case 2: // 在左边
                                left = (int) (IMAGEDISPLAYWIDTH * leftPos);
                                break;
                        }

                        layoutParams.setMargins(left, top, 0, 0);

                        tvName.setPadding(AppUtil.dip2px(mContext, 10), AppUtil.dip2px(mContext, 5), AppUtil.dip2px(mContext, 10), AppUtil.dip2px(mContext, 5));
                        view.setLayoutParams(layoutParams);
                        layoutLabelContainer.addView(view);
                    }
                }
            });
            
			// The caption line is shown only when the feed has text.
			if (!TextUtils.isEmpty(bean.getFeedContent())) {
				tvThreagraphyTitle.setVisibility(View.VISIBLE);
				tvThreagraphyTitle.setText(bean.getFeedContent());
			} else {
				tvThreagraphyTitle.setVisibility(View.GONE);
			}

			// 设置点赞人员
			setLikePersons();
			btnLikeList.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PageCtrl.start2SocialPraiseActivity(SocialThermographyDetailActivity.this,bean.getFeedId());
				}
			});
		// 设置评论列表
		adapter = new SocialFeedDetailCommentAdapter(this,beans!=null?beans:bean.getFeedComments(), new SocialFeedDetailCommentAdapter.DeleteCommentListener() {
			@Override
			public void deleteCommentListener(final String commentId,final String feedUserId) {
			}
		});
			lvComment.setAdapter(adapter);
			// The divider above the comments is visible only when there is at least one comment.
			if(adapter!=null && adapter.getCount()!=0){
				line.setVisibility(View.VISIBLE);
			}else{
				line.setVisibility(View.GONE);
			}
			
			
			// Applies the same extras as getData once the feed is on screen, so a reply or comment
			// requested by the caller is focused again with the loaded content in place.
			Bundle bundle=getIntent().getExtras();
			if(bundle!=null){
				SocialFeedCommentsBean nfcb=(SocialFeedCommentsBean) bundle.getSerializable("replyFeed");
				if(nfcb==null){
					boolean isComment= bundle.getBoolean("isComment",false);
					if(isComment){
						replyComment(null);
					}
				}else{
					
					replyComment(nfcb);
				}
				
			}
		}
	}

	/**
	 * Builds a fresh adapter over beans and replaces whichever adapter setFeedData installed;
	 * called only for the first non-empty comment page.
	 */
	private void setCommentData() {
		// 设置评论列表
		adapter = new SocialFeedDetailCommentAdapter(this, beans, new SocialFeedDetailCommentAdapter.DeleteCommentListener() {
			@Override
			public void deleteCommentListener(final String commentId,final String feedUserId) {
			}
		});
		lvComment.setAdapter(adapter);
		if(adapter!=null && adapter.getCount()!=0){
			line.setVisibility(View.VISIBLE);
		}else{
			line.setVisibility(View.GONE);
		}
	}

	// 回复评论
	private void replyComment(SocialFeedCommentsBean sfcb) {
		// A null comment starts a top-level comment and clears the reply target; otherwise the
		// hint names the user being answered and the target is set to that comment's id. Flag 2 is
		// InputMethodManager.SHOW_FORCED.
		if (sfcb == null) {
			etContent.setHint(getResources().getString(
                    R.string.social_add_comment));
			etContent.requestFocus();
			parentCommentId = "";
			imm.showSoftInput(etContent, 2);
		} else {
			etContent.setHint("回复：" + sfcb.getSendUser().getUserName());
			etContent.requestFocus();
			parentCommentId = sfcb.getCommentId();
			imm.showSoftInput(etContent, 2);
		}
	}

	// 发送评论
	private void OnClickSendComment() {
		// The fast-click guard drops repeated taps; guests are sent to login instead, and empty
		// text only shows a toast.
		if(!AppUtil.isFastClick()){
			if(UserInfoUtil.isLogin()){
				String content = etContent.getText().toString();
				if (TextUtils.isEmpty(content)) {
					AppUtil.showToastMsg(this,"评论内容不能为空");
				} else {
					// The keyboard and the emoji panel are both put away before the request
					// starts.
					imm.showSoftInput(etContent, 2);
					flEmojicons.setVisibility(View.GONE);
					imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
					socialService.commentFeed(CacheConstant.getmCacheUser().getAccountId(),
									feedId, parentCommentId, content,
									new HttpRequestAbstractCallBack() {
										@Override
										public void onStartCallBack() {
											progressDialog = AlertUtil.showLoadingDialog(SocialThermographyDetailActivity.this,progressDialog);
										}
			
										@Override
										public void onSuccessCallBack(String result) {
											if (progressDialog != null) {
												progressDialog.dismiss();
											}
											Debug.d("result:" + result);
											try {
												if (!TextUtils.isEmpty(result)) {
													QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
													};
													try {
														baseParser
														        .parseJsonEntity(result);
														if (baseParser
														        .isSuccess()) {
															AppUtil.showToastMsg(SocialThermographyDetailActivity.this,"评论发表成功");
															// 评论发送成功后，刷新该页面数据
															etContent.setText("");
															etContent.setHint(getResources().getString(R.string.social_add_comment));
															isComment=true;
															isFirstLoading=true;
															page=1;
															progressDialog = AlertUtil.showLoadingDialog(SocialThermographyDetailActivity.this,progressDialog);
															handler.postDelayed(new Runnable() {
																@Override
																public void run() {
																	handler.sendMessage(handler.obtainMessage(RELOAD));
																}
															}, 3000);
														} else {

															AppUtil.showToastMsg(SocialThermographyDetailActivity.this,baseParser.getErrMsg());
															// Error code "404" closes the page.
															if(baseParser.getErrCode().equals("404")){
																finish();
															}
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											} catch (Exception e) {
												Debug.d(e.toString());
											}
			
										}
			
										@Override
										public void onFailureCallBack(
												HttpException error, String msg) {
											super.onFailureCallBack(error, msg);
											if (progressDialog != null) {
												progressDialog.dismiss();
											}
											Debug.d("msg:" + msg);
										}
									});
				}
			}else{
				PageCtrl.start2LoginActivity(this,true,true);
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RELOAD:
				if (progressDialog!=null) {
					progressDialog.dismiss();
				}
				loadComment();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Message code used by the send path and the handler to request a comment reload.
	 */
	public static final int RELOAD=1;

	/**
	 * 删除或举报Feed
	 */
	private void onClickDelete() {
		// After the login check, the feed owner gets the delete sheet and anyone else gets the
		// report sheet; -1 and -2 are the MATCH_PARENT and WRAP_CONTENT size values.
		UserInfoUtil.checkIsLogin(this,new UserInfoUtil.ForwardCallback() {
			@Override
			public void onForward() {
				if (UserInfoUtil.getAccountID().equals(bean.getFeedUser().getUserId())) {// 表明是本人发表的图片
					pw.inflaterLayoutBottom(R.layout.window_delete_feed,
							R.id.layout_root, -1, -2,
							new QDPopupWindow.CallbackListener() {
						@Override
						public void callback() {
							// The buttons can be wired only inside this callback, because pw.view
							// holds the sheet's inflated layout at that point.
							TextView tvCancel = (TextView) pw.view.findViewById(R.id.tv_cancel);
							tvCancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (pw != null) {
										pw.dismiss();
									}
								}
							});
							TextView tvDelete = (TextView) pw.view.findViewById(R.id.tv_delete);
							tvDelete.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (pw != null) {
										pw.dismiss();
									}
									socialService.deleteFeed(
											UserInfoUtil.getAccountID(),
											bean.getFeedId(),
											new HttpRequestAbstractCallBack() {
												@Override
												public void onStartCallBack() {
													progressDialog = AlertUtil.showLoadingDialog(SocialThermographyDetailActivity.this,progressDialog);
												}
												@Override
												public void onSuccessCallBack(String result) {
													if (progressDialog != null) {
														progressDialog.dismiss();
													}
													Debug.d("result:" + result);
													try {
														if (!TextUtils.isEmpty(result)) {
															QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(
                                                                    BaseBean.class) {
															};
															try {
																baseParser.parseJsonObject(result);
																if (baseParser.isSuccess()) {
																	AppUtil.showToastMsg(SocialThermographyDetailActivity.this,"删除照片成功");
																	// 刷新
																	SocialThermographyFragment.isNeedRefresh = true;
																	SocialGroupFeedListActivity.isNeedRefresh=true;
																	SocialTagPhotoActivity.isNeedRefresh=true;
																	SocialActivityDetailActivity.isNeedRefreshContent=true;
																	finish();
																} else {
																	AppUtil.showToastMsg(SocialThermographyDetailActivity.this,baseParser.getErrMsg());
																}
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}
													} catch (Exception e) {
														Debug.d(e.toString());
													}
												}
												@Override
												public void onFailureCallBack(HttpException error, String msg) {
													super.onFailureCallBack(error, msg);
													if(progressDialog!=null){
														progressDialog.dismiss();
													}
													Debug.d("msg:" + msg);
												}
											});
								}
							});
						}
					}, new QDAbstractPopupWindow.DismissCallbackListener() {
						@Override
						public void dismissCallback() {
						}
					});
				} else {
					pw.inflaterLayoutBottom(R.layout.window_report_feed,R.id.layout_root, -1, -2,new QDPopupWindow.CallbackListener() {
						@Override
						public void callback() {
							TextView tvCancel = (TextView) pw.view.findViewById(R.id.tv_cancel);
							tvCancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (pw != null) {
										pw.dismiss();
									}
								}
							});
							// All four report options share this listener; the report type is read
							// from the tapped view's tag and sent with reportFeed.
							OnClickListener reportListener = new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if (pw != null) {
										pw.dismiss();
									}
									String type = (String) arg0.getTag();
									reportFeed(bean, type);
								}
							};
							TextView tvReportCheat = (TextView) pw.view.findViewById(R.id.tv_report_cheat);
							tvReportCheat.setOnClickListener(reportListener);
							TextView tvReportSexy = (TextView) pw.view.findViewById(R.id.tv_report_sexy);
							tvReportSexy.setOnClickListener(reportListener);
							TextView tvReportAttack = (TextView) pw.view.findViewById(R.id.tv_report_attack);
							tvReportAttack.setOnClickListener(reportListener);
							TextView tvReportOther = (TextView) pw.view.findViewById(R.id.tv_report_other);
							tvReportOther.setOnClickListener(reportListener);
						}
					}, new QDAbstractPopupWindow.DismissCallbackListener() {
						@Override
						public void dismissCallback() {
						}
					});
				}
			}
		});
	}

	// 点赞Feed请求接口
	private void onClickLike() {
		if (!UserInfoUtil.isLogin()) {
			PageCtrl.start2LoginActivity(this,true,true);
		} else {
			// The same request serves both like and unlike; after success the local state decides
			// which happened by looking for the current user in the praise list.
			socialService.praiseFeed(CacheConstant.getmCacheUser().getAccountId(),bean.getFeedId(), new HttpRequestAbstractCallBack() {
				@Override
				public void onStartCallBack() {
					progressDialog = AlertUtil.showLoadingDialog(SocialThermographyDetailActivity.this,progressDialog);
				}

				@Override
				public void onSuccessCallBack(String result) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Debug.d("result:" + result);
					try {
						if (!TextUtils.isEmpty(result)) {
							QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
							};
							try {
								baseParser.parseJsonObject(result);
								if (baseParser.isSuccess()) {
									boolean isOperPraised = false;
									SocialFeedPraisesBean selectSocialFeedPraisesBean = null;
									// A missing praise list is replaced by an empty one so the
									// scan and the add below can run.
									if (bean.getFeedPraises() == null) {
										bean.setFeedPraises(new ArrayList<SocialFeedPraisesBean>());
									}
									for (SocialFeedPraisesBean praiseBean : bean.getFeedPraises()) {
										Debug.d("praiseId:"+ praiseBean.getPraiseUser().getUserId());
										Debug.d("userId:"+ UserInfoUtil.getAccountID());
										if (praiseBean.getPraiseUser().getUserId().equals(UserInfoUtil.getAccountID())) {
											isOperPraised = true;
											selectSocialFeedPraisesBean = praiseBean;
											break;
										}
									}
									Debug.d("isOperPraised:" + isOperPraised);
									// If no praise by the current user was found, the action was a
									// like: a praise built from the cached member info is appended
									// and the count rises by one. Otherwise that praise is removed
									// and the count drops by one.
									if (!isOperPraised) {
										AppUtil.showToastMsg(SocialThermographyDetailActivity.this,"点赞成功");
										ivLike.setImageResource(R.drawable.social_icon_btn_liked);
										// 如果当前数据没有当前登录用户真实信息数据，则模拟，以便刷新
										SocialFeedPraisesBean praiseBean = new SocialFeedPraisesBean();
										praiseBean.setFeedId(bean.getFeedId());
										praiseBean.setFeedId(bean.getFeedUser().getUserId());
										praiseBean.setPraiseTime(new Date().getTime());
										SocialUserBean socialUserBean = new SocialUserBean();
										socialUserBean.setUserId(UserInfoUtil.getAccountID());
										socialUserBean.setUserHeadImageUrl(UserInfoUtil.getMemberInfo().getMemberAvatar());
										socialUserBean.setUserName(UserInfoUtil.getMemberInfo().getMemberName());
										socialUserBean.setUserSign(UserInfoUtil.getMemberInfo().getMemberSignature());
										socialUserBean.setUserSex(Integer.parseInt(UserInfoUtil.getMemberInfo().getMemberGender()));
										praiseBean.setPraiseUser(socialUserBean);
										bean.getFeedPraises().add(praiseBean);
										// The praise count is stepped from the loaded total, since
										// the local list may hold only part of the praises.
										bean.setPraiseCount(bean.getPraiseCount() + 1);
										btnLikeList.setText("" + bean.getPraiseCount());
									} else {
										AppUtil.showToastMsg(SocialThermographyDetailActivity.this,"取消点赞成功");
										ivLike.setImageResource(R.drawable.social_icon_btn_like);
										bean.getFeedPraises().remove(selectSocialFeedPraisesBean);
										bean.setPraiseCount(bean.getPraiseCount() - 1);
										btnLikeList.setText("" + bean.getPraiseCount());
									}
									// Redraws the avatar row from the updated list and flags both
									// feed lists to refresh.
									setLikePersons();
									SocialThermographyFragment.isNeedRefresh = true;
									SocialGroupFeedListActivity.isNeedRefresh=true;
								} else {
									AppUtil.showToastMsg(SocialThermographyDetailActivity.this,baseParser.getErrMsg());
									if(baseParser.getErrCode().equals("404")){
										finish();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						Debug.d(e.toString());
					}
				}
				@Override
				public void onFailureCallBack(HttpException error, String msg) {
					super.onFailureCallBack(error, msg);
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Debug.d("msg:" + msg);
				}
			});
		}
	}

	// 举报Feed
	private void reportFeed(SocialThreagraphyBean bean, String type) {
		// Sends the feed id, the reporting account, the feed owner and the chosen type; the result
		// is shown only as a toast.
		socialService.reportFeed(bean.getFeedId(), UserInfoUtil.getAccountID(),
				bean.getUserId(), type, new HttpRequestAbstractCallBack() {
					@Override
					public void onStartCallBack() {
						progressDialog = AlertUtil.showLoadingDialog(SocialThermographyDetailActivity.this,progressDialog);
					}

					@Override
					public void onSuccessCallBack(String result) {
						if(progressDialog!=null){
							progressDialog.dismiss();
						}
						Debug.d("result:" + result);
						try {
							if (!TextUtils.isEmpty(result)) {
								QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
								};
								try {
									baseParser.parseJsonObject(result);
									if (baseParser.isSuccess()) {
										AppUtil.showToastMsg(SocialThermographyDetailActivity.this,"举报成功");
									} else {
										AppUtil.showToastMsg(SocialThermographyDetailActivity.this,baseParser.getErrMsg());
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							Debug.d(e.toString());
						}
					}

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						super.onFailureCallBack(error, msg);
						if(progressDialog!=null){
							progressDialog.dismiss();
						}
						Debug.d("msg:" + msg);
					}
				});
	}

	/**
	 * Reloads only the feed detail; comments are not requested again.
	 */
	public void refreshData() {
		this.loadDatas();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The current comment list is handed to the two list screens only when it is non-empty, so
		// they can show this feed's comments without reloading.
		if(beans!=null && beans.size()>0){
			SocialThermographyFragment.commentFeedId=feedId;
			SocialThermographyFragment.commentFeedCommentList=beans;
			SocialGroupFeedListActivity.commentFeedId=feedId;
			SocialGroupFeedListActivity.commentFeedCommentList=beans;
		}
	}

    /** 表情 */
	private void setEmojiconFragment(boolean useSystemDefault) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_emojicons, EmojiconsFragment.newInstance(useSystemDefault)).commit();
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Backspace and emoji taps from the panel act directly on the comment input.
		EmojiconsFragment.backspace(etContent);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(etContent, emojicon);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending RELOAD so loadComment does not run against a destroyed page.
		handler.removeCallbacksAndMessages(null);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
			flEmojicons.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking shows the keyboard and hides the panel; checking hides the keyboard and shows
		// the panel, but only while the input method is active.
		if (!isChecked) {
			imm.showSoftInput(etContent, 2);
			flEmojicons.setVisibility(View.GONE);

		} else {
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
				flEmojicons.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Code 151 comes from the share button; a grant shows the share popup, and a denial
			// shows a toast asking for storage access.
			case 151:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					sharePopup.show();
				} else {
					Toast.makeText(mContext,"未授权存储空间权限,请设置应用允许访问该权限",Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

}
