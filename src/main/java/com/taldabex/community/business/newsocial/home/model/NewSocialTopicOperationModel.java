/*
 * Sends like, sign-up, vote and comment actions for a topic. When the server reports success, it
 * updates the passed NewSocialTopicBean in place and returns it together with the caller's list
 * position. Each action has its own boolean lock. The lock is set in onStartCallBack and cleared
 * first thing in both the success and network-failure callbacks. While it is set, a repeat call of
 * that action is dropped with no callback at all. The locks are plain fields, so they guard only
 * calls made on the same model instance. Server failures pass their message to the caller and
 * their code to NewSocialParserCodeUtil.ErrorCodeHandler.
 */
package com.taldabex.community.business.newsocial.home.model;

import com.taldabex.community.business.newsocial.home.bean.NewSocialActivityBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialVoteInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialVotelItemBean;
import com.taldabex.community.business.newsocial.home.fragment.utils.NewSocialParserCodeUtil;
import com.taldabex.community.business.newsocial.home.webrequest.NewSocialService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class NewSocialTopicOperationModel {
	private NewSocialService newSocialService = new NewSocialService();
	/**
	 * Each lock is true from its request's start callback until that request's success or
	 * network-failure callback.
	 */
	private boolean isPraiseLock = false;
	private boolean isCommentLock = false;
	private boolean isSignupLock = false;
	private boolean isVoteLock = false;
	/**
	 * 喜欢
	 */
	public void setPraise(final NewSocialTopicBean newSocialTopicBean,
			final int position,
			final INetDataCallBack<NewSocialTopicBean> iNetDataCallBack) {
		// The request is skipped when the topic is already liked (isPraise == 1) or a like is
		// still pending. In that case the caller receives no callback.
		if (newSocialTopicBean.getIsPraise() != 1 && !isPraiseLock) {
			newSocialService.sendPraise(
					newSocialTopicBean.getTopicId(),
					new HttpRequestAbstractCallBack() {

						@Override
						public void onStartCallBack() {
							iNetDataCallBack.onStartCallBack();
							isPraiseLock = true;
						}

						@Override
						public void onSuccessCallBack(String responseStr) {
							// The lock is released before parsing, so it is freed even if parsing
							// fails.
							isPraiseLock = false;
							QDBaseParser<Object> QDBaseParser = new QDBaseParser<Object>(
									Object.class) {
							};
							try {
								QDBaseParser.parseJson(responseStr);
								if (QDBaseParser.isSuccess()) {
									// The local copy mirrors the server's change: a praiseCount of
									// 7 becomes 8 and isPraise becomes 1, so a later call is
									// refused by the guard above.
									int praiseCount = newSocialTopicBean
											.getPraiseCount() + 1;
									newSocialTopicBean
											.setPraiseCount(praiseCount);
									newSocialTopicBean.setIsPraise(1);
									iNetDataCallBack.onSuccessCallBack(
											newSocialTopicBean, position);
								} else {
									iNetDataCallBack
											.onFailCallBack(QDBaseParser
													.getErrMsg());
									NewSocialParserCodeUtil.ErrorCodeHandler(QDBaseParser.getErrCode());
								}
							} catch (JSONException e) {
								// This handler catches only JSONException. Parse failures become a
								// generic parse-failed message.
								e.printStackTrace();
								iNetDataCallBack.onFailCallBack("解析失败");
							}

						}

						@Override
						public void onFailureCallBack(HttpException error,
								String msg) {
							isPraiseLock = false;
							iNetDataCallBack.onFailCallBack("网络错误，请重试");
						}
					});
		}
	}

	/**
	 * 报名
	 */
	public void setSingUp(final NewSocialTopicBean newSocialTopicBean,
			final int position,
			final INetDataCallBack<NewSocialTopicBean> iNetDataCallBack) {
		// Unlike setPraise, the current join status is not checked. Only the pending lock blocks a
		// repeat.
		if (!isSignupLock) {
			newSocialService.sendSignUp(
					newSocialTopicBean.getTopicId(),
					new HttpRequestAbstractCallBack() {

						@Override
						public void onStartCallBack() {
							isSignupLock = true;
							iNetDataCallBack.onStartCallBack();
						}

						@Override
						public void onSuccessCallBack(String responseStr) {
							isSignupLock = false;
							QDBaseParser<Object> QDBaseParser = new QDBaseParser<Object>(
									Object.class) {
							};
							try {
								QDBaseParser.parseJson(responseStr);
								if (QDBaseParser.isSuccess()) {
									// The activity info is modified in place. Its enrollCount goes
									// up by one, for example from 12 to 13, and joinStatus is set
									// to 1.
									NewSocialActivityBean activityBean = newSocialTopicBean
											.getActivityInfo();
									int enrollCount = activityBean
											.getEnrollCount() + 1;
									activityBean.setEnrollCount(enrollCount);
									activityBean.setJoinStatus(1);
									newSocialTopicBean
											.setActivityInfo(activityBean);
									iNetDataCallBack.onSuccessCallBack(
											newSocialTopicBean, position);
								} else {
									iNetDataCallBack
											.onFailCallBack(QDBaseParser
													.getErrMsg());
									NewSocialParserCodeUtil.ErrorCodeHandler(QDBaseParser.getErrCode());
								}

							} catch (JSONException e) {
								e.printStackTrace();
								iNetDataCallBack.onFailCallBack("解析失败");
							}

						}

						@Override
						public void onFailureCallBack(HttpException error,
								String msg) {
							isSignupLock = false;
							iNetDataCallBack.onFailCallBack("网络错误，请重试");
						}
					});
		}
	}

	/**
	 * 投票
	 */
	public void setVote(final NewSocialTopicBean newSocialTopicBean,
			final int position, final int voteItemIndex,
			final INetDataCallBack<NewSocialTopicBean> iNetDataCallBack) {

		if (!isVoteLock) {
			// The item is looked up by voteItemIndex before the request is sent. An index outside
			// the vote list makes List.get throw to the caller, and no request is made.
			NewSocialVoteInfoBean voteInfoBean = newSocialTopicBean
					.getVoteInfo();
			NewSocialVotelItemBean itemBean = voteInfoBean.getVoteList().get(
					voteItemIndex);
			// The server receives the item's own index string, not its position in the list.
			String voteIndex = itemBean.getIndex();
			newSocialService.sendVote(
					newSocialTopicBean.getTopicId(), voteIndex,
					new HttpRequestAbstractCallBack() {

						@Override
						public void onStartCallBack() {
							isVoteLock = true;
							iNetDataCallBack.onStartCallBack();
						}

						@Override
						public void onSuccessCallBack(String responseStr) {
							isVoteLock = false;
							QDBaseParser<Object> QDBaseParser = new QDBaseParser<Object>(
									Object.class) {
							};
							try {
								QDBaseParser.parseJson(responseStr);
								if (QDBaseParser.isSuccess()) {
									NewSocialVoteInfoBean voteInfoBean = newSocialTopicBean
											.getVoteInfo();
									List<NewSocialVotelItemBean> voteList = voteInfoBean
											.getVoteList();
									// The same item is fetched again by position. Its count and
									// the vote total both rise by one, for example item 4 of total
									// 10 becomes 5 of 11. The item is marked checked and its index
									// is recorded as the selection.
									NewSocialVotelItemBean itemBean = voteInfoBean
											.getVoteList().get(voteItemIndex);
									voteInfoBean.setJoinStatus(1);
									voteInfoBean.setSelOptionIndex(itemBean
											.getIndex());
									int voteCount = itemBean.getVoteCount() + 1;
									itemBean.setVoteCount(voteCount);
									itemBean.setCheck(true);
									// These set calls write back the same item and list objects
									// that were already changed in place.
									voteList.set(voteItemIndex, itemBean);
									voteInfoBean.setVoteList(voteList);
									int totalCount = voteInfoBean
											.getVoteTotalCount() + 1;
									voteInfoBean.setVoteTotalCount(totalCount);
									newSocialTopicBean
											.setVoteInfo(voteInfoBean);
									iNetDataCallBack.onSuccessCallBack(
											newSocialTopicBean, position);
								} else {
									iNetDataCallBack
											.onFailCallBack(QDBaseParser
													.getErrMsg());
									NewSocialParserCodeUtil.ErrorCodeHandler(QDBaseParser.getErrCode());
								}

							} catch (Exception e) {
								// Unlike the like and sign-up handlers, this one catches any
								// Exception, so a bad index or missing vote info also ends as a
								// parse-failed message.
								e.printStackTrace();
								iNetDataCallBack.onFailCallBack("解析失败");
							}

						}

						@Override
						public void onFailureCallBack(HttpException error,
								String msg) {
							isVoteLock = false;
							iNetDataCallBack.onFailCallBack("网络错误，请重试");
						}
					});
		}

	}

	/**
	 * 发布评论
	 */
	public void setComment(final NewSocialTopicBean newSocialTopicBean,
			String pCommentId, String commentInfo, final int position,
			final INetDataCallBack<NewSocialTopicBean> iNetDataCallBack) {
		// pCommentId and commentInfo are sent as given. Only the pending lock blocks a second
		// comment.
		if (!isCommentLock) {
			newSocialService
					.sendComment(
							newSocialTopicBean.getTopicId(), pCommentId,
							commentInfo, new HttpRequestAbstractCallBack() {

								@Override
								public void onStartCallBack() {
									isCommentLock = true;
									iNetDataCallBack.onStartCallBack();
								}

								@Override
								public void onSuccessCallBack(String responseStr) {
									isCommentLock = false;
									QDBaseParser<NewSocialTopicCommentBean> QDBaseParser = new QDBaseParser<NewSocialTopicCommentBean>(
											NewSocialTopicCommentBean.class) {
									};
									try {

										// The new comment is read from the topicComment key of the
										// response.
										NewSocialTopicCommentBean topicCommentBean =QDBaseParser
										.parseObjectForKey(
												responseStr,
												"topicComment");

										if (QDBaseParser.isSuccess()) {
											int commentCount = newSocialTopicBean
													.getCommentCount() + 1;
											newSocialTopicBean
													.setCommentCount(commentCount);
											// The sender is marked as the topic author when the
											// logged-in member id equals the topic author's id.
											// Any exception in this block, such as missing member
											// info, is ignored, so the comment is still added.
											try{
												if(UserInfoUtil.isLogin()){
													if(newSocialTopicBean.getMemberInfo().getMemberId()
														.equals(UserInfoUtil.getMemberId())){
														topicCommentBean.getSendMember().setIsLz(1);
													}
												}
												
											}catch(Exception e){
												
											}
											
											// The comment is inserted at index 0, so the newest
											// appears first. commentCount was already raised by
											// one just above.
											newSocialTopicBean.getTopicCommentList().add(0,
																topicCommentBean);
											iNetDataCallBack.onSuccessCallBack(
													newSocialTopicBean, position);
										} else {
											iNetDataCallBack
													.onFailCallBack(QDBaseParser
															.getErrMsg());
											NewSocialParserCodeUtil.ErrorCodeHandler(QDBaseParser.getErrCode());
										}
									} catch (Exception e) {
										e.printStackTrace();
										iNetDataCallBack.onFailCallBack("解析失败");
									}

								}

								@Override
								public void onFailureCallBack(
										HttpException error, String msg) {
									isCommentLock = false;
									iNetDataCallBack.onFailCallBack("网络错误，请重试");

								}
							});
		}

	}

	/**
	 * 请求回调接口
	 */
	public interface INetDataCallBack<T> {
		/**
		 * position is the value the caller passed into the action, handed back unchanged with the
		 * updated bean.
		 */
		public void onSuccessCallBack(T result,int position);
		

		public void onFailCallBack(String msg);

		public void onStartCallBack();

	}

}
