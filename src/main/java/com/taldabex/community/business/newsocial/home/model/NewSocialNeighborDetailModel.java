/*
 * Fetches a topic's detail, its paged comments and its paged enroll and praise member lists, and
 * deletes comments or topics and reports topics, each through one call on the shared
 * NewSocialService field. Every method hands the service an anonymous BaseHttpRequestCallBack that
 * parses the raw response string with a fresh QDBaseParser, then forwards either the parsed result
 * or a failure message to the caller's callback. Start events are forwarded unchanged, and
 * transport failures become one fixed network-retry message. Most server-side failures also pass
 * their error code to NewSocialParserCodeUtil.ErrorCodeHandler, but the two member-list methods
 * skip that step. getTopicDetail also pushes a freeze flag into a static setter on
 * NewSocialTopicDetailActivity.
 */
package com.taldabex.community.business.newsocial.home.model;

import android.text.TextUtils;

import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.INetDataHasTotalPageCallBack;
import com.taldabex.community.business.newsocial.home.activity.NewSocialTopicDetailActivity;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;
import com.taldabex.community.business.newsocial.home.fragment.utils.NewSocialParserCodeUtil;
import com.taldabex.community.business.newsocial.home.webrequest.NewSocialService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONObject;

public class NewSocialNeighborDetailModel extends BaseBean {
	private static final long serialVersionUID = 3822989464735562053L;
	/**
	 * All methods share this single service instance, and each method issues its own independent
	 * request through it.
	 */
	private NewSocialService newSocialService = new NewSocialService();
	/**
	 * 获取话题详情
	 * 
	 * @param topicId
	 * @param callBack
	 */
	public void getTopicDetail(String topicId,
			boolean isCheckTopic,
			final INetDataCallBack<NewSocialTopicBean> callBack) {
		// The three 10s go into the service's count arguments, and getTopicDetailNoRefreshUI
		// passes 0 in the same three places.
		newSocialService.getTopicDetail(topicId, 10, 10,
				10, isCheckTopic, new BaseHttpRequestCallBack() {

					@Override
					public void onSuccessCallBack(String responseStr) {
						// A new parser is built for every response, so its success flag and error
						// fields reflect only this response.
						QDBaseParser<NewSocialTopicBean> QDBaseParser = new QDBaseParser<NewSocialTopicBean>(
								NewSocialTopicBean.class) {
						};
						try {
							NewSocialTopicBean topicDetail = QDBaseParser
									.parseJsonEntity(responseStr);
							// isSuccess reads the status found by the preceding parse call, so it
							// must follow parseJsonEntity.
							if (QDBaseParser.isSuccess()) {
								callBack.onSuccessCallBack(topicDetail);
							} else {
								// An empty server message is replaced with the generic failure
								// text here, so the caller is always told of the failure.
								if (!TextUtils.isEmpty(QDBaseParser.getErrMsg())) {
									callBack.onFailCallBack(QDBaseParser.getErrMsg());
								} else {
									callBack.onFailCallBack("请求失败！");
								}
								// The error code is handled only after the caller's failure
								// callback has already run.
								NewSocialParserCodeUtil.ErrorCodeHandler(QDBaseParser.getErrCode());
							}
							// The freeze flag is read whether or not the request succeeded. It
							// stays 0 when the response has no data object or that object lacks
							// isFreeze. For example, {"data":{}} gives 0 and
							// {"data":{"isFreeze":1}} gives 1.
							int is_freeze = 0;
							JSONObject object = new JSONObject(responseStr).optJSONObject("data");
							if (object != null && object.has("isFreeze")){
								is_freeze = object.optInt("isFreeze");
							}
							// The setter is called on the class, so the value applies to the
							// activity class as a whole and not to one instance.
							NewSocialTopicDetailActivity.setIsFreeze(is_freeze);
						} catch (Exception e) {
							// Any exception from entity parsing, or from re-reading the JSON for
							// the freeze flag, ends in the generic failure text.
							e.printStackTrace();
							callBack.onFailCallBack("请求失败！");
						}
					}

					@Override
					public void onStartCallBack() {
						callBack.onStartCallBack();
					}

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						// The HttpException and its message are dropped, so callers only ever see
						// the fixed retry text.
						callBack.onFailCallBack("请检查网络重试");
					}
				});
	}
	/**
	 * 获取话题详情更新点赞和报名状态不刷新UI
	 * 
	 * @param topicId
	 * @param callBack
	 */
	public void getTopicDetailNoRefreshUI(String topicId,
			boolean isCheckTopic,
			final INetDataCallBack<NewSocialTopicBean> callBack) {
		// This is the same request as getTopicDetail, but with 0 for the three count arguments,
		// and it does not touch the freeze flag.
		newSocialService.getTopicDetail(topicId, 0, 0,
				0, isCheckTopic, new BaseHttpRequestCallBack() {
					
					@Override
					public void onSuccessCallBack(String responseStr) {
						QDBaseParser<NewSocialTopicBean> QDBaseParser = new QDBaseParser<NewSocialTopicBean>(
								NewSocialTopicBean.class) {
						};
						try {
							NewSocialTopicBean topicDetail = QDBaseParser
									.parseJsonEntity(responseStr);
							if (QDBaseParser.isSuccess()) {
								callBack.onSuccessCallBack(topicDetail);
							} else {
								// Unlike getTopicDetail, the server message is passed on exactly
								// as parsed, even when it is empty.
								callBack.onFailCallBack(QDBaseParser.getErrMsg());
								NewSocialParserCodeUtil.ErrorCodeHandler(QDBaseParser.getErrCode());
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFailCallBack("请求失败！");
						}
					}
					
					@Override
					public void onStartCallBack() {
						callBack.onStartCallBack();
					}
					
					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						callBack.onFailCallBack("请检查网络重试");
					}
				});
	}
	/**
	 * 分页获取话题评论
	 * 
	 * @param topicId
	 * @param pageNo
	 * @param PageSize
	 */
	public void getCommentsByPaging(String topicId, int pageNo,
			int PageSize,
			final INetDataHasTotalPageCallBack<List<NewSocialTopicCommentBean>> callBack) {
		// pageNo and PageSize are passed to the service unchanged. No range check is done here.
		newSocialService.getCommentsByPaging(topicId, pageNo, PageSize,
				new BaseHttpRequestCallBack() {

					@Override
					public void onSuccessCallBack(String responseStr) {
						QDBaseParser<NewSocialTopicCommentBean> QDBaseParser = new QDBaseParser<NewSocialTopicCommentBean>(
								NewSocialTopicCommentBean.class) {
						};
						try {
							List<NewSocialTopicCommentBean> topicDetail = QDBaseParser
									.parseJsonArray(responseStr);
							if (QDBaseParser.isSuccess()) {
								// getTotal is read from the same parser after the array parse and
								// is delivered alongside the list in a single callback.
								callBack.onSuccessCallBack(topicDetail,QDBaseParser.getTotal());
							} else {
								callBack.onFailCallBack(QDBaseParser.getErrMsg());
								NewSocialParserCodeUtil.ErrorCodeHandler(QDBaseParser.getErrCode());
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFailCallBack("请求评论失败！");
						}
					}

					@Override
					public void onStartCallBack() {
						callBack.onStartCallBack();
					}

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						callBack.onFailCallBack("请检查网络重试");
					}
				});
	}

	/**
	 * 分页获取报名用户列表
	 * 
	 * @param topicId
	 * @param pageNo
	 * @param PageSize
	 */
	public void getEnrollMembersByPaging(String topicId, int pageNo,
			int PageSize, final INetDataCallBack<List<NewSocialMemberInfoBean>> callBack) {
		// For server failures this method only forwards the message and does no error-code
		// handling.
		newSocialService.getEnrollMembersByPaging(topicId, pageNo, PageSize,
				new BaseHttpRequestCallBack() {
					
					@Override
					public void onSuccessCallBack(String responseStr) {
						QDBaseParser<NewSocialMemberInfoBean> QDBaseParser = new QDBaseParser<NewSocialMemberInfoBean>(
								NewSocialMemberInfoBean.class) {
						};
						try {
							List<NewSocialMemberInfoBean> topicDetail = QDBaseParser
									.parseJsonArray(responseStr);
							if (QDBaseParser.isSuccess()) {
								// The parsed list goes to the caller as is.
								callBack.onSuccessCallBack(topicDetail);
							} else {
								callBack.onFailCallBack(QDBaseParser.getErrMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFailCallBack("获取数据失败！");
						}
					}
					
					@Override
					public void onStartCallBack() {
						callBack.onStartCallBack();
					}
					
					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						callBack.onFailCallBack("请检查网络重试");
					}
				});
	}
	/**
	 * 分页获取点赞用户列表
	 * 
	 * @param topicId
	 * @param pageNo
	 * @param PageSize
	 */
	public void getPraiseMembersByPaging(String topicId, int pageNo,
			int PageSize, final INetDataCallBack<List<NewSocialMemberInfoBean>> callBack) {
		// Same flow as getEnrollMembersByPaging, against the praise-member request. Server
		// failures likewise skip error-code handling.
		newSocialService.getPraiseMembersByPaging(topicId, pageNo, PageSize,
				new BaseHttpRequestCallBack() {
					
					@Override
					public void onSuccessCallBack(String responseStr) {
						QDBaseParser<NewSocialMemberInfoBean> QDBaseParser = new QDBaseParser<NewSocialMemberInfoBean>(
								NewSocialMemberInfoBean.class) {
						};
						try {
							List<NewSocialMemberInfoBean> topicDetail = QDBaseParser
									.parseJsonArray(responseStr);
							if (QDBaseParser.isSuccess()) {
								callBack.onSuccessCallBack(topicDetail);
							} else {
								callBack.onFailCallBack(QDBaseParser.getErrMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFailCallBack("获取数据失败！");
						}
					}
					
					@Override
					public void onStartCallBack() {
						callBack.onStartCallBack();
					}
					
					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						callBack.onFailCallBack("请检查网络重试");
					}
				});
	}

	/**
	 * 删除评论
	 * 
	 * @param commentId
	 */
	public void delComment(String commentId,final INetDataCallBack<String> callBack) {
		newSocialService.delComment(commentId,
				new BaseHttpRequestCallBack() {
					
					@Override
					public void onSuccessCallBack(String responseStr) {
						QDBaseParser<String> QDBaseParser = new QDBaseParser<String>(
								String.class) {
						};
						try {
							// Only the status fields are needed here. The parse result is
							// discarded, and the caller gets a fixed success text.
							QDBaseParser
									.parseJsonObject(responseStr);
							if (QDBaseParser.isSuccess()) {
								callBack.onSuccessCallBack("删除成功");
							} else {
								callBack.onFailCallBack(QDBaseParser.getErrMsg());
								NewSocialParserCodeUtil.ErrorCodeHandler(QDBaseParser.getErrCode());
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFailCallBack("删除失败！");
						}
					}
					@Override
					public void onStartCallBack() {
						callBack.onStartCallBack();
					}
					
					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						callBack.onFailCallBack("请检查网络重试");
					}
				});
	}
	/**
	 * 举报话题
	 * 
	 * @param auditResultDesc
	 * @param topicId
	 * @param callBack
	 */
	public void reportTopic(String auditResultDesc,
			String topicId, final INetDataCallBack<String> callBack) {
		// The report description and topic id go straight to the service. Success returns a fixed
		// text and nothing from the response body.
		newSocialService.reportTopic(auditResultDesc, topicId,
				new BaseHttpRequestCallBack() {

					@Override
					public void onSuccessCallBack(String responseStr) {
						QDBaseParser<String> QDBaseParser = new QDBaseParser<String>(
								String.class) {
						};
						try {
							QDBaseParser
									.parseJsonObject(responseStr);
							if (QDBaseParser.isSuccess()) {
								callBack.onSuccessCallBack("举报成功");
							} else {
								callBack.onFailCallBack(QDBaseParser.getErrMsg());
								NewSocialParserCodeUtil.ErrorCodeHandler(QDBaseParser.getErrCode());
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFailCallBack("举报失败！");
						}
					}

					@Override
					public void onStartCallBack() {
						callBack.onStartCallBack();
					}

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						callBack.onFailCallBack("请检查网络重试");
					}
				});
	}

	/**
	 * Deletes a whole topic with the same parse-and-forward flow as delComment, including the same
	 * fixed success and failure texts.
	 */
	public void delTopic(String topicId, final INetDataCallBack<String> callBack){
		newSocialService.delTopic(topicId,new BaseHttpRequestCallBack() {
			
			@Override
			public void onSuccessCallBack(String responseStr) {
				QDBaseParser<String> QDBaseParser = new QDBaseParser<String>(
						String.class) {
				};
				try {
					QDBaseParser
					.parseJsonObject(responseStr);
					if (QDBaseParser.isSuccess()) {
						callBack.onSuccessCallBack("删除成功");
					} else {
						callBack.onFailCallBack(QDBaseParser.getErrMsg());
						NewSocialParserCodeUtil.ErrorCodeHandler(QDBaseParser.getErrCode());
					}
				} catch (Exception e) {
					e.printStackTrace();
					callBack.onFailCallBack("删除失败！");
				}
			}
			@Override
			public void onStartCallBack() {
				callBack.onStartCallBack();
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				callBack.onFailCallBack("请检查网络重试");
			}
		});
	}

}
