/*
 * Binds a list of photo feed posts to rows of a social timeline. Each row shows the poster, the
 * photo with tag labels laid over it at fractional positions, likes, comments, and chat, share,
 * delete or report actions. getView reuses row views through a view holder, fills them from the
 * bean at that position, and attaches click listeners that either open other pages or call
 * SocialService. The network callbacks parse the reply, show a toast and change the bean list or a
 * bean, then call notifyDataSetChanged so the rows redraw. The measured photo size lives in static
 * fields shared by every instance; these are filled by the first layout pass and used to place
 * tags in rows bound later.
 */
package com.taldabex.community.business.social.home.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.taldabex.community.R;
import com.taldabex.community.business.social.home.activity.SocialActivityChangePagerDetailActivity;
import com.taldabex.community.business.social.home.activity.SocialTagPhotoActivity;
import com.taldabex.community.business.social.home.bean.SocialFeedPraisesBean;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.business.social.home.bean.SocialUserBean;
import com.taldabex.community.business.social.home.fragment.SocialLabelCategoryFragment;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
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
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.sdk.utils.StringUtils;
import com.selvevio.uicomp.widget.imageview.CircleImageView;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class SocialGroupFeedAdapter extends BaseAdapter {
	
	/**
	 * Measured photo width, shared by all instances. It stays 0 until the first photo has been
	 * laid out, which hasViewHeight checks before these values are used.
	 */
	private static  int IMAGEDISPLAYWIDTH = 0;
	/**
	 * Measured photo height minus 20*scale pixels, set in the same layout callback as the width.
	 */
	private static  int IMAGEDISPLAYHEIGHT = 0;
	/**
	 * Fallback width used to place tags while no photo has been measured yet; with a scale of 2
	 * this is 640 pixels.
	 */
	private	static int DEFAULTIMAGEDISPLAYWIDTH = (int)(320 *GlobleConstant.scale);  //默认设置imageItem的宽度Width和Height
	/**
	 * Fallback height, 20 units shorter before scaling, which matches how the measured height is
	 * reduced; with a scale of 2 this is 600 pixels.
	 */
	private static int DEFAULTIMAGEDISPLAYHEIGHT = (int)((320 - 20)*GlobleConstant.scale);  //默认设置imageItem的宽度Width和Height
	/**
	 * Passed with every feed photo load so that each image URL fades in only the first time it is
	 * shown.
	 */
	public ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ItemClickListener itemClickListener;
	private Context context;
	/**
	 * Rows are read from and removed from this list in place; getCount and getItem index it
	 * directly.
	 */
	private List<SocialThreagraphyBean> beans;
    private SocialService socialService;
    /**
     * One bottom popup is reused for both the delete and the report menus; its buttons are looked
     * up in its view after each layout is inflated.
     */
    private QDPopupWindow pw;
    private LayoutInflater mInflater;
    /**
     * Shared by every request. Each start callback passes the previous dialog to the helper and
     * stores what it returns, and each success or failure callback dismisses it.
     */
    private Dialog progressDialog;
    /**
     * One share popup serves the whole list; setShareContent rewires its buttons for whichever row
     * was tapped.
     */
    private CustomPopup sharePopup;
	private UmengShare umengShare;
	/**
	 * Passed through unchanged to the detail page and to the comment adapter.
	 */
	private String gcRoomId;
	
	/**
	 * The context is cast to Activity for the popup and the share helper, so passing any other
	 * kind of context throws ClassCastException here.
	 */
	public SocialGroupFeedAdapter(Context context, List<SocialThreagraphyBean> beans,ItemClickListener itemClickListener, String gcRoomId) {
		this.context = context;
		this.beans = beans;
		this.gcRoomId = gcRoomId;
		this.socialService = new SocialService(context);
		this.pw = new QDPopupWindow((Activity)context);
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sharePopup = new CustomPopup(context);
		umengShare = new UmengShare(context,(Activity)context);
		this.itemClickListener = itemClickListener;
	}
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever a bean is removed from the list.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClothingItemHolder holder = null;
		// A new row is inflated only when there is no view to reuse. Caching the child lookups in
		// a holder stored as the view's tag keeps findViewById off the scrolling path.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.list_item_social_thermography, null);
			holder = new ClothingItemHolder();
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_item);
			holder.ivAvator = (CircleImageView)convertView.findViewById(R.id.iv_avator);
			holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tvProject = (TextView) convertView.findViewById(R.id.tv_project);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.ivDelete = (ImageView)convertView.findViewById(R.id.iv_delete);
			holder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture);
			holder.layoutLabelContainer = (FrameLayout) convertView.findViewById(R.id.layout_label_container);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.ivLike = (ImageView)convertView.findViewById(R.id.iv_like);
			holder.ivComment = (ImageView)convertView.findViewById(R.id.iv_comment);
			holder.layoutLikePerson = (LinearLayout) convertView.findViewById(R.id.layout_like_person);
			holder.btnLikeList = (Button)convertView.findViewById(R.id.btn_like_list);
			holder.lvComment = (MyListView)convertView.findViewById(R.id.lv_comment);
			holder.tvAll = (TextView) convertView.findViewById(R.id.tv_all);
			holder.upTv = (TextView) convertView.findViewById(R.id.up_tv);
			holder.iv_share = (ImageView)convertView.findViewById(R.id.iv_share);
			holder.iv_chat = (TextView)convertView.findViewById(R.id.iv_chat);
			holder.shareImgView = (FrameLayout) convertView.findViewById(R.id.shareImgView);
			convertView.setTag(holder);
		}else{
			holder = (ClothingItemHolder) convertView.getTag();
		}
		final SocialThreagraphyBean bean = (SocialThreagraphyBean) getItem(position);
		// Share is offered only when at least one of the two share apps is installed.
		if(!umengShare.isInstallWX() && !umengShare.isInstallQQ()){
			holder.iv_share.setVisibility(View.GONE);
		}else{
			holder.iv_share.setVisibility(View.VISIBLE);
		}
		if(bean.isUp()){
			holder.upTv.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the marker's space, so the rest of the header does
			// not move between rows.
			holder.upTv.setVisibility(View.INVISIBLE);
		}
		// Anonymous listeners can capture only final locals, so the holder is copied into a final
		// reference.
		final ClothingItemHolder holderRef = holder;
		holder.iv_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!UserInfoUtil.isLogin()){
	    			PageCtrl.start2LoginActivity(context,true,true);
	    		}else{
					// This only wires the share popup's buttons for this bean; the popup itself is
					// shown through showSharePop. The position is then reported to the host
					// listener.
					setShareContent(bean,holderRef.ivAvator, holderRef.shareImgView);
					itemClickListener.onImgClick(position);
	    		}
			}
		});
		//我的照片判断是否是我的，是我 的 不显示与我聊，不是我的显示与我聊
		if(UserInfoUtil.getAccountID().equals(bean.getFeedUser().getUserId())){
			holder.iv_chat.setVisibility(View.GONE);
		}else{
			holder.iv_chat.setVisibility(View.VISIBLE);
		}
		holder.iv_chat.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!UserInfoUtil.isLogin()){
	    			PageCtrl.start2LoginActivity(context,true,true);
	    		}else{
					// Opens a chat with the feed's author, identified by the nested feed user's id
					// and name.
					PageCtrl.start2ChatPage(context, bean.getFeedUser().getUserId(),bean.getFeedUser().getUserName());
	    		}
			}
		});
		if(bean != null){
			try {
				// The avatar is loaded with the avatar options and no listener, so it never gets
				// the fade-in.
				ImageLoaderUtils.displayImage(bean.getFeedUser().getUserHeadImageUrl(), holder.ivAvator, ImageLoaderUtils.getElephantImageOptions(), null);
				holder.ivAvator.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// This reads the bean's own user id, whereas the name, chat and ownership
						// checks read the nested feed user.
						PageCtrl.start2SocialUserHomeActivity(context,bean.getUserId());
					}
				});
			
				holder.tvUsername.setText(bean.getFeedUser().getUserName());
				holder.tvProject.setText(bean.getCommunityName());
				// publishTime is taken as epoch milliseconds, and DateUtils turns it into the
				// displayed time text.
				Date createTime = new Date(bean.getPublishTime());
				holder.tvTime.setText(DateUtils.getCreateAt(createTime));
				
				// The icon is made visible for any logged-in user, and the ownership branch below
				// does nothing. Whether a tap means delete or report is decided only when the icon
				// is tapped.
				if(UserInfoUtil.isLogin() ){
					holder.ivDelete.setVisibility(View.VISIBLE);
					if(UserInfoUtil.getAccountID().equals(bean.getFeedUser().getUserId())){
					}else{
					}
				}
				
				holder.ivDelete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The action runs only after the login check forwards. onForward then
						// shows the delete menu to the author and the report menu to everyone
						// else.
						UserInfoUtil.checkIsLogin(context,new UserInfoUtil.ForwardCallback() {
							@Override
							public void onForward() {
								if(UserInfoUtil.getAccountID().equals(bean.getFeedUser().getUserId())){
									// The cancel and delete buttons are looked up in pw.view
									// inside the callback, once the layout has been inflated into
									// the popup.
									pw.inflaterLayoutBottom(R.layout.window_delete_feed, R.id.layout_root, 
										LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,new QDPopupWindow.CallbackListener() {
											@Override
											public void callback() {
												TextView tvCancel = (TextView) pw.view.findViewById(R.id.tv_cancel);
												tvCancel.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														if(pw != null){
															pw.dismiss();
														}
													}
												});
												
												TextView tvDelete = (TextView) pw.view.findViewById(R.id.tv_delete);
												tvDelete.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														if(pw != null){
															pw.dismiss();
														}
														// The row to remove is the feed captured when
														// this row was bound. beans is the caller's list, so
														// the removal is visible to the caller too.
														socialService
																.deleteFeed(
																		UserInfoUtil.getAccountID(),
																		bean.getFeedId(),
																		new HttpRequestAbstractCallBack() {
																			@Override
																			public void onStartCallBack() {
																				progressDialog = AlertUtil
																						.showLoadingDialog(
																								context,
																								progressDialog);
																			}

																			@Override
																			public void onSuccessCallBack(
																					String result) {
																				if(progressDialog != null){
																					progressDialog.dismiss();
																				}
																				Debug.d("result:"+result);
																				try {
																					if (!TextUtils.isEmpty(result)) {
																						QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {};
																						try {
																							baseParser
																									.parseJsonObject(result);
																							if (baseParser
																									.isSuccess()) {
																								AppUtil
																										.showToastMsg(
																												context,
																												"删除照片成功");
																								// When the host is the tag photo page, a static flag
																								// is set on the category fragment so that screen
																								// knows a refresh is needed.
																								if(context instanceof SocialTagPhotoActivity){
																									SocialLabelCategoryFragment.isNeedRefresh = true;
																								}
																								// Removing by object rather than by index takes out
																								// this feed even if positions changed while the
																								// request was in flight.
																								beans.remove(bean);
																								notifyDataSetChanged();
																							} else {
																								AppUtil
																										.showToastMsg(
																												context,
																												baseParser
																												.getErrMsg());
																								//如果服务器返回404则动态已被删除
																								if(baseParser.getErrCode().equals("404")){
																									// An error code of "404" means the feed is already
																									// gone on the server, so the row is dropped just as
																									// it is on success.
																									beans.remove(bean);
																									notifyDataSetChanged();
																								}
																							}
																						} catch (JSONException e) {
																							// A parse error is only printed; the dialog has
																							// already been dismissed and the list stays
																							// unchanged.
																							e
																									.printStackTrace();
																						}

																					}
																				} catch (Exception e) {
																					Debug.d(e.toString());
																				}
																			}

																			@Override
																			public void onFailureCallBack(
																					HttpException error,
																					String msg) {
																				// The superclass handles the failure first. The
																				// dialog is then dismissed and the message only
																				// logged, so the row is kept.
																				super
																						.onFailureCallBack(
																								error,
																								msg);
																				if(progressDialog != null){
																					progressDialog.dismiss();
																				}
																				Debug.d("msg:"+msg);
																			}
																		});
														
													}
												});
												
											}
										},new QDAbstractPopupWindow.DismissCallbackListener() {
											@Override
											public void dismissCallback() {
												
											}
										});
								}else{
									pw.inflaterLayoutBottom(R.layout.window_report_feed, R.id.layout_root, 
											LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,new QDPopupWindow.CallbackListener() {
												@Override
												public void callback() {
													TextView tvCancel = (TextView) pw.view.findViewById(R.id.tv_cancel);
													tvCancel.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(View v) {
															if(pw != null){
																pw.dismiss();
															}
														}
													});
													
													OnClickListener reportListener = new OnClickListener() {
														@Override
														public void onClick(View arg0) {
															if(pw != null){
																pw.dismiss();
															}
															String type = (String)arg0.getTag();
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
											},new QDAbstractPopupWindow.DismissCallbackListener() {
												@Override
												public void dismissCallback() {
													
												}
											});
								}
							}
						});
					}
				});
				
				// The feed photo gets its own placeholder, loading and error images, plus the
				// fade-in listener.
				String imageUrl = bean.getFeedImage().getImageUrl();
				ImageLoaderUtils.displayImage(imageUrl, holder.ivPicture,  ImageLoaderUtils.getDefinedImageOptions(R.drawable.tab_top_normal, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default), animateFirstListener);

				
				// Tapping the row fetches the feed again first, so a feed deleted elsewhere is
				// caught before its detail page opens.
				holder.itemLayout.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// "0" and "8" are passed as given. Only success versus error matters here;
						// the parsed entity is not used.
						socialService
						.getFeed(
								bean.getFeedId(),
								"0",
								"8",
								new HttpRequestAbstractCallBack() {
									@Override
									public void onStartCallBack() {
										progressDialog = AlertUtil
												.showLoadingDialog(
														context,
														progressDialog);
									}

									@Override
									public void onSuccessCallBack(
											String result) {
										if(progressDialog != null){
											progressDialog.dismiss();
										}
										Debug.d("result:"+result);
										try {
											if (!TextUtils.isEmpty(result)) {
												QDBaseParser<SocialThreagraphyBean> baseParser = new QDBaseParser<SocialThreagraphyBean>(SocialThreagraphyBean.class) {};
												try {
													baseParser
													.parseJsonEntity(result);
													if (baseParser
															.isSuccess()) {
														// Opens the detail page at this bean's current page.
														// The seventh argument is false here and for the
														// all-comments link, and true only for the comment
														// icon.
														PageCtrl.start2SocialChangePagerDetailActivity(context, Integer.valueOf(bean.getCurrentPage()),Integer.valueOf(10),bean.getFeedId(),gcRoomId,SocialActivityChangePagerDetailActivity.TYPE_TIMELINE,false,null,true);
													} else {
														AppUtil
																.showToastMsg(
																		context,
																		baseParser
																		.getErrMsg());
														//如果服务器返回404则动态已被删除
														if(baseParser.getErrCode().equals("404")){
															// Same "404" handling as for delete: the row is
															// removed and the list redrawn.
															beans.remove(bean);
															notifyDataSetChanged();
														}
													}
												} catch (JSONException e) {
													e
															.printStackTrace();
												}

											}
										} catch (Exception e) {
											Debug.d(e.toString());
										}
									}

									@Override
									public void onFailureCallBack(
											HttpException error,
											String msg) {
										super
												.onFailureCallBack(
														error,
														msg);
										if(progressDialog != null){
											progressDialog.dismiss();
										}
										Debug.d("msg:"+msg);
									}
								});
					}
					
				});
				
				List<TagInfo> tags = bean.getFeedTags();
				// Tag views left over from the recycled row are cleared before this bean's tags
				// are added.
				holder.layoutLabelContainer.removeAllViews();
				
				if(tags != null){
					for(final TagInfo tag : tags){
						// Tag positions are fractions of the photo size, and an empty value falls
						// back to the centre, 0.5.
						double topPos = 0.5;
						if(!TextUtils.isEmpty(tag.getTagTop())){
							// parseDouble throws on a non-numeric string, which ends this row's
							// binding in the outer catch.
							topPos = Double.parseDouble(tag.getTagTop());
						}
						
						double leftPos = 0.5;
						if(!TextUtils.isEmpty(tag.getTagLeft())){
							leftPos = Double.parseDouble(tag.getTagLeft());
						}
						
						//矫正下参数，越界时回到中间
						if(topPos >= 1){
							// Values of 1 or more go back to the centre; negative values are kept
							// as they are.
							topPos = 0.5;
						}
						if(leftPos >= 1){
							leftPos = 0.5;
						}
						
						// 1 selects the right-arrow layout, 2 the left-arrow layout and 3 the
						// top-arrow layout, chosen by how near the tag sits to an edge.
						int tagType = 0;
						// The bottom-left corner (top above 0.85, left below 0.15) gets the left
						// arrow. Otherwise a tag near the bottom or right edge gets the right
						// arrow, one near the top or left edge gets the left arrow, and the rest
						// get the top arrow. For example: top 0.9 and left 0.1 give left; top 0.5
						// and left 0.9 give right; top 0.1 and left 0.5 give left; top 0.5 and
						// left 0.5 give top. The second branch yields the same result as the
						// third.
						View tagView;
						//卡片与标签的位置关系
						if(topPos > 0.85 && leftPos < 0.15 ){
							tagType = 2;
							 tagView = View.inflate(context, R.layout.list_item_tag_left, null);
						}
						else if(topPos > 0.85 && leftPos >0.85){
							tagType = 1;
							 tagView = View.inflate(context, R.layout.list_item_tag_right, null);
						}
						else if(topPos >0.85 || leftPos >0.85){
							tagType = 1;
							 tagView = View.inflate(context, R.layout.list_item_tag_right, null);
						}
						else if(topPos < 0.15 || leftPos < 0.15){
							tagType = 2;
							 tagView = View.inflate(context, R.layout.list_item_tag_left, null);
						}else{
							tagType = 3;
							 tagView = View.inflate(context, R.layout.list_item_tag_top, null);
						}
						
						TextView tvName = (TextView) tagView.findViewById(R.id.tv_tag_name);
						tvName.setText(tag.getTagName());
						
						ImageView tagIv= (ImageView) tagView.findViewById(R.id.tagIv);
						
						// A tag linked to an activity gets a different icon, and tapping it opens
						// that activity instead of the tag's photo list.
						if(tag.getActivityPropertyBean() != null){
							tagIv.setImageResource(R.drawable.social_icon_active);
						}else{
							tagIv.setImageResource(R.drawable.social_icon_tag);
						}
						tvName.setOnClickListener(new OnClickListener() { 
							@Override
							public void onClick(View v) {
								if(context instanceof SocialTagPhotoActivity){
									// On the tag photo page, tapping the tag that page already
									// shows does nothing, so the same page is not opened on top of
									// itself.
									String tagId = ((SocialTagPhotoActivity)context).tagId;
									if(tagId.equals(tag.getTagId())){
										return;
									}
								}
								if(tag.getActivityPropertyBean() == null){
									PageCtrl.start2SocialTagPhotoActivity(context, tag.getTagId(), tag.getTagName());
								}else{
									PageCtrl.start2SocialActivityDetailActivity(context,
											tag.getActivityPropertyBean().getActivityId());
								}
							}
						});
						
						
						TextView tvActivityName = (TextView)tagView.findViewById(R.id.tv_tag_activity_name);
						if(tag.getActivityPropertyBean() != null && tag.getActivityPropertyBean().getRelevancyName() != null 
								&& tag.getActivityPropertyBean().getRelevancyName().length() > 0 ){
							tvActivityName.setVisibility(View.VISIBLE);
							// The related name is cut using the tag name's length as the limit,
							// with "..." as the ending.
							tvActivityName.setText(StringUtils.cutStr(tag.getActivityPropertyBean().getRelevancyName(),tag.getTagName().length(),"..."));
							tvActivityName.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Opens whatever the activity property's relevancy property
									// refers to.
									PageCtrl.startSocialActivityAction(context, tag.getActivityPropertyBean().getRelevancyProperty());
								}
							});
						}else{
							tvActivityName.setVisibility(View.GONE);
						}
						//此处用width(-2,-2)则为包裹内容
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						//图片尚未测量时，用布局回调记录图片的显示宽高，之前先用默认值
						{
							// While the photo is unmeasured, each tag adds a one-shot layout
							// listener on the photo. The first one to run stores the sizes in the
							// statics, and each listener removes itself after running.
							final ClothingItemHolder holderTmp = holder;
							if(!hasViewHeight()){
								holder.ivPicture.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
									@Override
									public void onGlobalLayout() {
										IMAGEDISPLAYWIDTH = holderTmp.ivPicture.getWidth();
										// The stored height is 20*scale pixels less than the
										// photo's height, matching the 20-unit reduction in the
										// default height.
										IMAGEDISPLAYHEIGHT = (int)(holderTmp.ivPicture.getHeight() - 20 * GlobleConstant.scale);
										holderTmp.ivPicture.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									}
								});
							}
						} 
						int top,left;
						//按比例计算标签的位置
						{
							// This row is placed with the defaults until the statics are filled;
							// rows bound after the first layout use the measured size.
							if(!hasViewHeight()){
								// For example, with a height of 600 and topPos 0.25, the top
								// margin is 150 pixels.
								top = (int)(DEFAULTIMAGEDISPLAYHEIGHT * topPos);
								left = (int)(DEFAULTIMAGEDISPLAYWIDTH * leftPos);
							}else{
								top = (int)(IMAGEDISPLAYHEIGHT * topPos);
								left = (int)(IMAGEDISPLAYWIDTH * leftPos);
							}
						}

						//右箭头和上箭头的标签向左偏移文字宽度
						{
							 {
								// Right-arrow and top-arrow tags are shifted left by the label's
								// text width, measured at (16-2)*scale, then right by 18*scale.
								// For example, with width 600, leftPos 0.5, text width 100 and
								// scale 2: 300 - 100 + 36 = 236.
								switch(tagType){
									case 1://右箭头
									case 3://上箭头
										if(!hasViewHeight())
											left = (int)(DEFAULTIMAGEDISPLAYWIDTH * leftPos - AppUtil.GetTextWidth(tag.getTagName(), (16 - 2) * GlobleConstant.scale) + 18*GlobleConstant.scale);
										else
											left = (int)(IMAGEDISPLAYWIDTH * leftPos - AppUtil.GetTextWidth(tag.getTagName(), (16 - 2) * GlobleConstant.scale) + 18*GlobleConstant.scale);
										break;
									case 2://左箭头
									default:
										break;
								}
							}
						}
						// Tags are positioned only by top and left margins inside the frame
						// layout.
						layoutParams.setMargins(left,top,0,0);
						// The label gets 10dp of horizontal padding and 5dp of vertical padding.
						tvName.setPadding(AppUtil.dip2px(context, 10), AppUtil.dip2px(context, 5), AppUtil.dip2px(context, 10), AppUtil.dip2px(context, 5));
						tagView.setLayoutParams(layoutParams);						
						holder.layoutLabelContainer.addView(tagView);
					}
				}
				
				// The caption is hidden when the feed has no text.
				if(!TextUtils.isEmpty(bean.getFeedContent())){
					holder.tvTitle.setVisibility(View.VISIBLE);
					holder.tvTitle.setText(bean.getFeedContent());
				}else{
					holder.tvTitle.setVisibility(View.GONE);
				}
				
				holder.ivComment.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The comment icon opens the same detail page, but with the seventh
						// argument set to true.
						PageCtrl.start2SocialChangePagerDetailActivity(context, Integer.valueOf(bean.getCurrentPage()),Integer.valueOf(10),bean.getFeedId(),gcRoomId,SocialActivityChangePagerDetailActivity.TYPE_TIMELINE,true,null,true);
					}
				});
				
				Debug.d("praised:"+bean.isPraised());
				// The icon follows the bean's praised flag, which the like callback flips locally.
				if(bean.isPraised()){
					holder.ivLike.setImageResource(R.drawable.social_icon_btn_liked);
				}else{
					holder.ivLike.setImageResource(R.drawable.social_icon_btn_like);
				}
				
				// Avatars from the previous binding are removed first.
				holder.layoutLikePerson.removeAllViews();
				List<SocialFeedPraisesBean> praisePersons = bean.getFeedPraises();
				if(praisePersons != null && praisePersons.size() > 0 ){
					// At most seven avatars are drawn, and at seven or more the button appears
					// showing praiseCount. For example, 12 praises give 7 avatars plus the button
					// with the bean's count, while 6 praises give 6 avatars and no button.
					int praisePersonsLength = praisePersons.size() > 7 ? 7 :praisePersons.size(); 
					if(praisePersons.size() >= 7){
						holder.btnLikeList.setVisibility(View.VISIBLE);
						holder.btnLikeList.setText(""+bean.getPraiseCount());
					}else{
						holder.btnLikeList.setVisibility(View.GONE);
					}
					holder.layoutLikePerson.setVisibility(View.VISIBLE);
					CircleImageView ivAvator = null;
					// One LayoutParams, 32dp square with a 5dp left margin, is shared by every
					// avatar in the row.
					LayoutParams layoutParams = new LayoutParams(AppUtil.dip2px(context, 32.0f), AppUtil.dip2px(context, 32.0f));
					layoutParams.setMargins(AppUtil.dip2px(context, 5), 0, 0, 0);
					for(int i=0;i<praisePersonsLength;i++){
						final SocialFeedPraisesBean praisesBean = praisePersons.get(i);
						ivAvator = new CircleImageView(context);
						ivAvator.setLayoutParams(layoutParams);
						ivAvator.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Each avatar opens the profile of the user who liked the feed.
								PageCtrl.start2SocialUserHomeActivity(context,praisesBean.getPraiseUser().getUserId());
							}
						});
						Debug.d("image:"+praisesBean.getPraiseUser().getUserHeadImageUrl());
						ImageLoaderUtils.displayImage(praisesBean.getPraiseUser().getUserHeadImageUrl(), ivAvator, ImageLoaderUtils.getElephantImageOptions(), null);
						holder.layoutLikePerson.addView(ivAvator);
					}
				}else{
					holder.btnLikeList.setVisibility(View.GONE);
					holder.layoutLikePerson.setVisibility(View.GONE);
				}
				
				
				holder.ivLike.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!UserInfoUtil.isLogin()){
			    			PageCtrl.start2LoginActivity(context,true,true);
			    		}else{
							// A single call toggles the like. The reply does not say which way it
							// went, so the success handler works that out from the local praise
							// list.
							socialService
							.praiseFeed(
									UserInfoUtil.getAccountID(),
									bean.getFeedId(),
									new HttpRequestAbstractCallBack() {
										@Override
										public void onStartCallBack() {
											progressDialog = AlertUtil
													.showLoadingDialog(
															context,
															progressDialog);
										}
	
										@Override
										public void onSuccessCallBack(
												String result) {
											if(progressDialog != null){
												progressDialog.dismiss();
											}
											Debug.d("result:"+result);
											try {
												if (!TextUtils.isEmpty(result)) {
													QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {};
													try {
														baseParser
																.parseJsonObject(result);
														if (baseParser
																.isSuccess()) {
															boolean isOperPraised = false;
															SocialFeedPraisesBean selectSocialFeedPraisesBean = null;
															// If the current user is already in the praise list,
															// this tap removed the like; otherwise it added one.
															for(SocialFeedPraisesBean praiseBean : bean.getFeedPraises()){
																Debug.d("praiseId:"+praiseBean.getPraiseUser().getUserId());
																Debug.d("userId:"+UserInfoUtil.getAccountID());
																if(praiseBean.getPraiseUser().getUserId().equals(UserInfoUtil.getAccountID())){
																	isOperPraised = true;
																	selectSocialFeedPraisesBean = praiseBean;
																	break;
																}
															}
															Debug.d("isOperPraised:"+isOperPraised);
															if(!isOperPraised){
																AppUtil
																.showToastMsg(
																		context,
																		"点赞成功");
																bean.setPraised(true);
																// A local praise entry is built from the stored
																// member info and inserted first, so the user's
																// avatar appears at the front without a reload.
																SocialFeedPraisesBean praiseBean = new SocialFeedPraisesBean();
																praiseBean.setFeedId(bean.getFeedId());
																praiseBean.setPraiseTime(new Date().getTime());
																SocialUserBean socialUserBean = new SocialUserBean();
																socialUserBean.setUserId(UserInfoUtil.getAccountID());
																Debug.d("headimage:"+UserInfoUtil.getMemberInfo().getMemberAvatar());
																socialUserBean.setUserHeadImageUrl(UserInfoUtil.getMemberInfo().getMemberAvatar());
																socialUserBean.setUserName(UserInfoUtil.getMemberInfo().getMemberName());
																socialUserBean.setUserSign(UserInfoUtil.getMemberInfo().getMemberSignature());
																socialUserBean.setUserSex(Integer.parseInt(UserInfoUtil.getMemberInfo().getMemberGender()));
																praiseBean.setPraiseUser(socialUserBean);
																bean.getFeedPraises().add(0, praiseBean);
																// praiseCount is reset to the local list size rather
																// than to a value from the server.
																bean.setPraiseCount(bean.getFeedPraises().size());
																notifyDataSetChanged();
															}else{
																AppUtil
																.showToastMsg(
																		context,
																		"取消点赞成功");
																bean.setPraised(false);
																// Removes the entry that the loop above found for
																// the current user.
																bean.getFeedPraises().remove(selectSocialFeedPraisesBean);
																bean.setPraiseCount(bean.getFeedPraises().size());
																notifyDataSetChanged();
															}
														} else {
															AppUtil
																	.showToastMsg(
																			context,
																			baseParser
																					.getErrMsg());
															//如果服务器返回404则动态已被删除
															if(baseParser.getErrCode().equals("404")){
																// Same "404" handling as for delete: the feed is
																// removed from the list.
																beans.remove(bean);
																notifyDataSetChanged();
															}
														}
													} catch (JSONException e) {
														e
																.printStackTrace();
													}
	
												}
											} catch (Exception e) {
												Debug.d(e.toString());
											}
										}
	
										@Override
										public void onFailureCallBack(
												HttpException error,
												String msg) {
											super
													.onFailureCallBack(
															error,
															msg);
											if(progressDialog != null){
												progressDialog.dismiss();
											}
											Debug.d("msg:"+msg);
										}
									});
			    		}
					}
				});
				
				holder.btnLikeList.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the full list of users who liked the feed.
						PageCtrl.start2SocialPraiseActivity(context,bean.getFeedId());
					}
				});
				
				if(bean.getFeedComments() != null && bean.getFeedComments().size() > 0){
					holder.lvComment.setVisibility(View.VISIBLE);
					holder.tvAll.setVisibility(View.VISIBLE);
					// A new comment adapter is created on every bind, carrying the bean's current
					// page and the room id.
					holder.lvComment.setAdapter(new SocialGroupFeedCommentAdapter(context,
							bean.getFeedComments(),bean.getCurrentPage(),gcRoomId));
					// The all-comments link appears only at three or more comments; two comments
					// show the list without the link.
					if(bean.getFeedComments().size() < 3){
						holder.tvAll.setVisibility(View.GONE);
					}else{
						holder.tvAll.setVisibility(View.VISIBLE);
					}
				}else{
					holder.lvComment.setVisibility(View.GONE);
					holder.tvAll.setVisibility(View.GONE);
				}
				
				holder.tvAll.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						PageCtrl.start2SocialChangePagerDetailActivity(context, Integer.valueOf(bean.getCurrentPage()),Integer.valueOf(10),bean.getFeedId(),gcRoomId,SocialActivityChangePagerDetailActivity.TYPE_TIMELINE,false,null,true);
					}
				});
			}catch(Exception e){
				// An exception anywhere in the binding stops the remaining steps for this row and
				// is only printed; the view is still returned.
				e.printStackTrace();
			}
		}
		return convertView;
	}
	
	/**
	 * Reads the bean's fields once and captures them in the button listeners, so the popup stays
	 * tied to this row until the next call. Each button dismisses the popup before handing off to
	 * the share helper.
	 */
	protected void setShareContent(final SocialThreagraphyBean bean, final View ivAvator, final View shareImgView) {
		final String userName = bean.getFeedUser().getUserName();
		final String feedContent = bean.getFeedContent();
		final String feedId = bean.getFeedId();
		final String shareImgUrl = bean.getShareImgUrl();
		final String imageUrl = bean.getFeedImage().getImageUrl();
		sharePopup.setWechatClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				umengShare.socialShareToWX(feedId, userName, feedContent, shareImgView, shareImgUrl);
			}
		});
		
		sharePopup.setWxcircleClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				// The WeChat moments share also passes the avatar view and leaves out the feed
				// text, unlike the other targets.
				umengShare.socialShareToWXCircle(ivAvator, shareImgView, feedId, userName, shareImgUrl);
			}
		});
		
		sharePopup.setQQShareClk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
				umengShare.socialShareToQQ(feedId, userName, feedContent, shareImgView, shareImgUrl);
			}
		});
		
		sharePopup.setQzoneClk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
				umengShare.socialShareToQzone(feedId, userName, feedContent, shareImgView, shareImgUrl);
			}
		});
		
		sharePopup.setSocialGroupClk(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				// The in-app group share builds its own message text from the project name.
				String content = "我在"+UserInfoUtil.getProjectName()+"分享了一张图片,快来围观吧!";
				// The link points to the feed's public share page under the static base URL.
				String targetUrl = GlobleConstant.StaticBaseURL +"/mobile/share/"+ feedId;
				// Wraps the link in a JSON string that is passed as the skip model; only the url
				// field depends on the feed.
				String skipModle = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\""+targetUrl+"\"}}";
				PageCtrl.start2SocialShareGroupListActivity(context, "邻聚动态", content, imageUrl, skipModle,"image_url");
			}
		});
	}

	/**
	 * Reports a feed, with the reason type read from the tag of the tapped menu item; the bean
	 * list is not changed.
	 */
	private void reportFeed(final SocialThreagraphyBean bean,String type) {
		socialService
		.reportFeed(
				bean.getFeedId(),
				UserInfoUtil.getAccountID(),
				bean.getUserId(),
				type,
				new HttpRequestAbstractCallBack() {
					@Override
					public void onStartCallBack() {
						progressDialog = AlertUtil
								.showLoadingDialog(
										context,
										progressDialog);
					}

					@Override
					public void onSuccessCallBack(
							String result) {
						if(progressDialog != null){
							progressDialog.dismiss();
						}
						Debug.d("result:"+result);
						try {
							if (!TextUtils.isEmpty(result)) {
								QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {};
								try {
									baseParser
											.parseJsonObject(result);
									if (baseParser
											.isSuccess()) {
										AppUtil
												.showToastMsg(
														context,
														"举报成功");
										// Redraws the rows; the reported feed stays in the list.
										notifyDataSetChanged();
									} else {
										AppUtil
												.showToastMsg(
														context,
														baseParser
														.getErrMsg());
										//如果服务器返回404则动态已被删除
										if(baseParser.getErrCode().equals("404")){
											// Unlike the other handlers, a 404 here only redraws
											// and does not remove the row.
											notifyDataSetChanged();
										}
									}
								} catch (JSONException e) {
									e
											.printStackTrace();
								}

							}
						} catch (Exception e) {
							Debug.d(e.toString());
						}
					}

					@Override
					public void onFailureCallBack(
							HttpException error,
							String msg) {
						super
								.onFailureCallBack(
										error,
										msg);
						if(progressDialog != null){
							progressDialog.dismiss();
						}
						Debug.d("msg:"+msg);
					}
				});
	}

	/**
	 * Holds a row's child views and is stored as the row view's tag, so a recycled row skips the
	 * lookups.
	 */
	static class ClothingItemHolder {
		LinearLayout itemLayout;
		CircleImageView ivAvator;
		TextView tvUsername;
		TextView tvProject;
		TextView tvTime;
		ImageView ivDelete;
		ImageView ivPicture;
		FrameLayout layoutLabelContainer;
		TextView tvTitle;
		ImageView ivLike;
		ImageView ivComment;
		FrameLayout shareImgView;
		LinearLayout layoutLikePerson;
		Button btnLikeList;
		MyListView lvComment;
		TextView tvAll;
		TextView upTv;
		ImageView iv_share;
		TextView iv_chat;
	}
	
	/**
	 * Forgets which URIs have already faded in, so they animate again. The record is static, so
	 * this affects every adapter.
	 */
	public void clearList() {
		AnimateFirstDisplayListener.displayedImages.clear();
	}
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so every adapter shares one record; the synchronized wrapper makes each single
		 * add or lookup atomic.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is skipped. The first completion for a URI animates over 1000 ms and
			// records the URI; later loads of the same URI appear without animation.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 1000);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * Lets the host react to taps; the share tap passes the row position.
	 */
	public interface ItemClickListener {
		public void onImgClick(int position);
	}
	
	/**
	 * Only the width is checked, and -1 also counts as unmeasured. This returns false until the
	 * first layout callback stores a real width.
	 */
	public boolean hasViewHeight() {
		return (IMAGEDISPLAYWIDTH != 0 && IMAGEDISPLAYWIDTH != -1) ;
	}
	
	
	/**
	 * Shows the share popup with whatever buttons setShareContent last wired.
	 */
	public void showSharePop(){
		sharePopup.show();
	}
}
