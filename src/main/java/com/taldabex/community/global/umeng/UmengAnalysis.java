/*
 * Sends each analytics event to both Umeng and TalkingData through a lazily built singleton that
 * also implements every event and key interface. onCreate must run before onEvent, since it stores
 * the context both services receive and initializes TalkingData. onDestroy clears the context and
 * the instance, so a later getInstance builds a new object that needs onCreate again.
 */
package com.taldabex.community.global.umeng;

import android.content.Context;
import androidx.annotation.NonNull;

import com.taldabex.community.global.utils.UserInfoUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: UmengAnalysis
 * @Description: 友盟及TalkingData统计
 * 
 */

public class UmengAnalysis implements HomeUmengEvents, ManagerUmengEvents, SocialUmengEvents, ShoppingUmengEvents,
		APPUmengEvents, UserInfoUmengEvents, WatchUmengEvents, APPUmentArgus {

	private static UmengAnalysis instance;

	private Context context;

	public static UmengAnalysis getInstance() {
		if (instance == null) {
			instance = new UmengAnalysis();
		}
		return instance;
	}

	public UmengAnalysis onCreate(Context context) {
		this.context = context;
		TCAgent.init(context);
		TCAgent.setReportUncaughtExceptions(true);
		return instance;
	}

	/**
	 * 此接口是供会统计多个功能的不带Argu接口
	 * 
	 * @param eventName 事件名
	 */
	public void onEvent(@NonNull String eventName) {
		Map<String, String> map = new HashMap<String, String>();
		// Example: city A and project B give the value A-B; this entry is added to every event.
		map.put("当前社区", UserInfoUtil.getCityName() + "-"+ UserInfoUtil.getProjectName());
		// use MobclickAgent to send event, the first param must be Context.
		MobclickAgent.onEvent(context, eventName, map);
		TCAgent.onEvent(context, eventName, "", map);
	}
	
	/**
	 * 此接口是供会统计多个功能的带Argu接口
	 * 
	 * @param eventName 事件名
	 */
	public void onEvent(@NonNull String eventName, String eventArgukey,
			String eventArguValue) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("当前社区", UserInfoUtil.getCityName() + "-"+ UserInfoUtil.getProjectName());

		// A key equal to the community key above replaces that entry with eventArguValue.
		map.put(eventArgukey, eventArguValue);
		// use MobclickAgent to send event, the first param must be Context.
		MobclickAgent.onEvent(context, eventName, map);
		TCAgent.onEvent(context, eventName, "", map);
	}

	public void onDestroy() {
		context = null;
		instance = null;
	}
}
