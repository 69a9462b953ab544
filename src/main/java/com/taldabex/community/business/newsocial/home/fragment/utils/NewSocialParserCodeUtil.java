/*
 * Maps a server error code string to an action on the open topic detail screen through static
 * calls on NewSocialTopicDetailActivity.
 */
package com.taldabex.community.business.newsocial.home.fragment.utils;

import com.taldabex.community.business.newsocial.home.activity.NewSocialTopicDetailActivity;

public class NewSocialParserCodeUtil {
	//用户被冻结
	public static final int VALID_ERROR_CODE_USER_DJ = 411;
	//topic被删除
	public static final int VALID_ERROR_CODE_TOPIC_DELETE = 412;
	//topic被冻结
	public static final int VALID_ERROR_CODE_TOPIC_DJ = 413;
	/**
	 * Unlike the delete, freeze and permission codes, this one does not close the detail screen;
	 * it calls setTopicStatus(2) instead.
	 */
	public static final int VALID_ERROR_CODE_TOPIC_DSH = 414;
	//topic没有查看权限
	public static final int VALID_ERROR_CODE_TOPIC_NOPERMISSION = 415;

	public static void ErrorCodeHandler(String ErrorCode){
		// A null or non-numeric code makes parseInt throw, and the catch only prints the trace;
		// the same catch also covers failures inside the activity calls.
		try {
			int Code = Integer.parseInt(ErrorCode);
			switch (Code){
			case VALID_ERROR_CODE_USER_DJ:
				break;
			case VALID_ERROR_CODE_TOPIC_DELETE:
				NewSocialTopicDetailActivity.closeTopicDetailActivity();
				break;
			case VALID_ERROR_CODE_TOPIC_DJ:
				NewSocialTopicDetailActivity.closeTopicDetailActivity();
				break;
			case VALID_ERROR_CODE_TOPIC_DSH:
				NewSocialTopicDetailActivity.setTopicStatus(2);
				break;
			case VALID_ERROR_CODE_TOPIC_NOPERMISSION:
				// Only this code closes the screen with a message string and the flag false.
				NewSocialTopicDetailActivity.closeTopicDetailActivity("很抱歉，您当前账户无权访问此内容", false);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
