/*
 * Event names for watch-related taps: detail, location, calling the watch and voice chat; each
 * value equals its field name, and UmengAnalysis implements this interface.
 */
package com.taldabex.community.global.umeng;

public interface WatchUmengEvents {
	
	/**
	 * 详情点击
	 */
	static final String event_watch_detailClick = "event_watch_detailClick";
	/**
	 * 位置点击
	 */
	static final String event_watch_locationClick = "event_watch_locationClick";
	/**
	 * 呼叫手表点击
	 */
	static final String event_watch_callWatchClick = "event_watch_callWatchClick";
	/**
	 * 语音聊天点击
	 */
	static final String event_watch_voiceChatClick = "event_watch_voiceChatClick";
}
