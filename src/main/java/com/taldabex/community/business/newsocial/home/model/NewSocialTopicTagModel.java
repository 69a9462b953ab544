/*
 * Requests one page of topics for a tag within a community and reports the outcome through a
 * BaseModelCallback. TagIndexDataResponse wraps that callback and forwards start events. On a
 * response it builds a QDBaseModelDataParser and passes on either the whole parser or its error
 * message. Transport failures become one fixed message.
 */
package com.taldabex.community.business.newsocial.home.model;

import com.taldabex.community.business.newsocial.home.bean.NewSocialTagTopicBean;
import com.taldabex.community.business.newsocial.home.webrequest.NewSocialService;
import com.taldabex.community.framework.model.QDBaseModelDataParser;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.model.BaseModelCallback;

public class NewSocialTopicTagModel {
	private  NewSocialService newSocialService = new NewSocialService();
	public void getTagTopicList(String communityId, String tagId, int pageNo,
			int pageSize, int commentShowCount, int praiseShowCount,
			BaseModelCallback<QDBaseModelDataParser<NewSocialTagTopicBean>> callback ){
		// All paging and display-count arguments go to the service unchanged, and the response is
		// handled by a new wrapper bound to this call's callback.
		newSocialService.getTagTopicList(communityId,tagId,pageNo,pageSize,commentShowCount
				,praiseShowCount,new TagIndexDataResponse(callback));
	}
	private class TagIndexDataResponse extends HttpRequestAbstractCallBack {
		private BaseModelCallback<QDBaseModelDataParser<NewSocialTagTopicBean>> callback;
		public TagIndexDataResponse(BaseModelCallback<QDBaseModelDataParser<NewSocialTagTopicBean>> callback) {
			this.callback = callback;
		}
		@Override
		public void onStartCallBack() {
			callback.onStartCallBack();
		}
		@Override
		public void onSuccessCallBack(String responseStr) {
			// Parsing happens in the parser's constructor. On success the caller receives the
			// parser itself, not an extracted list, and reads the data from it.
			QDBaseModelDataParser<NewSocialTagTopicBean> dataParser = new QDBaseModelDataParser<NewSocialTagTopicBean>(
					NewSocialTagTopicBean.class, responseStr);
			if (dataParser.isSuccess()) {
				callback.onSuccessCallBack(dataParser);
			} else {
				callback.onFailCallBack(dataParser.getErrMsg());
			}
		}
		@Override
		public void onFailureCallBack(HttpException error, String msg) {
			// The HttpException and its message are dropped in favour of a fixed network-failure
			// text.
			callback.onFailCallBack("请求网络失败");
		}
	}
	
	
}
